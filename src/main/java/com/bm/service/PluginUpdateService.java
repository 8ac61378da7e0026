/*
 * Background service that watches the plugin list held by PluginManager and starts downloads for
 * plugins that need installing or updating. After injection it registers on the event bus and
 * subscribes to list changes. Each change carrying a single plugin leads to exactly one
 * subscription on that plugin's loading property. A refresh event asks the manager to reload
 * plugins, which feeds the same path. onDestroy cancels every stored subscription.
 */
package com.bm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bm.data.entity.event.PluginRefreshEvent;
import com.bm.plugin.PluginManager;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.bm.callback2.PlayerViewModel;
import com.ogaclejapan.rx.binding.Kind;
import com.ogaclejapan.rx.binding.RxList;
import com.ogaclejapan.rx.binding.tuple.Tuple1;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@EService
public class PluginUpdateService extends Service {
  private static final String LOG_TAG = "PlugUpdateService";
  @Bean
  protected PluginManager updater;
  /**
   * Keyed by view model, so PlayerViewModel equality decides what counts as already watched.
   * Entries are removed only in onDestroy.
   */
  private final Map<PlayerViewModel, Subscription> pluginSubscriptions = new HashMap<PlayerViewModel, Subscription>();

  /**
   * The EventBus onEventMainThread convention delivers this on the main thread.
   */
  public void onEventMainThread(PluginRefreshEvent event) {
    refresh();
  }

  @AfterInject
  protected void init() {
    Util.registerEventBus(this);
    // Runs after @Bean injection, so updater is already set here.
    observePluginList(updater.getPlugins());
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    Logger.logWithLevel(LOG_TAG, "Plug更新服务create-----------", 1);
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    Logger.logWithLevel(LOG_TAG, "Plug更新服务destory-----------", 1);
    super.onDestroy();
    Util.unregisterEventBus(this);
    for (Subscription subscription : pluginSubscriptions.values()) {
      subscription.unsubscribe();
    }
    pluginSubscriptions.clear();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    Logger.logWithLevel(LOG_TAG, "Plug更新服务启动-----------", 1);
    // START_STICKY asks the system to recreate the service if it is killed.
    return Service.START_STICKY;
  }

  private void refresh() {
    updater.refreshPlugins();
  }

  private void observePluginList(RxList<PlayerViewModel> list) {
    list.onDataSetChanged().subscribe(PluginRefreshAction.create(this));
  }

  void handlePluginKind(Kind kind) {
    Logger.verbose("插件观察 ----------------------- "+kind.data);
    // Only Tuple1 payloads lead to a watch; other change kinds are only logged.
    if (kind.data instanceof Tuple1) {
      watchPlugin((PlayerViewModel) ((Tuple1) kind.data).item1);
    }
  }

  private void watchPlugin(PlayerViewModel plugin) {
    // Returning early keeps a plugin reported again from stacking a second subscription.
    if (pluginSubscriptions.containsKey(plugin)) {
      return;
    }
    pluginSubscriptions.put(plugin, plugin.loadingProperty()
            .asObservable()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(PluginStatusAction.create(this, plugin)));
  }

  final void applyUpdateStatus(PlayerViewModel plugin, Boolean needUpdate) {
    String title = plugin.titleProperty().get();
    int status = plugin.stateProperty().get();
    Logger.verbose(String.format("插件:%s,是否必须更新:%s,状态:%d", title, needUpdate, status));
    // The Boolean is unboxed, and nothing is downloaded unless it is true.
    if (needUpdate) {
      Logger.verbose("status:" +status);
      // status bit 1: needs install, bit 2: needs update
      if (1 == (status & 1)) {
        Logger.verbose(String.format("插件:%s,状态:%s,需要安装", title, status));
        updater.downloadPlugin(plugin.appProperty().get());
      }
      // both bits set: one download does both
      else if (2 == (status & 2)) {
        Logger.verbose(String.format("插件:%s,状态:%s,需要更新", title, status));
        updater.downloadPlugin(plugin.appProperty().get());
      }
    }
  }
}
