/*
 * Timer task for CountdownTimer that reports the owner's current elapsed to its listener, if one
 * is set, then adds step. The first report is therefore the starting value.
 */
package com.bm.ui.communication;

import java.util.TimerTask;

class TickTask extends TimerTask {
  final CountdownTimer owner;

  TickTask(CountdownTimer owner) {
    this.owner = owner;
  }

  public void run() {
    if (this.owner.listener != null) {
      this.owner.listener.onTick(this.owner.elapsed);
    }
    owner.elapsed += owner.step;
  }

}
