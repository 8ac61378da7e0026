/*
 * Concrete activity that does CogBaseActivity's view binding and presenter setup by hand. onCreate
 * creates the DailyReadPresenterImpl while this activity's notifier is current. setContentView
 * then inflates the layout and fires onViewChanged. That callback finds the fold layout, hooks
 * both header buttons to onHeaderClick and calls initViews. Every setContentView overload
 * notifies, so any later content change rebinds the views. IntentBuilder starts the activity from
 * a context or from a fragment.
 */
package com.bm.ui.cognews;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bm.presenter.DailyReadPresenterImpl;
import com.bm.ui.components.anim.FoldLayout;
import com.example.zenvemex.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CogMainActivity_ extends CogBaseActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setup registers this activity on onViewChangedNotifier_ while it is current.
        // setContentView runs last, after the presenter exists, so initViews can bind it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        setup(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.layout_act_cogmain);
    }

    private void setup(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        cogPresenter = DailyReadPresenterImpl.newInstance(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static CogMainActivity_.IntentBuilder intentFor(Context context) {
        return new CogMainActivity_.IntentBuilder(context);
    }

    public static CogMainActivity_.IntentBuilder intentFor(Fragment fragment) {
        return new CogMainActivity_.IntentBuilder(fragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, the first back-key press (repeat count 0) goes to onBackPressed here; the
        // event still continues to super.onKeyDown.
        if (((SdkVersionHelper.getSdkInt()< 5)&&(keyCode == KeyEvent.KEYCODE_BACK))&&(event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast requires R.id.container to be a FoldLayout. The header views are optional and
        // get listeners only if the layout contains them.
        foldLayout = ((FoldLayout) hasViews.findViewById(R.id.container));
        View view_baseheader_back = hasViews.findViewById(R.id.baseheader_back);
        if (view_baseheader_back!= null) {
            view_baseheader_back.setOnClickListener(new BackClickListener(this));
        }
        View view_baseheader_func = hasViews.findViewById(R.id.baseheader_func);
        if (view_baseheader_func!= null) {
            view_baseheader_func.setOnClickListener(new FuncClickListener(this));
        }
        initViews();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<CogMainActivity_.IntentBuilder>
    {

        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, CogMainActivity_ .class);
        }

        /**
         * The fragment must be attached when the builder is made, since its activity supplies the
         * context.
         */
        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CogMainActivity_ .class);
            this.fragment = fragment;
        }

        /**
         * The fragment is used first so its own onActivityResult gets the result. With a context
         * that is not an Activity, the activity starts without a result and requestCode is
         * dropped.
         */
        @Override
        public void startForResult(int requestCode) {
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
