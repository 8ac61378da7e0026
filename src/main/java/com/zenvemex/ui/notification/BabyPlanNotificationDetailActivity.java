/*
 * Shows a single baby plan notification taken from the data extra, under an empty header title.
 * initViews reads the notification, and onNewIntent replaces it when the activity receives a new
 * intent. onResume then copies it into the text views, so a screen that is already open shows the
 * newest notification.
 */
package com.zenvemex.ui.notification;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.BabyPlanNotification;
import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_babyplan_attation_detail)
public class BabyPlanNotificationDetailActivity extends BaseActivity implements
        View.OnClickListener {
    @ViewById(R.id.textdetail)
    protected TextView nameText;

    @ViewById(R.id.texconent)
    protected TextView contentText;

    private BabyPlanNotification notification;

    public static final String EXTRA_DATA = "data";

    @AfterViews
    protected void initViews() {
        notification = (BabyPlanNotification) getIntent().getSerializableExtra(
                EXTRA_DATA);
        header.setHeaderTitle("");
        header.setBackOnClickLinstener(this);
        header.showBackButton();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        notification = (BabyPlanNotification) intent.getSerializableExtra(
                EXTRA_DATA);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        // When the intent carried no notification, nothing is written, and the views keep whatever
        // the layout defines.
        if (notification != null) {
            nameText.setText(notification.getName());
            contentText.setText(notification.getName());
        }
        super.onResume();
    }

    private void cancelNotification() {
        // Cancels the system notification posted under the id R.drawable.default_ico.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.cancel(R.drawable.default_ico);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.baseheader_back:
            finish();
            break;
        }
    }
}
