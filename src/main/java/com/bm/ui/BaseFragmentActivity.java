package com.bm.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.zenvemex.app.BMApplication;
import com.bm.data.LocalDataManager;
import com.bm.data.entity.UserInfo;
import com.bm.callback2.PlaybackControl;
import com.bm.receiver.NetworkStateReceiver;
import com.bm.receiver.RestartActionReceiver;
import com.bm.remote.RemoteDataManager;
import com.zenvemex.ui.components.DefaultHeader;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.kale.activityoptions.ActivityCompatICS;
import com.kale.activityoptions.ActivityOptionsCompatICS;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragmentActivity extends FragmentActivity implements PlaybackControl, DefaultHeader.OnVisibilityChangedListener {
	// managers or helpers and receivers
	protected LocalDataManager dataManager;
	protected RemoteDataManager dataStore;
	protected SharedPreferences userPrefs,defaultPrefs;

	private NetworkStateReceiver networkReceiver;
	private BroadcastReceiver restartReceiver;

	// container views
	protected RelativeLayout baseContainer, toolContainer;
	
	
	protected DefaultHeader headerView;		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bypasses this class's setContentView, which needs baseContainer from this layout, so
		// subclasses must call super.onCreate first.
		super.setContentView(R.layout.layout_act_basefragment);
		defaultPrefs=PreferenceManager.getDefaultSharedPreferences(this);
		userPrefs = getSharedPreferences("USERSHARE",
				Context.MODE_PRIVATE);

		dataStore = RemoteDataManager.getInstance(this);
		dataManager = LocalDataManager.getInstance(this);

		networkReceiver = new NetworkStateReceiver(this);
		networkReceiver.setListener(this);
		IntentFilter filter = new IntentFilter("com.forufamily.bm.action.restart");

		restartReceiver = new RestartActionReceiver(this,
				"com.forufamily.bm.action.restart");
		// This receiver is unregistered in finish() and onDestroy(), and any exception from those
		// calls is swallowed.
		registerReceiver(restartReceiver, filter);

		baseContainer = (RelativeLayout) findViewById(R.id.base_container);
		toolContainer = (RelativeLayout) findViewById(R.id.tool_container);	
		headerView = (DefaultHeader) findViewById(R.id.header);
		headerView.setOnVisibilityChangedListener(this);
		// A true "noheader" extra hides the header on this screen.
		if(getIntent().getBooleanExtra("noheader",false))
		  headerView.setVisibility(View.GONE);
		toolContainer.setOnTouchListener(new ToolHideListener(this));
	}

	

	@Override
	protected void onResume() {
		if(headerView.getVisibility()==View.VISIBLE)
			headerView.setVisibility(View.VISIBLE);
		MobclickAgent.onResume(this);
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on each resume and removed in onPause, so this receiver only listens while
		// the activity is in the foreground.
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
		unregisterReceiver(restartReceiver);
		}catch(Exception ex){
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Repeats the unregister for activities the system destroys without finish being called.
		Util.unregisterReceiverQuietly(this, restartReceiver);
		super.onDestroy();
	}

	

	@Override
	public void setContentView(int layoutResID) {
		// Inflates into baseContainer, so subclass layouts sit inside the base layout beside the
		// header.
		LayoutInflater.from(BaseFragmentActivity.this).inflate(layoutResID,
				(ViewGroup) baseContainer);
	}

	public RelativeLayout getToolContainer() {
		return toolContainer;
	}

	public void addToolView(View view, RelativeLayout.LayoutParams params,
			Animation anim) {
		toolContainer.setVisibility(View.VISIBLE);
		// Raises the tool container above the header and content before the view is added;
		// hideToolContainer removes the views again.
		toolContainer.bringToFront();
		toolContainer.addView(view, params);
		view.startAnimation(anim);
	}

	public void hideToolContainer() {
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
		// Dereferences getUserInfo() directly, so a current user must be set; unlike BaseActivity,
		// it reads the phone from UserInfo rather than from the application.
		return getUserInfo().getUsermobile();
	}
	
	protected BMApplication getApp() {
		return (BMApplication) getApplication();
	}


	protected void startPageByUrl(String path, Bundle... bundles){
		if (!Util.isNullString(path)) {
			Intent intent = buildUrlIntent(path, bundles);
			if (intent.resolveActivity(getPackageManager()) == null) {
				showMessage("请求无法被处理");
			} else
				startActivity(intent);

		}

	}

	protected void startPage(Class<?> page, Bundle... bundles) {
		if (page != null) {
			startActivity(buildPageIntent(page, bundles));
		}

	}

	protected void startWithSharedElements(Intent intent,
			Pair<View, Integer>... items) {
		Bundle bundle = ActivityOptionsCompatICS.makeSceneTransitionAnimation(
				BaseFragmentActivity.this, items).toBundle();
		Util.logObject(bundle);
		ActivityCompatICS
				.startActivity(BaseFragmentActivity.this, intent, bundle);

	}

	protected Intent buildPageIntent(Class<?> page, Bundle... bundles) {
		Intent intent = new Intent(this, page);
		// Only the first bundle is copied; any further bundles are ignored.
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

	protected void showMessageRes(int resId) {
		showMessage(getString(resId));

	}

	/**
	 * Null messages are ignored; any other message becomes a toast.
	 */
	protected void showMessage(final String msg) {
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
		if(visibility==View.VISIBLE){
			// On API 19 and above, both visibility cases keep the status bar translucent and only
			// toggle the header's hidden view; earlier versions skip both.
			if(Build.VERSION.SDK_INT>=19){
			Util.setTranslucentStatus(getWindow(),true);
			headerView.showHiddenView(this);
			}
		}else{
			if(Build.VERSION.SDK_INT>=19){
				Util.setTranslucentStatus(getWindow(),true);
				headerView.hideHiddenView();
				}
		}
	}



	@Override
	public void play() {
		
	}

	@Override
	public void pause() {
		
	}


	// AndroidAnnotations' HasViews declares the non-generic findViewById(int) that the _ classes
	// implement; API 35's is generic.
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
}
