/*
 * Runs on ContactSyncService's Handler after a retry delay. It puts the SyncRunnable's task back
 * in the service's queue and then notifies taskLock, each step under its own lock, as syncFriends
 * does, so the waiting QueueWorker dispatches it again.
 */
package com.bm.service;

class RequeueTask implements Runnable {

    final ContactSyncService.SyncRunnable outer;

    RequeueTask(ContactSyncService.SyncRunnable syncRunnable) {
        outer = syncRunnable;
    }

    @Override
    public void run() {
        synchronized (outer.outer.taskQueue) {
            outer.outer.taskQueue.add(outer.task);
        }
        synchronized (outer.outer.taskLock) {
            outer.outer.taskLock.notify();
        }
    }
}
