/*
 * Presents three notification switches and keeps each one's checked state, its application-level
 * flag and its status label in step. initViews attaches this activity as the change listener and
 * then restores the stored flags. onCheckedChanged writes each change straight back through the
 * matching getApp() setter and updates the label beside that box. The push and new-message boxes
 * also make further calls on each change. The only click handled is the header's back button,
 * which finishes the activity.
 */
package com.bm.ui.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bm.service.NotificationService;
import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_setup_notification)
public class SetupNotificationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @ViewById(R.id.notification_chkbox)
    protected CheckBox notificationCheckBox;
    @ViewById(R.id.push_notification_chkbox)
    protected CheckBox pushCheckBox;
    @ViewById(R.id.new_message_notification_chkbox)
    protected CheckBox newMessageCheckBox;
    @ViewById
    protected TextView notificationStatusText, pushStatusText, newMessageStatusText;

    @AfterViews
    protected void initViews() {
        header.setHeaderTitle(R.string.setup_notification);
        header.setBackOnClickLinstener(this);
        header.showBackButton();

        // Listeners are attached before the stored values are applied below, so a restore that
        // flips a box from its layout default runs onCheckedChanged, which fills in the status
        // text and writes the same value back. CompoundButton notifies only on an actual change,
        // so a flag that already matches the box's state leaves its status text as the layout
        // defines it and makes no setter call.
        notificationCheckBox.setOnCheckedChangeListener(this);
        pushCheckBox.setOnCheckedChangeListener(this);
        newMessageCheckBox.setOnCheckedChangeListener(this);

        boolean checked = getApp().isNotificationEnabled();
        boolean pushChecked = getApp().isPushNotificationEnabled();
        boolean newMessageChecked = getApp().isNewMessageNotificationEnabled();

        notificationCheckBox.setChecked(checked);
        pushCheckBox.setChecked(pushChecked);
        newMessageCheckBox.setChecked(newMessageChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Dispatches on the view id. Each case first persists isChecked through getApp() and then
        // shows the open or close string, so the flag is saved even when only the label changes on
        // screen.
        switch (buttonView.getId()) {
            case R.id.notification_chkbox:
                getApp().setNotificationEnabled(isChecked);
                if (isChecked) {
                    notificationStatusText.setText(R.string.open);
                } else {
                    notificationStatusText.setText(R.string.close);
                }
                break;
            case R.id.push_notification_chkbox:
                getApp().setPushNotificationEnabled(isChecked);
                if (isChecked) {
                    pushStatusText.setText(R.string.open);
                    // 打开推送
                    cn.jpush.android.b.f.b(getApplicationContext());

                } else {
                    pushStatusText.setText(R.string.close);
                    // 关闭推送
                    cn.jpush.android.b.f.c(getApplicationContext());
                }
                break;
            case R.id.new_message_notification_chkbox:
                getApp().setNewMessageNotificationEnabled(isChecked);
                if (isChecked) {
                    newMessageStatusText.setText(R.string.open);
                    NotificationService.updateFlag(0, true);
                } else {
                    newMessageStatusText.setText(R.string.close);
                    NotificationService.updateFlag(0, false);
                }
                break;

            default:
                break;
        }

    }

}
