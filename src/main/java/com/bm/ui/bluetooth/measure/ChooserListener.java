/*
 * Callbacks for a chooser's outcomes: cancel, pick image, take photo, share or dismiss.
 */
package com.bm.ui.bluetooth.measure;

public abstract interface ChooserListener
{
  public abstract void onCancel();

  public abstract void onPickImage();

  public abstract void onTakePhoto();
  
  public abstract void onShare();
  
  public abstract void onDismiss();
}
