/*
 * Lists the baby plan notifications of one stage for the current user and opens the reminder setup
 * screen for the one tapped. When the data manager has no notifications for this phone, initViews
 * parses notification.json with Gson and BabyPlanNotificationTypeToken and tags each entry with
 * the phone. It then hands the list to the @Background saveNotifications, which stores it and
 * calls the @UiThread loadNotifications. loadNotifications also runs from onResume, so the list is
 * filled from storage both on each return and after the first save finishes.
 */
package com.zenvemex.ui.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.adapter.BabyPlanNotificationAdapter;
import com.bm.data.entity.BabyPlanNotification;
import com.bm.ui.BaseActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_babyplan_attation)
public class BabyPlanNotificationActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    @ViewById(R.id.babyplay_loveattion_list)
    protected ListView notificationList;

    private BabyPlanNotificationAdapter adapter;
    /**
     * Stage index read from the stage extra, 0 by default, and passed to the data manager query.
     */
    private int stage;

    private List<BabyPlanNotification> notifications;

    @AfterViews
    protected void initViews() {
        stage = getIntent().getIntExtra("stage", 0);
        header.setHeaderTitle(Util.getPeriodName(this, stage) + "");
        header.setBackOnClickLinstener(this);
        header.showBackButton();

        notificationList.setOnItemClickListener(this);
        adapter = new BabyPlanNotificationAdapter(this);
        notificationList.setAdapter(adapter);

        loadNotificationsFromAssets();
    }

    @Override
    protected void onResume() {
        loadNotifications();
        super.onResume();
    }

    @UiThread
    protected void loadNotifications() {
        // This local list shadows the notifications field, which only keeps the parsed asset
        // contents.
        List<BabyPlanNotification> notifications = dataManager
                .getBabyPlanNotifications(getUserPhone(), stage);
        adapter.setItems(notifications);
        adapter.notifyDataSetChanged();
    }

    private void loadNotificationsFromAssets() {
        try {
            String phone = getUserPhone();
            
            // Seeding happens only once per phone. An IOException from the asset is printed and
            // nothing is saved.
            if (!dataManager.hasBabyPlanNotifications(phone)) {
                String content = Util.readString(getAssets().open(
                        "notification.json"));
                notifications = Util.getGson().fromJson(content,
                        new BabyPlanNotificationTypeToken(this).getType());
            
                if (notifications != null && notifications.size() > 0) {
                    for (BabyPlanNotification r : notifications) {
                        r.setPhone(phone);
                    }
                }

                saveNotifications(notifications);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Background
    protected void saveNotifications(List<BabyPlanNotification> notifications) {
        dataManager.saveBabyPlanNotifications(notifications);
        loadNotifications();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.baseheader_back:
            finish();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        BabyPlanNotification notification = (BabyPlanNotification) adapter
                .getItem(position);

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", notification);
        // NotificationSetupActivity reads the notification from the same data key.
        startPage(NotificationSetupActivity_.class, new Bundle[] { bundle });
    }
}
