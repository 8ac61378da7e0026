/*
 * Subclass that wires MyAccountActivity to the annotation runtime with the mamino layout. onCreate
 * makes this instance's notifier current, registers the activity, restores the previous notifier
 * and sets the layout. That layout change notifies onViewChanged, which binds the two inherited
 * text fields and runs initViews. The nested builder starts this screen from a Context or a
 * support Fragment. The account screen opens it through startPage.
 */
package com.bm.ui.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MamiNoActivity_
    extends MyAccountActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration is static and goes to the current notifier, so this instance's notifier
        // must be current when it runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Its notification binds accountView and telView and then calls initViews.
        setContentView(R.layout.layout_act_mamino);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so any content change rebinds both fields.
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    public static MamiNoIntentBuilder builder(Context context) {
        return new MamiNoIntentBuilder(context);
    }

    public static MamiNoIntentBuilder builder(android.support.v4.app.Fragment fragment) {
        return new MamiNoIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are assigned before initViews reads them.
        accountView = ((TextView) hasViews.findViewById(R.id.my_accotun));
        telView = ((TextView) hasViews.findViewById(R.id.my_tel));
        initViews();
    }

    public static class MamiNoIntentBuilder
        extends ActivityIntentBuilder<MamiNoIntentBuilder>
    {

        private android.support.v4.app.Fragment fragment;

        public MamiNoIntentBuilder(Context context) {
            super(context, MamiNoActivity_.class);
        }

        public MamiNoIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MamiNoActivity_.class);
            this.fragment = fragment;
        }

        public void startForResult(int requestCode) {
            // A fragment receives the result itself. An Activity context uses ActivityCompat with
            // the last options. Any other context starts the screen without a result.
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }

    }

}
