/*
 * Base fragment that wraps each page in a shared layout with a header and a LinearLayout
 * container. onAttach stores the host activity; onCreateView then inflates the base layout, loads
 * preferences, the data managers and the image loader, wires the header and calls onContentReady,
 * and only after that adds the subclass layout from getLayoutId into the container. onResume and
 * onPause report the page to Umeng under getStatsPageName, and the page and message helpers mirror
 * those of the base activities, using the host activity as context.
 */
package com.bm.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvemex.app.BMApplication;
import com.bm.data.LocalDataManager;
import com.bm.data.entity.UserInfo;
import com.bm.remote.RemoteDataManager;
import com.zenvemex.ui.components.DefaultHeader;
import com.bm.ui.util.ImageLoader2;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.kale.activityoptions.ActivityCompatICS;
import com.kale.activityoptions.ActivityOptionsCompatICS;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements
		DefaultHeader.OnVisibilityChangedListener {
	// context info
	protected Activity hostActivity;
	protected SharedPreferences userPrefs;

	// managers or helpers
	protected RemoteDataManager dataStore;
	protected LocalDataManager dataManager;
	protected ImageLoader2 uiHelper;

	// containers and views
	protected LayoutInflater inflater;
	protected DefaultHeader headerView;
	protected LinearLayout baseContainer;
	private String pageName;
	/**
	 * Only checked in initViews, so it must be set before onCreateView to keep the header's
	 * visibility listener from being registered.
	 */
	private boolean headerDisabled = false;

	// subclass will provide concrete content layout id , the BaseFragment will
	// add the layout to container
	protected abstract int getLayoutId();

	// subclass will provide page event label
	protected abstract String getStatsPageName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		System.out
				.println("BaseFragment----------------onCreateView");
		this.inflater = inflater;
		View contentView = inflater.inflate(R.layout.layout_fragment_base,
				container, false);
		initViews(contentView);

		baseContainer = (LinearLayout) contentView
				.findViewById(R.id.base_container);
		// Attaching to baseContainer appends the page layout as the container's last child.
		inflater.inflate(getLayoutId(), baseContainer); // add content page to
														// container
		System.out
				.println("BaseFragment----------------onCreateView---------------end");
		return contentView;

	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before onCreateView runs, so initViews can use it for the singletons and getApp
		// can use it later.
		hostActivity = activity;
		super.onAttach(activity);
	}

	private void initViews(View contentView) {
		userPrefs = getActivity().getSharedPreferences(
				"USERSHARE", Context.MODE_PRIVATE);
		dataStore = RemoteDataManager.getInstance(hostActivity);
		dataManager = LocalDataManager.getInstance(hostActivity);
		uiHelper = ImageLoader2.getInstance(hostActivity);
		headerView = (DefaultHeader) contentView.findViewById(R.id.header);
		if(!headerDisabled)
		headerView.setOnVisibilityChangedListener(this);
		if (headerView.getVisibility() == View.VISIBLE)
			headerView.setVisibility(View.VISIBLE);
		onContentReady(contentView);

	}

	/**
	 * 内容布局加载完成后出发本方法
	 * 
	 * @param contentView
	 */
	protected void onContentReady(View contentView) {

	}

	public BMApplication getApp() {
		return (BMApplication) hostActivity.getApplication();
	}

	public String getUserPhone() {
		// Reads the phone stored under USERPHONE, or null if none is stored; it needs onCreateView
		// to have run, because userPrefs is set there.
		return userPrefs.getString("USERPHONE", null);
	}

	public UserInfo getUserInfo() {
		return getApp().getCurrentUser();
	}

	protected void startPageByUrl(String path, Bundle... bundles) {
		if (!Util.isNullString(path)) {
			Intent intent = buildUrlIntent(path, bundles);
			// Resolves against the host's package manager; a URL that no activity handles shows a
			// toast instead of starting anything.
			if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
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
				getActivity(), items).toBundle();
		Util.logObject(bundle);
		ActivityCompatICS.startActivity(getActivity(), intent, bundle);

	}

	protected Intent buildPageIntent(Class<?> page, Bundle... bundles) {
		Intent intent = new Intent(hostActivity, page);
		// Uses hostActivity as the context and copies only the first bundle's extras.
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

	protected void startPageForResult(Class<?> page, int requestCode,
			Bundle... bundles) {
		if (page != null) {
			startActivityForResult(buildPageIntent(page, bundles), requestCode);
		}

	}

	protected void showMessageRes(int resId) {
		showMessage(getString(resId));

	}

	protected void showMessage(final String msg) {
		if (null == msg) {
			return;
		}

		Util.showToast(hostActivity, msg);

	}

	protected void setViewVisibility(final View view, final int visibility) {
		if (null != view)
			view.setVisibility(visibility);
	}

	@Override
	public void onPause() {
		// Paired with onPageStart in onResume; both use getStatsPageName, so it should return the
		// same name each time.
		MobclickAgent.onPageEnd(getStatsPageName());

		super.onPause();
	}

	@Override
	public void onResume() {

		MobclickAgent.onPageStart(getStatsPageName());
		super.onResume();
	}

	@Override
	public void onVisibilityChanged(int visibility) {
		System.out.println("当header的可见性发生变化-----------:"+visibility);

		if (visibility == View.VISIBLE) {
			// Same API 19 handling as the activities, applied to the host activity's window.
			if (Build.VERSION.SDK_INT >= 19) {
				Util.setTranslucentStatus(getActivity().getWindow(), true);
				headerView.showHiddenView(getActivity());
			}
		} else {
			if (Build.VERSION.SDK_INT >= 19) {
				Util.setTranslucentStatus(getActivity().getWindow(), true);
				headerView.hideHiddenView();
			}
		}
	}

	public String getPageName() {
		return pageName;
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setPageNameRes(int pageName) {
		// Resolves the resource through getString, which needs the fragment attached to an
		// activity.
		this.pageName = getString(pageName);
	}

	public void setHeaderDisabled(boolean headerDisabled) {
		this.headerDisabled = headerDisabled;
	}
}
