/*
 * Extends RepeatSetupAcitivity so that its tipText and repeatList fields are bound once
 * layout_act_babyplan_repeat is set, after which initViews runs. onCreate makes this instance's
 * notifier current, registers the activity with it, runs the base onCreate, restores the previous
 * notifier and then sets the layout. Each setContentView overload fires the notifier, which calls
 * onViewChanged. The nested builder starts this subclass from a Context or a support Fragment.
 */
package com.zenvemex.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass of RepeatSetupAcitivity; the intent builders target this class.
 */
public final class RepeatSetupAcitivity_
    extends RepeatSetupAcitivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the activity as listener in init_ and is fired after each content view change.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is restored after the base onCreate; making this one current first
        // is what lets init_ register with it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate, so tipText and repeatList are unassigned while the base
        // onCreate runs; this call fires onViewChanged.
        setContentView(R.layout.layout_act_babyplan_repeat);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static RepeatSetupAcitivity_.RepeatSetupAcitivityIntentBuilder_ intent(Context context) {
        return new RepeatSetupAcitivity_.RepeatSetupAcitivityIntentBuilder_(context);
    }

    public static RepeatSetupAcitivity_.RepeatSetupAcitivityIntentBuilder_ intent(Fragment supportFragment) {
        return new RepeatSetupAcitivity_.RepeatSetupAcitivityIntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs again on every later setContentView, so a replaced layout gets both fields looked
        // up anew and initViews called again.
        this.tipText = ((TextView) hasViews.findViewById(R.id.repeat_tip));
        // The list id is read from the com.belralio.mechatlibrary R class, not the app's R.
        this.repeatList = ((ListView) hasViews.findViewById(com.belralio.mechatlibrary.R.id.list));
        initViews();
    }

    public static class RepeatSetupAcitivityIntentBuilder_
        extends ActivityIntentBuilder<RepeatSetupAcitivity_.RepeatSetupAcitivityIntentBuilder_>
    {

        private Fragment fragment_;

        public RepeatSetupAcitivityIntentBuilder_(Context context) {
            super(context, RepeatSetupAcitivity_.class);
        }

        public RepeatSetupAcitivityIntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context and keeps the fragment so a launch for
            // result reports back to it.
            super(fragment.getActivity(), RepeatSetupAcitivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Fragment launch when one was given; else an Activity context launches with
            // requestCode and lastOptions; a plain Context starts the activity and the request
            // code is lost.
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    Activity activity = ((Activity) context);
                    ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
