/*
 * Plugin list screen that shows the plugins held by the plugin manager in a pull-to-refresh list,
 * reloads them on pull, and starts a download when an item's button is tapped. initContent builds
 * the header and adapter, binds the manager's plugin list to the adapter, then calls refreshData.
 * refreshData stamps the request time, asks the manager to refresh, and calls initViews. initViews
 * ends the pull-to-refresh animation no sooner than MIN_REFRESH_INTERVAL after that request.
 * Adapter change events switch the empty-list tip on and off.
 */
package com.bm.ui.plugin;

import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.PluginInfoAdapter;
import com.bm.callback2.PlayerViewModel;
import com.bm.plugin.PluginManager;
import com.bm.plugin2.PluginInfo;
import com.bm.ui.PullListActivity;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ogaclejapan.rx.binding.Kind;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.RxReadOnlyList;
import com.ogaclejapan.rx.binding.tuple.Tuple1;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 插件管理界面
 */
@EActivity
public class PluginListBaseActivity extends PullListActivity<PluginInfo> implements View.OnClickListener, RxReadOnlyList.OnDataSetChangeListener {

    // 刷新间隔阈值,2s
    private static final long MIN_REFRESH_INTERVAL = 2000;
    /**
     * Set by refreshData and read by initViews to measure, in milliseconds, how long the current
     * refresh has run.
     */
    private long requestTime;
    private long completeTime;

    /**
     * Must be injected before initContent runs, since every refresh and download goes through it.
     */
    @Bean
    protected PluginManager pluginService;


    @Override
    protected void initContent() {
        setupHeader();
        adapter = new PluginInfoAdapter(this);
        adapter.setOnItemClickListener(this);
        // 获取数据，并订阅数据变化事件
        RxList<PlayerViewModel> dataList = pluginService.getPlugins();
        // The listener is attached before setData, so it is already in place for any change that
        // follows.
        adapter.setDataSetChangeListener(this);
        adapter.setData(dataList);
        // 设置适配器
        listView.setAdapter(adapter);
        // 列表ListView,条目加载动画
        listView.setLayoutAnimation(Util.createListAnimation());
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // 加载数据
        refreshData();
    }

    private void subscribeDataSet(RxList<PlayerViewModel> dataList) {
        dataList
                .onDataSetChanged()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object itemKind) {
                        onPluginSelected((Kind) itemKind);
                    }
                });
    }

    /**
     * 订阅插件条目的状态变化
     */
    private void onPluginSelected(Kind itemKind) {
        Logger.verbose("插件观察 ----------------------- ");
        // Expects the event payload to be a Tuple1 whose item1 is a PlayerViewModel; any other
        // shape fails here with a ClassCastException.
        final PlayerViewModel viewModel = (PlayerViewModel) ((Tuple1) itemKind.data).item1;
        viewModel.loadingProperty()
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // 根据状态,安装或更新插件
                        showPluginStatus(viewModel, (Boolean) o);
                    }
                });
    }

    /**
     * 根据插件状态值,安装或更新插件
     */
    private void showPluginStatus(PlayerViewModel viewModel, Boolean isSelected) {
        String pluginName = viewModel.titleProperty().get();
        int state = viewModel.stateProperty().get();
        Logger.verbose(String.format("插件:%s,是否必须更新:%s,状态:%d", pluginName, isSelected, state));
        // Nothing happens when the loading flag is false. With state 3 both bits are set, so the
        // install branch runs and the update branch is skipped. With state 2 only the update
        // branch runs, and with 0 neither does.
        if (isSelected) {
            Logger.verbose("status:" + state);
            // 状态位1: 需要安装
            if (1 == (state & 1)) {
                Logger.verbose(String.format("插件:%s,状态:%s,需要安装", pluginName, state));
                pluginService.downloadPlugin(viewModel.appProperty().get());
            }
            // 状态位2: 需要更新; 两位都有时只下载一次
            else if (2 == (state & 2)) {
                Logger.verbose(String.format("插件:%s,状态:%s,需要更新", pluginName, state));
                pluginService.downloadPlugin(viewModel.appProperty().get());
            }
        }
    }

    private void setupHeader() {
        header.setHeaderTitle("插件信息");
        header.setBackOnClickLinstener(this);
        header.hideFuncButton();
        // The tip starts visible and is hidden by onDataSetChanged once the adapter holds items.
        setTipsText("暂无插件信息");
        showTips();
    }

    /**
     * 插件列表，适配器
     */
    private PluginInfoAdapter adapter;

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    protected void loadData(PullToRefreshBase.Mode mode) {
        refreshData();
    }


    private void refreshData() {
        // Stamped before the refresh call, so the interval measured in initViews also counts the
        // time refreshPlugins itself takes.
        requestTime = System.currentTimeMillis();
        pluginService.refreshPlugins();
        // Called as soon as refreshPlugins returns; completion is timed from requestTime, not from
        // any later data event.
        initViews();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back://返回
                finish();
                break;
            case R.id.btn://安装
                // The button's tag must hold the PlayerViewModel of its row; a missing tag fails
                // here with a NullPointerException.
                PlayerViewModel viewModel = (PlayerViewModel) v.getTag();
                pluginService.downloadPlugin(viewModel.appProperty().get());
                break;
            default:
                break;
        }
    }

    /**
     * 在主线程结束下拉刷新
     */
    @UiThread
    protected void initViews() {
        // Completion is held back only when the refresh took less than MIN_REFRESH_INTERVAL, until
        // that interval is reached. For example, 500 ms elapsed gives a 1500 ms delay, while
        // 2000 ms or more completes at once.
        completeTime = System.currentTimeMillis();
        long intervalTime = completeTime - requestTime;
        if (intervalTime < MIN_REFRESH_INTERVAL) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshListView.onRefreshComplete();
                }
            }, MIN_REFRESH_INTERVAL - intervalTime);
        } else {
            refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onDataSetChanged(RxReadOnlyList.Event event) {
        // Runs on every adapter change event, so the tip follows the current count: 0 items shows
        // it, 1 or more hides it.
        if (adapter.getCount() == 0) {
            showTips();
        } else {
            hideTips();
        }
    }
}
