/*
 * Edits the repeat cycle and time of one baby plan notification passed in as the data extra. The
 * cycle is held as a name from the babyplan_notification_circle array in dateText; it is chosen on
 * RepeatSetupAcitivity and comes back through onActivityResult. The time is picked with a 24-hour
 * TimePickerDialog and is shown once the dialog closes without a cancel. The finish button checks
 * that both texts are non-empty, turns the cycle name back into its index and stores the
 * notification. It then schedules the alarm with AlarmNotifier and closes the screen.
 */
package com.zenvemex.ui.notification;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bm.data.entity.BabyPlanNotification;
import com.bm.ui.BaseActivity;
import com.bm.util.AlarmNotifier;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.util.TextUtils;

@EActivity(R.layout.layout_act_babyplan_alarm)
public class NotificationSetupActivity extends BaseActivity implements
        TimePickerDialog.OnTimeSetListener, DialogInterface.OnCancelListener,
        DialogInterface.OnDismissListener, View.OnClickListener {
    @ViewById(R.id.tishi)
    protected TextView tipText;

    @ViewById(R.id.my_date)
    protected TextView dateText;

    @ViewById(R.id.time_text)
    protected TextView timeText;

    @ViewById(R.id.circle_type) 
    protected View circleTypeView; 

    @ViewById(R.id.time_setup_container) 
    protected View timeSetupView; 

    private BabyPlanNotification notification;

    /**
     * Repeat cycle names; a stored circle type is a position in this array.
     */
    private String[] circleNames;
    /**
     * Starts at the current time and keeps the last picked hour and minute, so the picker reopens
     * at the previous choice.
     */
    private Calendar calendar;

    private String formattedTime;

    private static final int REQUEST_REPEAT = 16;

    public static final String EXTRA_DATA = "data";

    /**
     * onCancel sets this and onDismiss clears it. A cancelled dialog calls onCancel before
     * onDismiss, which lets onDismiss tell a cancel from a confirm.
     */
    private boolean timeCancelled = false;

    @AfterViews
    protected void initViews() {
        calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTime(new Date());

        circleNames = getResources().getStringArray(
                R.array.babyplan_notification_circle);

        notification = (BabyPlanNotification) getIntent().getSerializableExtra(
                EXTRA_DATA);

        header.setHeaderTitle(R.string.setup_notification);
        header.setBackOnClickLinstener(this);
        header.setRightBtnOnClicklistener(this);
        header.setRightButtonText(R.string.finish);

        circleTypeView.setOnClickListener(this);
        timeSetupView.setOnClickListener(this);

        tipText.setText(notification.getName());
        dateText.setText(circleNameAt(notification.getCircleType()));
        String time = notification.getTime();
        // An empty value and the literal text null both count as no time and leave the field
        // blank.
        if (!TextUtils.isEmpty(time) && !"null".equalsIgnoreCase(time)) {
            timeText.setText(time);
        } else {
            timeText.setText("");
        }
    }

    /**
     * Returns null when the array is missing or the index is past its end; with four names, index
     * 4 gives null.
     */
    private String circleNameAt(int i) {
        return circleNames != null && i < circleNames.length ? circleNames[i]
                : null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.baseheader_back:
            finish();
            break;
        case R.id.baseheader_func:
            String repeat = dateText.getText().toString();
            String time = timeText.getText().toString();
            if (validateInput(repeat, time)) {
                saveNotification(repeat, time);
                showMessage("\u63d0\u9192\u8bbe\u7f6e\u6210\u529f");
                finish();
            }
            break;
        case R.id.circle_type:
            openRepeatSetup();
            break;
        case R.id.time_setup_container:
            showTimePicker();
            break;
        default:
            break;
        }
    }

    /**
     * Checks the repeat text first, then the time, and shows a message for the first empty one. It
     * returns true only when both are non-empty.
     */
    private boolean validateInput(String repeat, String time) {
        boolean result = false;
        Logger.verbose("repeat:" + repeat);
        Logger.verbose("time:" + time);
        if (TextUtils.isEmpty(repeat)) {
            showMessage("\u8bf7\u60a8\u8bbe\u7f6e\u91cd\u590d\u5468\u671f");
        } else if (TextUtils.isEmpty(time)) {
            showMessage("\u8bf7\u60a8\u8bbe\u7f6e\u63d0\u9192\u65f6\u95f4");
        } else {
            result = true;
        }
        return result;
    }

    protected void openRepeatSetup() {
        Bundle bundle = new Bundle();
        // The extra carries the current cycle name, which RepeatSetupAcitivity turns into a
        // position with Util.indexOfString.
        bundle.putString(RepeatSetupAcitivity.REPEAT_INDEX_EXTRA, dateText
                .getText().toString());
        
        bundle.putString(RepeatSetupAcitivity.REPEAT_TITLE_EXTRA, notification.getName());

        startPageForResult(RepeatSetupAcitivity_.class, REQUEST_REPEAT, new Bundle[] { bundle });
    }

    private void saveNotification(String repeat, String time) {
        // Util.indexOfString looks up the chosen name in circleNames, and its result is stored as
        // the circle type.
        int circle = Util.indexOfString(circleNames, repeat);

        // Exceptions from storing or scheduling are only printed; onClick still shows its message
        // and finishes.
        try {
            notification.setCircleType(circle);
            notification.setTime(time);
            dataManager.updateBabyPlanNotification(notification);
            
            AlarmNotifier notifier = AlarmNotifier.getInstance(this);
            notifier.scheduleAlarm(notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTimePicker() {
        final int minuteSetup = calendar.get(Calendar.MINUTE);
        final int hourSetup = calendar.get(Calendar.HOUR_OF_DAY);

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, this,
                hourSetup, minuteSetup, true);
        timePickerDialog.setOnCancelListener(this);
        timePickerDialog.setOnDismissListener(this);
        timePickerDialog.show();
    }

    /**
     * Only records the choice, and onDismiss updates the text view. For example, hour 7 and minute
     * 5 go into calendar before TimeUtils.formatHourMinute formats them.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        formattedTime = TimeUtils.formatHourMinute(calendar.getTime());
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        timeCancelled = true;
    }

    // Only a confirmed time is shown; a cancelled picker leaves the text as it was.
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!timeCancelled) {
            timeText.setText(formattedTime);
        }
        timeCancelled = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The repeat screen sends RESULT_CANCELED on back, so the current cycle stays unchanged.
        if (resultCode == RESULT_OK) {
            dateText.setText(data
                    .getStringExtra(RepeatSetupAcitivity.REPEAT_RESULT_EXTRA));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
