/*
 * Shows the user's album entries in a pull-to-refresh list, ten per page, and lets the user add a
 * photo by camera or gallery or delete an entry. initContent sets up the header, tip view, adapter
 * and bottom menu popup, then starts the first load. loadAlbums fetches and parses one page in the
 * background and hands it to updateList on the UI thread, which replaces or appends items and
 * chooses between the list and the tip view. A picked photo path comes back through setLabel,
 * which opens the upload screen with that path. Opening the menu dims the window, and dismissing
 * it restores the window.
 */
package com.bm.ui.album;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.bm.adapter.AlbumAdapter;
import com.bm.callback2.TextSink;
import com.bm.data.entity.Album;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.AlbumTypeProvider;
import com.bm.data.typetoken.JsonParser3;
import com.bm.ui.PullListActivity;
import com.bm.ui.util.ImagePicker;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

@EActivity
public class AlbumListActivity extends PullListActivity<Album> implements View.OnClickListener, View.OnKeyListener, PopupWindow.OnDismissListener, TextSink {
	private static final int SOURCE_CAMERA = 0;
    private static final int SOURCE_ALBUM = 1;
	public static final String TIME_KEY = "time";
	/**
	 * Sent to the server as the page size, and also used to work out the next page number and
	 * whether pull-up loading stays enabled.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Placeholder shown in place of the list while it is empty; its button opens the same source
	 * menu as the header button.
	 */
	private View tipView;
	private AlbumAdapter adapter;

    private PopupWindow menuPopup;
    private View menuView;
    /**
     * Starts camera or gallery capture and returns the chosen image path through setLabel.
     */
    private ImagePicker photoPicker;

	@Override
	protected void initContent() {
		header.setHeaderTitle(R.string.pregnancy_album);
		header.setBackOnClickLinstener(this);
        header.setRightButtonText("");
        header.setRightButtonBackgroud(R.drawable.ico_r_01_def);
        header.setFuncButtonSize(Util.dpToPxScaled(this, 30), Util.dpToPxScaled(this, 30));
        header.setRightBtnOnClicklistener(this);
        initPhotoPicker();

		tipView = View.inflate(this, R.layout.layout_tip_album, null);
		tipView.findViewById(R.id.btn_tip_album).setOnClickListener(this);

		adapter = new AlbumAdapter(this);
		adapter.setClickListener(this);

		listView.setLayoutAnimation(Util.createListAnimation());
		listView.setAdapter(adapter);
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);
		listView.setOnItemClickListener(this);

		refreshListView.setMode(Mode.BOTH);

		// The tip view is shown until the first page arrives and updateList decides which view to
		// show.
		setTipsText("");
		setTipsAnimationPending(true);
		showTips();

        initMenuPopup();

		// First load asks for page one and replaces any items in the adapter.
		loadAlbums(false);
	}

    private void initPhotoPicker() {
        photoPicker = new ImagePicker(this);
        photoPicker.setImageMode(ImagePicker.ImageMode.IMAGE_NORMAL);
        photoPicker.setShowMode(ImagePicker.ShowMode.NONE);
        // The picker names its output file after the value of getUserPhone().
        photoPicker.setFileName(getUserPhone());
        // Registering this activity as the path callback routes each picked image into setLabel.
        photoPicker.setPathCallback((TextSink) this);
    }

    private void initMenuPopup() {
        menuView = View.inflate(this, R.layout.layout_act_themepublish_menu, null);
        menuView.findViewById(R.id.camera).setOnClickListener(this);
        menuView.findViewById(R.id.album).setOnClickListener(this);
        menuView.findViewById(R.id.cancel).setOnClickListener(this);
        // The popup content must be focusable in touch mode to receive key events, so that onKey
        // can close it on Back.
        menuView.setFocusable(true);
        menuView.setFocusableInTouchMode(true);
        menuView.setOnKeyListener(this);

        // The true flag makes the popup focusable; outside touches dismiss it through
        // setOutsideTouchable, together with the background drawable set below.
        menuPopup = new PopupWindow(menuView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        menuPopup.setAnimationStyle(android.R.style.Animation_InputMethod);
        menuPopup.setTouchable(true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setOnDismissListener(this);
        menuPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void showMenu() {
        // Shows the menu at the bottom of the screen; it stays open until Cancel, Back, an outside
        // touch or a returning activity result dismisses it.
        menuPopup.showAtLocation(menuView, Gravity.BOTTOM, 0, 0);
    }

    private void hideMenu() {
        menuPopup.dismiss();
    }

    private void openPhotoPicker() {
        photoPicker.show();
    }

    private void openUploadPhoto() {
        startPage(UpLoadPhotoActivity_.class, new Bundle[0]);
    }
	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	protected void loadData(Mode mode) {
		// Pulling down reloads page one and pulling up appends the next page; any other mode does
		// nothing.
		switch (mode) {
		case PULL_FROM_START:
			Logger.verbose("PULL_FROM_START", new String[0]);
			loadAlbums(false);
			break;
		case PULL_FROM_END:
			Logger.verbose("PULL_FROM_END", new String[0]);
			loadAlbums(true);
			break;
		default:
			break;
		}
	}
	
	@Override
    protected void onResume() {
        // Each return to the foreground reloads page one, replacing the adapter's items.
        loadAlbums(false);
		super.onResume();
	}


	@Override
	protected void hideTips() {
		// Undoes the swap made in showTips before the base class hides its tips view, then
		// restores the plain background behind the list.
		Util.replaceView(tipView, tipsView, false);
		super.hideTips();
		((View) refreshListView.getParent()).setBackgroundResource(R.color.comm_bg_color);
	}

	@Override
	protected void showTips() {
		super.showTips();
		// Puts tipView in place of the base class's tips view and sets the photo background behind
		// the list.
		Util.replaceView(tipsView, tipView, true);
		((View) refreshListView.getParent()).setBackgroundResource(R.drawable.bg_photo_2x);
	}

	@Background
	protected void loadAlbums(boolean loadMore) {
		// Runs in the background; page numbers start at 1 and a reload always asks for page 1.
		int page = 1;
		if (loadMore) {
			// next page after the items already shown, counting a partly filled page
			page = page + adapter.getCount() / PAGE_SIZE;
			// With 20 items shown, page is 1 + 20 / 10 = 3; with 25 items it is 1 + 2 + 1 = 4.
			if (adapter.getCount() % PAGE_SIZE > 0) {
				page = page + 1;
			}
		}
		onLoadStart();

		List<Album> data = null;
		// The string returned by dataStore.getAlbumList is what gets parsed; an empty or null one
		// leaves data null.
		String url = dataStore.getAlbumList(getUserInfo().getId(), page, PAGE_SIZE);
		// Ends the refresh animation on the UI thread before parsing starts.
		initViews();
		if (!TextUtils.isEmpty(url)) {
			AlbumTypeProvider provider = new AlbumTypeProvider();
            UniResult result = provider.parse(url);
			// Only result code 601 counts as success; a null parse or any other code leaves data
			// null, so updateList keeps the current items.
			if (null != result && 601 == result.code) {
				data = result.getData();
			}
		}
		// Called on failure too, so the refresh state and the list or tip choice are always
		// updated.
		updateList(data, loadMore);
	}

	@UiThread
	protected void initViews() {
        refreshListView.onRefreshComplete();
	}
	@UiThread
	protected void updateList(List<Album> data, boolean loadMore) {
		// Completes a refresh that is still in progress.
		if (refreshListView.isRefreshing()) {
			refreshListView.onRefreshComplete();
		}
        // A full page of 10 means more may follow, so both pull directions stay enabled; a page of
        // 7, an empty page or a null result leaves only pull-down.
        if (!Util.isCollectionEmpty(data) && data.size() >= PAGE_SIZE) {
			refreshListView.setMode(Mode.BOTH);
		} else {
			refreshListView.setMode(Mode.PULL_FROM_START);
		}
		// Null means the load failed and the adapter is left alone; an empty list still goes in,
		// so a reload that returns nothing clears the list.
		if (data != null) {
			if (!loadMore) {
				adapter.setItems(data);
			} else {
				adapter.addItems(data);
			}
			adapter.notifyDataSetChanged();
		}

		// Whatever the outcome, the tip view shows exactly when the adapter holds no items.
		if (adapter.getCount() > 0) {
			hideTips();
		} else {
			showTips();
		}
	}

	@UiThread
	protected void onLoadStart() {

	}

	@UiThread
	protected void showToast(String msg) {
		showMessage(msg);
	}

	@Override
	public void onClick(View v) {
		// One handler serves the header buttons, the popup menu items, the tip button and the item
		// buttons wired by the adapter; item views carry their Album in the view tag.
		switch (v.getId()) {
			// A click on a view with this literal id opens the image viewer for the album in that
			// view's tag.
			case 16715812:
				findTopView(v);
				break;
			case R.id.baseheader_back:
				finish();
				break;
            case R.id.baseheader_func:
                showMenu();
                dimBackground();
                break;
			// The picker is shown first and then asked to start the given source; the resulting
			// path arrives later in setLabel.
			case R.id.camera:
                openPhotoPicker();
                photoPicker.onClick(null, SOURCE_CAMERA);
                break;
			case R.id.album:
                openPhotoPicker();
                photoPicker.onClick(null, SOURCE_ALBUM);

                break;
            case R.id.cancel:
                hideMenu();
                break;
			case R.id.btn_tip_album:
                showMenu();
                dimBackground();
				break;
			case R.id.btnShare:
				Logger.verbose("", new String[0]);
				break;
			case R.id.btnDelete:
				Logger.verbose("", new String[0]);
				// The adapter stores the Album in the button's tag; the dialog only deletes it
				// once the user confirms.
				showDeleteDialog((Album)v.getTag());
				break;
			default:
				break;
		}
	}
	
	
	
    /**
     * Builds a confirmation dialog whose positive button calls deleteAlbum for this album and
     * whose negative button only dismisses it.
     */
    private void showDeleteDialog(final Album album) {
        new AlertDialog.Builder(this).setTitle("").setMessage("\u4f60\u786e\u5b9a\u8981\u5220\u9664\u8be5\u8bdd\u9898\u5417?")
                .setPositiveButton("", new DeleteDialogListener(this, album)).setNegativeButton("", new CancelDialogListener(this))
                .show();
    }
	
	
	/**
	 * Runs in the background; the entry is identified by user id plus creation time, and a 601
	 * result counts as success.
	 */
	@Background
	protected void deleteAlbum(String userId, String createtime){
		String url = dataStore.deleteAlbum(userId, createtime);
		JsonParser3 p = new JsonParser3();
		UniResult remoteAccessResult = p.parse(url);
		if(remoteAccessResult != null && 601 == remoteAccessResult.code){
			showToast("");
			// Reloads from page one so the deleted entry leaves the list.
			loadAlbums(false);
		}else{
			showToast("");
		}
	}

	/**
	 * Passes the Album from the view tag and the image index stored under album_image_position to
	 * ViewImageActivity.
	 */
	private void findTopView(View v) {
		Intent intent = new Intent();
		intent.setClass(this, ViewImageActivity.class);
		intent.putExtra("data", (Album) v.getTag());
		intent.putExtra("position", (Integer) v.getTag(R.id.album_image_position));
		startActivity(intent);
	}

    @Override
    public void onDismiss() {
        restoreBackground();
    }

    /**
     * Makes the whole window half transparent while the menu is open.
     */
    private void dimBackground() {
        LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
    }

    private void restoreBackground() {
        LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        params.dimAmount = 1f;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes the menu first, then lets the picker handle camera or gallery results; a picked
        // path reaches setLabel.
        hideMenu();
        photoPicker.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            hideMenu();
            return true;
        }
        return false;
    }

    /**
     * Picker path callback: the image path goes under the photoname key, which UploadPhotoActivity
     * reads to add the photo on start.
     */
    @Override
    public void setLabel(String label) {
            Bundle bundle = new Bundle();
           bundle.putString("photoname", label);
           startPage(UpLoadPhotoActivity_.class, bundle);
        }



    @Override
    public void setHint(String hint) {

    }

    @Override
    public void setSubtitle(String subtitle) {

    }

    /**
     * Messages from the picker are shown on the UI thread.
     */
    @Override
    @UiThread
    public void setCaption(String caption) {
        showMessage(caption);
    }
}
