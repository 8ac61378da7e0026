/*
 * A test screen declared with AndroidAnnotations that shows a timetable grid, a split bar chart
 * driven by random progress, and three cascading province, city and zone spinners fed from the
 * area.json asset. After the views are injected, initViews wires everything together.
 * ProvinceSelectedListener and CitySelectedListener read and refill the package-visible adapters,
 * and the show button joins the current selections into resultText. ProgressTicker reposts itself
 * on chartView until onDestroy removes it.
 */
package com.bm.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bm.data.entity.CityEntity;
import com.zenvemex.ui.components.SplitBarChart;
import com.zenvemex.ui.components.TimeTablePanel;
import com.bm.adapter.BaseDataAdapter;
import com.bm.data.typetoken.CityTypeProvider;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_test)
public class CityTimeTableActivity extends Activity implements OnClickListener {
	@ViewById
	protected TimeTablePanel timeTablePanel;

	@ViewById
	protected ImageView chartView;

	@ViewById(R.id.province)
	protected Spinner provinceSpinner;
	@ViewById(R.id.city)
	protected Spinner citySpinner;
	@ViewById(R.id.zone)
	protected Spinner zoneSpinner;
	@ViewById
	protected TextView resultText;
	@ViewById
	protected Button showButton;

	/**
	 * Package-visible so the selection listeners can read and refill them; they stay null until
	 * setupSpinners runs.
	 */
	CityAdapter provinceAdapter;
	CityAdapter cityAdapter;
	CityAdapter zoneAdapter;

	private SplitBarChart progressDrawable;

	private final ProgressTicker progressTicker = new ProgressTicker();

	/**
	 * The listeners only keep a reference to this activity and touch the adapters inside selection
	 * callbacks, so building them before the adapters exist is harmless.
	 */
	private OnItemSelectedListener provinceListener = new ProvinceSelectedListener(
			this);
	private OnItemSelectedListener cityListener = new CitySelectedListener(
			this);
	private OnItemSelectedListener zoneListener = new ZoneSelectedListener(this);

	@AfterViews
	protected void initViews() {
		// 渲染课程表
		timeTablePanel.setTopTitles(buildWeekTitles());
		timeTablePanel.setLeftTitles(buildPeriodTitles());
		timeTablePanel.markSlot(2, 4);

		// 按钮事件
		showButton.setOnClickListener(this);

		// 初始化表单
		setupSpinners();

		// 初始化拆分条形图
		progressDrawable = new SplitBarChart();
		progressDrawable.setBackgroundColor(Color.DKGRAY);// 未完成的颜色
		progressDrawable.setProgressColor(Color.YELLOW);// 已完成的颜色
		// Max is 30000 so ProgressTicker's random values, drawn from 0 up to but not including
		// 30000, span the whole bar.
		progressDrawable.setMax(30000);// 模拟30秒的进度
		progressDrawable.setLabel("00:10");// 模拟10秒的时候剩余时间
		chartView.setBackgroundDrawable(progressDrawable);

		// Starts the tick loop; each run reposts itself, so it continues until onDestroy removes
		// the callbacks.
		chartView.post(progressTicker);
	}

	@Override
	protected void onDestroy() {
		if (chartView != null) {
			// Without this, the ticker would keep reposting itself every 100 ms to the view of a
			// destroyed activity.
			chartView.removeCallbacks(progressTicker);
		}
		super.onDestroy();
	}

	private List<String> buildPeriodTitles() {
		List<String> list = new ArrayList<String>();
		list.add("");
		list.add("上午");
		list.add("下午");
		return list;
	}

	private List<String> buildWeekTitles() {
		List<String> list = new ArrayList<String>();
		list.add("");
		list.add("周一");
		list.add("周二");
		list.add("周三");
		list.add("周四");
		list.add("周五");
		list.add("周六");
		list.add("周日");
		return list;
	}

	private void setupSpinners() {
		provinceSpinner.setOnItemSelectedListener(provinceListener);
		citySpinner.setOnItemSelectedListener(cityListener);
		zoneSpinner.setOnItemSelectedListener(zoneListener);

		provinceAdapter = new CityAdapter(this);
		cityAdapter = new CityAdapter(this);
		zoneAdapter = new CityAdapter(this);
		provinceSpinner.setAdapter(provinceAdapter);
		citySpinner.setAdapter(cityAdapter);
		zoneSpinner.setAdapter(zoneAdapter);

		// Only the province adapter is loaded here; the city and zone lists come from the
		// listeners as selections change.
		provinceAdapter.setItems(loadCities());
		provinceAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns null if the asset cannot be read or parsed with an IOException, and that null is
	 * what setupSpinners passes to setItems.
	 */
	private List<CityEntity> loadCities() {
		List<CityEntity> list = null;
		try {
			String content = Util
					.readString(this.getAssets().open("area.json"));
			CityTypeProvider provider = new CityTypeProvider();
			list = provider.parseCities(content);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShow:
			showSelection();
			break;

		default:
			break;
		}
	}

	private void showSelection() {
		StringBuffer sb = new StringBuffer();
		CityEntity province = (CityEntity) provinceSpinner.getSelectedItem();
		if (province != null) {
			sb.append(province.getName()).append("-");
		}
		CityEntity city = (CityEntity) citySpinner.getSelectedItem();
		if (city != null) {
			sb.append(city.getName()).append("-");
		}
		CityEntity zone = (CityEntity) zoneSpinner.getSelectedItem();
		if (zone != null) {
			sb.append(zone.getName()).append("-");
		}
		// Drops the trailing dash: with province A, city B and no zone the buffer holds A-B- and
		// the text shown is A-B; with nothing selected it stays empty.
		if (sb.length() > 0) {
			sb.delete(sb.length() - 1, sb.length());
		}
		resultText.setText(sb.toString());
	}

	class CityAdapter extends BaseDataAdapter<CityEntity> {
		class ViewHolder {
			public CheckedTextView label;
		}

		public CityAdapter(Context context) {
			super(context);
		}

		@Override
		protected int getLayoutResId() {
			return android.R.layout.simple_spinner_dropdown_item;
		}

		@Override
		protected void bindView(int position, View convertView) {
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder();
				holder.label = (CheckedTextView) convertView
						.findViewById(android.R.id.text1);
			}
			CityEntity entity = getItem(position);
			if (entity != null) {
				// Appending an empty string turns a null name into the text null instead of
				// passing null to setText.
				holder.label.setText(entity.getName() + "");
			}
		}

	}

	class ProgressTicker implements Runnable {
		public void run() {
			// 模拟进度更新
			int progress = (int) (Math.random() * 30000);
			Logger.verbose("设置progress:" + progress);
			progressDrawable.setProgress(progress);
			chartView.postDelayed(this, 100);
		}
	}
}
