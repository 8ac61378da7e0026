/*
 * Lets the user pick a province, city and county from three linked spinners filled from the
 * bundled area.json asset, shows the choice as a dash-joined string, and saves it to the server.
 * initViews reads any preset area from the intent. initSpinners then inflates the spinners, loads
 * the province list and replays the preset into them before SpinnerListenerRunnable attaches the
 * selection listeners. Those listeners refill the lower spinners and call updateDisplayText.
 * SaveAreaTask sends that text, and on success the area goes back to the caller under AREA_KEY.
 */
package com.bm.ui.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.bm.adapter.CitySpinnerAdapter;
import com.bm.data.entity.CityEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.CityTypeProvider;
import com.bm.data.typetoken.JsonParser3;
import com.bm.ui.BaseActivity;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_areachoose)
public class AreaChooseActivity extends BaseActivity implements OnClickListener {

	/**
	 * Extra key used both to receive the preset area in the starting intent and to return the
	 * saved area in the result intent.
	 */
	public static final String AREA_KEY = "area";

	@ViewById(R.id.province_spinner)
	protected ViewStub provinceStub;

	@ViewById(R.id.city_spinner)
	protected ViewStub cityStub;

	@ViewById(R.id.county_spinner)
	protected ViewStub countyStub;

	@ViewById(R.id.display_edit)
	protected TextView displayText;

	/**
	 * Set by initSpinners from the inflated view stubs and null before that; the listener classes
	 * and SpinnerListenerRunnable read these fields directly.
	 */
	protected Spinner provinceSpinner;

	protected Spinner citySpinner;

	protected Spinner countySpinner;

	/**
	 * Package-visible so the selection listeners can swap the lower levels' items; province items
	 * come from loadAreaData, the others from the chosen entity's getSub().
	 */
	CitySpinnerAdapter provinceAdapter;

	CitySpinnerAdapter cityAdapter;

	CitySpinnerAdapter countyAdapter;
	/**
	 * Dash-separated preset such as "A-B-C" taken from the intent extra; stays null when the extra
	 * is absent.
	 */
	private String initialArea = null;

	/**
	 * Created here but attached only later by SpinnerListenerRunnable.
	 */
	OnItemSelectedListener provinceListener = new ProvinceSelectedListener(this);

	OnItemSelectedListener cityListener = new CitySelectedListener(this);

	OnItemSelectedListener countyListener = new CountySelectedListener(this);

	/**
	 * Runs once the views are injected: routes the header's back and save buttons into onClick,
	 * then builds the spinners.
	 */
	@AfterViews
	protected void initViews() {
		header.setHeaderTitle("选择地区");
		header.setRightButtonText(R.string.save);
		header.setBackOnClickLinstener(this);
		header.setRightBtnOnClicklistener(this);
		Bundle b = getIntent().getExtras();
		if (b != null && b.containsKey(AREA_KEY)) {
			initialArea = b.getString(AREA_KEY);
		}
		initSpinners();
	}

	@SuppressLint("CutPasteId")
	private void initSpinners() {
		// Picks the holo-styled spinner layout on API 11 and above, the plain one otherwise; both
		// layouts must contain a view with id spinner.
		if (Build.VERSION.SDK_INT >= 11) {
			provinceStub.setLayoutResource(R.layout.viewstub_spinner_holo);
			cityStub.setLayoutResource(R.layout.viewstub_spinner_holo);
			countyStub.setLayoutResource(R.layout.viewstub_spinner_holo);
		} else {
			provinceStub.setLayoutResource(R.layout.viewstub_spinner_normal);
			cityStub.setLayoutResource(R.layout.viewstub_spinner_normal);
			countyStub.setLayoutResource(R.layout.viewstub_spinner_normal);
		}
		// Each stub inflates its own copy of the layout, so findViewById on that root finds this
		// stub's spinner even though all three share the id spinner.
		provinceSpinner = (Spinner) provinceStub.inflate().findViewById(R.id.spinner);
		attachDropDownListener(provinceSpinner);
		citySpinner = (Spinner) cityStub.inflate().findViewById(R.id.spinner);
		attachDropDownListener(citySpinner);
		countySpinner = (Spinner) countyStub.inflate().findViewById(R.id.spinner);
		attachDropDownListener(countySpinner);

		// Each spinner gets its own adapter; fillAdapter and selectItem get it back from the
		// spinner and cast it, so these must stay CitySpinnerAdapter instances.
		provinceAdapter = new CitySpinnerAdapter(this);
		cityAdapter = new CitySpinnerAdapter(this);
		countyAdapter = new CitySpinnerAdapter(this);
		provinceSpinner.setAdapter(provinceAdapter);
		citySpinner.setAdapter(cityAdapter);
		countySpinner.setAdapter(countyAdapter);

		// Only the province level is filled now; city and county items come from the preset replay
		// below or later from the listeners.
		provinceAdapter.setItems(loadAreaData());
		provinceAdapter.notifyDataSetChanged();

		if (initialArea != null) {
			// For example "A-B-C" gives three parts and restores all three levels, "A-B" two, "A"
			// only the province; more than three parts restores nothing, and a string of dashes
			// alone splits to zero parts and returns at once.
			String[] split = initialArea.split("-");
			if (split == null || split.length == 0) {
				return;
			} else {
				switch (split.length) {
				case 3:
					selectItem(provinceSpinner, split[0]);
					// The city list must be filled from the province just selected before
					// selectItem can look up the city name in it; the county step repeats this one
					// level down.
					fillAdapter(citySpinner, provinceAdapter.getItem(provinceSpinner
							.getSelectedItemPosition()));
					selectItem(citySpinner, split[1]);
					fillAdapter(countySpinner, cityAdapter.getItem(citySpinner
							.getSelectedItemPosition()));
					selectItem(countySpinner, split[2]);
					break;
				case 2:
					selectItem(provinceSpinner, split[0]);
					fillAdapter(citySpinner, provinceAdapter.getItem(provinceSpinner
							.getSelectedItemPosition()));
					selectItem(citySpinner, split[1]);
					break;
				case 1:
					selectItem(provinceSpinner, split[0]);
					break;
				default:
					break;
				}
			}
		}
		// listeners are attached later so the restored selection is not reset
		displayText.postDelayed(new SpinnerListenerRunnable(this), 100L);
	}

	/**
	 * Registers a one-shot layout listener so the drop-down is sized once the spinner has been
	 * laid out and has a width.
	 */
	@TargetApi(16)
	private void attachDropDownListener(Spinner spinner) {
		final ViewTreeObserver observer = spinner.getViewTreeObserver();
		if (observer != null) {
			observer.addOnGlobalLayoutListener(new DropDownWidthListener(this, spinner, observer));
		}
	}

	/**
	 * Replaces the spinner's items with the entity's sub-areas; when the entity is null or has no
	 * sub-areas the adapter keeps its current items.
	 */
	private void fillAdapter(Spinner spinner, CityEntity entity) {
		CitySpinnerAdapter adapter = (CitySpinnerAdapter) spinner.getAdapter();
		if (entity != null && !Util.isCollectionEmpty(entity.getSub())) {
			adapter.setItems(entity.getSub());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Selects whatever position the adapter reports for name, so findPosition's answer for an
	 * unknown name decides what gets selected.
	 */
	private void selectItem(Spinner spinner, String name) {
		CitySpinnerAdapter adapter = (CitySpinnerAdapter) spinner.getAdapter();
		int index = adapter.findPosition(name);
		spinner.setSelection(index);
	}

	/**
	 * Reads area.json from assets and parses it into the province tree; returns null if opening or
	 * reading the asset throws IOException.
	 */
	private List<CityEntity> loadAreaData() {
		List<CityEntity> cities = null;
		try {
			InputStream is = getAssets().open("area.json");
			String json = Util.readString(is);
			CityTypeProvider cityTypeProvider = new CityTypeProvider();
			cities = cityTypeProvider.parseCities(json);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return cities;
	}

	/**
	 * Back cancels with RESULT_CANCELED; the header's right (save) button starts SaveAreaTask.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.baseheader_func:
			submitArea();
			break;
		default:
			break;
		}
	}

	private void submitArea() {
		TaskExecutor2.executeTask(new SaveAreaTask(), new Void[0]);
	}

	/**
	 * onPreExecute runs on the UI thread and doInBackground calls submit off it. publishProgress
	 * sends the toast text back to the UI thread through onProgressUpdate.
	 */
	class SaveAreaTask extends AsyncTask<Void, String, Boolean> {
		private String area;

		@Override
		protected Boolean doInBackground(Void... params) {
			return submit(params);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = Util.showProgressDialog(AreaChooseActivity.this, "提交中,请稍候...");
			// The area is captured here on the UI thread so the background thread never reads the
			// TextView.
			area = displayText.getText().toString();
			header.setProcessing(true);
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onResult(result);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			showProgressToast(values);
		}

		protected Boolean submit(Void... params) {
			String result = dataStore.modifyOrder(getApp().getUserPhone(), area);
			try {
				UniResult uniResult = new JsonParser3().parse(result);
				// Only a parsed result whose code is 601 counts as success; a null result, any
				// other code or a parse exception falls through to the failure toast.
				if (uniResult != null && 601 == uniResult.code) {
					publishProgress("修改成功");
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			publishProgress("修改失败");
			return false;
		}

		protected void showProgressToast(String... values) {
			Util.showToast(AreaChooseActivity.this, values[0]);
			super.onProgressUpdate(values);
		}

		/**
		 * Hides the dialog and clears the header's processing state in both cases. Only on success
		 * does it store the area on the current user, return it under AREA_KEY with RESULT_OK and
		 * close; on failure the screen stays open.
		 */
		protected void onResult(Boolean result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			header.setProcessing(false);
			if (result) {
				getApp().getCurrentUser().setAddress(area);
				Intent intent = new Intent();
				intent.putExtra(AREA_KEY, area);
				setResult(RESULT_OK, intent);
				finish();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Shown in SaveAreaTask.onPreExecute and dismissed in onResult.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Joins the selected names of the three spinners with dashes, skipping levels with no
	 * selection. For example, province A, city B and no county build "A-B-", and the trailing dash
	 * is cut to give "A-B"; no selections at all give an empty string.
	 */
	final void updateDisplayText() {
		StringBuffer sb = new StringBuffer();
		CityEntity selectedItem = (CityEntity) provinceSpinner.getSelectedItem();
		if (selectedItem != null) {
			sb.append(selectedItem.getName());
			sb.append("-");
		}
		selectedItem = (CityEntity) citySpinner.getSelectedItem();
		if (selectedItem != null) {
			sb.append(selectedItem.getName());
			sb.append("-");
		}
		selectedItem = (CityEntity) countySpinner.getSelectedItem();
		if (selectedItem != null) {
			sb.append(selectedItem.getName());
			sb.append("-");
		}
		if (sb.length() > 0) {
			sb.delete(sb.length() - 1, sb.length());
		}
		displayText.setText(sb.toString());
	}
}
