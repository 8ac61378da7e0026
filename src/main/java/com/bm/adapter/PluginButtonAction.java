/*
 * Updates a plugin row's button each time the bound state value changes. It routes the button's
 * clicks to the adapter, tags the button with the PlayerViewModel, and chooses visibility and
 * label from the state bits.
 */
package com.bm.adapter;

import android.view.View;
import android.widget.TextView;

import com.bm.callback2.PlayerViewModel;
import com.ogaclejapan.rx.binding.RxAction;

class PluginButtonAction extends RxAction {
    final PluginInfoAdapter.PluginViewHolder holder;
    final PlayerViewModel plugin;

    PluginButtonAction(PluginInfoAdapter.PluginViewHolder holder, PlayerViewModel plugin) {
        this.holder = holder;
        this.plugin = plugin;
    }

    @Override
    public void call(Object view, Object state) {
        updateButton((TextView)view, (Integer)state);
    }

    public void updateButton(TextView button, Integer state) {
        button.setOnClickListener(holder.adapter);
        button.setTag(plugin);
        // Hidden unless a bit is set. The bit 1 check runs last, so it wins: state 0 stays hidden,
        // 2 shows "更新" (update), and 3 shows "安装" (install).
        button.setVisibility(View.INVISIBLE);
        // bit 2: update available
        if ((state & 2) == 2) {
            button.setVisibility(View.VISIBLE);
            button.setText("更新");
        }
        // bit 1: not installed yet
        if ((state & 1) == 1) {
            button.setVisibility(View.VISIBLE);
            button.setText("安装");
        }
    }
}
