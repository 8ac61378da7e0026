package com.bm.callback2;

import android.graphics.drawable.Drawable;

/**
 * drawable消费者功能性回调接口
 */
public interface DrawableConsumer {

    /**
     * @param drawable 图片
     */
    void accept(Drawable drawable);
}
