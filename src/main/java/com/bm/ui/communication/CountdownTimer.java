/*
 * Reports a value once a second on a java.util.Timer thread, starting at the configured elapsed
 * and adding step after each report. A negative step makes it count down, for example 60000, 59000
 * and so on.
 */
package com.bm.ui.communication;

import java.util.Timer;

/**
 * 实现倒计时效果
 */
public class CountdownTimer {
  long elapsed = 0l;
  
  // 步长
  long step;
  
  private Timer timer;
  
  private boolean running = false;
  
  TickListener listener;

  // 配置
  public void configure(long elapsed, long step) {
    // Ignored while running, so the settings change only between stop and start.
    if (!running) {
      this.elapsed = elapsed;
      this.step = step;
    }
  }

  /**
   * 停止
   */
  public void stop() {
    running = false;
    elapsed = 0l;
    try {
      if (timer != null) {
        timer.cancel();
        timer.purge();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    
  }

  public void start() {
    if (!running) {
      running = true;

      // Each start needs a fresh Timer, because a cancelled Timer cannot schedule again.
      timer = new Timer();
      timer.schedule(new TickTask(this), 0l, 1000l);
    }
  }
  
  public boolean isRunning() {
    return running;
  }
  
  public void setListener(TickListener listener) {
    this.listener = listener;
  }

  public interface TickListener {
    void onTick(long elapsed);
  }
}
