/*
 * Runnable that stores three doubles when built and, when run, passes them to the fragment's
 * superShowWeight, so the values can be applied later on whichever thread runs it.
 */
package com.bm.ui.bluetooth.measure;

class PositionUpdater implements Runnable
{
  final WeightDetailFragment fragment;

  final double posX;

  final double posY;

  final double posZ;

  PositionUpdater(WeightDetailFragment fragment, double posX, double posY, double posZ)
  {
    this.fragment = fragment;
    this.posX = posX;
    this.posY = posY;
    this.posZ = posZ;
  }

  // Hands the three values to the fragment's base showWeight.
  public void run()
  {
    this.fragment.superShowWeight(this.posX, this.posY, this.posZ);
  }
}
