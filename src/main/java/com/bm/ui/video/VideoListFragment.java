/*
 * Shows one category's videos in a pull-to-refresh list, ten per page. initContent sets up the
 * adapter and starts the first load. Pulling from the top reloads page 1, and pulling from the
 * bottom asks for the next page. loadData runs off the UI thread and hands the parsed list to
 * showVideos, which replaces or appends items and turns off pull-from-end once a page comes back
 * short. Tapping an item opens it in an external viewer, unless the user is below VIP level 1 and
 * the item's isfree is "1", which shows an upgrade dialog instead.
 */
package com.bm.ui.video;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.VideoAdapter;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.Video;
import com.bm.data.typetoken.VideoTypeTokens;
import com.bm.ui.PullListFragment;
import com.zenvemex.ui.pay.VipTipAcitivity_;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

@EFragment
public class VideoListFragment extends PullListFragment<Video> {
    /**
     * Sent with each request and also used to decide whether another page may exist.
     */
    private static final int PAGE_SIZE = 10;

    private String type = "video";
    /**
     * Stays -1 unless setCategoryId is called; VideoActivityBase passes -1 for its all-videos tab.
     */
    private int categoryId = -1;
    private int page;
    private VideoAdapter adapter;

    public void setType(String type) {
        this.type = type;
    }

    public void setCategoryId(int categoryId){
        this.categoryId = categoryId;
    }
    @Override
    protected String getStatsPageName() {
        return type;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view,
                                   final int position, long id) {
        Video video = (Video) adapter.getItem(position);
        Util.logObject(video);
        // Stays 0 when the user, the field or the number is missing, so such users get the dialog
        // for those items.
        int vipLevel = 0;
        try {
            vipLevel = Integer.parseInt(getApp().getCurrentUser().VipLevel);
        } catch (Exception e) {
        }
        if (vipLevel < 1 && "1".equals(video.isfree)) {
            showVipDialog();
        } else {
            playVideo(video);
        }

    }

    private void showVipDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.notification)
                .setMessage("亲爱的妈咪，您还未成为VIP会员，升级后享受视频随心看哦")
                .setPositiveButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.toupgrade, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startPage(VipTipAcitivity_.class);
                        dialog.dismiss();
                    }
                })
                .show();
    }
    private void playVideo(Video video) {
        if(video!=null){
            // The stored url is appended to a fixed base address and offered through ACTION_VIEW
            // to any app that handles video/mp4.
            Uri uri = Uri.parse("http://files.videoclass.example/"+video.getUrl());
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setDataAndType(uri, "video/mp4");
            startActivity(it);
        }
    }

    @Override
    protected boolean onListItemLongClick(AdapterView<?> parent, View view,
                                          int position, long id) {

        return false;
    }

    @Background
    protected void loadData(boolean loadMore) {
        showLoading();
        // Page numbers start at 1. A load-more with 20 items shown gives 1 + 20/10 = 3; with 25
        // items it gives 1 + 2 = 3, and the remainder 5 adds one, giving 4.
        page = 1;
        if (loadMore) {
            page += adapter.getCount() / PAGE_SIZE;
            if (adapter.getCount() % PAGE_SIZE > 0) {
                page++;
            }
        }
        String data = dataStore.getVideoList(categoryId,page,PAGE_SIZE);
        // Runs before parsing, so the refresh indicator stops even when the data is empty or
        // invalid.
        finishRefresh();
        List<Video> videos = null;
        if (!TextUtils.isEmpty(data)) {
            UniResult<Video> ret = new VideoTypeTokens().parse(data);
            if (ret != null && 601 == ret.code) {
                videos = ret.getData();
            }
        }
        showVideos(videos, loadMore);
    }

    @UiThread
    protected void finishRefresh() {
        refreshListView.onRefreshComplete();
    }

    @UiThread
    protected void showLoading() {
    }

    @UiThread
    protected void showVideos(List<Video> videos, boolean more) {
        // A null, empty or short page (fewer than 10 items) allows only pull-from-start; a full
        // page re-enables pulling from the end.
        if(Util.isCollectionEmpty(videos)||videos.size()<PAGE_SIZE){
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        // Null leaves the current items untouched, while an empty list replaces them on a refresh.
        if (videos != null) {
            if (!more) {
                adapter.setItems(videos);
            } else {
                adapter.addItems(videos);
            }
            adapter.notifyDataSetChanged();
        }

        // The tips view is shown whenever the adapter ends up empty, including after a failed
        // first load.
        if (adapter.getCount() > 0) {
            hideTips();
        } else {
            showTips();
        }
    }

    @Override
    protected void initContent() {
        headerView.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        adapter = new VideoAdapter(getActivity());
        listView.setLayoutAnimation(Util.createListAnimation());
        listView.setAdapter(adapter);
        setTipsText("暂无视频");
        setTipsAnimationPending(true);
        showTips();
        loadData(false);
    }

    @Override
    protected void loadData(PullToRefreshBase.Mode mode) {
        // Any other mode is ignored and loads nothing.
        switch (mode) {
            case PULL_FROM_START:
                loadData(false);
                break;
            case PULL_FROM_END:
                loadData(true);
                break;
        }
    }

}
