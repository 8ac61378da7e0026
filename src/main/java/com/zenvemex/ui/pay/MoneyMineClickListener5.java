/*
 * Another click forwarder: each click calls findTopView on the stored MoneyMineActivity_ with the
 * clicked view.
 */
package com.zenvemex.ui.pay;

import android.view.View;

class MoneyMineClickListener5 implements View.OnClickListener {
    final MoneyMineActivity_ activity;

    MoneyMineClickListener5(MoneyMineActivity_ moneyMineActivity_) {
        activity = moneyMineActivity_;

    }

    @Override
    public void onClick(View view) {
        activity.findTopView(view);
    }
}
