/*
 * Adapts a Map into an rx Func1 whose call reports, as a boxed Boolean, whether the map holds the
 * argument as a key. The map is kept by reference, so later changes to it are seen.
 */
package com.bm.util;

import java.util.Map;

import rx.functions.Func1;

final class ContainsKeyFunc implements Func1
{
    private final Map map;

    private ContainsKeyFunc(Map map)
    {
        this.map = map;
    }

    public static Func1 of(Map map)
    {
        return wrap(map);
    }

    private static Func1 wrap(Map map)
    {
        return new ContainsKeyFunc(map);
    }

    @Override
    public Object call(Object o)
    {
        // The argument is cast to String first, so any other type throws ClassCastException; null
        // passes the cast.
        return map.containsKey((String) o);
    }
}
