/*
 * Splits a friend-contact sync into paged tasks and runs them in the background, with growing
 * retry delays. syncFriends asks the remote layer for the user's friend count, fills taskQueue
 * with one SyncTask per page of 100 and wakes the QueueWorker thread started in onCreate. The
 * worker drains the queue under its lock, hands each task to TaskExecutor2 as a SyncRunnable, then
 * waits on taskLock while the queue is empty. A failed fetch posts a RequeueTask on the service's
 * Handler after a delay; it puts the task back and notifies taskLock. onDestroy clears running and
 * notifies, so the worker leaves its loop.
 */
package com.bm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.zenvemex.app.BMApplication;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.event.ContactChangedEvent;
import com.bm.data.typetoken.JsonParser2;
import com.bm.remote.RemoteDataManager;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;
import com.nostra13.universalimageloader.core.assist.deque.LinkedBlockingDeque;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;
import java.util.Queue;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EService;

@EService
public class ContactSyncService extends Service {

    private static final String COUNT_KEY = "count";

    private static final int PAGE_SIZE = 100;

    @App
    protected BMApplication app;

    private RemoteDataManager cache;

    /**
     * Shared by syncFriends, QueueWorker and RequeueTask; every shown access synchronizes on this
     * queue object itself.
     */
    Queue<SyncTask> taskQueue = new LinkedBlockingDeque<SyncTask>();
    /**
     * Used only as a wait/notify monitor: the worker waits on it, and producers notify it after
     * adding to taskQueue.
     */
    Object taskLock = new Object();
    /**
     * Set in onCreate and cleared in onDestroy; the worker loops only while it is true.
     */
    private boolean running = false;
    /**
     * Created with the service instance, and used only to delay retries before a task re-enters
     * the queue.
     */
    private Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        running = true;
        // cache must be set before the worker starts, because every SyncRunnable calls
        // cache.fetchContacts.
        cache = RemoteDataManager.getInstance(this);
        new QueueWorker().start();
        super.onCreate();
    }

    @Background
    public void syncFriends() {
        String userId = app.getStoredValue();
        if (!Util.isNullString(userId)) {
            int count = fetchFriendCount(userId);
            Logger.verbose("好友数量:" + count);
            if (count == 0) {
                // 没有已存在的好友不需要进行
                Logger.verbose("不需要进行好友同步");
            } else {
                // Integer division plus one: a count of 250 gives 2 + 1 = 3 pages, and an exact
                // multiple such as 200 also gives 3.
                int size = (count / PAGE_SIZE) + 1;
                Logger.verbose("同步任务数量:" + size);
                SyncTask task;

                synchronized (taskQueue) {
                    // Drops tasks still waiting from an earlier sync, so a new sync replaces it;
                    // retries already posted to the handler are added back when their delay ends.
                    taskQueue.clear();
                    for (int page = 1; page <= size; page++) {
                        task = new SyncTask(userId, page, PAGE_SIZE);
                        taskQueue.add(task);
                    }
                }
                // Notifies after the queue lock is released; the worker checks for an empty queue
                // while holding taskLock, so this signal cannot fall between its check and its
                // wait.
                synchronized (taskLock) {
                    taskLock.notify(); // 任务入队以后，主动激活消费批量线程来消费。
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        synchronized (taskLock) {
            taskLock.notify();
        }
        super.onDestroy();
    }

    /**
     * Returns the count only when the body parses, the result code is 601, and the first data
     * element is a map whose "count" text parses as an int; any other case gives 0, which
     * syncFriends treats as nothing to sync. A value whose text is "12.0" fails parseInt and also
     * yields 0.
     */
    private int fetchFriendCount(String userId) {
        String body = cache.getRelationCount(userId);
        if (!Util.isNullString(body)) {
            UniResult result = new JsonParser2().parse(body);
            if (result != null && 601 == result.code) {
                List data = result.getData();
                if (!Util.isCollectionEmpty(data)) {
                    Map map = (Map) data.get(0);
                    Logger.verbose("统计数据:" + Util.toJson(map));
                    if (map != null && map.containsKey(COUNT_KEY)) {
                        try {
                            int count = Integer.parseInt(map.get(COUNT_KEY) + "");
                            return count;
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
        return 0;
    }

    public class LocalBinder extends Binder {
        public ContactSyncService getService() {
            return ContactSyncService.this;
        }
    }

    class SyncRunnable implements Runnable {

        /**
         * 5 minutes is 300000 ms and 30 minutes is 1800000 ms; each failure adds one of them to
         * the task's running delay.
         */
        private static final long SHORT_RETRY_DELAY = 5 * 60 * 1000l;
        private static final long LONG_RETRY_DELAY = 30 * 60 * 1000l;
        final ContactSyncService outer = ContactSyncService.this;
        // 单个任务
        SyncTask task;

        public SyncRunnable(SyncTask task) {
            this.task = task;
        }

        @SuppressWarnings("ResourceType")
        @Override
        public void run() {
            // 210 adds the long backoff and -1 the short one. 601 finishes the task and posts
            // ContactChangedEvent, on which the contact lists reload; any other code drops the task
            // without a retry.
            switch (cache.fetchContacts(task.page, task.pageSize)) {
                case 210:
                    // The delay accumulates across failures: two 210 results wait 30 and then 60
                    // minutes, and a -1 followed by a 210 waits 5 and then 35.
                    task.retryDelay += LONG_RETRY_DELAY;
                    Logger.verbose("同步任务发生错误210,插入任务到队列并延迟:" + task.retryDelay);
                    scheduleRetry(task.retryDelay);
                    break;
                case -1:
                    task.retryDelay += SHORT_RETRY_DELAY;
                    Logger.verbose("同步任务发生错误-1,插入任务到队列并延迟:" + task.retryDelay);
                    scheduleRetry(task.retryDelay);
                    break;
                case 601:
                    Logger.verbose("同步任务执行完毕:" + Util.toJson(task));
                    EventBus.getDefault().post(new ContactChangedEvent());
                    break;
                default:
                    break;
            }
        }

        /**
         * The task is not re-run directly; RequeueTask puts it back in the queue, so the worker
         * dispatches it again.
         */
        private void scheduleRetry(long delay) {
            handler.postDelayed(new RequeueTask(this), delay);
        }
    }

    /**
     * One page of a sync. run passes only page and pageSize to fetchContacts; userId is carried
     * along with them.
     */
    class SyncTask {

        public String userId;
        public int page;
        public int pageSize;
        /**
         * Total retry delay in milliseconds; it grows with each failure and is never reset.
         */
        public int retryDelay = 0;

        public SyncTask(String userId, int page, int pageSize) {
            this.userId = userId;
            this.page = page;
            this.pageSize = pageSize;
        }
    }

    /**
     * 任务队列消费线程
     */
    class QueueWorker extends Thread {
        /**
         * Drains the whole queue under its lock, then blocks on taskLock while running is set and
         * the queue is empty.
         */
        public void run() {
            while (running) {
                synchronized (taskQueue) {
                    // Runnables are only submitted here; they run on TaskExecutor2 threads, so
                    // holding the queue lock does not block on the network.
                    SyncTask t = null;
                    while ((t = taskQueue.poll()) != null) {
                        TaskExecutor2.execute(new SyncRunnable(t));
                    }
                }
                try {
                    // taskLock is held across the empty check and the wait, so a producer that
                    // adds a task and then notifies cannot slip in between them.
                    synchronized (taskLock) {
                        boolean empty;
                        synchronized (taskQueue) {
                            empty = taskQueue.isEmpty();
                        }
                        if (running && empty) {
                            taskLock.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop continues while running is set.
                    e.printStackTrace();
                }
            }
            super.run();
        }
    }
}
