/*
 * Keeps one observable list of plugin view models and fills it from three sources: bundles
 * installed in the local plugin framework, a cloud search for available plugins and a cloud update
 * check. refreshPlugins clears the list and wraps each local bundle off the main thread. It
 * collects their update infos, then on the main thread starts the search and the update check side
 * by side. Answers arrive through inner callback classes. These find entries by matching the
 * bundle name against each item's title and set an integer state on them, which download and
 * install also change.
 */
package com.bm.plugin;

import android.annotation.SuppressLint;
import android.content.Context;

import com.apkplug.CloudService.ApkplugCloudAgent;
import com.apkplug.CloudService.AppPlugVar.AppPlugVarCallBack;
import com.apkplug.CloudService.AppPlugVar.QueryAppPlugVar;
import com.apkplug.CloudService.Bean.AppSearchBean;
import com.apkplug.CloudService.Bean.UpdateAppBean;
import com.apkplug.CloudService.Bean.UpdateAppInfo;
import com.apkplug.CloudService.Download.AppDownload;
import com.apkplug.CloudService.Download.AppDownloadCallBack;
import com.apkplug.CloudService.Model.AppModel;
import com.apkplug.CloudService.Model.AppQueryModel;
import com.apkplug.CloudService.SearchApp.AppSearch;
import com.apkplug.CloudService.SearchApp.AppSearchCallBack;
import com.apkplug.CloudService.Update.CheckVersion;
import com.apkplug.CloudService.Update.VersionCallBack;
import com.zenvemex.app.BMApplication;
import com.bm.plugin2.PluginInfo;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.bm.callback2.PlayerViewModel;
import com.ogaclejapan.rx.binding.RxList;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.apkplug.Bundle.InstallBundler;
import org.apkplug.Bundle.InstallInfo;
import org.osgi.framework.Bundle;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("DefaultLocale")
@EBean(scope = EBean.Scope.Singleton)
public class PluginManager {

	/**
	 * Static and handed out directly by getPlugins, so anything bound to it sees every clear and
	 * add made here.
	 */
	private static final RxList<PlayerViewModel> plugins =
			RxList.create();

	public RxList<PlayerViewModel> getPlugins() {
		return plugins;
	}

	@App
	protected BMApplication app;
	@RootContext
	protected Context context;

	public void refreshPlugins() {
		// Cleared right away on the caller's thread; items return later as the chain below runs.
		plugins.clear();
		// Observable.just evaluates its argument immediately, so the system bundle context is
		// fetched on the calling thread, not on the I/O scheduler.
		Observable.just(app.frameworkInstance.getSystemBundleContext())
				.map(BundleSourceFunc.create())
				.flatMap(BundleFlattenFunc.create())
				.doOnNext(o -> addBundle(o))
				.map(UpdateInfoFunc.create())
				.toList()
				.doOnSubscribe(() -> logLocalPluginsStart())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(o -> {
					// Runs once, after toList has collected the update info of every local bundle.
					checkPluginUpdates(o);
				}, o -> o.printStackTrace());
	}

	static void logLocalPluginsStart() {
		Logger.verbose("获取本地插件-----------------");
	}

	/** 将本地Bundle包装为列表项并加入列表. */
	@UiThread
	protected void addBundle(Bundle bundle) {
		// @UiThread makes the AndroidAnnotations subclass run this on the main thread, so the list
		// is changed there even though doOnNext runs on the I/O thread.
		Logger.verbose("包装Bundle---------" + bundle.getName());
		Logger.verbose("ver:" + bundle.getVersion());
		PluginInfo info = PluginInfo.fromBundle(bundle);
		Logger.verbose("bundle包装完毕-----" + bundle.getName());
		plugins.add(info);
	}

	static void logQueryPluginsEnd() {
		Logger.verbose("查询插件结束,请等待回调");
	}

	static void logUpdateQueryEnd() {
		Logger.verbose("查询插件更新结束,请等待回调");
	}

	private void searchPlugins(AppSearch appSearch) {
		AppSearchBean sbean = new AppSearchBean();
		// Asks only for page 0 with ten results, so at most ten search results are ever handled.
		sbean.setPagenum(10);// 每页加载几个
		sbean.setPage(0);// 从第几页开始查找
		appSearch.search(sbean, new SearchCallback());
	}

	private void checkPluginUpdates(List<UpdateAppInfo> apps) {
		// The two chains are independent, so search results and update marks can arrive in either
		// order.
		Util.applyIoMainSchedulers(createSearchObservable())
				.doOnTerminate(() -> logQueryPluginsEnd())
				.subscribe(o -> {
					searchPlugins(o);
				}, CheckVersionErrorAction.create());

		Util.applyIoMainSchedulers(createVersionChecker())
				.doOnTerminate(() -> logUpdateQueryEnd())
				.subscribe(o -> requestUpdateCheck(apps, o), UpdatesErrorAction.create());
	}

	private void requestUpdateCheck(List<UpdateAppInfo> appInfos, CheckVersion muv) {
		UpdateAppBean ubean = new UpdateAppBean();
		ubean.setApps(appInfos);
		// Sends the update infos gathered from local bundles; the answer comes back in
		// UpdateCallback.
		muv.checkupdate(ubean, new UpdateCallback());
	}

	private Observable<CheckVersion> createVersionChecker() {
		return Observable.just("开始查询插件插件更新")
				.map(s -> getCloudAgentForUpdate(s))
				.map(CheckVersionFunc.create());
	}

	/**
	 * Logs the message, then fetches the agent with a null argument; getCloudAgentForSearch,
	 * getCloudAgent and getCloudAgentQuiet fetch it the same way, with or without logging.
	 */
	static ApkplugCloudAgent getCloudAgentForUpdate(String message) {
		Logger.verbose(message);
		return ApkplugCloudAgent.getInstance(null);
	}


	private Observable<AppSearch> createSearchObservable() {
		return Observable.just("开始查询插件")
				.map(s -> getCloudAgentForSearch(s))
				.map(AppSearchFunc.create());
	}

	static ApkplugCloudAgent getCloudAgentForSearch(String message) {
		Logger.verbose(message);
		return ApkplugCloudAgent.getInstance(null);
	}

	class SearchCallback implements AppSearchCallBack {

		@Override
		public void onSuccess(int msg, AppQueryModel<AppModel> appChannelModel) {
			// Each returned model is handled in turn on the thread that delivered this callback,
			// since no scheduler is applied.
			Observable.just(appChannelModel)
					.map(o -> o.getData())
					.flatMap(o -> Observable.from(o))
					.subscribe(o -> handleFoundApp(o), o -> o.printStackTrace());
		}

		/**
		 * Starts a var query for every model. A bundle already in the list gets setUrl with the
		 * model's getBundlevarsion() value plus the model itself, while an unknown one becomes a
		 * new item with state 1.
		 */
		final void handleFoundApp(AppModel o) {
			queryPluginVars(o);
			PlayerViewModel item = findPluginItem(o.getBundlename());
			if (item != null) {
				item.setUrl(o.getBundlevarsion());
				item.setApp(o);
			} else {
				item = PluginInfo.fromModel(o);
				item.setState(1);
				plugins.add(item);
			}
		}

		@Override
		public void onFailure(int msg, String content) {
			Util.showToast(context, content);
		}
	}

	private void queryPluginVars(AppModel appModel) {
		// Both zipped sources emit one item, so zip emits one query, which executes on the main
		// thread.
		Util.applyIoMainSchedulers(Observable.zip(Observable.just(appModel),
				Observable.just("").map(s -> getCloudAgent(s))
						.map(QueryPlugVarFunc.create()),
				(model, varQuery) -> newVarQuery(model, varQuery)))
				.subscribe(query -> query.execute(), VarQueryErrorAction.create());
	}

	static ApkplugCloudAgent getCloudAgent(String message) {
		return ApkplugCloudAgent.getInstance(null);
	}

	private PluginVarQuery newVarQuery(AppModel appModel, QueryAppPlugVar varQuery) {
		// The listener captures appModel, so each answer is applied to its own plugin even when
		// several queries overlap.
		return new PluginVarQuery(appModel, varQuery, new VarCallback(vars -> applyPluginVars(appModel, vars)));
	}

	class PluginVarQuery {
		public AppModel appModel;
		public QueryAppPlugVar varQuery;
		public AppPlugVarCallBack varCallback;

		public PluginVarQuery(AppModel appModel, QueryAppPlugVar varQuery, AppPlugVarCallBack varCallback) {
			this.appModel = appModel;
			this.varQuery = varQuery;
			this.varCallback = varCallback;
		}

		public void execute() {
			// The query is keyed by app id, while results are matched back by bundle name.
			varQuery.queryGroupVar(appModel.getAppid(), varCallback);
		}
	}

	public interface VarResultListener {
		public void onVarsReceived(Map vars);
	}

	class VarCallback implements AppPlugVarCallBack {

		private VarResultListener resultListener;

		public VarCallback(VarResultListener resultListener) {
			this.resultListener = resultListener;
		}

		@Override
		public void onSuccess(Map map) {
			resultListener.onVarsReceived(map);
		}

		@Override
		public void onFailure(int i, String s) {
			Logger.verbose("自定义参数查询失败:" + s);
		}
	}

	private void applyPluginVars(AppModel appModel, Map map) {
		Logger.verbose("自定义参数查询成功-------------");
		Logger.verbose(String.format("插件[%s]参数列表:%s", appModel.getBundlename(), map));
		PlayerViewModel item = findPluginItem(appModel.getBundlename());
		if (item != null) {
			// The value is turned into text and parsed, so only "true" in any case sets loading; a
			// missing key gives "null" and false.
			item.setLoading(Boolean.parseBoolean("" + map.get("update_required")));
		}
	}

	class DownloadCallback implements AppDownloadCallBack {
		private String bundleName;

		public DownloadCallback(String bundleName) {
			this.bundleName = bundleName;
		}

		@Override
		public boolean onDownLoadSuccess(int httpCode, String filePath) {
			Logger.verbose(String.format("下载插件完成：%s, 通道:%d", filePath, httpCode));
			PlayerViewModel item = findPluginItem(bundleName);
			if (item != null) {
				// State goes to 0 here, then installPlugin sets 8 and returns it to 0.
				item.stateProperty().set(0);
			}
			installPlugin(filePath, bundleName);
			return false;
		}

		@Override
		public void onProgress(int progress, int max, String onprogress_msg) {
			Logger.verbose(String.format("下载进度:%d/%d  %s", progress, max, onprogress_msg));
		}

		@Override
		public void onFailure(int eroCode, String msg) {
			Logger.verbose("下载失败");
		}
	}

	public void installPlugin(String filePath, String bundleName) {
		PlayerViewModel item = findPluginItem(bundleName);
		if (item != null) {
			// State 8 only lasts while installBundleFile runs, since it is reset to 0 afterwards
			// whether the call returned or threw.
			item.stateProperty().set(8);
		}
		try {
			InstallBundler installBundler = new InstallBundler(this.app.frameworkInstance.getSystemBundleContext());
			InstallInfo info = new InstallInfo();
			info.isCheckVersion = true;
			info.isInstallAPK = true;
			info.setApkFilePath(filePath);
			installBundler.installBundleFile(info, InstallResultCallback.create());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (item != null) {
			item.stateProperty().set(0);
		}
	}

	static void logInstallStatus(int code, Bundle bundle) {
		Logger.verbose(String.format("安装%s插件, 状态%d", bundle.getName(), code));
	}

	final void logDownloadStart(AppModel appModel) {
		Logger.verbose("start download:" + appModel.getAppname());
		PlayerViewModel item = findPluginItem(appModel.getBundlename());
		if (item != null) {
			// Runs when the download chain is subscribed, before the agent is fetched.
			item.stateProperty().set(4);
		}
	}

	public void downloadPlugin(AppModel appModel) {
		Observable.just("").map(s -> getCloudAgentQuiet(s))
				.map(AppDownloadFunc.create())
				.doOnSubscribe(() -> logDownloadStart(appModel))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(o -> startDownload(appModel, o), DownloadErrorAction.create());
	}

	static ApkplugCloudAgent getCloudAgentQuiet(String o) {
		return ApkplugCloudAgent.getInstance(null);
	}

	private void startDownload(AppModel appModel, AppDownload appDownload) {
		try {
			// An IOException is only printed, so the item keeps state 4.
			appDownload.download(appModel, context, new DownloadCallback(appModel.getBundlename()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	class UpdateCallback implements VersionCallBack {
		@Override
		public void onSuccess(int msg, AppQueryModel<AppModel> appChannelModel) {
			Observable.just(appChannelModel)
					.map(o -> o.getData())
					.flatMap(o -> Observable.from(o))
					.subscribe(o -> markUpdateStatus(o), UpdateResultErrorAction.create());
		}

		final void markUpdateStatus(AppModel appModel) {
			PlayerViewModel item = findPluginItem(appModel.getBundlename());
			if (item != null) {
				// Every local item named in the update answer gets state 2.
				item.setState(2);
			}
		}

		@Override
		public void onFailure(int msg, String content) {
			// Shows the failure text as a toast using the injected context.
			Util.showToast(context, content);
		}
	}

	/**
	 * Linear scan comparing the bundle name with each item's title. The first match wins, and a
	 * null name returns null without scanning.
	 */
	private PlayerViewModel findPluginItem(String bundleName) {
		if (bundleName != null) {
			for (final PlayerViewModel item : plugins) {
				if (bundleName.equals(item.titleProperty().get())) {
					return item;
				}
			}
		}
		return null;
	}

}
