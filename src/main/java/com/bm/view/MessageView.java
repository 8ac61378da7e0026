/*
 * Contract for showing a status given as an integer resource id, or an error text.
 */
package com.bm.view;

import android.support.annotation.IntegerRes;

public interface MessageView {
    void showStatus(@IntegerRes int status);

    void showError(String msg);
}
