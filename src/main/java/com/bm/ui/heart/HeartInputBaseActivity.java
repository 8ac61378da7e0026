/*
 * Collects one heart-rate reading from three pickers (time part, duration, rate), shows a slow,
 * normal or fast verdict, and saves the record. Each picker is an ActionSheetDialog: its select
 * listener writes a selected* field and the matching text view, and its cancel button calls
 * onRetry. The header's right button starts as save. After a successful save it switches to
 * select, and from then on pressing it opens the screenshot dialog instead of saving again.
 */
package com.bm.ui.heart;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.entity.HeartRate;
import com.zenvemex.ui.components.ActionSheetDialog;
import com.bm.ui.util.SlideIndicator;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * Base class of Heart Input
 */
@EActivity(R.layout.layout_act_heartinput)
public class HeartInputBaseActivity extends AvatarPickerActivity implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * Gives 30 duration options and 121 rate options (80 to 200 inclusive); the rate bounds also
     * set the ruler span.
     */
    private static final int MAX_DURATION_MINUTES = 30;
    private static final int MIN_RATE = 80, MAX_RATE = 200;

    @StringRes
    protected String slowResultText, normalResultText, fastResultText, noResultText;

    SlideIndicator ruler;

    String[] durationOptions, rateOptions, timePartOptions;

    @ViewById(R.id.back_textstr)
    protected TextView startTimeText;
    @ViewById(R.id.back_timestr)
    protected TextView durationText;
    @ViewById(R.id.back_taixin)
    protected TextView rateText;
    @ViewById(R.id.tagimg)
    protected ImageView tagImage;
    @ViewById(R.id.ruler_bg)
    protected ImageView rulerBackground;

    @ViewById
    protected View timePartLayout, durationLayout, rateLayout;
    @ViewById(R.id.haert_result)
    protected TextView resultText;

    @StringRes
    protected String backText, listText, selectText, saveText;

    /**
     * All three stay null until their picker is used. validateInput rejects null or empty values,
     * and the listeners in this package write these fields directly.
     */
    String selectedTimePart = null;
    String selectedDuration = null;
    String selectedRate = null;

    @AfterViews
    protected void initDialogs() {
        // Options are built first so the picker arrays exist before any row can be tapped.
        initOptions();

        header.setHeaderTitle("胎心监护");
        header.setBackOnClickLinstener(this);
        header.setRightBtnOnClicklistener(this);
        header.setRightButtonText(R.string.save);

        timePartLayout.setOnClickListener(this);
        durationLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);

        ruler = new SlideIndicator(MIN_RATE, MAX_RATE);
        ruler.setTarget(tagImage);
        ruler.setTrack(rulerBackground);

        // Shows the no-result text until a rate is picked.
        resultText.setText(noResultText);
    }

    private void initOptions() {
        String minutes = getString(R.string.x_minute);
        List<String> dOptions = new ArrayList<String>();
        // Each entry fills the x_minute format with 1 to 30, so index 0 is the one-minute label.
        for (int i = 1; i <= MAX_DURATION_MINUTES; i++) {
            dOptions.add(String.format(minutes, i));
        }
        durationOptions = dOptions.toArray(new String[0]);

        List<String> rOptions = new ArrayList<String>();
        // Rate labels are plain numbers, so index i holds MIN_RATE + i; for example, index 60 is
        // "140".
        for (int r = MIN_RATE; r <= MAX_RATE; r++) {
            rOptions.add("" + r);
        }
        rateOptions = rOptions.toArray(new String[0]);

        Resources res = getResources();
        timePartOptions = res.getStringArray(R.array.jh_tx_time_part);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.baseheader_func:
                // The button's current text decides the action. That is why resetSaveButton must
                // use the same select string that selectText was loaded from.
                if (selectText.equals(header.getRightText())) {
                    showScreenshotDialog();
                } else {
                    saveRecord();
                }
                break;
            case R.id.babyplan_lay:
                showTimePartDialog();
                break;
            case R.id.videolay:
                showDurationDialog();
                break;
            case R.id.heartlay:
                showRateDialog();
                break;
        }
    }

    private void saveRecord() {
        if (validateInput()) {
            // Any exception from either save shows the failure toast and leaves the button on
            // save, so the user can press it again.
            HeartRate heartRate = buildHeartRate();

            try {
                // Kept locally for the history list, and sent to the server.
                dataManager.saveHeartRate(heartRate);
                dataStore.saveHeartRate(heartRate);
                Util.showToast(this, R.string.save_success);
                resetSaveButton();
            } catch (Exception ex) {
                ex.printStackTrace();
                Util.showToast(this, R.string.save_fail);
            }
        }

    }

    private void resetSaveButton() {
        header.setRightButtonText(R.string.select);
    }

    private HeartRate buildHeartRate() {
        HeartRate rate = new HeartRate();

        // Duration and rate are stored as the picked labels, not numbers. The week field is the
        // text of getPregnancyWeeksLeft().
        rate.setHrDate(TimeUtils.formatDateTime(new Date()));
        rate.setHrHowLong(selectedDuration);
        rate.setHrRate(selectedRate);
        rate.setHrWeek("" + getApp().getPregnancyWeeksLeft());
        rate.setHrStart(selectedTimePart);

        // Owner is left unset when there is no user info. A fresh UUID per build means each save
        // is a new record.
        rate.setFlag(0);
        if (getUserInfo() != null) {
            rate.setOwner(getUserInfo().getUsermobile());
        }

        rate.setId(Util.generateUuid());

        return rate;
    }

    private void showTimePartDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        // Every picker follows the same steps: its items get the select listener, and the positive
        // button labelled cancel gets a listener that dismisses the dialog and calls onRetry.
        dialog.setCancelable(false);
        dialog.setTitle("请选择监护时段");
        dialog.setItems(timePartOptions, new TimePartSelectListener(this));
        dialog.setItemTextColor(Color.parseColor("#000000"));
        dialog.setItemTextSize(16.0F);
        dialog.applyItemStyle();
        dialog.setPositiveButton(R.string.cancel, new TimePartCancelListener(this));
        dialog.show();
    }

    private void showDurationDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle("请选择监护时长");
        dialog.setItems(durationOptions, new DurationSelectListener(this));
        dialog.setItemTextColor(Color.parseColor("#000000"));
        dialog.setItemTextSize(16.0F);
        dialog.applyItemStyle();
        dialog.setPositiveButton(R.string.cancel, new DurationCancelListener(this));
        dialog.show();
    }

    private void showRateDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle("胎心率（次/分）");
        dialog.setItems(rateOptions, new RateSelectListener(this));
        dialog.setItemTextColor(Color.parseColor("#000000"));
        dialog.setItemTextSize(16.0F);
        dialog.applyItemStyle();
        dialog.setPositiveButton(R.string.cancel, new RateCancelListener(this));
        dialog.show();
    }

    /**
     * Boundaries count as normal: 109 gives slow, 110 and 160 give normal, and 161 gives fast.
     */
    void updateResult(int rate) {
        if (rate < 110) { // 胎心缓慢
            resultText.setText(slowResultText);
        } else if (rate > 160) { // 胎心过速
            resultText.setText(fastResultText);
        } else {
            resultText.setText(normalResultText);
        }
    }

    /**
     * Checks time part, then duration, then rate, and reports only the first missing choice.
     */
    private boolean validateInput() {
        boolean valid;
        if (TextUtils.isEmpty(selectedTimePart)) {
            showMessage("请选择监护时段");
            valid = false;
        } else if (TextUtils.isEmpty(selectedDuration)) {
            showMessage("请选择监护时长");
            valid = false;
        } else if (TextUtils.isEmpty(selectedRate)) {
            showMessage("请选择胎心率");
            valid = false;
        } else {
            valid = true;
        }

        return valid;
    }
}
