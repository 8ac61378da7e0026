package com.bm.callback2;

/**
 * 功能性回调接口
 *
 * @param <T> 任意类型
 */
public interface Consumer<T> {

    /**
     * 回调
     * @param success 结果
     */
    void accept(T success);
}
