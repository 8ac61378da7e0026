package com.b.a.c;

import android.opengl.GLES10;

import com.b.a.b.a.e;
import com.b.a.b.a.h;

public final class b
{
  private static final int DEFAULT_MAX_SIZE = 2048;
  /**
   * Shared cap on decoded bitmap sides, set once when the class loads.
   */
  private static e maxBitmapSize;
  
  // Bitmaps are limited to the GL maximum texture size (3379), but never below 2048
  static
  {
    int[] maxTextureSize = new int[1];
    GLES10.glGetIntegerv(3379, maxTextureSize, 0);
    // The floor also applies when the query leaves the array at 0.
    int maxSize = Math.max(maxTextureSize[0], 2048);
    maxBitmapSize = new e(maxSize, maxSize);
  }
  
  private b() {}
  
  /**
   * Non-positive target sides fall back to maxSize one side at a time, so the result has positive
   * sides whenever maxSize does.
   */
  public static e a(com.b.a.b.e.a_2 target, e maxSize)
  {
    int width = target.b();
    if (width <= 0) {
      width = maxSize.a();
    }
    int height = target.a();
    if (height <= 0) {
      height = maxSize.b();
    }
    return new e(width, height);
  }
  
  public static int a(e srcSize, e targetSize, h scaleType, boolean powerOf2Scale)
  {
    int srcWidth = srcSize.a();
    int srcHeight = srcSize.b();
    int targetWidth = targetSize.a();
    int targetHeight = targetSize.b();
    int scale;
    switch (scaleType)
    {
    case FIT_INSIDE: 
      if (powerOf2Scale)
      {
        int halfWidth = srcWidth / 2;
        int halfHeight = srcHeight / 2;
        scale = 1;
        // Doubles until both halves fit. For example, 4000x3000 into 800x200 gives 8.
        while ((halfWidth / scale > targetWidth) || (halfHeight / scale > targetHeight)) {
          scale *= 2;
        }
      }
      else
      {
        // For example, 4000x3000 into 800x200 gives max(5, 15) = 15. CROP takes the min, which is
        // 5.
        scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
      }
      break;
    case CROP: 
      if (powerOf2Scale)
      {
        int halfWidth = srcWidth / 2;
        int halfHeight = srcHeight / 2;
        scale = 1;
        // Stops once either half fits, so the same 4000x3000 into 800x200 gives 4.
        while ((halfWidth / scale > targetWidth) && (halfHeight / scale > targetHeight)) {
          scale *= 2;
        }
      }
      else
      {
        scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
      }
      break;
    default: 
      scale = 1;
      break;
    }
    // Integer division gives 0 when the source is smaller than the target.
    if (scale < 1) {
      scale = 1;
    }
    return fitSampleSize(srcWidth, srcHeight, scale, powerOf2Scale);
  }
  
  private static int fitSampleSize(int width, int height, int sampleSize, boolean powerOf2Scale)
  {
    int maxWidth = maxBitmapSize.a();
    int maxHeight = maxBitmapSize.b();
    int scale = sampleSize;
    // Raises the sample size until the decoded sides fit maxBitmapSize. With a 2048 cap, a
    // 10000-wide source at 2 goes to 8 when powerOf2Scale is set.
    while ((width / scale > maxWidth) || (height / scale > maxHeight))
    {
      if (powerOf2Scale) {
        scale *= 2;
      } else {
        scale++;
      }
    }
    return scale;
  }
  
  public static int a(e srcSize)
  {
    int width = srcSize.a();
    int height = srcSize.b();
    int maxWidth = maxBitmapSize.a();
    int maxHeight = maxBitmapSize.b();
    // Rounded up per side. For example, 5000x3000 with a 2048 cap gives max(3, 2) = 3.
    return Math.max((int)Math.ceil((float)width / maxWidth), (int)Math.ceil((float)height / maxHeight));
  }
  
  public static float b(e srcSize, e targetSize, h scaleType, boolean powerOf2Scale)
  {
    int srcWidth = srcSize.a();
    int srcHeight = srcSize.b();
    int destWidth = targetSize.a();
    int destHeight = targetSize.b();
    float widthScale = (float)srcWidth / destWidth;
    float heightScale = (float)srcHeight / destHeight;
    // Refits one side to keep the aspect ratio. For example, 1000x500 into 200x200 with FIT_INSIDE
    // becomes 200x100, giving a scale of 0.2.
    if (((scaleType != h.FIT_INSIDE) || (widthScale < heightScale)) && ((scaleType != h.CROP) || (widthScale >= heightScale))) {
      destWidth = (int)(srcWidth / heightScale);
    } else {
      destHeight = (int)(srcHeight / widthScale);
    }
    float scale = 1.0F;
    // Without powerOf2Scale the result is never above 1.
    if (((!powerOf2Scale) && (destWidth < srcWidth) && (destHeight < srcHeight)) || ((powerOf2Scale) && (destWidth != srcWidth) && (destHeight != srcHeight))) {
      scale = (float)destWidth / srcWidth;
    }
    return scale;
  }
}
