/*
 * Adapts a Map into an rx Func1 that looks up the argument as a key and returns the mapped value,
 * or null when it is absent.
 */
package com.bm.util;

import java.util.Map;

import rx.functions.Func1;

final class MapGetFunc implements Func1
{
    private final Map map;

    private MapGetFunc(Map map)
    {
        this.map = map;
    }

    public static Func1 of(Map map)
    {
        return wrap(map);
    }

    private static Func1 wrap(Map map)
    {
        return new MapGetFunc(map);
    }

    @Override
    public Object call(Object o)
    {
        // The argument must be a String or null; any other type throws ClassCastException.
        return map.get((String) o);
    }
}
