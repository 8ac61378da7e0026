/*
 * Runs a weighing screen that takes readings from a Bluetooth scale or from a value typed by hand,
 * stores them and charts the weight history. The connection manager reports service and device
 * events through the listener methods, which move connectionState between NONE, CONNECTING and
 * CONNECTED and redraw the progress ring. Readings arrive through WeightDataListener, are averaged
 * and passed to showWeightResult, which saves a record, refreshes the chart and opens the detail
 * page. When a session fails or a ProcessFinishedEvent arrives, scheduleReconnect retries
 * doConnect after 20 seconds, and doConnect restarts the manager only while the state is NONE.
 * onPause, finish and onDestroy stop the manager, and finish and onDestroy also unregister from
 * EventBus.
 */
package com.bm.ui.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.data.entity.Weight;
import com.bm.data.entity.event.MainFormSwitchEvent;
import com.bm.data.entity.event.ProcessFinishedEvent;
import com.bm.data.entity.event.WeightEvent;
import com.bm.data.entity.ui.ChartKeyPointEntity;
import com.bm.util.CommonUtils;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.bm.util.WeightTargetCalculator;
import com.bm.util.WeightTargetCalculator.BmiCategory;
import com.bm.ui.bluetooth.bean.DeviceType;
import com.bm.ui.bluetooth.bean.WtData;
import com.bm.ui.bluetooth.device.BluetoothConnectionManager;
import com.bm.ui.bluetooth.linsteners.OnConnectListener;
import com.bm.ui.bluetooth.linsteners.OnDataProcessedListener;
import com.bm.ui.bluetooth.linsteners.OnServiceStateChangeListener;
import com.bm.ui.mall.MallActivity_;
import com.zenvemex.ui.components.CustomDialogBuilder;
import com.zenvemex.ui.components.TitleContentBox;
import com.bm.ui.components.chart.WeightChart;
import com.bm.ui.components.circularprogress.CircularProgressView;
import com.bm.ui.weight.ImageChooserDialog;
import com.bm.ui.weight.WeightDetailNewActivity_;
import com.bm.ui.weight.WeightListActivity;
import com.bm.ui.weight.WeigthInputActivity;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.util.TextUtils;

/**
 * AndroidAnnotations fills the annotated views and the bmiCalculator bean before initDialogs runs,
 * so none of them may be used before that point.
 */
@EActivity(R.layout.layout_act_bluetooth_weight)
public class BluetoothWeightBaseActivity extends ImageChooserDialog implements View.OnClickListener, OnConnectListener, OnServiceStateChangeListener {

    /**
     * A String posted on EventBus; onEventMainThread(String) opens the weight input page only when
     * it receives exactly this value.
     */
    public static final String TO_LIST_WEIGHT_KEY = "to_list_weight";
    protected static final int ONE_HOUR_SECONDS = 60 * 60;
    @ViewById
    protected Button manualInputButton;
    @ViewById
    protected CircularProgressView progressView;
    @Bean
    protected WeightTargetCalculator bmiCalculator;
    @ViewById
    protected View contentView;
    protected BluetoothConnectionManager connectionManager;
    /**
     * Starts at NONE, so the first doConnect, from onResume, is allowed to start the manager.
     */
    private ConnectionState connectionState = ConnectionState.NONE;
    /**
     * Mean of the latest reading set. It is zero when the set was null or empty, and
     * hasMeasuredWeight treats zero as nothing to save.
     */
    private double measuredWeight;
    /**
     * Weight gain that bmiCalculator returns for the latest mean; it is rounded to two decimals
     * only when written into a record.
     */
    private double growth;
    private String userName;
    /**
     * Computed once in initDialogs and never refreshed afterwards; it also fixes bmiLevel and so
     * the chart key points.
     */
    private double bmi;
    private double baseWeight;
    private BmiCategory bmiLevel = BmiCategory.NORMAL;
    @ViewById
    protected TextView weightText;
    @ViewById
    protected TextView hintText;
    @ViewById
    protected ImageView iconImage;
    @ViewById
    protected TitleContentBox prePregnancyItem;
    @ViewById
    protected TitleContentBox newestItem;
    @ViewById
    protected TitleContentBox bmiItem;
    @ViewById
    protected WeightChart weightChart;
    @ViewById
    protected Button shareButton;
    @ViewById
    protected Button cartButton;
    @ViewById
    protected Button tipButton;

    @ViewById
    protected Button weightInputButton;
    /**
     * A single instance handles both device data and manual input, so both pass through the same
     * averaging, saving and charting path.
     */
    private OnDataProcessedListener dataListener = new WeightDataListener();

    /**
     * Runs once after view injection. It reads the BMI, sets up the header unless the noheader
     * extra is true, fills the summary items, registers with EventBus and attaches the listeners;
     * finish and onDestroy undo the registration.
     */
    @AfterViews
    protected void initDialogs() {
        connectionManager = BluetoothConnectionManager.getInstance(this);
        bmi = getApp().computeBmi();
        this.bmiLevel = bmiCalculator.getBmiCategory(bmi);
        userName = getUserPhone();
        if (getIntent().getBooleanExtra("noheader", false)) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            header.setHeaderTitle(R.string.jh_tz);
            header.setHeaderTitleColor(getResources().getColor(R.color.theme_content_color));

            header.setBackButtonText("");
            header.setBackIcon(R.drawable.nav_menu_back2, Util.dpToPxScaled(this, 30), Util.dpToPxScaled(this, 30));
            header.setRightButtonText("");
            header.setRightButtonBackgroud(R.drawable.nav_menu_his);
            header.setFuncButtonSize(Util.dpToPxScaled(this, 30), Util.dpToPxScaled(this, 30));
            header.setBackOnClickLinstener(this);
            header.setRightBtnOnClicklistener(this);
            header.setBackgroundColor(Color.TRANSPARENT);
            adjustContentBelowHeader();
            // On API 19 and above with a translucent status bar, the top spacer in contentView
            // gets the status bar's height so the content does not sit under the bar.
            if (Build.VERSION.SDK_INT >= 19 && Util.isTranslucentStatus(getWindow())) {
                findTopView(contentView);
            }
        }
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "helvetica.ttf");
        newestItem.setTitle(R.string.newest);
        newestItem.setContent("0kg");
        prePregnancyItem.setTitle(R.string.pregnant_before);
        prePregnancyItem.setContent(String.format(getString(R.string.x_kg), new DecimalFormat("0.0").format(getApp().getUserWeight())));
        bmiItem.setTitle(R.string.bmi);
        bmiItem.setContent(String.format(getString(R.string.jh_bt_tx_bmi_notitle), new DecimalFormat("0.0").format(getApp().computeBmi())));
        weightText.setTypeface(typeFace);
        cartButton.setOnClickListener(this);
        weightInputButton.setOnClickListener(this);
        manualInputButton.setOnClickListener(this);
        progressView.setCurrentGlobalAngle(-90);
        EventBus.getDefault().register(this);
        // The listeners are installed before the first status refresh. Any exception here is only
        // printed, which leaves the screen without device events.
        try {
            connectionManager.loadSupportedDevices(DeviceType.WT);
            connectionManager.setOnDataProcessedListener(dataListener);
            connectionManager.setOnConnectListener(this);
            connectionManager.setOnServiceStateChangeListener(this);
            updateConnectionStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes v visible and sets its height to the status bar height; here it is used for the spacer
     * at the top of contentView.
     */
    private void findTopView(View v) {
        v.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = Util.getStatusBarHeight(this);
        v.setLayoutParams(lp);
    }

    /**
     * Opens the manual weight dialog. The cancel label is placed in the positive slot and the ok
     * label in the negative slot, so each listener is matched to its label, not to the slot.
     */
    protected void captureScreen() {
        final CustomDialogBuilder dialog = new CustomDialogBuilder(this);
        dialog.initInputView();
        dialog.initInputStyle();
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setCancelable(false)
                .setTitle(R.string.input_weight_manual)
                .setPositiveButton(R.string.cancel, new ManualWeightCancelListener(this))
                .setNegativeButton(R.string.ok,
                        new ManualWeightConfirmListener(this, dialog)).show();
    }

    /**
     * Validates the text typed into the manual dialog. Empty or unparseable text asks for the
     * value again, and a value less than 20 above baseWeight is rejected as too small. An accepted
     * value is wrapped in a single WtData and handed to dataListener, so it is treated exactly
     * like a scale reading.
     */
    void checkFreeConsult(String content) {
        if (TextUtils.isEmpty(content)) {
            showMessageRes(R.string.jh_tz_msg_inputagine);
        } else {
            try {
                double e = Double.parseDouble(content);
                // With baseWeight at its default of 0, typing 15 gives 15 < 20 and is rejected,
                // while 58.5 passes.
                if ((e - baseWeight) < 20) {
                    showMessageRes(R.string.jh_tz_msg_value_toosmall);
                } else {
                    List<WtData> measuringResults = new ArrayList<WtData>();
                    WtData d = new WtData();
                    d.weight = e;
                    measuringResults.add(d);
                    dataListener.onDataProcessed(measuringResults);
                }
            } catch (Exception e) {
                showMessageRes(R.string.jh_tz_msg_inputagine);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back: {
                finish();
            }
            break;
            case R.id.baseheader_func: {
                startPage(WeightListActivity.class);
            }
            break;
            case R.id.icon_share: {
                showScreenshotDialog();
            }
            break;
            case R.id.icon_cart: {//建议购物
                Bundle bundle = new Bundle();
                bundle.putString("Weight", "Weight");
                startPage(MallActivity_.class, bundle);
            }
            break;
            case R.id.icon_tip: {//甜蜜提示
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.tip_sweet));
                bundle.putString("filename", "weight_tips.html");
                bundle.putString("img_jh_ts02@2x.png", "file:///android_asset/img_jh_ts02_new.png");
                bundle.putString("ico_jh_ts@2x.png", "file:///android_asset/ico_jh_ts_2x.png");
                startPage(ProductDescWeightActivity_.class, bundle);
            }
            break;
            case R.id.icon_connect: {
                captureScreen();
            }
            break;
        }
    }

    /**
     * Receives processed readings through an AIDL-style Stub. It averages every WtData entry, asks
     * bmiCalculator for the gain, resets the state to NONE, then displays and saves the result.
     * For example, readings 60.2 and 60.4 give a total of 120.6 and a mean of 60.3.
     */
    class WeightDataListener extends OnDataProcessedListener.Stub {
        @Override
        public void onDataProcessed(List weights) throws RemoteException {
            Logger.verbose("onDataProcessed-------------------------------------------");
            double totalWeight = 0;
            double meanWeight = 0;
            // Null or empty input leaves the mean at 0, so the display shows zero and
            // hasMeasuredWeight prevents a save.
            boolean valid = (weights != null && weights.size() > 0);
            if (valid) {
                WtData weight = null;
                for (Object o : weights) {
                    // Every element must be a WtData; an element of any other type throws
                    // ClassCastException.
                    weight = (WtData) o;
                    totalWeight += weight.weight;
                }
                meanWeight = totalWeight / weights.size();
            }
            measuredWeight = meanWeight;
            growth = bmiCalculator.calculateWeightGain(meanWeight);
            // grown is only logged; the gain that gets stored comes from bmiCalculator.
            double grown = measuredWeight - getApp().getUserWeight();
            Logger.verbose("mWeightGrown:" + growth);
            Logger.verbose("grown:" + grown);
            Logger.verbose("mWeight:" + measuredWeight);
            Logger.verbose("getWeight:" + getApp().getUserWeight());
            // The state goes to NONE before the result is shown, so the ring stops.
            // showWeightResult sets NONE again without redrawing.
            connectionState = ConnectionState.NONE;
            updateConnectionStatus();
            showWeightResult(measuredWeight, bmi, growth);
        }
    }


    private boolean hasMeasuredWeight() {
        return measuredWeight > 0;
    }

    /**
     * Builds and stores a record for measuredWeight and shows a success or failure toast. It
     * returns null on any failure, and that null tells showWeightResult not to open the detail
     * page.
     */
    private Weight saveMeasuredWeight() {
        Weight weight = null;
        try {
            weight = createWeightRecord(measuredWeight);
            dataManager.saveWeight(weight);
            Util.showToast(this, R.string.save_success);
        } catch (Exception e) {
            e.printStackTrace();
            Util.showToast(this, R.string.save_fail);
            weight = null;
        }
        return weight;
    }

    /**
     * Every numeric field is stored as a string. The name is the user's phone, the same key that
     * loadWeightHistory queries by, and the week comes from getPregnancyWeeksLeft.
     */
    private Weight createWeightRecord(double currentWeight) {
        Weight weight = new Weight();
        weight.setDate(TimeUtils.formatDate(new Date()));
        weight.setGrowweigth(String.valueOf(CommonUtils.roundTo2Decimals(growth)));
        weight.setId(Util.generateUuid());
        weight.setName(getUserPhone());
        weight.setWeek(getApp().getPregnancyWeeksLeft() + "");
        weight.setWeight(currentWeight + "");
        return weight;
    }

    /**
     * Sets the BMI-dependent key points and then reloads the history, so the chart includes a
     * record that was just saved.
     */
    private void updateChart() {
        ChartKeyPointEntity pointEntity = buildKeyPointEntity();
        weightChart.setKeyPointEntity(pointEntity);
        loadWeightHistory();
    }

    private void loadWeightHistory() {
        // History is fetched by userName, which initDialogs captures from getUserPhone and which
        // saved records also carry as their name.
        List<Weight> weights = dataManager.getWeightsByName(userName);
        weightChart.setData("weight", getApp().getUserWeight(), weights);
        weightChart.refresh();
    }

    /**
     * Picks fixed chart key points for the BMI category chosen in initDialogs. If bmiLevel matches
     * none of the four cases, null is returned and passed to the chart.
     */
    private ChartKeyPointEntity buildKeyPointEntity() {
        ChartKeyPointEntity pointEntity = null;
        Logger.verbose("----------------bmi:" + bmi);
        switch (bmiLevel) {
            case THIN:
                pointEntity = new ChartKeyPointEntity(0, 3, 1, 13, 18, 12.5);
                Logger.verbose("THIN");
                break;
            case NORMAL:
                pointEntity = new ChartKeyPointEntity(0, 2.5, 1.5, 13, 16, 11.5);
                Logger.verbose("NORMAL");
                break;
            case FAT:
                pointEntity = new ChartKeyPointEntity(0, 2.5, 1.5, 13, 12, 7);
                Logger.verbose("FAT");
                break;
            case VERYFAT:
                pointEntity = new ChartKeyPointEntity(0, 2.5, 1.5, 13, 8, 6);
                Logger.verbose("VERYFAT");
                break;
        }
        return pointEntity;
    }

    /**
     * Restarts the connection manager only while the state is NONE, so calls during CONNECTING or
     * CONNECTED are ignored. Stopping first clears any earlier session, and any error is shown to
     * the user as a message.
     */
    final void doConnect() {
        System.out.println("doConnect:" + connectionState);
        if (connectionState == ConnectionState.NONE) {
            try {
                connectionManager.stopManager();
                connectionManager.startManager();
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(e.getMessage());
            }

        }
    }

    @UiThread
    protected void updateConnectionStatus() {
        switch (connectionState) {
            case NONE: {
                progressView.setStatus(CircularProgressView.ProgressStatus.NONE);
            }
            break;
            case CONNECTING: {
                progressView.setStatus(CircularProgressView.ProgressStatus.PROGRESSING);
            }
            break;
            case CONNECTED: {
                progressView.setStatus(CircularProgressView.ProgressStatus.FULL);
            }
            break;
        }
    }

    private void postWeightEvent() {
        Weight weight = dataManager.getLatestWeight(getUserPhone());
        if (weight != null) {
            EventBus.getDefault().post(new WeightEvent(weight));
        }
    }

    /**
     * Only the TO_LIST_WEIGHT_KEY string opens the weight input page; any other string is ignored.
     */
    public void onEventMainThread(String event) {
        if (TO_LIST_WEIGHT_KEY.equals(event)) {
            startPage(WeigthInputActivity.class);
        }
    }

    @UiThread
    protected void setTextView(TextView textView, String text) {
        textView.setText(text);
    }

    @Override
    public void onDeviceBound(BluetoothDevice bluetoothDevice) {

    }

    /**
     * The device link is up, and the ring stays full until the data listener or a stop event
     * resets the state.
     */
    @Override
    public void onDeviceConnected(BluetoothDevice bmd) {
        connectionState = ConnectionState.CONNECTED;
        updateConnectionStatus();
    }

    /**
     * Resets the state to NONE and, unless the activity is finishing, schedules a retry through
     * scheduleReconnect.
     */
    @Override
    public void onConnectionFailed() {
        System.out.println("链接蓝牙设备失败--------5秒后重连");
        connectionState = ConnectionState.NONE;
        updateConnectionStatus();
        if (!isFinishing()) {
            scheduleReconnect();
        }
    }

    @Override
    public void onServiceStop() {
        connectionState = ConnectionState.NONE;
        updateConnectionStatus();
    }

    /**
     * The service has started, so the ring shows progress until a device connects or the service
     * stops.
     */
    @Override
    public void onServiceStart() {
        connectionState = ConnectionState.CONNECTING;
        updateConnectionStatus();
    }

    /**
     * Updates the weight text and the summary items, and saves a record when the weight is
     * positive. It then refreshes the chart and, only if the save succeeded, opens the detail page
     * with the saved record. Because the ".0" pattern has no leading digit, 60.3 shows as "60.3"
     * but 0.5 shows as ".5".
     */
    @UiThread
    protected void showWeightResult(double weight, double bmi, double growth) {
        weightText.setText("" + (new DecimalFormat(".0")).format(weight));
        newestItem.setContent("" + (new DecimalFormat(".0")).format(weight));
        bmiItem.setContent(String.format(getString(R.string.jh_bt_tx_bmi_notitle), (new DecimalFormat("0.00")).format(bmi)));
        Weight weightEntity = null;
        if (hasMeasuredWeight()) {
            weightEntity = saveMeasuredWeight();
        }
        updateChart();
        if (weightEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", weightEntity);
            startPage(WeightDetailNewActivity_.class, bundle);
        }
        // Sets the state without redrawing the ring, because the data listener already redrew it
        // before calling here.
        connectionState = ConnectionState.NONE;
    }

    /**
     * The states of one weighing session as shown by the progress ring; NONE is the only state in
     * which doConnect restarts the manager.
     */
    public enum ConnectionState {NONE, CONNECTING, CONNECTED}

    /**
     * A finished processing run resets the ring and schedules the next connection attempt, so the
     * screen keeps waiting for another weighing.
     */
    public void onEventMainThread(final ProcessFinishedEvent event) {
        connectionState = ConnectionState.NONE;
        updateConnectionStatus();
        if (!isFinishing()) {
            scheduleReconnect();
        }
    }

    /**
     * Posts a ReconnectRunnable on the header view with a 20000 ms delay. When it runs, doConnect
     * does nothing unless the state is still NONE.
     */
    private void scheduleReconnect() {
        header.postDelayed(new ReconnectRunnable(this), 20000);
    }

    /**
     * Connects and redraws the chart every time the screen returns. Since onPause stops the
     * manager, each resume starts a fresh session.
     */
    @Override
    protected void onResume() {
        try {
            doConnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateChart();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (connectionManager != null) {
            connectionManager.stopManager();
        }
        super.onPause();
    }

    /**
     * Stops the manager and unregisters from EventBus, ignoring any exception, then posts
     * MainFormSwitchEvent(0) before closing.
     */
    @Override
    public void finish() {
        System.out.println("finish---------------");
        try {
            if (connectionManager != null) {
                connectionManager.stopManager();
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        EventBus.getDefault().post(new MainFormSwitchEvent(0));
        super.finish();
    }


    /**
     * Parses the record's weight string and shows its difference from the stored user weight, to
     * two decimals, in the BMI item; a bad string is only printed. For example, 62.5 against 55.0
     * shows 7.50.
     */
    public void onEventMainThread(WeightEvent event) {
        try {
            double weight = Double.parseDouble(event.weight.getWeight());
            bmiItem.setContent(String.format(getString(R.string.jh_bt_tx_bmi_notitle), (new DecimalFormat("0.00")).format(weight - getApp().getUserWeight())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats the cleanup from finish, so it also happens when the activity is destroyed without
     * finish being called.
     */
    @Override
    protected void onDestroy() {
        try {
            if (connectionManager != null) {
                connectionManager.stopManager();
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Sets the container's BELOW rule to -1 and brings the header to the front, so the transparent
     * header is drawn over the content.
     */
    @Override
    public void adjustContentBelowHeader() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.baseContainer.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, -1);
        baseContainer.setLayoutParams(layoutParams);
        header.bringToFront();
    }
}
