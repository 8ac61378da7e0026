/*
 * Shows the add-friend screen: a header with a back button and three tappable entries, one sliding
 * in a popup panel and two opening separate add pages. The panel is built once after the views are
 * bound. On resume it is hidden after a delay, but only when a result with the matching request
 * code has arrived first, which relies on onActivityResult running before onResume.
 */
package com.bm.ui.communication;

import android.content.Intent;
import android.view.View;

import com.bm.ui.BaseActivity;
import com.bm.ui.util.PanelAnimator;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 添加联系人
 */
@EActivity(R.layout.layout_act_addcontact)
public class AddContactActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Only compared in onActivityResult; a result with any other request code leaves needsRefresh
	 * false.
	 */
	private static final int ADD_CONTACT_REQUEST = 0x0100;

	@ViewById(R.id.search)
	protected View searchButton;

	@ViewById(R.id.add_doctor)
	protected View addDoctorButton;

	@ViewById(R.id.add_mami)
	protected View addMamiButton;

	PanelAnimator popupMenu;
	/**
	 * Set by onActivityResult and cleared by onResume once it hides the panel, so one matching
	 * result hides it only once.
	 */
	private boolean needsRefresh = false;
	private View[] popupAnchors;

	@AfterViews
	protected void initViews() {
		header.setHeaderTitle(R.string.add_friend);
		header.setBackOnClickLinstener(this);
		header.hideFuncButton();

		searchButton.setOnClickListener(this);
		addMamiButton.setOnClickListener(this);
		addDoctorButton.setOnClickListener(this);

		popupMenu = new PanelAnimator(this);
		popupAnchors = new View[] { baseContainer };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.search:
			showPopupMenu();
			break;
		case R.id.add_doctor:
			startPage(AddDoctorActivity_.class);
			break;
		case R.id.add_mami:
			startPage(AddMamiActivity_.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		// The null check covers a resume that arrives before initViews has built the panel.
		if (popupMenu != null && needsRefresh) {
			popupMenu.hideDelayed(250);
			needsRefresh = false;
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ADD_CONTACT_REQUEST == requestCode)
			needsRefresh = true;
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void showPopupMenu() {
		// Ignores taps while the panel is still animating, so a second tap cannot restart the
		// slide part-way through.
		if (popupMenu.isAnimating())
			return;
		popupMenu.setListener(new ActivityTransitionListener(this)).setView(header).setExtraViews(popupAnchors)
				.slideIn();
	}
}
