/*
 * Extends MessageView with resetting the view and setting the current page.
 */
package com.bm.view;

/**
 * 视图定位接口
 */
public interface ViewNavigator extends MessageView {
    void reset();

    void setPage(int current);
}
