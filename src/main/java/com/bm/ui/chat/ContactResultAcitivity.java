/*
 * Shows contacts that match a search keyword passed in the launching intent, and opens a chat
 * screen for a tapped result. onCreate builds the header and list, then loadData reads the keyword
 * and either shows an error message or starts SearchContactTask. The task searches through
 * dataManager off the main thread and fills the shared adapter in onPostExecute. Tapping a row
 * passes that row's ContactInfo to TalkActivity_ under the "contact" extra.
 */
package com.bm.ui.chat;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bm.adapter.BaseDataAdapter;
import com.bm.adapter.ContactAdapter;
import com.bm.data.entity.ContactInfo;
import com.bm.ui.BaseActivity;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.List;

/**
 * 联系人搜索结果页面
 */

public class ContactResultAcitivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Intent extra key that callers use to pass the search text that loadData reads.
	 */
	public final static String KEYWORD_EXTRA = "keyword";
	private BaseDataAdapter<ContactInfo> adapter;
	private ListView listView;
	private String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_search_contact);
		initViews();
		loadData();

	}

	private void initViews() {
		header.setHeaderTitle(R.string.result_search_contact);
		header.showBackButton();
		header.setBackOnClickLinstener(this);

		listView = (ListView) findViewById(com.belralio.mechatlibrary.R.id.list);
		listView.setOnItemClickListener(this);
		adapter = new ContactAdapter(this);
		listView.setAdapter(adapter);
	}

	
	private void loadData(){
		keyword = getIntent().getStringExtra(KEYWORD_EXTRA);
		// A null or empty keyword skips the search, so the list stays empty and only the message
		// is shown.
		if(TextUtils.isEmpty(keyword)){
			showMessageRes(R.string.keyword_invalidate);
		}else{
			// The keyword field is set just above, before the task starts, because doInBackground
			// reads it from the worker thread.
			TaskExecutor2.executeTask(new SearchContactTask());
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ContactInfo item = adapter.getItem(position);
		Intent intent = new Intent(this, TalkActivity_.class);
		Util.logObject(item);
		intent.putExtra("contact", item);
		startActivity(intent);
	}

	class SearchContactTask extends AsyncTask<Void, Void, List<ContactInfo>> {

		@Override
		protected List<ContactInfo> doInBackground(Void... params) {
			Logger.verbose("搜索关键字:" + keyword);
			List<ContactInfo> contactInfos = dataManager.searchContacts(keyword);
			return contactInfos;
	
		}

		@Override
		protected void onPostExecute(List<ContactInfo> result) {
			// Null and empty results are handled alike: the adapter keeps its previous items and a
			// message is shown instead.
			if(result!=null && result.size()!=0){
				
				adapter.setItems(result);
				adapter.notifyDataSetChanged();
				super.onPostExecute(result);
			}else{
				showMessage("找不到相关的联系人");
			}	
			
		}
	}

}
