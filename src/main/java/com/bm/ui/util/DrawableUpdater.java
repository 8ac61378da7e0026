/*
 * Runnable, posted to the main handler, that writes one progress report onto the owning task's
 * progress drawable; posX carries the transferred amount and posY the total.
 */
package com.bm.ui.util;

import android.graphics.drawable.Drawable;

class DrawableUpdater implements Runnable {

	final int posY;
	final int posX;
	final ImageLoader2.ImageLoadTask owner;

	DrawableUpdater(ImageLoader2.ImageLoadTask owner, int posX, int posY) {
		this.owner = owner;
		this.posX = posX;
		this.posY = posY;
	}

	@Override
	public void run() {

		// 更新当前View背景和前景上的进度Drawable的数值

		Drawable d = owner.target.getBackground();
		owner.updatePieDrawable(posX, posY, d);

		// The progress drawable may sit on either layer, so both layers are tried.
		d = owner.target.getDrawable();
		owner.updatePieDrawable(posX, posY, d);
	}
}
