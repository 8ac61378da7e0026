/*
 * A generic adapter that shows a name and an avatar for any HasNameAndHead item, with a
 * configurable fallback avatar. The head value is passed through Util.buildImageUrl and then
 * either loaded asynchronously or replaced by the fallback.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.interfaces.HasNameAndHead;
import com.bm.util.Util;
import com.example.zenvemex.R;

/**
 * 显示名字和头像的adapter
 * 
 * @param <T>
 *            扩展HasNameAndHead数据类型
 */
public class HasNameAndHeadAdapter<T extends HasNameAndHead> extends
		BaseDataAdapter<T> {
	/**
	 * The fallback avatar resource; -1 turns it off. In that case a missing head leaves whatever
	 * image the reused view held, and loads run without a placeholder.
	 */
	private int defaultHead = R.drawable.no_head;
	
	public HasNameAndHeadAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_has_name_head;
	}

	@Override
	protected void bindView(int position, View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) v.findViewById(R.id.name);
			holder.head = (ImageView) v.findViewById(R.id.head);
		}

		v.setTag(holder);

		T info = items.get(position);
		if (info != null) {
			holder.name.setText(Util.nullToEmpty(info.getName()));
			
			String head = Util.buildImageUrl(info.getHead());
			if (Util.isNullString(head)) {
				if (defaultHead != -1) {
					holder.head.setImageResource(defaultHead);
	
				}
			} else {
				DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.displayer(new RoundedBitmapDisplayer(360));
				// The fallback doubles as the loading image and the empty-URI image, so a reused
				// row shows it instead of the previous avatar during the load.
				if (defaultHead != -1) {
					builder.showImageForEmptyUri(defaultHead).showImageOnLoading(defaultHead);
				}
				DisplayImageOptions options = builder.build();
	
				ImageLoader.getInstance().displayImage(head, holder.head, options);
			}
		}
		
	}
	
	/**
	 * This is read only in bindView, so it affects only rows bound after the call.
	 */
	public void setDefaultHead(int resId) {
		defaultHead = resId;
	}

	class ViewHolder {
		public TextView name;
		public ImageView head;
	}
}
