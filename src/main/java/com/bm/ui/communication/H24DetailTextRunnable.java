/*
 * A Runnable that keeps a view and a string and hands both to
 * H24DetailActivity_.callSuperSetTextIfNotEmpty, so the text is set on the UI thread only when it
 * is non-empty.
 */
package com.bm.ui.communication;

import android.widget.TextView;

class H24DetailTextRunnable implements Runnable {
  final H24DetailActivity_ activity;
  final TextView view;
  final String text;

  H24DetailTextRunnable(H24DetailActivity_ activity, TextView view, String text) {
    super();
    this.activity = activity;
    this.view = view;
    this.text = text;
  }

  @Override
  public void run() {
    H24DetailActivity_.callSuperSetTextIfNotEmpty(activity, view, text);
  }
}
