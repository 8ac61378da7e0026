/*
 * Image pager for one Album passed in the intent extras. The album's file name field is split into
 * one name per image, and each name becomes a page whose image ImageLoader fetches from a fixed
 * server base plus the album path. The header shows the current page as "n/total". Every touch
 * slides the header in, and once touches stop for a second it slides out through hideHeaderTask on
 * the handler.
 */
package com.bm.ui.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

import a.a.a.a.d;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.bm.adapter.ViewPagerAdapter;
import com.bm.data.entity.Album;
import com.zenvemex.ui.components.DefaultHeader;
import com.bm.util.AppConstants;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片
 */
public class ViewImageActivity extends Activity implements
		OnPageChangeListener, OnClickListener, OnTouchListener {

	protected boolean fullscreen;
	private ViewPager pager;
	private ViewPagerAdapter pagerAdapter;
	public static final String POSITION_KEY = "position";
	public static final String DATA_KEY = "data";
	private int position;
	private Album album;
	private List<View> imageViews;
	private ProgressBar progressBar;
	DefaultHeader header;

	private Handler handler = new Handler();
	private Runnable hideHeaderTask = new ViewImageHideRunnable(this);

	int autoHide = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_imageview);
		initViews();
	}

	private void initViews() {

		header = (DefaultHeader) findViewById(R.id.header);
		header.hideFuncButton();
		// Placeholder until loadImages knows the count. It stays "0/0" when the extras hold no
		// album or an empty file name.
		header.setHeaderTitle("0/0");
		header.setBackOnClickLinstener(this);
		pager = (ViewPager) findViewById(R.id.image_view_pager);
		progressBar = (ProgressBar) findViewById(R.id.image_view_progress);
		pager.setOnTouchListener(this);
		pagerAdapter = new ViewPagerAdapter();
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		loadImages();

	}

	private void loadImages() {

		String[] imagePaths = null;
		Bundle bundle = getIntent().getExtras();

		if (bundle != null) {
			if (bundle.containsKey(DATA_KEY)) {
				album = (Album) bundle.getSerializable(DATA_KEY);
			}
			if (bundle.containsKey(POSITION_KEY)) {
				// Defaults to 0 when the extra is absent, and is used both as the start page and
				// in the title.
				position = bundle.getInt(POSITION_KEY);

			}
			Util.logObject(album);
			if (album != null && !Util.isNullString(album.getPhoto_filename())) {
				String path = album.getPhoto_path();
				String names = album.getPhoto_filename();
				imagePaths = new String[] { names };
				// A single name is kept as one page. Otherwise the separator is wrapped in a regex
				// character class so it is matched literally: with a "|" separator, "a.jpg|b.jpg"
				// gives two pages and, at position 0, the title "1/2".
				if (names.contains(AppConstants.PIPE_SEPARATOR)) {
					imagePaths = names.split("["
							+ AppConstants.PIPE_SEPARATOR + "]");
				}
				if (!Util.isArrayEmpty(imagePaths)) {
					pagerAdapter.setViews(buildImageViews(path, imagePaths));
					pagerAdapter.notifyDataSetChanged();
					pager.setCurrentItem(position);
					header.setHeaderTitle((position + 1) + "/"
							+ imagePaths.length);
				}
			}
		}
	}

	/**
	 * Replaces imageViews with a new list on each call. Every name gets its own full-size view,
	 * and its load starts right away with memory caching and a 1000 ms fade-in.
	 */
	private List<View> buildImageViews(String path, String... imagePaths) {
		imageViews = new ArrayList<View>();
		if (!Util.isArrayEmpty(imagePaths)) {
			for (String name : imagePaths) {
				d iamgeView = new d(this);
				iamgeView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				name = "http://ucfiles.example/" + path + "/" + name;
				Logger.verbose("图片路径:" + name);
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.displayer(new FadeInBitmapDisplayer(1000)).build();

				ImageLoader.getInstance().displayImage(name, iamgeView,
						options);
				imageViews.add(iamgeView);
			}
		}
		return imageViews;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Takes the total from the adapter count, which holds one view per split name.
		header.setHeaderTitle((position + 1) + "/" + pagerAdapter.getCount());
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		if (autoHide != 0) {
			showHeader();
		}
		// Removing the pending hide before posting a new one restarts the one-second countdown on
		// each touch, so the header hides only 1000 ms after the last touch. Returning false lets
		// the pager still handle the swipe.
		handler.removeCallbacks(hideHeaderTask);
		handler.postDelayed(hideHeaderTask, 1000);
		return false;
	}

	private void showHeader() {
		// Starts one header height above its place (-1 relative to itself) and ends at 0 over 500
		// ms; fillAfter keeps the final position once the animation ends.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		animation.setFillAfter(true);
		animation.setDuration(500);
		animation.setAnimationListener(new ViewImageShowAnimationListener(this));
		header.startAnimation(animation);
	}

	final void hideHeader() {
		// The reverse move, from 0 to one header height above, is also held by fillAfter so the
		// header stays out of view.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		animation.setFillAfter(true);
		animation.setAnimationListener(new ViewImageHideAnimationListener(this));
		animation.setDuration(500);
		header.startAnimation(animation);
	}
}
