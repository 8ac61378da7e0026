/*
 * A single callback carrying a status string and a message string.
 */
package com.bm.callback;

public interface ResultCallback {

    void onResult(String status, String msg);

}
