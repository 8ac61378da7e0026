/*
 * Shows one Baby per list row: the name, gender and birthday fields go into text views, and the
 * divider is hidden above the first row only. The avatar is loaded from a URL built out of the
 * head field through the shared ImageLoader, or set to a fixed drawable when that URL is null or
 * empty.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.Baby;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class BabyAdapter extends BaseDataAdapter<Baby> {

	public BabyAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bindView(int position, View view) {
		BabyViewHolder holder = (BabyViewHolder)view.getTag();
		if(holder == null){
			holder = new BabyViewHolder();
			holder.avatar = (ImageView)view.findViewById(R.id.ivHead);
			holder.nameView = (TextView)view.findViewById(R.id.tvName);
			holder.genderView = (TextView)view.findViewById(R.id.tvGender);
			holder.birthdayView = (TextView)view.findViewById(R.id.tvBirthday);
			holder.divider = view.findViewById(R.id.divider);
		}
		
		// 显示分割线
		if(position == 0) holder.divider.setVisibility(View.GONE);
		else holder.divider.setVisibility(View.VISIBLE);
		
		// 显示数据
		Baby baby = getItem(position);
		if(baby != null){
			holder.nameView.setText(Util.nullToEmpty(baby.getName()));
			holder.genderView.setText(Util.nullToEmpty(baby.getGender()));
			holder.birthdayView.setText(Util.nullToEmpty(baby.getBirthday()));
		}
		
		//加载头像
		String imageUrl = Util.buildImageUrl(baby.getHead());
		// A non-empty URL goes to ImageLoader, which shows the same drawable while loading or for
		// an empty URI; otherwise the else branch sets that drawable directly.
		if(!Util.isNullString(imageUrl)){
			// The 360 corner radius rounds the avatar's corners, and cacheInMemory keeps the
			// decoded bitmap for rows that scroll back.
			DisplayImageOptions build = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.showImageForEmptyUri(R.drawable.icon_health_ultrasonic)
			.showImageOnLoading(R.drawable.icon_health_ultrasonic)
			.displayer(new RoundedBitmapDisplayer(360))
			.build();
			ImageLoader.getInstance().displayImage(imageUrl, holder.avatar, build);
		} else {
			holder.avatar.setImageResource(R.drawable.icon_health_ultrasonic);
		}
	}

	@Override
	protected int getLayoutResId() {
		// bindView looks up ivHead, tvName, tvGender, tvBirthday and divider in this layout, so
		// those ids must exist in it.
		return R.layout.list_item_baby;
	}
	
	/**
	 * Groups a row's child views so findViewById can be skipped when a holder is already in the
	 * view's tag.
	 */
	class BabyViewHolder {
		public ImageView avatar;
		public TextView nameView;
		public TextView genderView;
		public TextView birthdayView;
		public View divider;
	}

}
