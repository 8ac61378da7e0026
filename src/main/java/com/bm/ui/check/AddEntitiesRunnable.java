/*
 * Holds a receiver, an image list and an entity list, and when run passes all three to
 * CheckDetailActivity_.callSuperShowDetail as one deferred call.
 */
package com.bm.ui.check;

class AddEntitiesRunnable implements Runnable {
  private final CheckDetailActivity_ receiver;

  private final java.util.List images;

  private final java.util.List entities;

  AddEntitiesRunnable(CheckDetailActivity_ receiver, java.util.List images,
      java.util.List entities) {
    this.receiver = receiver;
    this.images = images;
    this.entities = entities;
  }

  @Override
  public void run() {
    CheckDetailActivity_.callSuperShowDetail(receiver, images, entities);
  }
}
