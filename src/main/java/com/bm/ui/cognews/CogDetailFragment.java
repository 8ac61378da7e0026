/*
 * Concrete detail fragment that fills CogDetailBaseFragment's fields by hand: the url argument,
 * the UrlPresenter and the web view. onCreate swaps in this fragment's notifier while setup
 * registers the view listener, reads arguments and creates the presenter, then restores the
 * previous notifier. Once the view exists, onViewCreated fires the notifier. onViewChanged then
 * looks up R.id.content and calls initViews. The nested builder stores the url in the arguments
 * bundle and returns a new instance.
 */
package com.bm.ui.cognews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bm.presenter.UrlPresenterImpl;
import com.example.zenvemex.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CogDetailFragment
    extends CogDetailBaseFragment
    implements HasViews, OnViewChangedListener
{

    public static final String ARG_URL = "url";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this fragment's notifier current, registerOnViewChangedListener attaches the
        // fragment to onViewChangedNotifier_. Restoring the previous notifier leaves other
        // components' registrations as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        setup(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Lookups search the view kept from onCreateView, so before it or after onDestroyView every id
     * yields null.
     */
    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void setup(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        // The presenter is created before super.onCreate, so it already exists when initViews
        // binds it.
        detailPresenter = UrlPresenterImpl.newInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CogDetailFragment.CogDetailFragmentBuilder builder() {
        return new CogDetailFragment.CogDetailFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout has no R.id.content, webView stays null and initViews fails at
        // setOnTouchListener.
        webView = ((WebView) hasViews.findViewById(R.id.content));
        initViews();
    }

    /**
     * A missing bundle or missing key leaves url unchanged, which is null on a new fragment.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey(ARG_URL)) {
                url = args.getString(ARG_URL);
            }
        }
    }

    public static class CogDetailFragmentBuilder
        extends FragmentBuilder
    {


        @Override
        public Object build() {
            return create();
        }

        /**
         * The fragment is returned as the base type, which is all showMessage needs.
         */
        public CogDetailBaseFragment create() {
            CogDetailFragment fragment_ = new CogDetailFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

        public CogDetailFragment.CogDetailFragmentBuilder withUrl(String url) {
            args.putString(ARG_URL, url);
            return this;
        }

    }

}
