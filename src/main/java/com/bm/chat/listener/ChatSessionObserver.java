/*
 * Two notifications, register and unregister, each passing an OperationResult.
 */
package com.bm.chat.listener;

import com.bm.talk.model.OperationResult;

public interface ChatSessionObserver {

    void register(OperationResult result);

    void unregister(OperationResult result);

}
