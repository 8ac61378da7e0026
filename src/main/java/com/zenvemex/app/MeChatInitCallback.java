/*
 * Receives the chat SDK's initialization result and only logs whether it succeeded or failed; the
 * application reference it keeps is not used by these methods.
 */
package com.zenvemex.app;

import com.bm.util.Logger;
import com.belralio.mechatlibrary.callback.OnInitCallback;

class MeChatInitCallback implements OnInitCallback {
    final BMApplication application;
    MeChatInitCallback(BMApplication application) {
        this.application = application;
    }

    @Override public void onSuccess(String clientId) {
        Logger.verbose("init MCSDK success");
    }

    @Override public void onFailed(String message) {
        Logger.verbose("init MCSDK failed");
    }
}
