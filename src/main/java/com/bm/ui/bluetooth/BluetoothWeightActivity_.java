/*
 * Wires the weight screen onto BluetoothWeightBaseActivity. Before the inherited onCreate runs, it
 * registers itself for view-change callbacks and creates the BMI calculator. It then sets
 * layout_act_bluetooth_weight, which triggers onViewChanged to bind the screen's widgets and call
 * initDialogs. Three inherited UI updates are reposted to a main-looper handler, so they can be
 * called from any thread while the inherited code runs on the main thread. Static intent methods
 * return a builder that starts this activity from a context or a support fragment.
 */
package com.bm.ui.bluetooth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.util.AndroidWeightTargetCalculator;
import com.zenvemex.ui.components.TitleContentBox;
import com.bm.ui.components.chart.WeightChart;
import com.bm.ui.components.circularprogress.CircularProgressView;
import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BluetoothWeightActivity_
    extends BluetoothWeightBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; listeners registered while it is installed are told each
     * time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread whichever thread
     * posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one while init_ and super.onCreate run,
        // so registrations land on it. The previous notifier is restored before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the overridden setContentView then notifies this
        // instance's notifier, which calls onViewChanged.
        setContentView(R.layout.layout_act_bluetooth_weight);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Created before super.onCreate, so the calculator already exists when the inherited setup
        // runs.
        bmiCalculator = AndroidWeightTargetCalculator.create(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after the content changes, so the view fields are rebound to the
        // new hierarchy each time.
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

    public static WeightActivityIntentBuilder intent(Context context) {
        return new WeightActivityIntentBuilder(context);
    }

    public static WeightActivityIntentBuilder intent(Fragment supportFragment) {
        return new WeightActivityIntentBuilder(supportFragment);
    }

    public static class WeightActivityIntentBuilder
        extends ActivityIntentBuilder< WeightActivityIntentBuilder >
    {

        private android.support.v4.app.Fragment fragment;

        public WeightActivityIntentBuilder(Context context) {
            super(context, BluetoothWeightActivity_.class);
        }

        public WeightActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BluetoothWeightActivity_.class);
            this.fragment = fragment;
        }

        /**
         * With a fragment, the result returns to that fragment. With an Activity context, it goes
         * to that activity along with lastOptions. Any other context starts the activity plainly,
         * and requestCode is dropped.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each field by id from the current content; an id missing from the layout leaves
        // that field null. initDialogs runs last, after all fields are set.
        prePregnancyItem = ((TitleContentBox) hasViews.findViewById(R.id.vOrgWeight));
        manualInputButton = ((Button) hasViews.findViewById(R.id.icon_connect));
        cartButton = ((Button) hasViews.findViewById(R.id.icon_share));
        progressView = ((CircularProgressView) hasViews.findViewById(R.id.progressImage));
        shareButton = ((Button) hasViews.findViewById(R.id.icon_list));
        newestItem = ((TitleContentBox) hasViews.findViewById(R.id.vNewest));
        tipButton = ((Button) hasViews.findViewById(R.id.icon_cart));
        bmiItem = ((TitleContentBox) hasViews.findViewById(R.id.vBMI));
        weightText = ((TextView) hasViews.findViewById(R.id.tvWeight));
        weightInputButton = ((Button) hasViews.findViewById(R.id.icon_tip));
        hintText = ((TextView) hasViews.findViewById(R.id.tvUnit));
        contentView = hasViews.findViewById(R.id.hideView);
        iconImage = ((ImageView) hasViews.findViewById(R.id.icon));
        weightChart = ((WeightChart) hasViews.findViewById(R.id.jchart));
        initDialogs();
    }

    // Runs the inherited implementation on the main thread
    @Override
    public void updateConnectionStatus() {
        // Because the work is posted, the call returns before the status is updated; queued posts
        // run in order on the main thread.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                BluetoothWeightActivity_.super.updateConnectionStatus();
            }

        }
        );
    }

    @Override
    public void setTextView(final TextView textView, final String text) {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                BluetoothWeightActivity_.super.setTextView(textView, text);
            }

        }
        );
    }

    @Override
    public void showWeightResult(final double firstValue, final double secondValue, final double thirdValue) {
        // The three values are captured as finals and passed unchanged to the inherited method
        // when the post runs.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                BluetoothWeightActivity_.super.showWeightResult(firstValue, secondValue, thirdValue);
            }

        }
        );
    }

}
