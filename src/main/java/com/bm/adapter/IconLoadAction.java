package com.bm.adapter;

import android.widget.ImageView;

import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.bm.util.Util;
import com.ogaclejapan.rx.binding.RxAction;

/**
 * Bound to the plugin's description property. That value arrives as the url argument of call and
 * is cast to String, so a non-String value throws ClassCastException.
 */
class IconLoadAction extends RxAction {
    final PluginInfoAdapter.PluginViewHolder holder;

    IconLoadAction(PluginInfoAdapter.PluginViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void call(Object iconView, Object url) {
        loadIcon((ImageView)iconView, (String) url);
    }

    /*
     * Load the icon
     */
    public void loadIcon(ImageView imageView, String url) {
        if(!Util.isNullString(url)){
        	c_2 build = new c_2.a_2()
			.d(true)
			.a(new com.b.a.b.c.c(30))
			.d();
        	d_2.a().a(url, imageView, build);
        }
    }
}
