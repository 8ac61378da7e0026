/*
 * Subclass of AreaChooseActivity that sets the area-choice layout in onCreate, then binds the
 * province, city and county stubs and the display text before calling initViews. onCreate swaps in
 * this instance's notifier, registers this screen as its listener, runs super.onCreate and
 * restores the previous notifier. Only then is the layout set, which fires onViewChanged. Before
 * that point every view field is null. Builder opens the screen from a Context or a support
 * Fragment.
 */
package com.bm.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AreaChooseActivity_ extends AreaChooseActivity implements HasViews, OnViewChangedListener {
    /**
     * Each setContentView overload fires this notifier, which then calls onViewChanged on this
     * screen.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        // Must come after the swap above, so the listener lands on this instance's notifier and
        // not on the previous one.
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout is what binds the view fields, so initViews sees them only through
        // onViewChanged and never from super.onCreate.
        setContentView(R.layout.layout_act_areachoose);
    }

    private void registerListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewChangedNotifier.notifyViewChanged(this);
    }

    public static AreaChooseActivity_.Builder intent(Context context) {
        return new AreaChooseActivity_.Builder(context);
    }

    public static AreaChooseActivity_.Builder intent(Fragment supportFragment) {
        return new AreaChooseActivity_.Builder(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields hold the ViewStub placeholders themselves. A ViewStub can be inflated only
        // once, and after that it is no longer in the view hierarchy.
        countyStub = ((ViewStub) hasViews.findViewById(R.id.county_spinner));
        provinceStub = ((ViewStub) hasViews.findViewById(R.id.province_spinner));
        cityStub = ((ViewStub) hasViews.findViewById(R.id.city_spinner));
        // An id missing from the layout leaves this field null; initViews is called only after all
        // four lookups.
        displayText = ((TextView) hasViews.findViewById(R.id.display_edit));
        initViews();
    }

    public static class Builder extends ActivityIntentBuilder<AreaChooseActivity_.Builder> {

        private Fragment fragment;

        public Builder(Context context) {
            super(context, AreaChooseActivity_.class);
        }

        public Builder(Fragment fragment) {
            super(fragment.getActivity(), AreaChooseActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // With a fragment, the result returns to it. Otherwise an Activity context receives
            // the result, and a plain Context starts the screen while dropping requestCode and
            // lastOptions.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }

    }

}
