/*
 * Pull-to-refresh news list shown inside a fold animation and driven by a NewsPresenter bound to
 * it as a ListPageView. initContent styles the list, shows the empty tip and binds the presenter.
 * Pulls from either end become loadPage calls. setPage ends the refresh and shows or hides the tip
 * by page count. Item clicks go to the presenter. bindViews computes a y offset from the given
 * view and hands it to the hosting activity when that activity implements ItemActionListener.
 */
package com.bm.ui.cognews;

import android.os.Bundle;
import android.support.annotation.IntegerRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.presenter.NewsPresenter;
import com.bm.ui.PullListFragment;
import com.zenvemex.ui.components.DefaultHeader;
import com.bm.ui.components.anim.FoldAnimator;
import com.bm.util.Util;
import com.bm.view.ListPageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ogaclejapan.rx.binding.RxView;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;

@EFragment
public class CogListFragment extends PullListFragment<Object> implements ListPageView
{

    @Bean
    protected NewsPresenter listPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return new FoldAnimator(inflater.getContext(), view, 0);
    }

    @Override
    protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void initContent() {
        listView.setLayoutAnimation(Util.createListAnimation());
        listView.setDivider(null);
        listView.setSelector(android.R.color.transparent);
        // Both pull directions are enabled; loadData turns them into loadPage(false) and
        // loadPage(true).
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        setTipsText("暂无数据");
        // The tip is shown from the start and stays until setPage reports at least one page.
        setTipsAnimationPending(true);
        showTips();

        listPresenter.bind(this);
    }

    @Override
    public RxView<DefaultHeader> headerView() {
        return RxView.of(headerView);
    }

    @Override
    public RxView<ListView> listView() {
        return RxView.of(listView);
    }

    @Override
    public RxView<PullToRefreshListView> pullListView() {
        return RxView.of(refreshListView);
    }

    @Override
    public void reset() {

    }

    @Override
    protected void loadData(PullToRefreshBase.Mode mode) {
        // Only the two single-direction modes are handled; any other mode does nothing.
        switch (mode) {
            case PULL_FROM_START:
                listPresenter.loadPage(false);
                break;
            case PULL_FROM_END:
                listPresenter.loadPage(true);
                break;
        }
    }

    @Override
    public void showError(String text) {
        showMessage(text);
    }

    @Override
    public void showStatus(@IntegerRes int resId) {
        showMessageRes(resId);
    }

    @Override
    protected String getStatsPageName() {
        return "cog_list";
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        listPresenter.onImageClick(view, position);
    }

    /**
     * The call is dropped when the activity does not implement ItemActionListener. The center
     * value comes from initViews(optional).
     */
    @Override
    public void bindViews(View anchor, View optional, String url) {
        if (getActivity() instanceof ItemActionListener) {
            ((ItemActionListener) getActivity())
                    .onItemAction(anchor, url, initViews(optional));
        }
    }

    /**
     * Returns the bottom of optional in its grandparent's coordinates: parent top + optional top +
     * optional height. Example: parent at 300, optional at 40 with height 200 gives 540.
     * CogBaseActivity.computeY then adds anchor's window y and subtracts the fold layout's.
     * optional must have a View parent.
     */
    private int initViews(View optional) {
        View main = (View) optional.getParent();
        int height = optional.getHeight();

        return main.getTop() + height + optional.getTop();
    }

    @Override
    public void setPage(int pageCount) {
        // The refresh indicator is stopped first, even when the result is empty; a count of 0 or
        // less shows the tip.
        refreshListView.onRefreshComplete();
        if (pageCount > 0) {
            hideTips();
        } else {
            showTips();
        }
    }


    /**
     * The host activity receives the tapped view, its uri and a y offset measured inside the
     * list's container.
     */
    public interface ItemActionListener {

        void onItemAction(View view, String uri, int center);
    }

}
