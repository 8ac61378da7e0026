/*
 * A single callback that reports a current count against a total.
 */
package com.bm.callback;

public interface ProgressCallback {

    void onProgress(int current, int total);

}
