/*
 * Extends MineTabActivity to bind its views and to build intents that start it. onCreate sends
 * view registration to this instance's notifier, runs the base onCreate, restores the previous
 * notifier and then sets the layout. Each setContentView fires onViewChanged, which looks up the
 * inherited view fields and calls setupViews. TabFourIntentBuilder starts this class from a
 * Context or a Fragment.
 */
package com.obbedex.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvemex.app.BMApplication_;
import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabFourActivity_ extends MineTabActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier with which onViewChanged is registered during onCreate.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public TabFourActivity_()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The previous notifier is saved and restored after super.onCreate, so any registrations
        // made in between go to viewChangedNotifier.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // The layout is set only after the restore, so the view fields and setupViews are ready
        // only once this line runs.
        setContentView(R.layout.layout_act_tabfour);
    }

    private void initAnnotations(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is set before super.onCreate, so the base onCreate can use it.
        app = BMApplication_.getInstance();
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Every setContentView overload notifies, so setting content again repeats the lookups and
        // runs setupViews again.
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

    public static TabFourIntentBuilder intentBuilder(Context context)
    {
        return new TabFourIntentBuilder(context);
    }

    public static TabFourIntentBuilder intentBuilder(Fragment fragment)
    {
        return new TabFourIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // findViewById returns null for an id that is not in the current layout, which leaves that
        // field null.
        moneyText = (TextView)hasviews.findViewById(R.id.moneytex);
        albumContainer = hasviews.findViewById(R.id.container_my_album);
        shareContainer = hasviews.findViewById(R.id.container_share);
        deviceContainer = hasviews.findViewById(R.id.container_my_device);
        personalInfoContainer = hasviews.findViewById(R.id.container_personnal_info);
        billContainer = hasviews.findViewById(R.id.c_my_bill);
        vipContainer = hasviews.findViewById(R.id.c_be_vip);
        ordersContainer = hasviews.findViewById(R.id.container_my_orders);
        setupContainer = hasviews.findViewById(R.id.container_setup);
        vipText = (TextView)hasviews.findViewById(R.id.isvip);
        // Runs after all fields are bound, so setupViews can rely on them.
        setupViews();
    }

    public static class TabFourIntentBuilder extends ActivityIntentBuilder<TabFourIntentBuilder>
    {

        private Fragment fragment;

        public TabFourIntentBuilder(Context context)
        {
            super(context, TabFourActivity_.class);
        }

        public TabFourIntentBuilder(Fragment fragment1)
        {
            super(fragment1.getActivity(), TabFourActivity_.class);
            fragment = fragment1;
        }

        @Override
        public void startForResult(int i)
        {
            // A builder made from a fragment returns the result to that fragment. An Activity
            // context goes through ActivityCompat with lastOptions. Any other Context starts the
            // activity plainly, so no result comes back and the request code is unused.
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
