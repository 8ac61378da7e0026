package com.bm.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvemex.app.BMApplication;
import com.bm.data.LocalDataManager;
import com.bm.data.entity.UserInfo;
import com.bm.data.entity.ui.GuideDrawable;
import com.bm.callback2.PlaybackControl;
import com.bm.receiver.NetworkStateReceiver;
import com.bm.receiver.RestartActionReceiver;
import com.bm.remote.RemoteDataManager;
import com.zenvemex.ui.components.DefaultHeader;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.kale.activityoptions.ActivityCompatICS;
import com.kale.activityoptions.ActivityOptionsCompatICS;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends Activity implements PlaybackControl, DefaultHeader.OnVisibilityChangedListener {
	// statics
	protected static String fubiText;

	// view id to identify the guide overlay view
	private static final int overlayViewId = 268435441;

	// managers or helpers and receivers
	public LocalDataManager dataManager;
	protected RemoteDataManager dataStore;
	protected SharedPreferences userPrefs, defaultPrefs;
	private NetworkStateReceiver networkReceiver;
	private BroadcastReceiver restartReceiver;

	// container views
	protected RelativeLayout baseContainer, toolContainer;
	private ViewGroup contentContainer;
	public DefaultHeader header;
	private ImageView overlayView;
	protected View shadowView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass directly because this class's setContentView inflates into
		// baseContainer, which only exists once this base layout is set; subclasses must therefore
		// call super.onCreate before their own setContentView.
		super.setContentView(R.layout.layout_act_base);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		userPrefs = getSharedPreferences("USERSHARE",
				Context.MODE_PRIVATE);

		dataStore = RemoteDataManager.getInstance(this);
		dataManager = LocalDataManager.getInstance(this);
		fubiText = getString(R.string.fubi);
		networkReceiver = new NetworkStateReceiver(this);
		networkReceiver.setListener(this);
		// The restart receiver stays registered until finish or onDestroy, unlike the network
		// receiver, which is registered only while the activity is resumed.
		IntentFilter filter = new IntentFilter("com.forufamily.bm.action.restart");

		restartReceiver = new RestartActionReceiver(this,
				"com.forufamily.bm.action.restart");
		registerReceiver(restartReceiver, filter);

		baseContainer = (RelativeLayout) findViewById(R.id.base_container);
		toolContainer = (RelativeLayout) findViewById(R.id.tool_container);
		shadowView = findViewById(R.id.shadow);
		header = (DefaultHeader) findViewById(R.id.header);
		header.setOnVisibilityChangedListener(this);
		if (getIntent().getBooleanExtra("noheader", false))
			header.setVisibility(View.GONE);
		// Touches that reach the tool container itself, rather than being consumed by a child,
		// hide and empty it through TouchHideListener.
		toolContainer.setOnTouchListener(new TouchHideListener(this));
	}

	private Activity findRootActivity(Activity act) {
		Activity parent = act.getParent();
		if (parent instanceof ActivityGroup) {
			return findRootActivity(parent);
		} else {
			System.out.println("act:" + act);
		}
		return act;
	}

	@Override
	protected void onResume() {
		if (header.getVisibility() == View.VISIBLE)
			header.setVisibility(View.VISIBLE);
		showGuideOverlay();
		MobclickAgent.onResume(this);
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on each resume and unregistered in onPause, so this receiver only listens
		// while the screen is in the foreground.
		registerReceiver(networkReceiver, filter);

		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);

		if (null != networkReceiver) {
			unregisterReceiver(networkReceiver);
		}

		super.onPause();
	}

	@Override
	public void finish() {
		// unregister receiver
		try{
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; finish and onDestroy both try to unregister, so whichever runs second
		// depends on this catch.
		unregisterReceiver(restartReceiver);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		try{
			unregisterReceiver(restartReceiver);
			}catch(Exception ex){
			}
		super.onDestroy();
	}

	private void showGuideOverlay() {
		if (shouldShowGuide()) {
			// Searches from the outermost view of the root window, which is the ActivityGroup
			// parent's window when this activity is embedded in one, so the overlay covers the
			// whole content area.
			contentContainer = (ViewGroup) getDecorRoot().findViewById(
					android.R.id.content);

			overlayView = (ImageView) contentContainer
					.findViewById(overlayViewId);
			if (null != overlayView) {
				contentContainer.removeView(overlayView);// we will create new
															// overlay image
			}
			overlayView = new ImageView(this);
			overlayView.setId(overlayViewId);
			overlayView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Added as the last child at MATCH_PARENT size, so it draws over everything already in
			// the container.
			contentContainer.addView(overlayView);

			overlayView.setOnClickListener(new OverlayClickListener(this));

			// The drawable is built in the background because the task may sleep for seconds
			// waiting for layout; the new ImageView has no background until onPostExecute sets
			// one.
			TaskExecutor2.executeTask(new GuideOverlayTask(this, overlayView,
					contentContainer), new Void[] {});

		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// swallow all touches while an update is pending
		return getApp().updatePending ? true : super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns the topmost ancestor of the decor view, starting from the parent ActivityGroup's
	 * window when there is one.
	 */
	protected View getDecorRoot() {
		View rootActView = null;
		if (getParent() instanceof ActivityGroup) {
			rootActView = getParent().getWindow().getDecorView();
		} else {
			rootActView = getWindow().getDecorView();
		}

		return findTopView(rootActView);

	}

	/**
	 * Called by OverlayClickListener after it hides the overlay; it does nothing by default.
	 */
	protected void onOverlayDismissed() {

	}

	/**
	 * Recurses through parents that are Views and returns the last View reached; a parent that is
	 * not a View, such as the view root, ends the walk.
	 */
	private View findTopView(View view) {
		View oldView = view;
		ViewParent parent = view.getParent();
		if (null != parent) {
			try {
				if (parent instanceof View) {
					return findTopView((View) parent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return oldView;
	}

	/**
	 * Screen y of the content container's visible top, which getViewCenter subtracts to get
	 * coordinates inside the overlay bitmap; it needs showGuideOverlay to have set
	 * contentContainer first.
	 */
	protected int getContainerTop() {

		Rect r = new Rect();
		contentContainer.getGlobalVisibleRect(r);
		return r.top;
	}

	/**
	 * A task to generate Overlay for screen, this task calculates where to show
	 * overlay guide and create an image as a overlay of the screen
	 */
	class GuideOverlayTask extends AsyncTask {
		/**
		 * Both wait loops poll every 100 ms, so 100 retries cap each wait at about 10 seconds.
		 */
		private static final int maxWaitRetries = 100;
		private ImageView overlayImage;
		private ViewGroup overlayContainer;
		private Context context;

		public GuideOverlayTask(Context context, ImageView overlayImage,
				ViewGroup overlayContainer) {
			this.context = context;

			this.overlayImage = overlayImage;
			this.overlayContainer = overlayContainer;
		}

		protected Drawable generateGuideDrawable(Void... params) {
			int retry = 0;
			// If the container still has zero width or height after the retries, the check below
			// returns null and no background is applied.
			while (overlayContainer.getWidth() <= 0
					&& retry < maxWaitRetries) {// wait for views to be inflated
				retry++;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			Logger.verbose("container:" + overlayContainer);
			Rect containerSize = new Rect(0, 0, overlayContainer.getWidth(),
					overlayContainer.getHeight());
			Logger.verbose("container size:" + containerSize.toShortString());
			if (containerSize.width() <= 0 || containerSize.height() <= 0)
				return null;
			return drawGuides(containerSize);
		}

		protected void applyBackground(Drawable result) {

			if (null != result)
				overlayImage.setBackgroundDrawable(result);
			super.onPostExecute(result);

		}

		@Override
		protected Object doInBackground(Object[] params) {
			return generateGuideDrawable((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			applyBackground((Drawable) result);
		}

		private Drawable drawGuides(Rect containerSize) {
			Drawable overlay = null;
			List<GuideDrawable> guides = collectGuides(containerSize);
			// An empty guide list yields null, so applyBackground leaves the overlay without a
			// background.
			if (null != guides && guides.size() != 0) {// guide data is ready
				// The bitmap matches the container's size at 4 bytes per pixel; for example,
				// 1080x1700 takes 1080*1700*4 = 7,344,000 bytes.
				Bitmap bitmap = Bitmap.createBitmap(containerSize.width(),
						containerSize.height(), Bitmap.Config.ARGB_8888);
				final Canvas canvas = new Canvas(bitmap);// create a complete
															// size canvas to
															// hold all guide
															// icons
				canvas.save();
				canvas.drawColor(Color.argb(127, 0, 0, 0));// semi-transparent
															// black background
															// for overlay
				canvas.restore();
				for (int i = 0, len2 = guides.size(); i < len2; i++) {// draw all
																		// guides
																		// to
																		// canvas
					guides.get(i).draw(canvas);
				}
				overlay = new BitmapDrawable(bitmap);
			}
			return overlay;
		}

		/**
		 * Visits each index from 0 to getGuideCount()-1: getGuideView supplies the anchor view and
		 * getGuideOffset supplies the int passed to GuideDrawable.
		 */
		private List<GuideDrawable> collectGuides(Rect containerSize) {
			List<GuideDrawable> list = new ArrayList<GuideDrawable>();
			for (int i = 0, len = getGuideCount(); i < len; i++) {
				Point center = getViewCenter(getGuideView(i));
				list.add(createGuide(center, containerSize, getGuideOffset(i)));
			}

			return list;
		}

		/**
		 * Waits for the view to get a visible width, then returns its centre relative to the
		 * container; for example, a global rect (100,300)-(300,400) with a container top of 75
		 * becomes (100,225)-(300,325), giving a centre of (200,275).
		 */
		private Point getViewCenter(View view) {
			Rect r = new Rect();
			view.getGlobalVisibleRect(r);
			int retry = 0;
			while (r.width() <= 0 && retry < maxWaitRetries) {// make sure the
																// views
																// is inflated
				retry++;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				view.getGlobalVisibleRect(r);
			}
			int containerTop = getContainerTop();
			Logger.verbose("Y offset:" + containerTop);
			r.offset(0, -containerTop);// take global screen offset into
										// consideration
			int cx = r.left + r.width() / 2;
			int cy = r.top + r.height() / 2;
			return new Point(cx, cy);
		}

		/**
		 * The parameter named index receives the getGuideOffset value, not the loop index.
		 */
		private GuideDrawable createGuide(final Point center, Rect containerSize,
				int index) {
			GuideDrawable guide = new GuideDrawable(context, center,
					containerSize, index);

			return guide;
		}
	}

	// check whether should display guide overlay or not
	protected boolean shouldShowGuide() {
		return false;
	}

	protected int getGuideCount() {
		return 0;
	}

	protected View getGuideView(int index) {
		return null;
	}

	protected int getGuideOffset(int index) {
		return 0;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflates the layout and attaches it to baseContainer, so the subclass layout sits inside
		// the base layout beside the header.
		LayoutInflater.from(BaseActivity.this).inflate(layoutResID,
				(ViewGroup) baseContainer);
	}

	public RelativeLayout getToolContainer() {
		return toolContainer;
	}

	public void addToolView(View view, RelativeLayout.LayoutParams params,
			Animation anim) {
		toolContainer.setVisibility(View.VISIBLE);
		toolContainer.bringToFront();
		toolContainer.addView(view, params);
		view.startAnimation(anim);
	}

	public void hideToolContainer() {
		// Also removes every tool view, so the next addToolView starts from an empty container.
		toolContainer.setVisibility(View.GONE);
		toolContainer.removeAllViews();
	}

	protected boolean isToolShowing() {
		return (toolContainer.getVisibility() == View.VISIBLE);
	}

	public UserInfo getUserInfo() {
		return getApp().getCurrentUser();
	}

	public String getUserPhone() {
		return getApp().getUserPhone();
	}

	public BMApplication getApp() {
		return (BMApplication) getApplication();
	}

	protected void startPageByUrl(String path, Bundle... bundles) {
		// Skips paths that Util.isNullString rejects; if no activity resolves the intent, a toast
		// is shown instead of calling startActivity, which would throw ActivityNotFoundException.
		if (!Util.isNullString(path)) {
			Intent intent = buildUrlIntent(path, bundles);
			if (intent.resolveActivity(getPackageManager()) == null) {
				showMessage("请求无法被处理");
			} else
				startActivity(intent);

		}

	}

	public void startPage(Class<?> page, Bundle... bundles) {
		if (page != null) {
			startActivity(buildPageIntent(page, bundles));
		}

	}

	protected void startWithSharedElements(Intent intent,
			Pair<View, Integer>... items) {
		Bundle bundle = ActivityOptionsCompatICS.makeSceneTransitionAnimation(
				BaseActivity.this, items).toBundle();
		Util.logObject(bundle);
		ActivityCompatICS.startActivity(BaseActivity.this, intent, bundle);

	}

	protected Intent buildPageIntent(Class<?> page, Bundle... bundles) {
		Intent intent = new Intent(this, page);
		// Only the first bundle is copied into the extras; any further bundles are ignored.
		if (null != bundles && bundles.length > 0) {
			Bundle bundle = bundles[0];
			intent.putExtras(bundle);
		}
		return intent;
	}

	protected Intent buildUrlIntent(String path, Bundle... bundles) {
		Uri uri = Uri.parse("mami://com.bm.ui").buildUpon().appendPath(path)
				.build();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		if (!Util.isArrayEmpty(bundles))
			intent.putExtras(bundles[0]);
		return intent;
	}

	public void startPageForResult(Class<?> page, int requestCode,
			Bundle... bundles) {
		if (page != null) {
			startActivityForResult(buildPageIntent(page, bundles), requestCode);
		}

	}

	public void showMessageRes(int resId) {
		showMessage(getString(resId));

	}

	public void showMessage(final String msg) {
		if (null == msg) {
			return;
		}

		Util.showToast(this, msg);

	}

	protected void setViewVisibility(final View view, final int visibility) {
		if (null != view)
			view.setVisibility(visibility);
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		System.out.println("当header的可见性发生变化-----------");
		if (visibility == View.VISIBLE) {
			// On API 19 and above, both branches keep the status bar translucent and only show or
			// hide the header's hidden view; below 19, nothing happens.
			if (Build.VERSION.SDK_INT >= 19) {
				Util.setTranslucentStatus(getWindow(), true);
				header.showHiddenView(this);
			}
		} else {
			if (Build.VERSION.SDK_INT >= 19) {
				Util.setTranslucentStatus(getWindow(), true);
				header.hideHiddenView();
			}
		}
	}

	@Override
	public void play() {

	}

	@Override
	public void pause() {

	}

	/**
	 * Sets a BELOW rule with anchor -1 on baseContainer's params and brings the header to the
	 * front in drawing order; the cast requires baseContainer's parent to be a RelativeLayout.
	 */
	public void adjustContentBelowHeader() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) baseContainer
				.getLayoutParams();
		lp.addRule(RelativeLayout.BELOW, -1);
		baseContainer.setLayoutParams(lp);
		header.bringToFront();
	}


	// AndroidAnnotations' HasViews declares the non-generic findViewById(int) that the _ classes
	// implement; API 35's is generic.
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
