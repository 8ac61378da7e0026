/*
 * Action1 bound to one plugin view model. It passes each value that plugin's loading property
 * emits, together with the plugin, to PluginUpdateService.applyUpdateStatus, so a single service
 * method serves every per-plugin subscription.
 */
package com.bm.service;

import com.bm.callback2.PlayerViewModel;

import rx.functions.Action1;

final class PluginStatusAction
        implements Action1
{

    private final PluginUpdateService service;
    private final PlayerViewModel plugin;

    private PluginStatusAction(PluginUpdateService service, PlayerViewModel plugin)
    {
        this.service = service;
        this.plugin = plugin;
    }

    private static Action1 wrap(PluginUpdateService service, PlayerViewModel plugin)
    {
        return new PluginStatusAction(service, plugin);
    }

    public static Action1 create(PluginUpdateService service, PlayerViewModel plugin)
    {
        return new PluginStatusAction(service, plugin);
    }

    @Override
    public void call(Object o)
    {
        // A null emission passes this cast but fails when applyUpdateStatus unboxes it.
        service.applyUpdateStatus(plugin, (Boolean)o);
    }
}
