/*
 * Shows one URL in a web view wrapped in a fold animation and treats a tap on the page as a back
 * press. onCreateView wraps the inflated content in a FoldAnimator. initViews then hides the
 * shared header, attaches the tap detector and binds a UrlPresenter to this fragment. The
 * presenter reaches the page through webView() and url(). The url field is filled from the
 * fragment arguments set by CogDetailFragment's builder.
 */
package com.bm.ui.cognews;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bm.presenter.UrlPresenter;
import com.bm.ui.BaseFragment;
import com.bm.ui.components.anim.FoldAnimator;
import com.bm.view.WebPageView;
import com.example.zenvemex.R;
import com.ogaclejapan.rx.binding.RxView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment
public class CogDetailBaseFragment extends BaseFragment implements View.OnTouchListener, WebPageView
{
    @ViewById(R.id.content)
    protected WebView webView;
    @FragmentArg
    protected String url;
    @Bean
    protected UrlPresenter detailPresenter;

    private GestureDetector gestureDetector;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The container receives the animator, not the inflated layout; the inflated view lives
        // inside it.
        FoldAnimator foldAnimator = new FoldAnimator(inflater.getContext(), view, 0);
        foldAnimator.setReversed(false);
        return foldAnimator;
    }

    @AfterViews
    protected void initViews() {
        headerView.setVisibility(View.GONE);

        // onTouch depends on gestureDetector, which exists only from here on, so the touch
        // listener is attached after it.
        gestureDetector = new GestureDetector(getActivity(), new BackTapListener(this));
        webView.setOnTouchListener(this);

        detailPresenter.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_act_cognewsdetail;
    }

    /**
     * Every event goes to the detector, but returning false leaves it unconsumed, so the web view
     * still scrolls and handles it; only a single tap-up reaches BackTapListener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    protected String getStatsPageName() {
        return "cog_detail";
    }

    @Override
    public RxView<WebView> webView() {
        return RxView.of(webView);
    }

    @Override
    public String url() {
        return url;
    }
}
