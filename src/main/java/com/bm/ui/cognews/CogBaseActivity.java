/*
 * Hosts a fold layout that switches between a news list and a detail web page, with a
 * DailyReadPresenter bound to this activity as its FoldPageView. The header buttons, list taps and
 * back presses all go through the presenter or the fold layout. List item taps arrive through
 * onItemAction. computeY converts them to a y offset inside the fold layout, and the result goes
 * to the presenter's onItemClick. showMessage adds a detail fragment tagged "detail" over the
 * fold. collapseFold puts a fresh list in place and drops that detail. Back presses first try to
 * collapse the fold and leave the activity only when nothing was collapsed.
 */
package com.bm.ui.cognews;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.bm.presenter.DailyReadPresenter;
import com.bm.ui.BaseFragmentActivity;
import com.bm.ui.communication.CogDetailActivity_;
import com.zenvemex.ui.components.DefaultHeader;
import com.bm.ui.components.anim.FoldLayout;
import com.bm.view.FoldPageView;
import com.example.zenvemex.R;
import com.ogaclejapan.rx.binding.RxView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_cogmain)
public class CogBaseActivity extends BaseFragmentActivity implements FoldPageView, CogListFragment.ItemActionListener {

    @ViewById
    protected FoldLayout foldLayout;
    @Bean
    protected DailyReadPresenter cogPresenter;

    /**
     * Runs once views are bound (CogMainActivity_.onViewChanged calls it), so foldLayout is
     * non-null here.
     */
    @AfterViews
    protected void initViews() {
        foldLayout.setFragmentManager(getSupportFragmentManager());
        cogPresenter.bind(this);
    }


    /**
     * The back view maps to the presenter's refresh and the func view to load-more. Clicks from
     * any other id fall through the switch and do nothing.
     */
    @Click({R.id.baseheader_back, R.id.baseheader_func})
    protected void onHeaderClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                cogPresenter.onRefreshClick(v);
                break;
            case R.id.baseheader_func:
                cogPresenter.onLoadMoreClick(v);
                break;
        }
    }

    @Override
    public RxView<DefaultHeader> header() {
        return RxView.of(headerView);
    }

    @Override
    public RxView<FoldLayout> foldView() {
        return RxView.of(foldLayout);
    }

    /**
     * Reuses the back-press path: it collapses the fold when collapse() succeeds, otherwise it
     * takes the default back action.
     */
    @Override
    public void expandFold() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A null foldLayout (views not bound yet) or a collapse() that returns false both fall
        // through to the default handler.
        if (foldLayout == null || ! foldLayout.collapse()) {
            super.onBackPressed();
        }
    }

    /**
     * The flag reaches CogDetailActivity_ as "flag_just_show"; the fold layout is not touched.
     */
    @Override
    public void setLoading(boolean refresh) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag_just_show", refresh);

        startPage(CogDetailActivity_.class, bundle);
    }

    @Override
    public void showMessage(String url, int middle) {
        CogDetailBaseFragment baseDetail = CogDetailFragment
                .builder()
                .withUrl(url)
                .create();

        // The fold centre is set before the fragment is added. The "detail" tag is how
        // collapseFold finds the fragment again.
        foldLayout.setFoldCenter(middle);
        getSupportFragmentManager().beginTransaction()
                .add(foldLayout.getId(), baseDetail, "detail")
                .commitAllowingStateLoss();
    }

    /**
     * Unlike showMessage, this uses commit(), which throws if the activity state has already been
     * saved.
     */
    @Override
    public void collapseFold() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment listFragment = Fragment.instantiate(this, CogListHostFragment.class.getName());
        Fragment detailFragment = getSupportFragmentManager().findFragmentByTag("detail");
        transaction.replace(foldLayout.getId(), listFragment, "list");
        if (detailFragment != null) {
            transaction.remove(detailFragment);
        }
        transaction.commit();
    }

    @Override
    public void onItemAction(View anchor, String uri, int center) {
        cogPresenter.onItemClick(uri, computeY(anchor, center));
    }

    /**
     * Only the y coordinates are used: anchor's window y plus the offset, minus the fold layout's
     * window y. Example: anchor at 400, offset 120, fold layout at 150 gives 400 + 120 − 150 =
     * 370.
     */
    private int computeY(View anchor, int optional) {
        int[] paneLoc = new int[2];
        foldLayout.getLocationInWindow(paneLoc);

        int[] locations = new int[2];
        anchor.getLocationInWindow(locations);

        return locations[1] + optional - paneLoc[1];
    }

}
