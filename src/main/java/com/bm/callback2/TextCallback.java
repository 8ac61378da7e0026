package com.bm.callback2;

/**
 * 文本回调
 */
public interface TextCallback {

    /**
     * 回调
     * @param text 文本
     */
    void accept(String text);
}
