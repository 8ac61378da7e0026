/*
 * Keeps a server session alive by calling updateSession for the static userId every nine minutes
 * on a background thread. userId is set from outside through setUserId; while it is empty, the
 * loop only sleeps. onDestroy and onLowMemory clear userId and running, which ends the loop after
 * the current sleep. onStartCommand returns START_STICKY, so the system restarts the service after
 * it is killed.
 */
package com.bm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bm.remote.RemoteDataManager;
import com.bm.util.Logger;
import com.bm.util.Util;

import org.androidannotations.annotations.EService;

@EService
public class HeartBeatService extends Service {

    /**
     * 9 × 60 × 1000 = 540000 ms between session updates.
     */
    public static final int INTERVAL_MS = 9 * 60 * 1000;
    public static String userId = null;
    private RemoteDataManager cache;
    private Thread heartBeatThread;
    private boolean running = true;

    public static void setUserId(String id) {
        userId = id;
    }

    @Override
    public void onCreate() {
        Logger.verbose("HeartBeatService---------onCreate-----------");
        super.onCreate();
        // Any thread left from an earlier onCreate on this instance is interrupted and dropped
        // before a new one starts.
        if (heartBeatThread != null) {
            try {
                heartBeatThread.interrupt();
            } catch (Exception ex) {
            }
            heartBeatThread = null;
        }
        cache = RemoteDataManager.getInstance(this);
        running = true;
        heartBeatThread = new Thread(new HeartBeatRunnable());
        heartBeatThread.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    class HeartBeatRunnable implements Runnable {

        @Override
        public void run() {
            // Thread.interrupted also clears the flag; the loop stops when running is false or the
            // thread was interrupted between iterations.
            while (running && !Thread.interrupted()) {
                Logger.verbose("HeartBeatService----start");
                if (!Util.isNullString(userId)) {
                    cache.updateSession(userId);
                }
                Logger.verbose("HeartBeatService----end");
                try {
                    Logger.verbose("HeartBeatService----sleep");
                    Thread.sleep(INTERVAL_MS);
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        userId = null;
        running = false;
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        userId = null;
        // Stops the heartbeat without destroying the service; only a new onCreate starts the loop
        // again.
        running = false;
        super.onLowMemory();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
