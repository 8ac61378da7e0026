/*
 * A full-screen image viewer, opened through start with an image path and the screen location of
 * the thumbnail it came from. Once the views are bound, the image grows in from that location and
 * then loads, with local paths turned into file URIs first. A back press or either image-view
 * callback first animates any zoom back to 1.0, then runs the exit transform. The transform
 * listener finishes the activity, and onPause removes the window's exit animation. Each touch-down
 * restarts a three-second hide timer, and barVisible records whether the bar last showed or hid.
 */
package com.bm.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nineoldandroids.animation.ValueAnimator;
import com.bm.data.entity.ui.OriginalImageLocation;
import com.zenvemex.ui.components.SmoothImageView;
import com.bm.util.AppConstants;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_viewimage)
public class ViewImageActivity extends Activity implements
		a.a.a.a.e.d, a.a.a.a.e.e_2 , View.OnClickListener {

	private final static String EXTRA_DATA = "data";
	private final static String EXTRA_ORG_IMAGE = "org_image";
	
	@ViewById(R.id.view_image)
	protected SmoothImageView imageView;
	@ViewById(R.id.view_image_progress)
	protected ProgressBar progressBar;
	/**
	 * Static and shared by all instances; it holds the delayed hideRunnable posts.
	 */
	private static Handler handler = new Handler();
	@Extra(EXTRA_DATA)
	protected String imagePath;
	@Extra(EXTRA_ORG_IMAGE)
	protected OriginalImageLocation originalLocation;

	/**
	 * True only when a path was given; it decides whether back runs the animated exit or the
	 * default finish.
	 */
	private boolean hasImage = false;

	/**
	 * When path is non-empty, location must be non-null, because setupViews reads its fields
	 * without a check.
	 */
	public static void start(Context ctx, String path, OriginalImageLocation location) {
		Intent intent = new Intent(ctx, ViewImageActivity_.class);
		intent.putExtra(EXTRA_DATA, path);
		intent.putExtra(EXTRA_ORG_IMAGE, location);
		ctx.startActivity(intent);
	}

	
	@AfterViews
	protected void setupViews() {
		imageView.setOnViewTapListener(this);
		// An empty path shows a toast but keeps the activity open; back then finishes it the
		// default way.
		if (TextUtils.isEmpty(imagePath)) {
			Util.showToast(this, R.string.tip_image_cannot_show);
		} else {
			hasImage = true;
			// The thumbnail's size and position let transformIn start the image from where it sat
			// on screen.
			imageView.setOriginalLocation(originalLocation.width, originalLocation.height,
					originalLocation.x, originalLocation.y);
			imageView.transformIn();
			if (imagePath.startsWith(AppConstants.EXTERNAL_STORAGE_PATH)) {
				imagePath = Uri.fromFile(new File(imagePath)).toString();
			}
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.displayer(new FadeInBitmapDisplayer(1000)).build();
			ImageLoader.getInstance().displayImage(imagePath, imageView, options );
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onResume() {
		// Removing first keeps at most one pending hide; without it, each resume would queue
		// another hideBar call.
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 3000);
		super.onResume();
	}

	private Runnable hideRunnable = new HideBarRunnable(this);

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is inspected, and every event still goes on to the normal dispatch
		// below.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A non-zero value means a hide animation has ended, so the bar is shown again. Every
			// press also pushes the hide back by another 3000 ms.
			if (barVisible != 0) {
				showBar();
			}
			handler.removeCallbacks(hideRunnable);
			handler.postDelayed(hideRunnable, 3000);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 0 while the bar counts as shown, 1 after a hide animation ends. Only the two bar animation
	 * listeners change it.
	 */
	int barVisible = 0;

	private void showBar() {
		// Moving from -1 to 0 of its own height slides the bar down into place over 500 ms;
		// fill-after keeps the end position.
		TranslateAnimation showAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
		showAnimation.setFillAfter(true);
		showAnimation.setDuration(500);
		showAnimation.setAnimationListener(new ShowBarAnimationListener(this));
	}

	final void hideBar() {
		// The reverse of showBar: the bar moves from 0 to -1 of its own height, up out of view,
		// over 500 ms.
		TranslateAnimation hideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,TranslateAnimation.RELATIVE_TO_SELF, -1);
		hideAnimation.setFillAfter(true);
		hideAnimation.setAnimationListener(new HideBarAnimationListener(this));
		hideAnimation.setDuration(500);

	}

	/**
	 * Both a and b call onBackPressed, so either callback from the image view zooms out or exits.
	 */
	@Override
	public void a(View view, float x, float y) {
		onBackPressed();
	}


	@Override
	public void b(View view, float x, float y) {
		onBackPressed();
	}


	@Override
	public void onBackPressed() {
		if (hasImage) {
			// Back is ignored while a transform runs or before the view exists, so an exit cannot
			// start twice.
			if(imageView == null || imageView.isTransforming()) return;
			System.out.println(String.format("imageView.scale:%.2f", imageView.getScale()));
			// Above 1.0 a press only starts the zoom reset, and ScaleEndListener then starts the
			// exit, so one press both unzooms and leaves.
			if(imageView.getScale() > 1.0f) {
				resetScale();
			} else {
				exitWithAnimation();
			}
		} else {
			super.onBackPressed();
		}
	}
	
	private void resetScale() {
		// At scale 2.5, for example, the image animates from 2.5 to 1.0 over 250 ms before
		// transformOut runs.
		ValueAnimator anim = ValueAnimator.ofFloat(imageView.getScale(),1.0f);
		anim.setDuration(250L);
		anim.addUpdateListener(new ScaleUpdateListener(this));
		anim.addListener(new ScaleEndListener(this));
		anim.start();
	}
	
	final void exitWithAnimation() {
		// The listener goes in place just before transformOut, and it finishes the activity only
		// when mode 2 completes.
		imageView.setOnTransformListener(new TransformListener(this));
		 imageView.transformOut();
	}

	@Override
	protected void onPause() {
		// 退出动画
		super.onPause();
		// Only when leaving after an image was shown: the window's exit animation is set to none,
		// because the image has already animated out.
		if (isFinishing() && hasImage) {
			overridePendingTransition(0, 0);
		}
	}
}
