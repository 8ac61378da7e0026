/*
 * Generated subclass of HtmlSpanBaseActivity that binds views through an OnViewChangedNotifier.
 * onCreate registers this activity with its own notifier while super.onCreate runs, then sets the
 * layout. Each setContentView override fires notifyViewChanged, and that reaches onViewChanged,
 * which binds webView and calls initFromExtras. The static intent methods return a builder that
 * starts this activity from a Context or a support Fragment.
 */
package com.bm.ui.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HtmlSpanActivty_
    extends HtmlSpanBaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one, so the registration in registerListener
        // attaches to it. The previous notifier is put back once super.onCreate returns, so other
        // activities' notifiers are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. The setContentView override below then fires
        // notifyViewChanged, and binding and initFromExtras happen at this point.
        setContentView(R.layout.layout_act_htmlspan);
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super has inflated the layout, so findViewById in onViewChanged can
        // find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HtmlSpanActivty_.HtmlSpanIntentBuilder intent(Context context) {
        return new HtmlSpanActivty_.HtmlSpanIntentBuilder(context);
    }

    public static HtmlSpanActivty_.HtmlSpanIntentBuilder intent(Fragment supportFragment) {
        return new HtmlSpanActivty_.HtmlSpanIntentBuilder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // webView must be bound before initFromExtras, because that call loads HTML into it; in
        // the other order webView would still be null.
        webView = ((WebView) hasViews.findViewById(R.id.webView));
        initFromExtras();
    }

    public static class HtmlSpanIntentBuilder
        extends ActivityIntentBuilder<HtmlSpanActivty_.HtmlSpanIntentBuilder>
    {

        private Fragment fragment;

        public HtmlSpanIntentBuilder(Context context) {
            super(context, HtmlSpanActivty_.class);
        }

        public HtmlSpanIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), HtmlSpanActivty_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A builder made from a fragment delivers the result to that fragment. An Activity
            // context uses ActivityCompat with the builder's lastOptions. Any other context cannot
            // receive a result, so it starts the activity plainly and requestCode is not used.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
