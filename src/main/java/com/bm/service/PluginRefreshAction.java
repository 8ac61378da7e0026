/*
 * RxJava Action1 that forwards each data-set-change value from the plugin list to
 * PluginUpdateService.handlePluginKind. call casts the emitted Object to Kind, so any other type
 * throws ClassCastException.
 */
package com.bm.service;

import com.ogaclejapan.rx.binding.Kind;

import rx.functions.Action1;

final class PluginRefreshAction
        implements Action1
{

    private final PluginUpdateService service;

    private PluginRefreshAction(PluginUpdateService service)
    {
        this.service = service;
    }

    private static Action1 wrap(PluginUpdateService service)
    {
        return new PluginRefreshAction(service);
    }

    public static Action1 create(PluginUpdateService service)
    {
        return new PluginRefreshAction(service);
    }

    @Override
    public void call(Object o)
    {
        service.handlePluginKind((Kind)o);
    }
}
