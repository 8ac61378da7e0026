/*
 * Adapts a CommunicationService to an RxJava Action1: each item is cast to String and passed to
 * handleMessage, and a non-String item throws ClassCastException. Each call to of builds a new
 * instance.
 */
package com.bm.service;

import rx.functions.Action1;

final class MessageHandler implements Action1 {

    private final CommunicationService service;

    private MessageHandler(CommunicationService service) {
        this.service = service;
    }

    private static Action1 create(CommunicationService service) {
        return new MessageHandler(service);
    }

    public static Action1 of(CommunicationService service) {
        return create(service);
    }

    @Override
    public void call(Object o) {
        service.handleMessage((String) o);
    }
}
