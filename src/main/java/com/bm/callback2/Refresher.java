/*
 * Single-method callback asking its implementer to refresh.
 */
package com.bm.callback2;

// 刷新回调接口
public interface Refresher {

    void refresh();
}
