/*
 * Holds one String value behind a getter and setter pair.
 */
package com.bm.callback2;

// 数据持有者接口
public interface ValueHolder {
    String getValue();
    void setValue(String value);
}
