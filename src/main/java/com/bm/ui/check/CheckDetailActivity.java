/*
 * Shows and edits one check record. The CheckItem passed in the intent fills the header texts, an
 * asset tree supplies the entities a user can pick, and a background fetch restores the saved
 * images and entities through showDetail. Picked images arrive through the TextSink callbacks, and
 * entity selections arrive as CheckViewCheckedEvent and drive the delete bar. saveRecord
 * serializes the image URLs plus selectedEntities and uploads them. Methods marked @Background do
 * the network work and hand view changes to @UiThread methods; selectedEntities must stay in step
 * with the views in checkItemContainer, since both are added and removed together.
 */
package com.bm.ui.check;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bm.callback2.TextSink;
import com.bm.data.entity.CheckDetailData;
import com.bm.data.entity.CheckEntity;
import com.bm.data.entity.CheckItem;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.event.CheckViewCheckedEvent;
import com.bm.data.typetoken.CheckDetailTypeProvider;
import com.bm.data.typetoken.CheckEntityTypeProvider;
import com.bm.data.typetoken.CheckItemTypeProvider;
import com.bm.data.typetoken.SaveRecordParser;
import com.bm.ui.BaseActivity;
import com.zenvemex.ui.components.ImageItemFactory;
import com.zenvemex.ui.components.ImageItemView;
import com.zenvemex.ui.components.SelectorPopup;
import com.bm.ui.components.check.CheckEntityAdapter;
import com.bm.ui.components.check.CheckEntityView;
import com.bm.ui.util.ImagePicker;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Implements TextSink so the image picker can report a picked path through setLabel and a caption
 * through setCaption. It also serves as the click and checked-change listener for its own views
 * and for the selector popup.
 */
@EActivity(R.layout.layout_act_check_detail)
public class CheckDetailActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextSink {

	/**
	 * Extras key under which the Serializable CheckItem must be present; initViews throws without
	 * it.
	 */
	public static final String EXTRA_CHECK_ITEM = "check_item";
	/**
	 * Checked only on the upload click, so the picker is not opened once 9 images are shown;
	 * addImageView itself does not check it, so images restored by showDetail are not limited.
	 */
	private static final int MAX_IMAGE_COUNT = 9;

	@ViewById(R.id.sv)
	protected ScrollView scrollView;

	@ViewById
	protected TextView dateText;

	@ViewById
	protected TextView weekText;

	@ViewById
	protected TextView recordTimeText;

	@ViewById
	protected ImageView imageView;

	@ViewById
	protected LinearLayout imageContainer;

	@ViewById
	protected LinearLayout checkItemContainer;

	@ViewById(R.id.rl_delete)
	protected View deleteBar;

	// 更新区域
	@ViewById(R.id.ll_update)
	protected View updateBar;

	// 全选复选框
	@ViewById(R.id.cb_all_selecter)
	protected CheckBox selectAllBox;

	@ViewById
	protected Button inputButton;

	@ViewById
	protected Button uploadButton;

	@ViewById
	protected Button deleteButton;

	/**
	 * Replaced on every initViews with CheckEntityAdapter.getInstance(this); addEntityView uses it
	 * to build each entity view.
	 */
	private static CheckEntityAdapter sharedAdapter = null;
	private SelectorPopup selectorPopup;
	/**
	 * Synthetic root whose node list is the tree parsed from the asset; its top-level nodes are
	 * the selector popup's data.
	 */
	protected CheckEntity rootEntity;

	/**
	 * Entities currently shown in checkItemContainer, in the order they were added. addEntityView
	 * keeps their ids unique, and saveRecord uploads this list.
	 */
	private List<CheckEntity> selectedEntities = new LinkedList<>();
	/**
	 * Ids currently checked, kept duplicate-free by onEventMainThread; a non-empty list switches
	 * the screen to the delete bar.
	 */
	private List<String> selectedIds = new LinkedList<>();
	private ImagePicker imagePicker;
	private CheckItem checkItem;
	/**
	 * Set by showProgress and dismissed by dismissProgress around a save.
	 */
	private ProgressDialog progressDialog;

	@AfterViews
	@TargetApi(11)
	protected void initViews() {
		header.setHeaderTitle("产检详情");
		header.setRightButtonText(R.string.save);
		header.setRightBtnOnClicklistener(this);
		header.setBackOnClickLinstener(this);

		// The screen cannot work without the CheckItem, so missing extras or a missing key fail
		// fast with a RuntimeException.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null || !bundle.containsKey(EXTRA_CHECK_ITEM))
			throw new RuntimeException("产检记录详情需要CheckItem数据");

		checkItem = (CheckItem) bundle.getSerializable(EXTRA_CHECK_ITEM);
		// Concatenating with "" turns the numeric time and week into text for the %s format
		// resources.
		dateText.setText(String.format(getString(R.string.checkatx),
				"" + checkItem.time));
		recordTimeText.setText(Util.nullToEmpty(checkItem.getCheckTime()));
		weekText.setText(String.format(getString(R.string.pweekatx),
				"" + checkItem.week));

		rootEntity = new CheckEntity();
		loadRecordsFromAssets();
		addNodesRecursively(rootEntity);
		// Must be set before any addEntityView, which the background load started at the end of
		// this method can reach through showDetail.
		sharedAdapter = CheckEntityAdapter.getInstance(this);
		imagePicker = new ImagePicker(this);
		imagePicker.setPathCallback(this);
		imagePicker.setImageMode(ImagePicker.ImageMode.IMAGE_NORMAL);
		imagePicker.setFileName(getUserInfo().getUsermobile());

		uploadButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		inputButton.setOnClickListener(this);
		imageContainer.setVisibility(View.GONE);
		// LayoutTransition exists only from API 11 (Honeycomb), hence the guard and
		// @TargetApi(11); it animates entity views being added or removed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			LayoutTransition transition = new LayoutTransition();
			checkItemContainer.setLayoutTransition(transition);
		}
		// Paired with the unregisters in finish() and onDestroy(); while registered, CheckViewCheckedEvent reaches
		// onEventMainThread.
		Util.registerEventBus(this);
		// Starts the background fetch; restored content appears later through showDetail.
		loadRecordDetail();
	}

	/**
	 * Fetches the stored record for this user and check time off the main thread. Only a parsed
	 * result with code 601 and a non-empty list is used, and then only its first item; any other
	 * response leaves the screen as initViews set it.
	 */
	@Background
	protected void loadRecordDetail() {
		String url = dataStore.getPregnancyTest(getUserInfo().getId(),
				checkItem.getTime());
		if (!Util.isNullString(url)) {
			CheckItemTypeProvider provider = new CheckItemTypeProvider();
			UniResult<CheckItem> result = provider.parse(url);
			if (result != null && 601 == result.code) {
				List<CheckItem> data = result.getData();
				if (!Util.isCollectionEmpty(data)) {
					loadImagesFromRecord(data.get(0));
				}
			}
		}
	}

	/**
	 * 从checkItem中读取具体的健康记录分析表数据
	 */
	private void loadImagesFromRecord(CheckItem item) {
		// Still on the background thread; a null or empty record, or a null parse result, shows
		// nothing, otherwise showDetail moves the parsed images and entities to the UI thread.
		String record = item.record;
		if (!Util.isNullString(record)) {
			CheckDetailTypeProvider provider = new CheckDetailTypeProvider();
			CheckDetailData data = provider.parse(record, true);
			if (data != null)
				showDetail(data.images, data.data);
		}
	}

	/**
	 * Sorts images in place, then adds each one; addImageView inserts at index 0, so [a, b, c] is
	 * shown as c, b, a. Entities go through addEntityView, so a duplicate id is rejected with a
	 * message.
	 */
	@UiThread
	protected void showDetail(List<String> images, List<CheckEntity> entities) {

		if (!Util.isCollectionEmpty(images)) {
			Collections.sort(images);
			for (String path : images)
				addImageView(path);
		}

		if (!Util.isCollectionEmpty(entities)) {
			for (CheckEntity entity : entities) {
				addEntityView(entity);
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(EXTRA_CHECK_ITEM, checkItem);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void finish() {
		Util.unregisterEventBus(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		Util.unregisterEventBus(this);
		super.onDestroy();
	}

	/**
	 * Keeps selectedIds free of duplicates: a checked event adds its id only if absent, and an
	 * unchecked event removes it only if present. Two checked events for "a" leave one "a".
	 * updateButtons then picks the bar.
	 */
	public void onEventMainThread(CheckViewCheckedEvent event) {
		Logger.verbose("接受到CheckViewCheckedEvent：" + event.id + "/" + event.isChecked);
		if (event.isChecked) {
			if (!selectedIds.contains(event.id)) {
				selectedIds.add(event.id);
			}
		} else {
			if (selectedIds.contains(event.id)) {
				selectedIds.remove(event.id);
			}
		}
		updateButtons();
	}

	/**
	 * Applies the select-all box to every entity view; updateButtons attaches this listener only
	 * while something is selected.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			setAllChecked(true);
		} else {
			setAllChecked(false);
		}
	}

	/**
	 * Casts each child of checkItemContainer to CheckEntityView, so the container must hold only
	 * views created by addEntityView.
	 */
	private void setAllChecked(boolean checked) {
		int count = checkItemContainer.getChildCount();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				CheckEntityView view = (CheckEntityView) checkItemContainer
						.getChildAt(i);
				view.setChecked(checked);
			}
		}
	}

	/**
	 * A non-empty selection shows the delete bar, hides the update bar with INVISIBLE so it keeps
	 * its space, and attaches the select-all listener. An empty one reverses this and detaches the
	 * listener, so changes to the box no longer reach setAllChecked.
	 */
	private void updateButtons() {
		if (selectedIds.size() > 0) {
			deleteBar.setVisibility(View.VISIBLE);
			updateBar.setVisibility(View.INVISIBLE);
			selectAllBox.setOnCheckedChangeListener(this);
		} else {
			updateBar.setVisibility(View.VISIBLE);
			deleteBar.setVisibility(View.INVISIBLE);
			selectAllBox.setOnCheckedChangeListener(null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_delete:
			deleteSelected();
			break;

		case R.id.baseheader_back:
			finish();
			break;

		case R.id.baseheader_func:
			saveRecord();
			break;

		case R.id.bt_input:
			showSelectorPopup();
			break;

		case R.id.bt_upload:
			if (imageContainer.getChildCount() < MAX_IMAGE_COUNT) {
				pickImage();
			} else
				showMessage("最多可以上传9张图片");
			break;

		case R.id.wheel_check_ok:
			addSelectedEntity();
			break;

		default:
			break;
		}
	}

	/**
	 * Runs off the main thread. It reads image children from last to first: with children c, b, a
	 * it reads index 2 first, giving [a, b, c], the order in which they were added. Each view
	 * applies its pending change before its URL is read. Only a non-null response parsed with code
	 * 601 counts as success; everything else shows the failure message.
	 */
	@Background
	protected void saveRecord() {
		showProgress();
		int count = imageContainer.getChildCount();
		List<String> images = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			ImageItemView view = (ImageItemView) imageContainer.getChildAt(count
					- 1 - i);
			if (view.hasPendingChange())
				view.applyPendingChange();

			images.add(view.getUrl());
		}

		CheckDetailData data = new CheckDetailData();
		data.images = images;
		// Uses selectedEntities itself; it is serialized by Util.toJson on the next call.
		data.data = selectedEntities;

		String url = dataStore.saveOrUpdatePregnancyTest(getUserInfo().getId(),
				checkItem.time, Util.toJson(data));
		dismissProgress();
		if (!Util.isNullString(url)) {
			SaveRecordParser parser = new SaveRecordParser();
			UniResult<CheckItem> result = parser.parse(url);
			if (result != null && 601 == result.code) {
				showMessageOnUi("保存成功");
				return;
			}
		}

		showMessageOnUi("保存失败");
	}

	@UiThread
	protected void showMessageOnUi(String string) {
		showMessage(string);
	}

	@UiThread
	protected void dismissProgress() {
		// Null check lets this run even when no dialog has been shown.
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	@UiThread
	protected void showProgress() {
		progressDialog = Util.showProgressDialog(this, "正在保存记录，请稍候...");
	}

	/**
	 * Removing through the iterator avoids ConcurrentModificationException while the list shrinks.
	 * For each id, the matching entity view and entity are dropped, and updateButtons then shows
	 * the update bar because the list is now empty.
	 */
	private void deleteSelected() {
		for (Iterator<String> it = selectedIds.iterator(); it.hasNext();) {
			String id = it.next();
			it.remove();
			removeImageViewById(id);
			removeEntityById(id);
		}
		updateButtons();
	}

	/**
	 * Null or empty ids are ignored. Only the first entity with an equal id is removed, and the
	 * break right after the removal keeps the loop from using entityCount once the list is
	 * shorter.
	 */
	private void removeEntityById(String id) {
		if (!Util.isNullString(id)) {
			int entityCount = selectedEntities.size();
			for (int i = 0; i < entityCount; i++) {
				String localId = selectedEntities.get(i).getId();
				if (id.equals(localId)) {
					selectedEntities.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Searches checkItemContainer for the first CheckEntityView whose entity id equals id and
	 * removes it; id must not be null, and the break stops the loop before the reduced child count
	 * matters.
	 */
	private void removeImageViewById(String id) {
		int viewCount = checkItemContainer.getChildCount();
		Logger.verbose(
				"checkItemContainer.getChildCount:"
						+ checkItemContainer.getChildCount());
		Logger.verbose("id:" + id);
		for (int i = 0; i < viewCount; i++) {
			CheckEntityView view = (CheckEntityView) checkItemContainer
					.getChildAt(i);
			String localId = view.getEntity().getId();
			Logger.verbose("localId:" + localId);
			if (id.equals(localId)) {
				checkItemContainer.removeView(view);
				break;
			}
		}
	}

	private void addSelectedEntity() {
		// selectorPopup is set by showSelectorPopup, so this must follow at least one popup being
		// opened.
		CheckEntity entity = selectorPopup.getSelected();
		addEntityView(entity);
	}

	private void addEntityView(CheckEntity entity) {
		// 检查是否已经存在
		for (CheckEntity e : selectedEntities) {
			// Rejects an entity whose id is already present, comparing with equals, so every
			// entity id must be non-null.
			if (e.getId().equals(entity.getId())) {
				showMessage("选择的项目已经存在");
				return;
			}
		}
		selectedEntities.add(entity);
		View view = sharedAdapter.createView(entity);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (checkItemContainer.getChildCount() > 0) {
			// Only items after the first get a 10dp top margin, which puts a gap between items and
			// none above the first.
			params.setMargins(0, Util.dpToPxScaled(this, 10), 0, 0);
		}
		checkItemContainer.addView(view, params);
		// Scrolls the new entity view into sight.
		scrollView.requestChildFocus(view, view);
	}

	/**
	 * 从assets中加载数据
	 */
	private void loadRecordsFromAssets() {
		try {
			String json = Util.readString(getAssets().open("checkrecord.json"));
			ArrayList<CheckEntity> entities = new CheckEntityTypeProvider()
					.parseEntities(json);
			rootEntity.setNode(entities);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void addNodesRecursively(CheckEntity entity) {
		if (entity.getNode() == null)
			return;

		List<CheckEntity> nodes = entity.getNode();
		if (nodes != null) {
			for (CheckEntity e : nodes) {
				addNodesRecursively(e);
			}
		}
	}

	private void showSelectorPopup() {
		// A new popup is built on every open, replacing the previous reference. It lists the
		// root's top-level nodes, reports to this activity as both callback and selection
		// listener, and is shown at the bottom center of the window.
		selectorPopup = new SelectorPopup(this);
		View root = getWindow().getDecorView();
		selectorPopup
				.setCallback(this)
				.setData(rootEntity.getNode())
				.setTextColor(Color.parseColor("#333333"))
				.setSelectedColor(Color.parseColor("#333333"))
				.setTextSize(18)
				.setItemHeight(18)
				.setOnSelectedListener(this)
				.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
						0, 0);
	}

	private void pickImage() {
		imagePicker.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker handles results of activities it started first, which can reach setLabel with
		// a picked path.
		imagePicker.handleActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setLabel(String text) {
		// Called by the picker registered through setPathCallback(this); the path is handed to
		// addImageAsync.
		addImageAsync(text);
	}

	@Background
	protected void addImageAsync(String text) {
		// A null or empty path is ignored; otherwise addImageView moves the work to the UI thread.
		if (!TextUtils.isEmpty(text)) {
			addImageView(text);
		}
	}

	@UiThread
	protected void addImageView(String text) {
		Logger.verbose("path:" + text);
		ImageItemView view = createImageView();
		view.setUrl(text);
		// Index 0 puts the newest image first, which saveRecord relies on when it reads children
		// in reverse.
		imageContainer.addView(view, 0);
		updateImageContainerVisibility();
		view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(final View v) {
				findTopView(v);
				return true;
			}
		});
	}

	private void findTopView(final View v) {
		// The view is removed only on the positive button; the visibility update then hides the
		// container once its last image is gone.
		new AlertDialog.Builder(this).setTitle("删除确认")
				.setMessage("确定删除图片吗？")
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						imageContainer.removeView(v);
						updateImageContainerVisibility();
					}
				}).show();
	}

	protected void updateImageContainerVisibility() {
		// GONE when empty, so the container takes no space, matching the initial state set in
		// initViews.
		if (imageContainer.getChildCount() > 0) {
			imageContainer.setVisibility(View.VISIBLE);
		} else {
			imageContainer.setVisibility(View.GONE);
		}
	}

	public ImageItemView createImageView() {
		// Builds a 95dp square with a 7dp right margin; FIT_XY stretches the image to fill it.
		ImageItemView view = ImageItemFactory.create(this);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				Util.dpToPxScaled(this, 95), Util.dpToPxScaled(this, 95));
		params.setMargins(0, 0, Util.dpToPxScaled(this, 7), 0);
		view.setLayoutParams(params);
		return view;
	}

	@Override
	public void setHint(String text) {

	}

	@Override
	public void setSubtitle(String text) {

	}

	@Override
	public void setCaption(String text) {
		// Routed through showMessageOnUi so the caption is shown on the UI thread whatever thread
		// calls it.
		showMessageOnUi(text);
	}

}
