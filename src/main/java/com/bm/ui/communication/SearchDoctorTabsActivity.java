/*
 * Doctor-finder screen with four tab pages in a ViewPager: recommended, by department, by area and
 * by hospital. A header search button slides in a search panel. initViews runs after views are
 * bound; it configures the header and then builds the tabs. onActivityResult sets needRefresh for
 * REQUEST_SEARCH, and the next onResume uses it to hide the panel after a short delay.
 */
package com.bm.ui.communication;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.bm.adapter.FragmentTabAdapter;
import com.bm.ui.BaseFragment;
import com.bm.ui.BaseFragmentActivity;
import com.bm.ui.communication.fragments.AreaListFragmentBinder;
import com.bm.ui.communication.fragments.DoctorDepartFragmentBinder;
import com.bm.ui.communication.fragments.HospitalListFragmentGenerated;
import com.bm.ui.communication.fragments.RecommendDoctorFragmentGenerated;
import com.bm.ui.util.PanelAnimator;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_search_doctor)
public class SearchDoctorTabsActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Request code matched in onActivityResult; the result code and data are not checked.
	 */
	private final static int REQUEST_SEARCH = 0x1ff;

	@SystemService
	protected LayoutInflater inflater;

	@ViewById
	protected ViewPager viewPager;

	@ViewById
	protected TabPageIndicator tabIndicator;

	private FragmentTabAdapter fragmentAdapter;

	/**
	 * Created in initViews, so it is null until views are bound, which is why onResume checks it.
	 */
	PanelAnimator panelHelper;

	/**
	 * Extra views handed to panelHelper together with the header when the panel slides in; only
	 * baseContainer is included.
	 */
	private View[] anchorViews;

	/**
	 * True from a matching activity result until the next onResume consumes it.
	 */
	private boolean needRefresh = false;


	@AfterViews
	protected void initViews() {

		headerView.setHeaderTitle(R.string.find_doctor);
		headerView.setBackOnClickLinstener(this);
		headerView.setRightButtonBackgroud(R.drawable.header_func_search_selector);
		headerView.setFuncButtonSize(Util.dpToPxScaled(this, 35), Util.dpToPxScaled(this, 35));
		headerView.setRightButtonText("");
		headerView.setRightBtnOnClicklistener(this);

		// Applied only on API 19 and above.
		if (Build.VERSION.SDK_INT >= 19) {
			Util.setTranslucentStatus(getWindow(), true);
			headerView.showHiddenView(this);
		}

		panelHelper = new PanelAnimator(this);
		anchorViews = new View[] { baseContainer };
		initFragments();
	}

	private void initFragments() {

		List<BaseFragment> fragments = new ArrayList<BaseFragment>();
		BaseFragment fragment;

		// The tab order is the order of this list, and each tab's title comes from its setPageName
		// call.
		fragment = (BaseFragment) Fragment.instantiate(this, RecommendDoctorFragmentGenerated.class.getName());
		fragment.setPageName(getString(R.string.by_recommend));
		fragments.add(fragment);

		fragment = (BaseFragment) Fragment.instantiate(this, DoctorDepartFragmentBinder.class.getName());
		fragment.setPageName(getString(R.string.by_depart));
		fragments.add(fragment);

		fragment = (BaseFragment) Fragment.instantiate(this, AreaListFragmentBinder.class.getName());
		fragment.setPageName(getString(R.string.by_area));
		fragments.add(fragment);

		fragment = (BaseFragment) Fragment.instantiate(this, HospitalListFragmentGenerated.class.getName());
		fragment.setPageName(getString(R.string.by_hotHospital));
		fragments.add(fragment);

		fragmentAdapter = new FragmentTabAdapter(getSupportFragmentManager());
		fragmentAdapter.setFragments(fragments);
		viewPager.setAdapter(fragmentAdapter);

		// Bound after the adapter is set, so the indicator reads all four page titles.
		tabIndicator.setViewPager(viewPager);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.baseheader_func:
			showPopup();
			break;
		}
	}

	@Override
	protected void onResume() {
		// The panel is hidden 250 ms later, and only once per returned search, because the flag is
		// reset here.
		if (panelHelper != null && needRefresh) {
			panelHelper.hideDelayed(250);
			needRefresh = false;
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQUEST_SEARCH == requestCode) {
			needRefresh = true;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void showPopup() {
		// Taps during a running animation are ignored, so the slide-in is never started twice.
		if (!panelHelper.isAnimating()) {
			panelHelper.setListener(new SearchTransitionListener(this)).setView(headerView).setExtraViews(anchorViews)
					.slideIn();
		}
	}

}
