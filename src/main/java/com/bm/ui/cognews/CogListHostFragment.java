/*
 * Concrete list fragment that supplies CogListFragment's presenter and view lookup by hand.
 * onCreate swaps in its own notifier while setup creates a NewsPresenterImpl. This way
 * listPresenter exists before the base onCreate runs, and so before initContent binds it.
 * findViewById answers from the view kept from onCreateView. CogBaseActivity.collapseFold creates
 * this class by name through Fragment.instantiate, which uses its implicit public no-argument
 * constructor.
 */
package com.bm.ui.cognews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.presenter.NewsPresenterImpl;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CogListHostFragment
        extends CogListFragment
        implements HasViews
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        setup(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Before onCreateView or after onDestroyView every lookup returns null.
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
        // getActivity() is read in onCreate, when the fragment is already attached.
        listPresenter = NewsPresenterImpl.newInstance(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CogListFragmentBuilder builder() {
        return new CogListFragmentBuilder();
    }

    public static class CogListFragmentBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        /**
         * The builder's bundle becomes the arguments of a CogListHostFragment returned as
         * CogListFragment.
         */
        public CogListFragment create() {
            CogListHostFragment fragment_ = new CogListHostFragment();
            fragment_.setArguments(args);
            return fragment_;
        }

    }


}
