package com.zenvemex.ui.components;

import com.bm.util.Util;

/**
 * Shows the toast of {@link TalkInputPanel#setCaption(String)} on the UI thread.
 */
class DeferredTextRunnable implements java.lang.Runnable {

    final TalkInputPanel_ panel;
    final String text;

    DeferredTextRunnable(TalkInputPanel_ panel, String text) {
        this.panel = panel;
        this.text = text;
    }

    /**
     * The text is captured at creation, so the toast always shows that value.
     */
    @Override
    public void run() {
        Util.showToast(panel.getContext(), text);
    }

}
