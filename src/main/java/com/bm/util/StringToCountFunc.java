/*
 * Shared stateless rx Func1 that casts its argument to String and returns Util.notHttpsPrefix
 * applied to it.
 */
package com.bm.util;

import rx.functions.Func1;

final class StringToCountFunc implements Func1
{
    private static final StringToCountFunc INSTANCE = new StringToCountFunc();

    private StringToCountFunc()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object o)
    {
        return Util.notHttpsPrefix((String) o);
    }
}
