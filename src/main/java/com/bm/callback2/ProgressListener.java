package com.bm.callback2;

/**
 * 进度回调接口
 */
public interface ProgressListener {

    /**
     * @param progress 当前进度
     * @param max 最大值
     */
    void onProgress(long progress, long max);

}
