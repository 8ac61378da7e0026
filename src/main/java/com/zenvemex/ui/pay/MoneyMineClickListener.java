/*
 * Click listener that forwards every click to MoneyMineActivity_'s findTopView, so one switch
 * handles every bound view.
 */
package com.zenvemex.ui.pay;

import android.view.View;

class MoneyMineClickListener implements View.OnClickListener {

	final MoneyMineActivity_ activity;

	MoneyMineClickListener(MoneyMineActivity_ moneyMineActivity_) {
		activity = moneyMineActivity_;
	}

	public void onClick(View view) {
		activity.findTopView(view);
	}
}
