/*
 * Shows the doctors passed in by the caller and opens a doctor's detail page when its row is
 * tapped. init reads the list from the intent extras, binds it to a DoctorAdapter, and shows or
 * hides the empty view. onItemClick takes the tapped Doctor from the list's own adapter and sends
 * it on.
 */
package com.bm.ui.communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.adapter.DoctorAdapter;
import com.bm.data.entity.Doctor;
import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_doctorsearchlist)
public class DoctorSearchResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	@ViewById(R.id.search_doctor_list)
	protected ListView resultList;

	@ViewById
	protected TextView emptyView;
	
	private DoctorAdapter adapter;
	private List<Doctor> doctors;
	
	public static final String EXTRA_DATA = "data";
	
	@AfterViews
	protected void init() {
		header.setHeaderTitle("查询结果");
		header.setBackOnClickLinstener(this);
		header.showBackButton();
		
		// Extras may be missing or lack the "data" key; doctors then stays null and the page falls
		// to the empty view.
		final Bundle args = getIntent().getExtras();
		if(args != null && args.containsKey(EXTRA_DATA)) {
			doctors = (List<Doctor>) args.getSerializable(EXTRA_DATA);
		}
		
		adapter = new DoctorAdapter(this);
		
		resultList.setOnItemClickListener(this);
		// The adapter is attached even when there is nothing to show, so the list is valid but
		// empty.
		resultList.setAdapter(adapter);

		// A null list and an empty list both show emptyView; only a non-empty list fills the
		// adapter.
		if(doctors != null && doctors.size() > 0) {
			emptyView.setVisibility(View.GONE);
			adapter.setItems(doctors);
			adapter.notifyDataSetChanged();
		}else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		final Doctor doctor = (Doctor) parent.getAdapter().getItem(position);
		final Intent intent = new Intent(this,DoctorDetailActivity_.class);
		// The doctor is handed on under the key "data_doctor", which DoctorDetailActivity_ has to
		// read with the same key.
		intent.putExtra("data_doctor", doctor);
		startActivity(intent);
	}
}
