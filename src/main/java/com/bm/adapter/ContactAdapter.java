/*
 * Binds contact search results into list rows that show a display name, a status line and a
 * rounded avatar. The row's child views are cached in a ViewHolder kept as the view's tag, so a
 * reused row only refreshes its text and images.
 */
package com.bm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.ContactInfo;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class ContactAdapter extends BaseDataAdapter<ContactInfo> {

	public ContactAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_searchcontact;
	}

	@Override
	protected void bindView(int position, View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.head = (ImageView) v.findViewById(R.id.recentcontact_head);
			holder.status = (TextView) v.findViewById(R.id.contact_maminum);
			holder.name = (TextView) v.findViewById(R.id.contact_name);
		}

		v.setTag(holder);
		ContactInfo info = getItem(position);
		// 处理名字
		String realname = info.getRealname();
		// A realname that is empty, or is the literal text "null" in any letter case, falls back
		// to the username.
		String username = info.getUsername();
		holder.name.setText((TextUtils.isEmpty(realname) || "null"
				.equalsIgnoreCase(realname)) ? username : realname);

		// 处理状态显示
		String dstatus = info.getStatus();
		// An empty or "null" status shows the fixed offline label instead.
		if (TextUtils.isEmpty(dstatus) || "null".equalsIgnoreCase(dstatus)) {
			dstatus = "离线";
		}

		holder.status.setText(dstatus);

		// The placeholder goes into the background so a reused row does not keep the previous
		// avatar. A loaded bitmap draws over it, and without a URL the image is cleared so the
		// placeholder shows.
		holder.head.setBackgroundResource(R.drawable.no_head);
		String headUrl = Util.getHeadUrl(info);
		if (!TextUtils.isEmpty(headUrl)) {

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).displayer(new RoundedBitmapDisplayer(360)).build();
			ImageLoader.getInstance().displayImage(headUrl, holder.head, options);

		} else {
			holder.head.setImageDrawable(null);
		}
	}

	class ViewHolder {
		public ImageView head;
		public TextView status;
		public TextView name;

	}

}
