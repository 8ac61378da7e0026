/*
 * Supplies a Bitmap on demand through a single getter.
 */
package com.bm.h.f.bitmap;

import android.graphics.Bitmap;

/**
 * 提供bitmap的数据源
 */
public interface BitmapSource {
    Bitmap getBitmap();
}
