/*
 * Runs when a bound value changes, with the target view and the new value. It casts them to
 * ImageView and String and, for a non-empty URL, has ImageLoader display the image with memory
 * caching and a 30-pixel corner radius. For a null or empty URL nothing is loaded, and the view
 * keeps the image it already shows.
 */
package com.bm.adapter;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.util.Util;
import com.ogaclejapan.rx.binding.RxAction;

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
        	DisplayImageOptions build = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.displayer(new RoundedBitmapDisplayer(30))
			.build();
        	ImageLoader.getInstance().displayImage(url, imageView, build);
        }
    }
}
