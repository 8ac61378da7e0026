/*
 * Extends WelcomeActivity to bind its single splash image and start the welcome logic. onCreate
 * makes this instance's notifier current while the base onCreate runs, restores the previous one,
 * and then sets layout_act_welcome. That triggers onViewChanged, which binds splashImage and calls
 * initWelcome. WelcomeIntentBuilder starts this class from a Context or a Fragment.
 */
package com.obbedex.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WelcomeAcitivity_ extends WelcomeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public WelcomeAcitivity_()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The old notifier is saved so the swap only covers registration and the base onCreate.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Until this call, splashImage is unset and initWelcome has not run.
        setContentView(R.layout.layout_act_welcome);
    }

    private void initAnnotations(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Each content change calls onViewChanged, and with it initWelcome, again.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id)
    {
        // Delegates straight to the superclass.
        return super.findViewById(id);
    }

    public static WelcomeIntentBuilder intentBuilder(Context context)
    {
        return new WelcomeIntentBuilder(context);
    }

    public static WelcomeIntentBuilder intentBuilder(Fragment fragment)
    {
        return new WelcomeIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Null if the layout has no view with id bg.
        splashImage = (ImageView)hasviews.findViewById(R.id.bg);
        // Called only after splashImage is assigned.
        initWelcome();
    }

    public static class WelcomeIntentBuilder extends ActivityIntentBuilder<WelcomeIntentBuilder>
    {

        private Fragment fragment;

        public WelcomeIntentBuilder(Context context)
        {
            super(context, WelcomeAcitivity_.class);
        }

        public WelcomeIntentBuilder(Fragment fragment1)
        {
            super(fragment1.getActivity(), WelcomeAcitivity_.class);
            fragment = fragment1;
        }

        @Override
        public void startForResult(int i)
        {
            // The result goes to the fragment when the builder was made from one. Otherwise an
            // Activity context uses ActivityCompat with lastOptions, and any other Context just
            // starts the activity.
            if (fragment != null)
                fragment.startActivityForResult(intent, i);
            else
            if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent);
        }
    }

}
