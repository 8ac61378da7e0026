/*
 * Shows video categories as tabs over a ViewPager. After the views are bound, the category list is
 * fetched and parsed off the UI thread. On a 601 result with at least one category, the UI thread
 * prepends an all-videos entry with id -1 and builds one VideoListFragment_ per entry, so the tab
 * count is the fetched count plus one. No tabs appear when the fetch returns nothing, does not
 * parse, or carries another code.
 */
package com.bm.ui.video;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.bm.adapter.FragmentTabAdapter;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.VideoType;
import com.bm.data.typetoken.VideoTypeProvider;
import com.bm.ui.BaseFragment;
import com.bm.ui.BaseFragmentActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_video)
public class VideoActivityBase extends BaseFragmentActivity implements View.OnClickListener {

	@ViewById
	protected TabPageIndicator indicator;
	@ViewById
	protected ViewPager pager;
	
	private FragmentTabAdapter adapter;
	private List<VideoType> types;
	@AfterViews
	protected void initViews(){
		headerView.setHeaderTitle("孕妇课堂");
		headerView.setBackOnClickLinstener(this);
		headerView.showBackButton();
		loadVideoTypes();
	}
	
	@Background
	protected void loadVideoTypes(){
		String ret = dataStore.getVideoLists();
		if(!Util.isNullString(ret)){
			UniResult<VideoType> result = new VideoTypeProvider().parse(ret);
			// 601 is the only code treated as success here.
			if(result!=null&&601==result.code){
				List<VideoType> ts = result.getData();
				if(!Util.isCollectionEmpty(ts)){
					showTypes(ts);
				}
			}
		}
	}
	
	@UiThread
	protected void showTypes(List<VideoType> ts){
		
		if(!Util.isCollectionEmpty(ts)){
			types = new ArrayList<VideoType>();
			VideoType vt = new VideoType();
			vt.setName("全部视频");
			// -1 matches VideoListFragment's default categoryId and is parsed back to an int in
			// createFragments.
			vt.setId("-1");
			types.add(vt);
			types.addAll(ts);
			adapter = new FragmentTabAdapter(
					getSupportFragmentManager());
			adapter.setFragments(createFragments());
			pager.setAdapter(adapter);
			indicator.setViewPager(pager);
			indicator.setVisibility(View.VISIBLE);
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
	private List<BaseFragment> createFragments() {
		List<BaseFragment> videoFragments = new ArrayList<BaseFragment>();
		for(VideoType vt:types){
			// Integer.parseInt throws NumberFormatException for a non-numeric id, which aborts
			// building every tab.
			BaseFragment fragment = createFragment(Integer.parseInt(vt.getId()),vt.getName());
			fragment.setHeaderDisabled(true);
			videoFragments.add(fragment);
		}
		return videoFragments;
	}
	private BaseFragment createFragment(int categoryId,String name) {
		VideoListFragment_ videoFragment = new VideoListFragment_();
		videoFragment.setCategoryId(categoryId);
		videoFragment.setPageName(name);
		return videoFragment;
	}
	
}
