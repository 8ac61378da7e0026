/*
 * Extends BabyPlanNoticeDetailActivity so that its contentText, nameText and checkBox fields are
 * looked up once layout_act_babyplan_detail is set, after which initViews runs. onCreate swaps
 * this instance's notifier in as the current one, registers the activity with it, runs the base
 * onCreate, restores the previous notifier and only then sets the layout. The base onCreate
 * therefore runs with those fields unassigned. The nested builder prepares an Intent for this
 * subclass and starts it from a Context or a support Fragment.
 */
package com.zenvemex.ui.notification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BabyPlanNoticeDetailActivity_
    extends BabyPlanNoticeDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Fired by each setContentView overload; the activity registers itself with it in init_.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the notifier that was current before, so it can be restored once the base onCreate
        // has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires onViewChanged, which binds the three views and then calls initViews.
        setContentView(R.layout.layout_act_babyplan_detail);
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

    public static BabyPlanNoticeDetailActivity_.BabyPlanNoticeDetailActivityIntentBuilder_ intent(Context context) {
        return new BabyPlanNoticeDetailActivity_.BabyPlanNoticeDetailActivityIntentBuilder_(context);
    }

    public static BabyPlanNoticeDetailActivity_.BabyPlanNoticeDetailActivityIntentBuilder_ intent(Fragment supportFragment) {
        return new BabyPlanNoticeDetailActivity_.BabyPlanNoticeDetailActivityIntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups use whatever content view is current; if another layout is set later, the fields
        // are looked up again and initViews runs again.
        contentText = ((TextView) hasViews.findViewById(R.id.texconent));
        nameText = ((TextView) hasViews.findViewById(R.id.textdetail));
        checkBox = ((CheckBox) hasViews.findViewById(R.id.tagbtn));
        initViews();
    }

    public static class BabyPlanNoticeDetailActivityIntentBuilder_
        extends ActivityIntentBuilder<BabyPlanNoticeDetailActivity_.BabyPlanNoticeDetailActivityIntentBuilder_>
    {

        private Fragment fragment_;

        public BabyPlanNoticeDetailActivityIntentBuilder_(Context context) {
            super(context, BabyPlanNoticeDetailActivity_.class);
        }

        /**
         * The fragment's activity becomes the context; the fragment itself is kept so a launch for
         * result reports back to it.
         */
        public BabyPlanNoticeDetailActivityIntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BabyPlanNoticeDetailActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Fragment first, then an Activity context with the builder's lastOptions; a plain
            // Context starts the activity without requestCode, so no result is delivered.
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
