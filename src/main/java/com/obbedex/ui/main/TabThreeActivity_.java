/*
 * Binds the views of TabThreeActivity, including the banner pager, its indicator and the section
 * containers, in the same way as the other tab screens. It also changes the threading of the ad
 * methods. loadAds hands LoadAdsTask to BackgroundExecutor, and showAds posts AdsUpdateTask to the
 * main thread through handler2. The superclass bodies stay reachable through superLoadAds and
 * superShowAds, which the static accessors expose to the package.
 */
package com.obbedex.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.bm.data.entity.Advertising;
import com.example.zenvemex.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of TabThreeActivity that binds views and moves ad loading off the UI thread and ad
 * display back onto it.
 */
public final class TabThreeActivity_ extends TabThreeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Created in the constructor on the main looper, so work posted to it runs on the UI thread
     * whichever thread calls showAds.
     */
    private Handler handler2;

    public TabThreeActivity_()
    {
        handler2 = new Handler(Looper.getMainLooper());
    }

    /**
     * Static accessors that let package classes run the superclass loadAds and showAds without the
     * thread switch in the overrides.
     */
    static void callSuperLoadAds(TabThreeActivity_ activity)
    {
        activity.superLoadAds();
    }

    static void callSuperShowAds(TabThreeActivity_ activity, List list)
    {
        activity.superShowAds(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
        // Set after the notifier is restored; this sets off the lookups in onViewChanged.
        setContentView(R.layout.layout_act_tabthree);
    }

    private void initAnnotations(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        // Every overload notifies, so onViewChanged runs again whenever the content is replaced.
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

    public static TabThreeIntentBuilder intentBuilder(Context context)
    {
        return new TabThreeIntentBuilder(context);
    }

    public static TabThreeIntentBuilder intentBuilder(Fragment fragment)
    {
        return new TabThreeIntentBuilder(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        babyContainer = hasviews.findViewById(R.id.vBaby);
        // The indicator and the pager are cast to CirclePageIndicator and ViewPager. A view of
        // another type under these ids throws ClassCastException.
        bannerIndicator = (CirclePageIndicator)hasviews.findViewById(R.id.indicator);
        albumContainer = hasviews.findViewById(R.id.vAlbum);
        movieContainer = hasviews.findViewById(R.id.vMovie);
        scrollView = (ScrollView)hasviews.findViewById(R.id.scrollview);
        checkContainer = hasviews.findViewById(R.id.vCheck);
        planContainer = hasviews.findViewById(R.id.vPlan);
        mallContainer = hasviews.findViewById(R.id.vMall);
        bannerPager = (ViewPager)hasviews.findViewById(R.id.pager);
        // Runs after the banner and container fields are set.
        setupViews();
    }

    @Override
    public void showAds(List<Advertising> list)
    {
        // Returns at once. AdsUpdateTask gets this activity and the list and runs when the main
        // looper handles it.
        handler2.post(new AdsUpdateTask(this, list));
    }

    @Override
    public void loadAds()
    {
        // Returns at once. The work goes to BackgroundExecutor as a LoadAdsTask built with this
        // activity, "", 0 and "".
        BackgroundExecutor.execute(new LoadAdsTask(this, "", 0, ""));
    }

    public static class TabThreeIntentBuilder extends ActivityIntentBuilder<TabThreeIntentBuilder>
    {

        private Fragment fragment;

        public TabThreeIntentBuilder(Context context)
        {
            super(context, TabThreeActivity_.class);
        }

        public TabThreeIntentBuilder(Fragment fragment1)
        {
            super(fragment1.getActivity(), TabThreeActivity_.class);
            fragment = fragment1;
        }

        @Override
        public void startForResult(int i)
        {
            // Delivers the result to the fragment, to an Activity context with lastOptions, or,
            // for any other Context, starts the activity without a result.
            if (fragment != null)
                fragment.startActivityForResult(intent, i);
            else
            if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            else
                context.startActivity(intent);
        }
    }

    private void superLoadAds()
    {
        // Runs the inherited loadAds body on the calling thread.
        super.loadAds();
    }

    private void superShowAds(List list)
    {
        // Runs the inherited showAds body on the calling thread.
        super.showAds(list);
    }

}
