/*
 * Wraps HeartMonitorFragment so that view binding and threading follow fixed rules. onCreate
 * installs this fragment's notifier, and onViewCreated fires it; that reaches onViewChanged, which
 * looks up every view field and then calls initDialogs. Each UI-facing override except saveRecord
 * wraps its arguments in a small Runnable and posts it to a main-looper Handler, while saveRecord
 * goes to BackgroundExecutor; each task later calls a superX bridge that runs the base
 * implementation. Because posting defers the work, even a caller already on the main thread sees
 * the base method run only after the current message, in posting order.
 */
package com.bm.ui.bluetooth.measure;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.entity.HeartRate;
import com.bm.ui.bluetooth.bean.FhrData;
import com.zenvemex.ui.components.TitleContentBox;
import com.bm.ui.components.circularprogress.CircularProgressView;
import com.example.zenvemex.R;
import com.forufamily.jchartlib.JChart;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HeartRateFragment extends HeartMonitorFragment implements HasViews, OnViewChangedListener
{

    private View rootView;

    /**
     * Notifier owned by this fragment; onCreate makes it current only long enough for
     * registerViewListener to attach this fragment, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Bound to the main looper, so posted tasks touch views on the main thread no matter which
     * thread called the override.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns whatever notifier was current so it can be restored after
        // super.onCreate; registration attaches to the current notifier, so it has to happen while
        // ours is installed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null before onCreateView and after onDestroyView, so lookups outside that window yield
        // null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so findViewById stops returning views from the
        // torn-down layout.
        rootView = null;
        super.onDestroyView();
    }

    private void registerViewListener(Bundle savedInstanceState){
       OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is already set by onCreateView here, so the findViewById calls made from
        // onViewChanged can resolve.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for building this fragment; the builder's args become the fragment's arguments.
     */
    public static HeartRateBuilder startBluetooth() {
        return new HeartRateBuilder();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById above, so an id missing from the layout leaves its
        // field null.
        valueText = ((TextView) hasViews.findViewById(R.id.tvHeartRate));
        heartIcon = ((ImageView) hasViews.findViewById(R.id.icon));
        tipButton = ((Button) hasViews.findViewById(R.id.icon_tip));
        unitText = ((TextView) hasViews.findViewById(R.id.tvUnit));
        chart = ((JChart) hasViews.findViewById(R.id.jchart));
        progressView = ((CircularProgressView) hasViews.findViewById(R.id.progressImage));
        listButton = ((Button) hasViews.findViewById(R.id.icon_list));
        shareButton = ((Button) hasViews.findViewById(R.id.icon_share));
        playButton = ((ImageButton) hasViews.findViewById(R.id.btnPlay));
        cartButton = ((Button) hasViews.findViewById(R.id.icon_cart));
        durationItem = ((TitleContentBox) hasViews.findViewById(R.id.vTestTime));
        timeItem = ((TitleContentBox) hasViews.findViewById(R.id.vTime));
        weeksItem = ((TitleContentBox) hasViews.findViewById(R.id.vPDate));
        // Called last so it sees every field assigned above.
        initDialogs();
    }

    @Override
    public void showRealtimeChart(String target,List<PointF> points) {
        // Here and in the overrides below, the base call is deferred through handler.post;
        // saveRecord is the one that uses the background executor instead.
        handler.post(new ChartUpdateTask(this,target,points));
    }

    @Override
    public void getFirstPlatformContact() {
        handler.post(new ResetTask(this));
    }

    @Override
    public void showReplayButton(HeartRate record) {
        handler.post(new RateUpdateTask(this,record));
    }

    @Override
    public void captureScreenshot() {
        handler.post(new RefreshTask(this));
    }

    @Override
    public void showSaving() {
        handler.post(new ClearTask(this));
    }

    @Override
    public void setText(TextView view,String text) {
        handler.post(new TextUpdateTask(this,view,text));
    }

    @Override
    public void showDuration(TitleContentBox view,FhrData data) {
        handler.post(new DataUpdateTask(this,view,data));
    }

    @Override
    public void saveRecord(HeartRate r) {
        // Runs the base saveRecord on a background thread with an empty id, zero delay and empty
        // serial; RateSaveTask hands any Throwable to the default uncaught handler.
        BackgroundExecutor.execute(new RateSaveTask(this, "", 0, "", r));
    }

    @Override
    public void showHistoryChart(String target,List<PointF> points) {
        handler.post(new ChartAppendTask(this,target,points));
    }

    @Override
    public void moveChart(int diff) {
        handler.post(new ValueUpdateTask(this,diff));
    }

    @Override
    public void showSaveSuccess() {
        handler.post(new ShowTask(this));
    }

    /**
     * create makes a fresh HeartRateFragment carrying the builder's args, returned as a
     * HeartMonitorFragment; build simply returns create().
     */
    public static class HeartRateBuilder extends FragmentBuilder {

        @Override
        public Object build() {
            return create();
        }

        public HeartMonitorFragment create() {
            HeartRateFragment fragment_ = new HeartRateFragment();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

    // Base implementations, run by the tasks posted to the main thread or the background executor
    void superGetFirstPlatformContact() {
        // These package-private bridges exist because super.method() can only be called inside
        // this class; the task classes call them rather than the public overrides, which would
        // just post another task instead of running the base code.
        super.getFirstPlatformContact();
    }

    void superMoveChart(int diff) {
        super.moveChart(diff);
    }

    void superSetText(TextView view, String text) {
        super.setText(view, text);
    }

    void superShowReplayButton(HeartRate record) {
        super.showReplayButton(record);
    }

    void superShowDuration(TitleContentBox view, FhrData data) {
        super.showDuration(view, data);
    }

    void superShowRealtimeChart(String target, List points) {
        super.showRealtimeChart(target, points);
    }

    void superCaptureScreenshot() {
        super.captureScreenshot();
    }

    void superSaveRecord(HeartRate r) {
        super.saveRecord(r);
    }

    void superShowHistoryChart(String target, List points) {
        super.showHistoryChart(target, points);
    }

    void superShowSaving() {
        super.showSaving();
    }

    void superShowSaveSuccess() {
        super.showSaveSuccess();
    }
}
