/*
 * Runs the owning activity's superLoadVideoTypes call as a queued background task. Any Throwable
 * it raises is handed to the thread's default uncaught-exception handler instead of escaping the
 * executor.
 */
package com.bm.ui.video;

class VideoLoadTask extends org.androidannotations.api.BackgroundExecutor.Task {
  final VideoMianActivity_ com_example_zenvemex_video_VideoMianActivity__this;

  VideoLoadTask(final VideoMianActivity_ activity, final java.lang.String id, final int delay, final java.lang.String serial) {
    super(id, delay, serial);
    com_example_zenvemex_video_VideoMianActivity__this = activity;
  }

  @Override
  public void execute() {
   try {
    VideoLoadTask.this.com_example_zenvemex_video_VideoMianActivity__this.superLoadVideoTypes();
   } catch (Throwable e) {
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
   }
  }
}
