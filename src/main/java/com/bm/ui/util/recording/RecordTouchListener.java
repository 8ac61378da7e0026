/*
 * Panel-wide touch handler for AudioRecordPanel that finishes or cancels a recording on release
 * and tracks an upward drag while a recording is running. It reads and writes the owner's
 * package-private state directly: recording, downY, moveDistance, cancelled and the popup views.
 * It returns true for every event, so it consumes each event it is given.
 */
package com.bm.ui.util.recording;

import android.view.MotionEvent;
import android.view.View;

import com.bm.util.Logger;
import com.example.zenvemex.R;

class RecordTouchListener implements View.OnTouchListener {
    final AudioRecordPanel owner;

    RecordTouchListener(AudioRecordPanel audiorecordpanel) {
        owner = audiorecordpanel;
    }

    /**
     * 组合的触模事件处理
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        Logger.verbose("group ontouch action:" + action);
        switch (action) {
            case MotionEvent.ACTION_UP:
                // 按住录制中
                if (owner.recording) {
                    Logger.verbose("ACTION_UP 停止录制");
                    owner.recordButton.setPressed(false);
                    // cancelled holds the result of the most recent MOVE event.
                    if (owner.cancelled) {
                        owner.cancelRecording();
                    } else {
                        owner.finishRecording(owner.outputFile);
                    }
                    // updateIndicator runs after finish or cancel has cleared recording, so the
                    // tip text is shown again.
                    owner.updateIndicator();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (owner.recording) {
                    Logger.verbose("ACTION_MOVE 功能操作");
                    // A negative distance means the finger moved up from the DOWN point. Example:
                    // DOWN at 900 and MOVE to 820 give -80, which is below -60 and arms
                    // cancellation.
                    owner.moveDistance = event.getRawY() - owner.downY;
                    System.out.println("distance:" + owner.moveDistance);
                    if (owner.moveDistance < -60.0f) {
                        // cancelText stays null until the popup is inflated; the cancelled flag is
                        // updated either way.
                        if (owner.cancelText != null) {
                            owner.cancelText.setText(R.string.voice_cancel_rcd_release);
                            owner.cancelIcon.setVisibility(View.VISIBLE);
                            owner.dialogImage.setVisibility(View.GONE);
                        }
                        owner.cancelled = true;
                    } else {
                        if (owner.cancelText != null) {
                            owner.cancelText.setText(R.string.voice_cancel_rcd);
                            owner.cancelIcon.setVisibility(View.GONE);
                            owner.dialogImage.setVisibility(View.VISIBLE);
                        }
                        owner.cancelled = false;
                    }
                }
                break;
        }
        return true;
    }
}
