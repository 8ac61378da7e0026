/*
 * Holds an empty test plus a helper that logs a length and then the first size bytes of a buffer
 * as space-separated hex.
 */
package com.bm.test;

import static com.bm.util.Logger.verbose;

import android.test.AndroidTestCase;

import com.bm.util.Util;

public class AudioDataTest extends AndroidTestCase {
    public void testEmpty() {
    }

    private void printBytes(byte[] data, int size) {
        verbose("声音数据长度:" + size);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            // Masking with 0xff turns a byte such as -1 into 255 (hex ff) rather than the
            // sign-extended ffffffff.
            sb.append(("" + Util.padLeft(Integer.toHexString(data[i] & 0xff), 2, "0") + " "));
        }
        verbose(sb + "");
    }
}
