/*
 * Discovery tab: a grid of entries that open the mall, cognition, video, plan, check and album
 * pages, plus an ad banner pager that advances itself. On resume with no ads held, loadAds reads
 * the cached ad response on a background thread. showAds then fills the banner on the UI thread
 * and schedules AutoScrollTask. When ads are already held, the task is rescheduled instead.
 * AutoScrollTask, onPageSelected, onResume and onPause share the static handler and the
 * currentPage and ads fields, so a swipe restarts the 10-second countdown and a pause cancels it.
 */
package com.obbedex.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.view.ViewPager.PageTransformer;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.zenvemex.app.BMApplication;
import com.bm.adapter.AdvertisingPagerAdapter;
import com.bm.data.entity.Advertising;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.data.entity.Video;
import com.bm.data.entity.event.MaiMenuOperationEvent;
import com.bm.data.typetoken.AdvertisingTypeProvider;
import com.bm.ui.BaseActivity;
import com.bm.ui.album.AlbumActivity_;
import com.bm.ui.check.CheckRecordActivity_;
import com.bm.ui.cognews.CogMainActivity_;
import com.bm.ui.components.anim.AnimationPageTransformer;
import com.bm.ui.components.anim.ViewPagerScroller;
import com.bm.ui.mall.MallActivity_;
import com.zenvemex.ui.notification.BabyPlanActivity_;
import com.bm.ui.video.VideoMianActivity_;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.viewpagerindicator.CirclePageIndicator;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.util.TextUtils;

@EActivity(R.layout.layout_act_tabthree)
public class TabThreeActivity extends BaseActivity implements
		OnPageChangeListener, OnClickListener {

	@ViewById
	protected ScrollView scrollView;

	@ViewById
	protected View mallContainer;
	@ViewById
	protected View babyContainer;
	@ViewById
	protected View movieContainer;
	@ViewById
	protected View planContainer;
	@ViewById
	protected View checkContainer;
	@ViewById
	protected View albumContainer;

	@ViewById
	protected ViewPager bannerPager;

	@ViewById
	protected CirclePageIndicator bannerIndicator;

	private UserInfo userInfo;

	private boolean showBadge;

	private AdvertisingPagerAdapter bannerAdapter;

	/**
	 * Shared with AutoScrollTask, which reposts itself here; onPause removing the task is what
	 * stops the scrolling.
	 */
	static Handler handler = new Handler();

	private boolean isVip = false;

	/**
	 * Package-visible so AutoScrollTask can wrap at its size; stays null until a cached response
	 * parses with the expected code.
	 */
	List<Advertising> ads;

	@AfterViews
	protected void setupViews() {
		header.setHeaderTitle(R.string.discovery);
		header.setBackIcon(R.drawable.nav_menu, Util.dpToPxScaled(this, 30),
				Util.dpToPxScaled(this, 30));
		header.setBackMargins(Util.dpToPxScaled(this, 10), 0, 0, 0);
		header.setBackButtonText("");
		header.setBackOnClickLinstener(this);
		header.hideFuncButton();

		// Replaces the injected bannerPager with the R.id.pager view, so every later use refers to
		// that view.
		bannerPager = (ViewPager) findViewById(R.id.pager);
		bannerAdapter = new AdvertisingPagerAdapter(this);
		bannerAdapter.setOnItemClickListener(this);
		bannerPager.setAdapter(bannerAdapter);
		// API 13 and below take the reflective path; newer versions use the public setter.
		if (Build.VERSION.SDK_INT <= 13) {

			setPageTransformerCompat(true, new AnimationPageTransformer());

		} else {
			bannerPager.setPageTransformer(true, new AnimationPageTransformer());
		}
		// Swaps in a 500 ms ease-in-out scroller, so smooth page changes animate at that speed.
		setScroller(
				bannerPager,
				new ViewPagerScroller(this, new AccelerateDecelerateInterpolator())
						.setDuration(500));
		bannerIndicator.setViewPager(bannerPager);
		bannerIndicator.setOnPageChangeListener(this);

		mallContainer.setOnClickListener(this);
		movieContainer.setOnClickListener(this);
		babyContainer.setOnClickListener(this);
		planContainer.setOnClickListener(this);
		checkContainer.setOnClickListener(this);
		albumContainer.setOnClickListener(this);

	}

	/**
	 * Writes ViewPager's private mScroller field; any reflection error is swallowed and the
	 * default scroller stays.
	 */
	private void setScroller(ViewPager viewpager, Scroller scroller) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewpager, scroller);
		} catch (Exception e) {
		}
	}

	/**
	 * Installs the page transformer through ViewPager's private fields on
	 * platforms where setPageTransformer has no effect.
	 */
	private void setPageTransformerCompat(
			boolean reverseDrawingOrder, PageTransformer transformer) {
		try {
			Method method;
			int i;
			Field field = ViewPager.class
					.getDeclaredField("mPageTransformer");
			field.setAccessible(true);
			PageTransformer pagetransformer = (PageTransformer) field
					.get(bannerPager);
			boolean flag;
			// True only when a transformer is added or removed; only then does populate run below
			// to lay the pages out again.
			if ((transformer != null) != (pagetransformer != null))
				flag = true;
			else
				flag = false;
			field.set(bannerPager, transformer);
			method = ViewPager.class.getDeclaredMethod(
					"setChildrenDrawingOrderEnabledCompat",
					new Class[] { Boolean.TYPE });
			method.setAccessible(true);
			method.invoke(bannerPager, new Object[] { Boolean
					.valueOf(transformer != null) });
			// Drawing order is 2 for a transformer with reverse drawing, 1 for forward drawing and
			// 0 without a transformer.
			if (transformer != null)
				if (reverseDrawingOrder)
					i = 2;
				else
					i = 1;
			else
				i = 0;
			field = ViewPager.class.getDeclaredField("mDrawingOrder");
			field.setAccessible(true);
			field.set(bannerPager, Integer.valueOf(i));
			if (flag) {
				method = ViewPager.class.getDeclaredMethod("populate",
						new Class[0]);
				method.setAccessible(true);
				method.invoke(bannerPager, new Object[0]);
			}
		} catch (Exception exception) {
		}
	}

	/**
	 * Four local entries whose pictures are drawable ids; only the fourth has a media path.
	 */
	private List<Video> createVideos() {
		List<Video> videos = new ArrayList<Video>();

		videos.add(createVideo(R.drawable.img_znl01, null));
		videos.add(createVideo(R.drawable.img_znl02, null));
		videos.add(createVideo(R.drawable.img_znl03, null));
		videos.add(createVideo(R.drawable.img_znl04,
				"Media/2014/10/28/2014102815582193.mp4"));
		return videos;
	}

	@Background
	protected void loadAds() {
		// A missing or unparsable cached response, or one whose code is not 601, leaves ads as it
		// was.
		String cachedValue = dataStore.getAppAd();

		if (!TextUtils.isEmpty(cachedValue)) {
			AdvertisingTypeProvider advertisingTypeProvider = new AdvertisingTypeProvider();
			UniResult result = advertisingTypeProvider
					.parse(cachedValue);
			if (result != null && 601 == result.code) {
				ads = result.getData();
			}
		}
		// Called even when nothing parsed; showAds then returns without scheduling the scroll.
		showAds(ads);
	}

	@UiThread
	protected void showAds(List<Advertising> list) {
		// An empty list leaves both the banner and the auto-scroll untouched.
		if (Util.isCollectionEmpty(list)) {
			return;
		}		
		bannerAdapter.setAdvertisings(list);
		bannerAdapter.notifyDataSetChanged();
		userPrefs = getSharedPreferences("USERSHARE",0);
		  // The first automatic page turn comes 10 seconds after the ads appear.
		  handler.postDelayed(autoScrollTask, 10*1000);	
	}

	private Video createVideo(int pictureId, String url) {
		Video v = new Video();
		v.setDescripton(null);
		v.setTitle(null);
		v.setIsfree("0");
		v.setPublish_date("2014-11-10 10:25:36");
		// The drawable resource id is stored as a string in the picture field.
		v.setPicture(String.valueOf(pictureId));
		v.setUrl(url);
		return v;
	}

	/**
	 * Created with the instance and reused for every post and removal, so removeCallbacks matches
	 * the same object.
	 */
	private Runnable autoScrollTask = new AutoScrollTask(this);

	/**
	 * Index of the banner page on screen, updated both by page selection and by AutoScrollTask.
	 */
	int currentPage = 0;

	@Override
	protected void onResume() {
		com.special.ResideMenu.b.a(bannerPager);
		super.onResume();
		userInfo = ((BMApplication) getApplication()).getCurrentUser();

		// Any VipLevel other than "0", null included, sets isVip.
		if (!"0".equals(userInfo.VipLevel)) {
			isVip = true;
		} else {
			isVip = false;
		}
		showBadge = getApp().isShowBabyPlan();

		// The movie entry is visible only while the app's baby-plan flag is on.
		if (showBadge) {

			movieContainer.setVisibility(View.VISIBLE);
		} else {

			movieContainer.setVisibility(View.GONE);

		}
		// Without ads, the load path schedules the scroll. With ads, any pending run is removed
		// first, so resuming does not queue a second one.
		if(Util.isCollectionEmpty(ads)) {
			loadAds();
		} else {
			handler.removeCallbacks(autoScrollTask);
			handler.postDelayed(autoScrollTask, 10 * 1000);
		}
	}

	@Override
	protected void onPause() {
		com.special.ResideMenu.b.b(bannerPager);
		// Stops auto-scroll while the tab is paused; onResume restarts it.
		handler.removeCallbacks(autoScrollTask);
		super.onPause();
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Any page change, from a swipe or from AutoScrollTask, syncs currentPage and restarts the
		// 10-second wait, so the banner does not turn right after a swipe.
		currentPage = position;
		handler.removeCallbacks(autoScrollTask);
		handler.postDelayed(autoScrollTask, 10 * 1000);
	}

	@Override
	public void onClick(View v) {
		Logger.verbose("onClick-----------------v:" + v);

		Class<? extends Activity> pageClass = null;

		switch (v.getId()) {
		case R.id.vMall:
			pageClass = MallActivity_.class;
			break;
		case R.id.vBaby:
			// Starts the page here and returns, so the shared startPage call below is not reached.
			startPage(CogMainActivity_.class, new Bundle[0]);
			return;
		case R.id.vMovie:
			pageClass = VideoMianActivity_.class;

			break;
		case R.id.vPlan:
			pageClass = BabyPlanActivity_.class;
			break;

		case R.id.vCheck:
			pageClass = CheckRecordActivity_.class;

			break;
		case R.id.vAlbum:
			pageClass = AlbumActivity_.class;
			break;
		case R.id.v_ad_item:
			// Banner items carry their Advertising in the view tag. Type 1 opens the mall at the
			// ad's URL, type 2 plays its video, and any other type does nothing.
			Advertising ad = (Advertising) v.getTag();

			switch (ad.type) {

			case 1:
				openMall(ad);
				break;
			case 2:
				openVideo(ad);
				return;
			}
			return;
		case R.id.baseheader_back:
			EventBus.getDefault().post(new MaiMenuOperationEvent());

			return;
		}

		startPage(pageClass, new Bundle[0]);

	}

	private void openMall(Advertising ad) {

		Bundle extra = new Bundle();
		extra.putString("extra_url", ad.getUrl());

		startPage(MallActivity_.class, new Bundle[] { extra });
	}

	private void openVideo(Advertising ad) {

		// An empty URL does nothing; otherwise the ad path is joined to a fixed base and sent as
		// an ACTION_VIEW intent with the video/mp4 type.
		if (Util.isNullString(ad.getUrl())) {
			return;
		}
		Uri uri = Uri.parse(Util.buildUrl("http://ucfiles.example",ad.getUrl()));
		System.out.println("uri:" + uri);
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setDataAndType(uri, "video/mp4");
		startActivity(it);

		return;
	}

	/**
	 * OK leads to the VIP info page through VipDialogOkListener; cancel only dismisses the dialog.
	 */
	private void showVipDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.notification)
				.setMessage("您还不是VIP会员，赶快申请VIP会员吧")
				.setPositiveButton(R.string.ok, new VipDialogOkListener(this))
				.setNegativeButton(R.string.cancel,
						new VipDialogCancelListener(this)).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is reported as unhandled and super is skipped, so this tab does not run the
			// default back handling itself.
			return false;
		}
		return super.onKeyDown(keyCode, event);

	}
}
