/*
 * Binds each album entry to a list row showing a gestational-week label, the photo date with its
 * weekday name, optional text, and a grid of thumbnails built from a separator-joined filename
 * list. Looked-up child views are kept in an AlbumViewHolder stored as the row's tag, so a row
 * view that already carries one skips the findViewById calls. Share, delete and every thumbnail
 * send their clicks to this adapter's onClick, which passes them to the listener given to
 * setClickListener. The delete button and each thumbnail carry the Album as their tag, and
 * thumbnails also carry their index under album_image_position.
 */
package com.bm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bm.data.entity.Album;
import com.bm.util.AppConstants;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.Date;

public class AlbumAdapter extends BaseDataAdapter<Album> implements
		OnClickListener {

	/**
	 * Cache of the row's child views, created once per row view and reused on later binds through
	 * the view tag.
	 */
	class AlbumViewHolder {
		public TextView pDate;
		public TextView date;
		public TextView week;
		public TextView content;
		public GridLayout images;
		public View shareButton;
		public View deleteButton;
		public View border;
	}

	/**
	 * Receives every click forwarded by onClick; stays null until setClickListener is called, and
	 * clicks are dropped while it is null.
	 */
	private OnClickListener clickListener;
	
	/**
	 * Every thumbnail made by createImageView gets this same id, so a listener receiving a
	 * forwarded click can compare v.getId() with it and with the two button ids to tell the
	 * sources apart.
	 */
	public static final int IMAGE_VIEW_ID = 16715812;
	public static final int SHARE_BUTTON_ID = com.example.zenvemex.R.id.btnShare;
	public static final int DELETE_BUTTON_ID = com.example.zenvemex.R.id.btnDelete;
	
	public AlbumAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_alaum;
	}

	@Override
	protected void bindView(int position, final View view) {
		AlbumViewHolder holder = (AlbumViewHolder) view.getTag();
		if (holder == null) {
			holder = new AlbumViewHolder();
			holder.images = (GridLayout) view.findViewById(R.id.images);
			holder.pDate = (TextView) view.findViewById(R.id.pDate);
			holder.date = (TextView) view.findViewById(R.id.date);
			holder.week = (TextView) view.findViewById(R.id.week);
			holder.content = (TextView) view.findViewById(R.id.content);
			holder.shareButton = view.findViewById(SHARE_BUTTON_ID);
			holder.deleteButton = view.findViewById(DELETE_BUTTON_ID);
			holder.border = view.findViewById(R.id.border);
		}
		// Storing the holder lets the next bind of this view reuse it instead of searching the
		// layout again.
		view.setTag(holder);

		// The border is hidden only above the first row; both branches set visibility because a
		// reused row may hold either state.
		if (position == 0) {
			holder.border.setVisibility(View.GONE);
		} else {
			holder.border.setVisibility(View.VISIBLE);
		}

		Album album = getItem(position);
		// The adapter itself is the listener for both buttons; onClick forwards to clickListener.
		holder.shareButton.setOnClickListener(this);
		holder.deleteButton.setOnClickListener(this);
		
		holder.pDate.setText("孕" + Util.nullToEmpty(album.getGestational_weeks())
				+ "周");
		// Date and weekday are written only when the photo date parses; otherwise both views keep
		// whatever text they already had.
		Date d = TimeUtils.parseDate(album.getPhoto_date());
		if (d != null) {
			holder.date.setText(album.getPhoto_date());
			holder.week.setText(TimeUtils.getWeekdayName(context, d));
		}
		String content = album.getPhoto_content();
		// Only an exact empty string hides the content view; any other value, null included, keeps
		// it visible and goes through Util.nullToEmpty.
		if ("".equals(content)) {
			holder.content.setVisibility(View.GONE);
		} else {
			holder.content.setVisibility(View.VISIBLE);
			holder.content.setText(Util.nullToEmpty(content));
		}
		bindImages(holder, album);
		// The Album on the delete button lets the listener know which entry to delete without
		// knowing the row position.
		holder.deleteButton.setTag(album);
	}

	/**
	 * Reads the string as whole seconds since the epoch and scales to milliseconds, e.g.
	 * "1500000000" becomes 1500000000000 ms; any parse error, including null or non-numeric input,
	 * yields null.
	 */
	private Date parseTimestamp(String time) {
		Date result = null;
		try {
			long t = 1000L * Long.parseLong(time);
			result = new Date(t);
		} catch (Exception e) {
		}
		return result;
	}

	private void bindImages(AlbumViewHolder holder, Album album) {
		String photoPath = album.getPhoto_path();
		String photoFilename = album.getPhoto_filename();
		if (!Util.isNullString(photoFilename)) {
			holder.images.setVisibility(View.VISIBLE);
			// Clearing first stops a reused row from keeping thumbnails from the album it showed
			// before.
			holder.images.removeAllViews();
			String[] photoNames = null;
			// A name without the separator is used as is, skipping the regex split.
			if (!photoFilename.contains(AppConstants.PIPE_SEPARATOR)) {
				photoNames = new String[] { photoFilename };
			} else {
				// Wrapping the separator in [] makes it a regex character class, so a separator
				// that is a regex metacharacter matches literally; each character inside the
				// brackets counts as a split point on its own.
				photoNames = photoFilename.split("["+ AppConstants.PIPE_SEPARATOR +"]");
			}
			for (int i = 0, L = photoNames.length; i < L; i++) {
				String photoName = photoNames[i];
				// Every image URL is the fixed host, then the album's photo path, then the single
				// file name.
				String photoUrl = "http://files.example/" + photoPath + "/" + photoName;

				ImageView iv = createImageView();
				iv.setTag(album);
				// The index tag lets a click listener tell which photo of the album was tapped,
				// starting at 0.
				iv.setTag(R.id.album_image_position, Integer.valueOf(i));
				iv.setOnClickListener(this);
				holder.images.addView(iv);

				// A new options object is built per image; the only setting is the in-memory
				// cache.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true) // 启用内存缓存.
						.build();
				ImageLoader.getInstance().displayImage(photoUrl, iv, options);
			}
		} else {
			// An album with no file name shows no grid at all.
			holder.images.setVisibility(View.GONE);
		}
	}

	@SuppressLint("RtlHardcoded")
	public ImageView createImageView() {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ScaleType.FIT_XY);
		GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
		layoutParams.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		layoutParams.width = Util.dpToPxScaled(context, 75);
		layoutParams.height = Util.dpToPxScaled(context, 75);
		layoutParams.rightMargin = Util.dpToPxScaled(context, 5);
		layoutParams.bottomMargin = Util.dpToPxScaled(context, 5);
		iv.setLayoutParams(layoutParams);
		iv.setId(IMAGE_VIEW_ID);
		return iv;
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}

	public void setClickListener(OnClickListener listener) {
		clickListener = listener;
	}
}
