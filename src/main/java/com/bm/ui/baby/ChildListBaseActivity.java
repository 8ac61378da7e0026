/*
 * Shows the current user's babies in a pull-to-refresh list with an add button as its footer.
 * initContent sets up the header, list, adapter and tips, then calls initViews. initViews fetches
 * the list text from dataStore, parses it, and passes the data, or null, to showChildren. Pulling
 * from the top calls loadData and so initViews again. The back button finishes the activity, and
 * the footer button opens AddChildActivity_.
 */
package com.bm.ui.baby;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.bm.adapter.BabyAdapter;
import com.bm.data.entity.Baby;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.BabyTypeProvider;
import com.bm.ui.PullListActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

@EActivity
public class ChildListBaseActivity extends PullListActivity<Baby> implements View.OnClickListener
{
    private BabyAdapter adapter;
    private Button footerAddButton;

    protected void initContent()
    {
        this.header.setHeaderTitle(R.string.header_childlist);
        this.header.setBackOnClickLinstener(this);
        this.header.showBackButton();

        // Only pull-from-start is enabled, and loadData ignores the mode in any case.
        this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        View footerView = View.inflate(this, R.layout.list_item_footer_childlist, null);
        this.footerAddButton = ((Button) footerView.findViewById(R.id.btnAdd));
        this.footerAddButton.setOnClickListener(this);
        // The footer is added before setAdapter, which older ListView versions require.
        this.listView.addFooterView(footerView);

        this.adapter = new BabyAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
        this.listView.setSelector(R.color.transparent);

        setTipsTextById(R.string.tip_nobabys);
        setTipsAnimationPending(true);
        // The tips stay visible until showChildren hides them.
        showTips();

        initViews();
    }

    @Background
    protected void initViews()
    {
        showLoading();

        // list stays null unless the text is non-empty, parses to a non-null result and that
        // result's code is 601. For example, code 601 keeps its data, while any other code leaves
        // null.
        List<Baby> list = null;
        String content = dataStore.getBabyList(getApp().getCurrentUser().getId());
        if (!TextUtils.isEmpty(content))
        {
            BabyTypeProvider provider = new BabyTypeProvider();
            UniResult<Baby> result = provider.parse(content);
            if (result != null)
                switch (result.code)
                {
                    case 601:
                        list = result.getData();
                        break;
                    default:
                        break;
                }
        }
        // Every path that reaches this line calls showChildren, whether or not parsing succeeded.
        showChildren(list);
    }

    @UiThread
    protected void showLoading()
    {

    }

    @UiThread
    protected void showChildren(List<Baby> result)
    {
        // Stops the refresh indicator before the result is checked.
        this.refreshListView.onRefreshComplete();
        // A null or empty result is replaced by two built-in sample babies before display.
        if (Util.isCollectionEmpty(result))
        {
            result = new ArrayList<Baby>();
            result.add(new Baby("大宝", "Avatar/2015/02/13/1e19c368595e4b83bba9725ca7002b95.png", "2013-01-05", "男"));
            result.add(new Baby("小宝", "Avatar/2015/02/13/1e19c368595e4b83bba9725ca7002b95.png", "2015-03-21", "女"));
        }

        if (result != null && result.size() > 0)
        {
            // Sets the items and notifies the adapter, then hides the no-babies tip.
            this.adapter.setItems(result);
            this.adapter.notifyDataSetChanged();
            hideTips();
        }
        else
            showTips();
    }

    @Override
    protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        return false;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    @Override
    protected void loadData(PullToRefreshBase.Mode mode)
    {
        // Any refresh reloads the whole list through initViews.
        initViews();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.btnAdd:
                startPage(AddChildActivity_.class, new Bundle[0]);
                break;
        }
    }
}
