/*
 * Hosts two swipeable tabs, a bill list and a task list, with a radio-button switch inflated into
 * the header in place of the title. Checking a radio button moves the pager, and
 * BillMinePageChangeListener checks the matching button when the page changes, so the two stay in
 * step. Header back finishes the activity.
 */
package com.zenvemex.ui.pay;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.bm.adapter.FragmentTabAdapter;
import com.bm.ui.BaseFragment;
import com.bm.ui.BaseFragmentActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_billmine_new)
public class BillMineActivity extends BaseFragmentActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @ViewById
    protected ViewPager viewPager;
    /**
     * Not injected: setupViews sets it from the inflated header view, and
     * BillMinePageChangeListener reads it directly, so it is null until setupViews runs.
     */
    RadioGroup tabGroup;

    private FragmentTabAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener = new BillMinePageChangeListener(
            this);

    @AfterViews
    protected void setupViews() {
        View center = View.inflate(this, R.layout.component_tab_bill_item, null);
        Util.replaceView(headerView.getTitleView(), center, true);

        tabGroup = (RadioGroup) center.findViewById(R.id.tabs);
        headerView.setBackButtonText("");
        headerView.setBackOnClickLinstener(this);
        headerView.showBackButton();

        tabGroup.setOnCheckedChangeListener(this);

        viewPager.setOnPageChangeListener(pageChangeListener);
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(buildFragments());
        viewPager.setAdapter(pagerAdapter);
    }

    private List<BaseFragment> buildFragments() {
        List<BaseFragment> fragments = new ArrayList<BaseFragment>();

        // Index order matters: 0 is the bill list and 1 the task list, matching onCheckedChanged
        // and the page listener.
        fragments.add(new BillListFragment());
        fragments.add(new TaskListFragment_());

        return fragments;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than tabs_task falls back to page 0.
        int index = 0;
        switch (checkedId) {
            case R.id.tabs_task:
                index = 1;
                break;
        }

        viewPager.setCurrentItem(index, true);
    }
}
