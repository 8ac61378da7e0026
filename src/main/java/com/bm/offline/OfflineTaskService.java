/*
 * Sticky Android service that owns the named offline tasks and registers each with the shared
 * OfflineTaskManager. On creation it gets the manager with itself as context, registers a receiver
 * for connectivity-change broadcasts, and adds the heart-rate sync task. Tasks are kept in a map
 * keyed by name, so a name is registered only once, and removing a name unregisters its task from
 * the manager. Bound clients receive a LocalBinder that returns this service instance.
 */
package com.bm.offline;

import android.util.Log;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.bm.offline.sync.HeartRateSyncTask;
import com.bm.offline.task.OfflineTask;
import com.bm.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class OfflineTaskService extends Service {
    private static final String logTag = "OfflineTaskService";

    private BroadcastReceiver connectivityReceiver = new OfflineTaskReceiver();
    private IntentFilter connectivityFilter = new IntentFilter(
            "android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * Name to task; a second task added under an existing name is ignored and never reaches the
     * manager.
     */
    private Map<String, OfflineTask> pendingTasks = new HashMap<>();

    private OfflineTaskManager taskManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before initialize, since addTask calls registerTask on this manager.
        taskManager = OfflineTaskManager.getInstance(this);
        registerConnectivityReceiver();
        initialize();
    }

    private void initialize() {
        addTask(new HeartRateSyncTask(), "heartrate");
    }

    private void registerConnectivityReceiver() {
        registerReceiver(connectivityReceiver, connectivityFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same receiver instance registered in onCreate.
        unregisterReceiver(this.connectivityReceiver);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Logger.logWithLevel(logTag, "离线任务服务启动------------", Log.DEBUG);
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    public void addTask(OfflineTask task, String taskName) {
        if (!pendingTasks.containsKey(taskName)) {
            pendingTasks.put(taskName, task);
            taskManager.registerTask(task);
        }
    }

    public void removeTask(String taskName) {
        if (pendingTasks.containsKey(taskName)) {
            taskManager.unregisterTask(pendingTasks.remove(taskName));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder(this);
    }

    //定义绑定服务时的返回值对象
    public class LocalBinder extends Binder {
        private OfflineTaskService service;

        public LocalBinder(OfflineTaskService service) {
            this.service = service;
        }

        public OfflineTaskService getService() {
            return service;
        }
    }
}
