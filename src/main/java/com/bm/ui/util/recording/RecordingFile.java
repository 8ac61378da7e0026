/*
 * File subclass that carries a recording duration next to the path. The constructors mirror those
 * of java.io.File; only the (File, long) form or setDuration sets a duration, so otherwise
 * getDuration returns 0.
 */
package com.bm.ui.util.recording;

import java.io.File;
import java.net.URI;

public class RecordingFile extends File {

    private static final long SERIAL_VERSION = 1L;

    /**
     * 录音的时长
     */
    private long duration = 0L;

    /**
     * @see java.io.File#File(java.io.File)
     */
    public RecordingFile(File dir) {
        // Takes only the path of the given File; duration stays 0.
        super(dir.getPath());
    }

    /**
     * @param dir
     *            文件路径
     * @param duration
     *            录音时长
     */
    public RecordingFile(File dir, long duration) {
        // Pairs the path of an existing File with a duration value.
        super(dir.getPath());
        this.duration = duration;
    }

    /**
     * @see java.io.File#File(String)
     */
    public RecordingFile(String path) {
        super(path);
    }

    /**
     * @see java.io.File#File(String, String)
     */
    public RecordingFile(String dirPath, String name) {
        super(dirPath, name);
    }

    /**
     * @see java.io.File#File(File, String)
     */
    public RecordingFile(File dir, String name) {
        super(dir, name);
    }

    /**
     * @see java.io.File#File(URI)
     */
    public RecordingFile(URI uri) {
        super(uri);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
