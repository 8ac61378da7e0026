package com.zenvemex.app;

import com.bm.util.Logger;
import com.belralio.mechatlibrary.callback.OnInitCallback;

class MeChatInitCallback implements OnInitCallback {
    final BMApplication application;
    MeChatInitCallback(BMApplication application) {
        this.application = application;
    }

    @Override public void onSuccess(String arg0) {
        Logger.verbose("init MCSDK success");
    }

    @Override public void onFailed(String arg0) {
        Logger.verbose("init MCSDK failed");
    }
}
