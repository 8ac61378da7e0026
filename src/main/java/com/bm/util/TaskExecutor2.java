/*
 * Runs AsyncTasks and plain Runnables on one shared cached thread pool, which creates threads on
 * demand and reuses idle ones, so submitted work can run concurrently.
 */
package com.bm.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor2
{
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 在线程池中执行 AsyncTask 实例。
     *
     * 在 API 11 以下版本上仍调用 task.execute()。
     */
    @SuppressLint("NewApi")
    public static <T> void executeTask(AsyncTask<T, ?, ?> task, T... taskParams)
    {
        // executeOnExecutor exists from Honeycomb on; older devices fall back to execute, which
        // uses AsyncTask's own executor rather than this pool.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            task.executeOnExecutor(executor, taskParams);

        } else
        {
            task.execute(taskParams);
        }
    }

    /**
     * 在同一线程池中执行 Runnable。
     */
    public static void execute(Runnable runnable)
    {
        executor.execute(runnable);
    }
}
