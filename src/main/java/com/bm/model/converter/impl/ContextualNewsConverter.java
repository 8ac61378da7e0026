/*
 * News converter that also holds a Context; the constructor is private, so instances come only
 * from create, and setContext swaps the Context and reruns init.
 */
package com.bm.model.converter.impl;

import android.content.Context;

// 给新闻转换实现传入上下文对象
public final class ContextualNewsConverter extends NewsItemConverter {
    private Context context;

    private ContextualNewsConverter(Context c) {
        context = c;
        init();
    }

    private void init() {
    }

    public static ContextualNewsConverter create(Context context) {
        return new ContextualNewsConverter(context);
    }

    public void setContext(Context c) {
        context = c;
        init();
    }
}
