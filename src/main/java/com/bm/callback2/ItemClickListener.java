package com.bm.callback2;

import com.bm.ui.util.recording.RecordingFile;

/**
 * 录音文件回调接口
 */
public interface ItemClickListener {

    /**
     * @param recordingFile 文件对象
     */
    void onRecordingComplete(RecordingFile recordingFile);
}
