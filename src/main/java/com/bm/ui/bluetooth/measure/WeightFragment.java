/*
 * Runs a Bluetooth weight-measuring screen. onShare wires deviceManager's listeners, restarts the
 * manager through connectIfIdle, registers for EventBus events and redraws the chart; onPickImage,
 * onTakePhoto and onCancel stop the manager. Device callbacks move the shared connectState between
 * NONE, CONNECTING and CONNECTED, and getFirstPlatformContact mirrors it onto progressView.
 * Readings from the device listener and from the manual-entry dialog opened by captureScreenshot
 * both go through DataProcessedListener into showWeight, which displays, stores and charts them.
 * While reconnectEnabled is set, connection failures and finished processes schedule a delayed
 * retry.
 */
package com.bm.ui.bluetooth.measure;

import android.bluetooth.BluetoothDevice;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.bm.ui.weight.HtmlSpanActivty_;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.util.TextUtils;

@EFragment
public class WeightFragment extends ChatShareDialog implements View.OnClickListener, DeviceIndicator, ChooserListener, OnConnectListener, OnServiceStateChangeListener {

    /**
     * EventBus string that onEventMainThread(String) answers by opening WeigthInputActivity.
     */
    public static final String TO_LIST_WEIGHT = "to_list_weight";
    /**
     * Latest result of weightCalculator.calculateWeightGain; buildWeight stores it through
     * roundTo2Decimals in each saved record.
     */
    private double growWeight;
    /**
     * Read only by parseFreeConsultResult and never assigned in this class, so it stays 0.
     */
    private double height;
    @ViewById
    protected TextView weightText;
    @ViewById
    protected TextView unitText;
    @ViewById
    protected ImageView iconView;

    @ViewById
    protected TitleContentBox weightInfo;// 孕前体重
    @ViewById
    protected TitleContentBox newestInfo;// 最新体重
    /**
     * initDialogs shows the BMI in this box, but showWeight and the WeightEvent handler overwrite
     * it with the kg difference from the pre-pregnancy weight.
     */
    @ViewById
    protected TitleContentBox bmiInfo;// BMI

    @ViewById
    protected WeightChart weightChart;

    @ViewById
    protected Button listButton;
    @ViewById
    protected Button shareButton;
    @ViewById
    protected Button tipButton;
    @ViewById
    protected Button cartButton;

    @ViewById
    protected CircularProgressView progressView;
    @Bean
    protected WeightTargetCalculator weightCalculator;


    /**
     * Shared instance from BluetoothConnectionManager.getInstance, set in initDialogs; it is null
     * until then, which is why the stop paths check it.
     */
    protected BluetoothConnectionManager deviceManager;

    /**
     * Average of the last processed batch; 0 when that batch was null or empty, which hasWeight
     * treats as no reading.
     */
    private double currentWeight;
    private double currentBmi;
    protected static final int TIMEOUT_SECONDS = 60 * 60;

    /**
     * Written by the device callbacks, the data listener and showWeight; connectIfIdle acts only
     * while it is NONE.
     */
    private ConnectState connectState = ConnectState.NONE;

    /**
     * Chosen in initDialogs from currentBmi; buildKeyPoint picks the chart key points from it.
     */
    private WeightTargetCalculator.BmiCategory bmiLevel = WeightTargetCalculator.BmiCategory.NORMAL;

    private String userName;

    /**
     * Set by onDismiss and cleared by onPickImage. Only while it is set do failures
     * and finished processes schedule a reconnect.
     */
    private boolean reconnectEnabled = false;

    /**
     * Runs once the views are bound; deviceManager, bmiLevel and userName all come from here, so
     * the connect and chart paths need it to have run first.
     */
    @AfterViews
    protected void initDialogs() {
        deviceManager = BluetoothConnectionManager.getInstance(getActivity());
        currentBmi = getApp().computeBmi();
        bmiLevel = weightCalculator.getBmiCategory(currentBmi);
        userName = getUserPhone();
        headerView.setVisibility(View.GONE);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "britanic.ttf");
        newestInfo.setTitle(R.string.newest);
        newestInfo.setContent("0kg");
        weightInfo.setTitle(R.string.pregnant_before);
        // Pre-pregnancy weight with one decimal, e.g. 58 becomes "58.0" before x_kg is applied.
        weightInfo.setContent(String.format(getString(R.string.x_kg), new DecimalFormat("0.0").format(getApp().getUserWeight())));
        bmiInfo.setTitle(R.string.bmi);
        bmiInfo.setContent(String.format(getString(R.string.jh_bt_tx_bmi_notitle),new DecimalFormat("0.0").format(getApp().computeBmi())));
        weightText.setTypeface(tf);
        unitText.setTypeface(tf);
        listButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        tipButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        iconView.setVisibility(View.GONE);
        progressView.setCurrentGlobalAngle(-90f);
    }

    /**
     * 连接设备
     */
    private void connectDevice() {
        try {
            // Any failure in this setup is only printed. onShare still goes on to
            // connectIfIdle.
            deviceManager.loadSupportedDevices(DeviceType.WT);
            // Listeners are attached here, before onShare's connectIfIdle call starts the manager.
            deviceManager.setOnDataProcessedListener(dataListener);
            deviceManager.setOnConnectListener(this);
            deviceManager.setOnServiceStateChangeListener(this);
            // Refreshes progressView from connectState without changing the state.
            getFirstPlatformContact();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a dialog for typing a weight by hand; setCancelable(false) means back presses and
     * outside taps do not close it, so one of its two buttons has to be pressed.
     */
    protected void captureScreenshot() {
        // 输入数据
        CustomDialogBuilder dialog = new CustomDialogBuilder(getActivity());
        dialog.initInputView();
        dialog.initInputStyle();
        // Numeric input with a decimal point; the positive slot carries the cancel label with
        // InputCancelListener, and the negative slot the ok label with InputConfirmListener, which
        // feeds parseFreeConsultResult.
        dialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).setCancelable(false).setTitle(R.string.input_weight_manual).setPositiveButton(R.string.cancel, new InputCancelListener(this)).setNegativeButton(R.string.ok, new InputConfirmListener(this, dialog)).show();
    }


    /**
     * Validates typed text and sends it down the same path as device readings. Empty text,
     * unparseable text and values below height + 20 each show a message and stop; with height 0,
     * "15" is rejected while "58.5" becomes a one-item WtData list passed to
     * dataListener.onDataProcessed, which averages it to 58.5.
     */
    final void parseFreeConsultResult(String content) {
        if (TextUtils.isEmpty(content)) {
            showMessageRes(R.string.jh_tz_msg_inputagine);
            return;
        }
        try {
            double d = Double.parseDouble(content);
            if (d - height < 20) {
                showMessageRes(R.string.jh_tz_msg_value_toosmall);
                return;
            }
            List list = new ArrayList();
            WtData data = new WtData();
            data.weight = d;
            list.add(data);
            dataListener.onDataProcessed(list);
        } catch (Exception e) {
            showMessageRes(R.string.jh_tz_msg_inputagine);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes the four toolbar buttons by view id; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.icon_list:
                startPage(WeightListActivity.class);
                break;
            case R.id.icon_share:
                showOptionsDialog();
                break;
            case R.id.icon_cart:
                Bundle args = new Bundle();
                args.putString("Weight", "Weight");
                startPage(MallActivity_.class, args);
                break;
            case R.id.icon_tip:
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.tip_sweet));
                bundle.putString("filename", "weight_tips.html");
                // These two extra entries map image names to asset URLs for the tips page.
                bundle.putString("img_jh_ts02@2x.png", "file:///android_asset/img_jh_ts02.png");
                bundle.putString("ico_jh_ts@2x.png", "file:///android_asset/ico_jh_ts_2x.png");
                startPage(HtmlSpanActivty_.class, bundle);
                break;
        }

    }

    private boolean hasWeight() {
        return currentWeight > 0;
    }

    /**
     * Builds and stores a record for currentWeight and reports the outcome; it returns null when
     * building or saving throws, which tells showWeight not to open the detail page.
     */
    private Weight saveWeight() {
        Weight weight = null;
        try {
            weight = buildWeight(currentWeight);
            dataManager.saveWeight(weight);
            showMessageRes(R.string.save_success);
        } catch (Exception e) {
            e.printStackTrace();
            showMessageRes(R.string.save_fail);
            weight = null;
        }
        return weight;
    }

    /**
     * Fills a new record with the formatted current date, growWeight passed through
     * roundTo2Decimals, an id from Util.generateUuid, getUserPhone() as name, the pregnancy weeks
     * value and the weight as text, e.g. 58.5 becomes "58.5".
     */
    private Weight buildWeight(double currentWeight) {
        Weight weight = new Weight();
        weight.setDate(TimeUtils.formatDate(new Date()));
        weight.setGrowweigth(String.valueOf(CommonUtils.roundTo2Decimals(growWeight)));
        weight.setId(Util.generateUuid());
        weight.setName(getUserPhone());
        weight.setWeek("" + getApp().getPregnancyWeeksLeft());
        weight.setWeight("" + currentWeight);
        return weight;
    }

    /**
     * 刷新
     */
    private void refreshChart() {
        // Sets the BMI-dependent key points first, then reloads the stored weights into
        // weightChart.
        ChartKeyPointEntity pointEntity = buildKeyPoint();
        weightChart.setKeyPointEntity(pointEntity);
        loadHistory();
    }

    private void loadHistory() {
        // userName was captured from getUserPhone() in initDialogs, the same value buildWeight
        // stores as the record name.
        List<Weight> dataList = dataManager.getWeightsByName(userName);
        weightChart.setData("weight", getApp().getUserWeight(), dataList);
    }

    private ChartKeyPointEntity buildKeyPoint() {
        ChartKeyPointEntity pointEntity = null;
        Logger.verbose("----------------bmi:" + currentBmi);
        // Each of the four named categories maps to a fixed set of constants; any other category
        // leaves pointEntity null, and refreshChart passes that null to setKeyPointEntity.
        switch (bmiLevel) {
            case THIN:
                pointEntity = new ChartKeyPointEntity(0, 3.0, 1.0, 13, 18, 12.5);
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

            default:
                break;
        }
        return pointEntity;
    }

    /**
     * Calls stopManager then startManager only while connectState is NONE, so a delayed
     * ConnectTask does nothing if a connection began in the meantime; failures are shown as a
     * message rather than thrown.
     */
    final void connectIfIdle() {
        System.out.println("doConnect:" + connectState);
        if (connectState == ConnectState.NONE) {
            try {
                deviceManager.stopManager();
                deviceManager.startManager();
            } catch (Exception e) {
                e.printStackTrace();
                showMessage(e.getMessage());
            }
        }
    }

    @UiThread
    protected void getFirstPlatformContact() {
        // Maps NONE to NONE, CONNECTING to PROGRESSING and CONNECTED to FULL; most state changes
        // below call it right away, and @UiThread lets callers from other threads use it.
        switch (connectState) {
            case NONE:
                progressView.setStatus(CircularProgressView.ProgressStatus.NONE);
                break;
            case CONNECTING:
                progressView.setStatus(CircularProgressView.ProgressStatus.PROGRESSING);
                break;
            case CONNECTED:
                progressView.setStatus(CircularProgressView.ProgressStatus.FULL);
                break;
        }
    }

    /**
     * Posts the newest stored record for the user's id on the EventBus, where the WeightEvent
     * handler turns it into a kg difference; nothing is posted when there is no record.
     */
    private void postLatestWeight() {
        Weight latest = dataManager.getLatestWeight(getUserInfo().getId());
        if (latest != null) {
            EventBus.getDefault().post(new WeightEvent(latest));
        }
    }

    @UiThread
    protected void setTextView(TextView view, String content) {
        view.setText(content);
    }

    /**
     * Single listener instance, handed to deviceManager in connectDevice and called directly by
     * parseFreeConsultResult.
     */
    private OnDataProcessedListener dataListener = new DataProcessedListener();

    class DataProcessedListener extends OnDataProcessedListener.Stub {

        @Override
        public void onDataProcessed(List list) throws RemoteException {
            Logger.verbose("onDataProcessed-------------------------------------------");
            double average = 0;
            // A null or empty batch leaves average at 0, which hasWeight later treats as no
            // reading, so nothing gets saved.
            if (list != null && list.size() > 0) {
                List<WtData> listData = (List<WtData>) list;
                double weight = 0;
                for (WtData wtData : listData) {
                    weight += wtData.weight;
                }
                // Plain mean of the batch, e.g. 60.0 and 61.0 give 60.5.
                average = weight / list.size();
            }
            currentWeight = average;
            // growWeight is the calculator's result and is what buildWeight saves, while grown is
            // the raw difference from the stored pre-pregnancy weight and is what showWeight
            // displays.
            growWeight = weightCalculator.calculateWeightGain(currentWeight);
            double grown = currentWeight - getApp().getUserWeight();
            Logger.verbose("mWeightGrown:" + growWeight);
            Logger.verbose("grown:" + grown);
            Logger.verbose("mWeight:" + currentWeight);
            Logger.verbose("getWeight:" + getApp().getUserWeight());
            // The reading is done, so the state returns to NONE and connectIfIdle may start the
            // manager again.
            connectState = ConnectState.NONE;
            getFirstPlatformContact();
            showWeight(currentWeight, grown, growWeight);

        }

    }

    @UiThread
    protected void showWeight(double currentWeight, double grown, double growWeight) {
        // ".0" keeps one decimal and drops a zero integer part, e.g. 58.46 gives "58.5" and 0.3
        // gives ".3".
        weightText.setText("" + new DecimalFormat(".0").format(currentWeight));
        newestInfo.setContent("" + new DecimalFormat(".0").format(currentWeight));
        // Shows grown with two decimals, e.g. 60.5 against 58.0 gives "2.50" inside x_kg.
        bmiInfo.setContent(String.format(getString(R.string.x_kg), new DecimalFormat("0.00").format(grown)));
        Weight result = null;
        // Only a positive reading is saved; a zero from an empty batch just redraws the chart.
        if (hasWeight()) {
            result = saveWeight();
        }
        // Refreshed after saving, so loadHistory queries with the new record already stored.
        refreshChart();

        // The detail page opens only when a record was actually saved, carrying it as a
        // Serializable under "data".
        if (result != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", result);
            startPage(WeightDetailNewActivity_.class, bundle);
        }
        // Set to NONE without calling getFirstPlatformContact, since onDataProcessed refreshed
        // progressView just before calling here.
        connectState = ConnectState.NONE;
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
        connectState = ConnectState.CONNECTED;
        getFirstPlatformContact();
    }

    @Override
    public void onDeviceBound(BluetoothDevice device) {

    }

    @Override
    public void onConnectionFailed() {
        System.out.println("链接蓝牙设备失败--------5秒后重连");
        // Back to NONE so the progress ring resets and a queued ConnectTask is allowed to act.
        connectState = ConnectState.NONE;
        getFirstPlatformContact();
        // A retry is scheduled only after onDismiss.
        if (reconnectEnabled) {
            scheduleReconnect();
        }
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name; only the
     * TO_LIST_WEIGHT string opens WeigthInputActivity, and other strings are ignored.
     */
    public void onEventMainThread(String event) {
        if (TO_LIST_WEIGHT.equals(event)) {
            startPage(WeigthInputActivity.class);
        }
    }

    @Override
    public void onServiceStop() {
        connectState = ConnectState.NONE;
        getFirstPlatformContact();
    }

    @Override
    public void onServiceStart() {
        // Shown as CONNECTING until onDeviceConnected, onConnectionFailed or onServiceStop moves
        // it on.
        connectState = ConnectState.CONNECTING;
        getFirstPlatformContact();
    }

    /**
     * Same reset as a connection failure: back to NONE and, while reconnectEnabled is set, a retry
     * 20 seconds later.
     */
    public void onEventMainThread(ProcessFinishedEvent event) {
        connectState = ConnectState.NONE;
        getFirstPlatformContact();
        if (reconnectEnabled) {
            scheduleReconnect();
        }
    }

    /**
     * Recomputes the difference from a stored record's weight text, e.g. "62.3" against a
     * pre-pregnancy 58.0 shows "4.30"; unparseable text is only printed.
     */
    public void onEventMainThread(WeightEvent event) {
        try {
            double weight = Double.parseDouble(event.weight.getWeight());
            bmiInfo.setContent(String.format(getString(R.string.x_kg),
                    new DecimalFormat("0.00").format(weight - getApp().getUserWeight())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleReconnect() {
        // Runs ConnectTask on headerView's message queue 20 000 ms later; calls are not merged, so
        // each failure while enabled queues its own task, and each task acts only if the state is
        // still NONE.
        headerView.postDelayed(new ConnectTask(this), 20 * 1000);
    }

    @Override
    protected String getFilePrefix() {
        return "jh_tz_";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_act_bluetooth_weight;
    }

    @Override
    protected String getStatsPageName() {
        return "bt_weight";
    }

    /**
     * Stops the manager and drops EventBus delivery, ignoring any error; reconnectEnabled is left
     * unchanged, so ConnectTasks already queued still run.
     */
    @Override
    public void onTakePhoto() {
        try {
            if (deviceManager != null) {
                deviceManager.stopManager();
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        Util.unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * Stops the manager, unregisters from EventBus, posts MainFormSwitchEvent(0) and disables
     * further retries; ConnectTasks already queued still run and act if the state is NONE.
     */
    @Override
    public void onPickImage() {
        System.out.println("finish---------------");
        try {
            if (deviceManager != null) {
                deviceManager.stopManager();
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
        EventBus.getDefault().post(new MainFormSwitchEvent(0));
        reconnectEnabled = false;
    }

    @Override
    public void onCancel() {
        // Stops the manager only; EventBus registration and reconnectEnabled stay as they are, and
        // an exception from stopManager is not caught here.
        if (deviceManager != null) {
            deviceManager.stopManager();
        }
    }

    @Override
    public void onShare() {
        try {
            // Session start order: connectDevice, connectIfIdle, EventBus registration, then a
            // chart refresh.
            connectDevice();
            connectIfIdle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // EventBus rejects a second registration, and onShare can run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshChart();
    }

    @Override
    public void onDismiss() {
        // Only enables retries and starts nothing itself; the next failure or ProcessFinishedEvent
        // schedules one.
        reconnectEnabled = true;

    }

    public static enum ConnectState {
        NONE, CONNECTING, CONNECTED,
    }

    @Override
    public boolean isSelected() {
        return true;
    }

    @Override
    public Drawable getIcon() {
        // Built from a color resource, so the icon is a plain color fill.
        return this.getResources().getDrawable(R.color.bluetooth_weight_bg);
    }
}
