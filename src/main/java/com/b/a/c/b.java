/*
 * Works out how large an image should be decoded and by what factor to subsample or scale it,
 * using Universal Image Loader size and scale-type types. The static initializer runs once when
 * the class loads and stores a square size cap. The fitSampleSize helper and the single-argument
 * method use this cap as an upper bound on the decoded dimensions. The remaining public methods
 * are pure functions of their arguments.
 */
package com.b.a.c;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class b
{
  private static final int DEFAULT_MAX_SIZE = 2048;
  /**
   * Square cap shared by fitSampleSize and the single-argument a method; it is assigned only in
   * the static initializer.
   */
  private static ImageSize maxBitmapSize;
  
  // Bitmaps are limited to the GL maximum texture size, but never below DEFAULT_MAX_SIZE
  static
  {
    int[] maxTextureSize = new int[1];
    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
    int maxSize = Math.max(maxTextureSize[0], DEFAULT_MAX_SIZE);
    maxBitmapSize = new ImageSize(maxSize, maxSize);
  }
  
  private b() {}
  
  /**
   * Each dimension comes from the target when it is positive and from maxSize otherwise, so a
   * 0x300 target with an 800x600 max gives 800x300.
   */
  public static ImageSize a(ImageAware target, ImageSize maxSize)
  {
    int width = target.getWidth();
    if (width <= 0) {
      width = maxSize.getWidth();
    }
    int height = target.getHeight();
    if (height <= 0) {
      height = maxSize.getHeight();
    }
    return new ImageSize(width, height);
  }
  
  /**
   * Example for a 4000x3000 source and a 500x500 target. FIT_INSIDE gives 4 with powers of two
   * (halves 2000x1500 shrink until both fit) and max(8,6)=8 without. CROP gives 4 with powers of
   * two (it stops once either half fits) and min(8,6)=6 without.
   */
  public static int a(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scale)
  {
    int srcWidth = srcSize.getWidth();
    int srcHeight = srcSize.getHeight();
    int targetWidth = targetSize.getWidth();
    int targetHeight = targetSize.getHeight();
    int scale;
    switch (scaleType)
    {
    case FIT_INSIDE: 
      if (powerOf2Scale)
      {
        int halfWidth = srcWidth / 2;
        int halfHeight = srcHeight / 2;
        scale = 1;
        while ((halfWidth / scale > targetWidth) || (halfHeight / scale > targetHeight)) {
          scale *= 2;
        }
      }
      else
      {
        // Integer division, so a zero target dimension throws ArithmeticException here.
        scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
      }
      break;
    case CROP: 
      if (powerOf2Scale)
      {
        int halfWidth = srcWidth / 2;
        int halfHeight = srcHeight / 2;
        scale = 1;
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
    // A source smaller than the target divides to 0, which would be an invalid factor.
    if (scale < 1) {
      scale = 1;
    }
    return fitSampleSize(srcWidth, srcHeight, scale, powerOf2Scale);
  }
  
  /**
   * Raises the factor until the decoded size fits the cap. For example, width 5000 with a 2048 cap
   * and non-power mode goes 1, 2, 3 and returns 3.
   */
  private static int fitSampleSize(int width, int height, int sampleSize, boolean powerOf2Scale)
  {
    int maxWidth = maxBitmapSize.getWidth();
    int maxHeight = maxBitmapSize.getHeight();
    int scale = sampleSize;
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
  
  /**
   * Smallest whole factor that fits the cap, taking the larger ceiling of the two ratios. For
   * example, 5000x1000 gives max(3,1)=3.
   */
  public static int a(ImageSize srcSize)
  {
    int width = srcSize.getWidth();
    int height = srcSize.getHeight();
    int maxWidth = maxBitmapSize.getWidth();
    int maxHeight = maxBitmapSize.getHeight();
    return Math.max((int)Math.ceil((float)width / maxWidth), (int)Math.ceil((float)height / maxHeight));
  }
  
  public static float b(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2Scale)
  {
    int srcWidth = srcSize.getWidth();
    int srcHeight = srcSize.getHeight();
    int destWidth = targetSize.getWidth();
    int destHeight = targetSize.getHeight();
    float widthScale = (float)srcWidth / destWidth;
    float heightScale = (float)srcHeight / destHeight;
    // FIT_INSIDE fits by the larger ratio, CROP by the smaller, and other types always recompute
    // the width from heightScale. For example, 1000x500 into 200x200 with FIT_INSIDE has ratios 5
    // and 2.5, so destHeight becomes 100.
    if (((scaleType != ViewScaleType.FIT_INSIDE) || (widthScale < heightScale)) && ((scaleType != ViewScaleType.CROP) || (widthScale >= heightScale))) {
      destWidth = (int)(srcWidth / heightScale);
    } else {
      destHeight = (int)(srcHeight / widthScale);
    }
    float scale = 1.0F;
    // Without power-of-two mode only a true downscale of both sides changes the result. With it,
    // any change to both sides does, including an upscale.
    if (((!powerOf2Scale) && (destWidth < srcWidth) && (destHeight < srcHeight)) || ((powerOf2Scale) && (destWidth != srcWidth) && (destHeight != srcHeight))) {
      scale = (float)destWidth / srcWidth;
    }
    return scale;
  }
}
