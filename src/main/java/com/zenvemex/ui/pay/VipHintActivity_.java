/*
 * AndroidAnnotations subclass of VipHintActivity that binds its views and offers an intent
 * builder. onCreate makes its notifier current during super.onCreate, restores the previous one
 * and then sets the layout. Each setContentView overload fires the notifier, and onViewChanged
 * binds the icon and the two text views. It then calls initViews. Callers should launch through
 * intentBuilder so that this subclass runs.
 */
package com.zenvemex.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VipHintActivity_
    extends VipHintActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; this activity registers with it only while it is current in onCreate.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier around super.onCreate alone stops other registrations from landing
        // on this instance.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged through the overload below, so the fields are set before
        // initViews.
        setContentView(R.layout.layout_act_viphint);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so replacing the content rebinds the views and repeats
        // initViews.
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

    public static VipHintActivity_.VipHintIntentBuilder intentBuilder(Context context) {
        return new VipHintActivity_.VipHintIntentBuilder(context);
    }

    public static VipHintActivity_.VipHintIntentBuilder intentBuilder(android.support.v4.app.Fragment fragment) {
        return new VipHintActivity_.VipHintIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave the matching field null.
        icon = ((ImageView) hasViews.findViewById(R.id.icon));
        messageText = ((TextView) hasViews.findViewById(R.id.tip_text));
        subtitleText = ((TextView) hasViews.findViewById(R.id.tip_service));
        // initViews runs after all three fields are assigned.
        initViews();
    }

    public static class VipHintIntentBuilder
        extends ActivityIntentBuilder<VipHintActivity_.VipHintIntentBuilder>
    {

        private android.support.v4.app.Fragment fragment;

        public VipHintIntentBuilder(Context context) {
            super(context, VipHintActivity_.class);
        }

        public VipHintIntentBuilder(android.support.v4.app.Fragment fragment) {
            // The fragment must be attached, because getActivity() is the context the intent is
            // built with.
            super(fragment.getActivity(), VipHintActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment receives the result itself. An Activity context uses ActivityCompat with
            // lastOptions. Any other context just starts the activity with no result.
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
