/*
 * Runs TipActivity on layout_act_care_tip. onCreate registers this instance for view-change
 * callbacks, runs the inherited onCreate, then sets the layout, which triggers onViewChanged to
 * bind the image and content text and call setup. Every setContentView overload repeats that
 * notification, so setup runs again whenever the content is replaced. The nested builder starts
 * this activity from a context or a support fragment.
 */
package com.bm.ui.bluetooth;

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

public final class CareTipActivity_
    extends TipActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The registration in init_ goes to this instance's notifier because it is installed for
        // that span; the previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content here is what first drives onViewChanged and setup.
        setContentView(R.layout.layout_act_care_tip);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static CareTipIntentBuilder intent(Context context) {
        return new CareTipIntentBuilder(context);
    }

    public static CareTipIntentBuilder intent(Fragment supportFragment) {
        return new CareTipIntentBuilder(supportFragment);
    }

    public static class CareTipIntentBuilder
        extends ActivityIntentBuilder< CareTipIntentBuilder >
    {

        private android.support.v4.app.Fragment fragment;

        public CareTipIntentBuilder(Context context) {
            super(context, CareTipActivity_.class);
        }

        public CareTipIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CareTipActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // A fragment caller receives the result itself, and an Activity context gets it
            // through ActivityCompat with lastOptions. Other contexts start the activity without a
            // result.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are bound before setup so it can use them; an id absent from the layout yields
        // null.
        image = ((ImageView) hasViews.findViewById(R.id.image));
        contentText = ((TextView) hasViews.findViewById(R.id.content));
        setup();
    }

}
