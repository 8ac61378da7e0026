package com.bm.callback2;

import android.view.View;

/**
 * view被点击回调接口
 */
public interface ViewClickListener {

    /**
     * 当调用此方法,表示当前视图被点击
     * @param v 被点击的视图
     */
    void onViewClick(View v);

}
