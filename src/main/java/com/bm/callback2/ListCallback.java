/*
 * Callback handed a list of PluginInfo entries through onLoaded.
 */
package com.bm.callback2;

import com.bm.plugin2.PluginInfo;

import java.util.List;

public interface ListCallback {
    void onLoaded(List<PluginInfo> plugins);
}
