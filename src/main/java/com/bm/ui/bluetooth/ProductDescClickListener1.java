/*
 * Forwards each click to findTopView on the held ProductDescHeartActivity_, which routes by view
 * id.
 */
package com.bm.ui.bluetooth;

import android.view.View;

class ProductDescClickListener1 implements View.OnClickListener {
	final ProductDescHeartActivity_ activity;

	ProductDescClickListener1(ProductDescHeartActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.findTopView(v);
	}
}
