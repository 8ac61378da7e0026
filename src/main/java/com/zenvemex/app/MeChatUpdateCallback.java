/*
 * Receives the result of a chat profile update sent by setMeChatUserInfo and only logs it, with
 * the failure content appended.
 */
package com.zenvemex.app;

import com.bm.util.Logger;
import com.belralio.mechatlibrary.callback.UpdateUserInfoCallback;

class MeChatUpdateCallback implements UpdateUserInfoCallback {
    final BMApplication application;

    MeChatUpdateCallback(BMApplication application) {
        this.application = application;
    }

    @Override public void onFailure(String content) {
        Logger.verbose("" + content);
    }

    @Override public void onSuccess() {
        Logger.verbose("更新美洽用户信息成功");
    }
}
