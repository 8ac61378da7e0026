/*
 * Lists the current user's weight records, loaded off the main thread. The user is identified by
 * the phone number stored in the "USERSHARE" preferences, and that number is the owner name passed
 * to LocalDataManager.getWeightsByName. LoadWeightsTask runs the query in the background and fills
 * the adapter, or shows the empty tip, on the UI thread. Tapping a row opens
 * WeightDetailNewActivity_ with that record. A long press asks for confirmation and hands the
 * position to WeightItemDeleteListener.
 */
package com.bm.ui.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.adapter.WeightAdapter;
import com.bm.data.LocalDataManager;
import com.bm.data.entity.Weight;
import com.bm.ui.BaseActivity;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.List;

public class WeightListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	public static final int DEFAULT_MODE = 0;

    private LocalDataManager weightDb;
	private TextView emptyTipsView;
	private ListView weightListView;
	WeightAdapter adapter;

    private String userPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_weightlist);
		// Null when no phone number has been stored; it is still passed to the query.
		userPhone = getSharedPreferences("USERSHARE", Context.MODE_PRIVATE).getString("USERPHONE", null);
		weightDb = LocalDataManager.getInstance(this);
		initViews();
	}

	private void initViews() {
		header.setHeaderTitle("体重记录列表");
		header.setBackOnClickLinstener(this);
		header.hideFuncButton();

		weightListView = (ListView) findViewById(R.id.weight_hisitary_list);
		emptyTipsView = (TextView) findViewById(R.id.weight_empty_tips);
		adapter = new WeightAdapter(this);
		weightListView.setAdapter(adapter);
		weightListView.setOnItemClickListener(this);
		weightListView.setOnItemLongClickListener(this);

		loadWeights();
	}

	/**
	 * Shows the success toast only when weightDb.hasWeight returns true for the given key; the
	 * list is not reloaded here.
	 */
	void deleteWeight(final String frending) {
		final boolean deleted = weightDb.hasWeight(frending);
		if (deleted) {
			Util.showToast(WeightListActivity.this, "删除记录成功");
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


	private void loadWeights() {
		// Passes an empty Void array; the task ignores its parameters.
		TaskExecutor2.executeTask(new LoadWeightsTask(), new Void[0]);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("删除记录");
		dialog.setMessage("确定删除该记录？");
		dialog.setPositiveButton("确定", new WeightItemDeleteListener(this,position));
		dialog.setNegativeButton("取消", new WeightListDismissListener(this));
		dialog.show();
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(WeightListActivity.this, WeightDetailNewActivity_.class);
		// The key "data" matches EXTRA_DATA, which the detail screens read; the record is passed
		// as a Weight object.
		intent.putExtra("data", (Weight)adapter.getItem(position));
		startActivity(intent);
	}

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread and onPostExecute on the UI thread, so
     * the casts rely on queryWeights returning a List of Weight.
     */
    class LoadWeightsTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return queryWeights((Void[]) params);
		}

        @Override
        protected void onPostExecute(Object object) {
            showWeights((List<Weight>) object);
        }

        protected List<Weight> queryWeights(Void... params) {
            return weightDb.getWeightsByName(userPhone);
        }

        protected void showWeights(List<Weight> weights) {
            // A null or empty result only shows the tip; items already in the adapter are left as
            // they are.
            if (weights != null && weights.size() > 0) {
                emptyTipsView.setVisibility(View.GONE);
                adapter.setItems(weights);
                adapter.notifyDataSetChanged();

            } else {
                emptyTipsView.setVisibility(View.VISIBLE);
            }

            super.onPostExecute(weights);
        }

	}

}
