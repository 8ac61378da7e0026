/*
 * Something that reports whether a device is selected and supplies its icon.
 */
package com.bm.ui.bluetooth.measure;

import android.graphics.drawable.Drawable;

public interface DeviceIndicator 
{
  public boolean isSelected();
  public Drawable getIcon();
}
