/*
 * Singleton that keeps a shared set of offline tasks and runs the ones with pending work on a
 * background thread. Tasks are added to and removed from the set under a lock on that set. runScan
 * starts a ScanTask through TaskExecutor2 unless the running flag is already set. The ScanTask
 * sets the flag in onPreExecute, copies the set under the lock, asks each task whether it has
 * pending work and runs it with the stored context, then clears both flags in onPostExecute.
 * cancel only takes effect between tasks.
 */
package com.bm.offline;

import android.content.Context;
import android.os.AsyncTask;

import com.bm.offline.task.OfflineTask;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;

import java.util.HashSet;
import java.util.Set;

/**
 * 离线任务管理器
 */
class OfflineTaskManager {
    private static final OfflineTaskManager instance;
    private static Set<OfflineTask> registeredTasks;
    /**
     * Context handed to every task during a scan; each getInstance call overwrites it, so the most
     * recent caller's context is the one used.
     */
    private static Context appContext;

    static {
        registeredTasks = new HashSet<>();
        instance = new OfflineTaskManager();
    }

    private boolean running = false;
    private boolean cancelled = false;

    private OfflineTaskManager() {
    }

    public static OfflineTaskManager getInstance(Context context) {
        appContext = context;
        return instance;
    }

    public void runScan() {
        if (!running) {
            ScanTask task = this.new ScanTask();
            TaskExecutor2.executeTask(task);
        }
    }

    public Boolean isRunning() {
        return running;
    }

    public void registerTask(OfflineTask task) {
        synchronized (registeredTasks) {
            registeredTasks.add(task);
        }
    }

    public void unregisterTask(OfflineTask task) {
        synchronized (registeredTasks) {
            for (OfflineTask registeredTask : registeredTasks) {
                // Tasks are matched by reference (==), not by equals; the loop breaks right after
                // removal so the iterator is not advanced over the changed set.
                if (registeredTask == task) {
                    registeredTasks.remove(task);
                    break;
                }
            }
        }
    }

    /**
     * 取消任务运行
     */
    public void cancel() {
        // Read only between tasks in scanTasks, so a task already running finishes; the next
        // onPreExecute or finishScan clears it again.
        this.cancelled = true;
    }

    /**
     * 数据处理任务
     */
    class ScanTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return this.scanTasks(params);
        }

        @Override
        protected void onPostExecute(Void executeResult) {
            this.finishScan(executeResult);
        }

        @Override
        protected void onPreExecute() {
            // 重置任务运行状态
            running = true;
            cancelled = false;
            super.onPreExecute();
        }

        protected Void scanTasks(Void... params) {
            Set<OfflineTask> tasks;
            synchronized (registeredTasks) {
                // The copy is taken under the lock so tasks can be registered or removed during a
                // scan without affecting the loop.
                tasks = new HashSet<>(registeredTasks);
            }
            for (OfflineTask task : tasks) {
                if (cancelled) {
                    Logger.verbose("取消执行离线任务");
                    break;
                }
                // hasPending is called before runPending for each task; OfflineSyncTask loads its
                // pending records in hasPending and runPending works from that list.
                if (task.hasPending(appContext)) {
                    Logger.verbose(task.getName() + "  发现可执行的离线任务");
                    // A failing task is logged nowhere and skipped, so the remaining tasks in the
                    // copy still run.
                    try {
                        task.runPending(appContext);
                    } catch (Exception ex) {
                        // 单个任务失败时继续执行其余任务
                    }
                } else {
                    Logger.verbose(task.getName() + "  未发现可执行的离线任务");
                }
            }
            return null;
        }

        protected void finishScan(Void executeResult) {
            // 重置任务运行状态
            running = false;
            cancelled = false;
            super.onPostExecute(executeResult);
        }
    }
}
