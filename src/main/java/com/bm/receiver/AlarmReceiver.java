/*
 * Handles care-reminder alarm broadcasts. For the notification action it shows the reminder
 * carried in the intent, then looks up the stored record by id and phone. If the record exists,
 * the next alarm is scheduled 2000 ms later on a shared Handler through NotificationRunnable;
 * otherwise it logs and stops.
 */
package com.bm.receiver;

import android.util.Log;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.BabyPlanNotification;
import com.bm.util.AlarmNotifier;
import com.bm.util.Logger;

public class AlarmReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION = "com.example.zenvemex.action.notification";
    public static final String EXTRA_DATA = "data";
    private static final String LOG_TAG = "AlarmReceiver";
    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that first
     * initializes this class; delayed scheduling runs there.
     */
    public static Handler handler = new Handler();

    @Override
    public void onReceive(Context context, Intent intent) {

        /* 收到通知 */
        Logger.logWithLevel(LOG_TAG, "接受到关爱提醒消息", Log.DEBUG);
        if (ACTION_NOTIFICATION.equals(intent.getAction())) {

            // The serialized copy from the intent is what gets displayed; its id and phone are
            // then used to find the stored record.
            BabyPlanNotification notiObject = (BabyPlanNotification) intent.getSerializableExtra(EXTRA_DATA);
            AlarmNotifier notifier = AlarmNotifier.getInstance(context);
            // 调用notifier的showNotification方法来显示通知
            notifier.showNotification(context, notiObject);

            /* 去找出对应的纪录 */
            LocalDataManager dataStore = LocalDataManager.getInstance(context);
            BabyPlanNotification notiAlarm =  dataStore.getBabyPlanNotification(notiObject.getId(),notiObject.getPhone());
            if (notiAlarm == null) {
                Logger.logWithLevel(LOG_TAG, "没有查找到当前接收到的提醒记录，放弃设置", Log.DEBUG);
            } else {
                notifier = AlarmNotifier.getInstance(context);
                // The stored record, not the intent's copy, is what gets rescheduled, after a 2000
                // ms delay.
                handler.postDelayed(new NotificationRunnable(notiAlarm,notifier),2000);
            }
        }
    }

    /**
     * Carries the record and notifier so scheduleAlarm can run later on the handler.
     */
    class NotificationRunnable implements Runnable{
        private BabyPlanNotification notification;
        private AlarmNotifier notifier;

        public NotificationRunnable(BabyPlanNotification notification, AlarmNotifier notifier) {
            this.notification = notification;
            this.notifier = notifier;
        }

        @Override
        public void run() {
            notifier.scheduleAlarm(this.notification);
        }
    }
}
