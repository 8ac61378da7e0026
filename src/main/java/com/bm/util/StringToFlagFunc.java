/*
 * Shared stateless rx Func1 that casts its argument to String and returns Util.urlDecode applied
 * to it.
 */
package com.bm.util;

import rx.functions.Func1;

final class StringToFlagFunc implements Func1
{
    private static final StringToFlagFunc INSTANCE = new StringToFlagFunc();

    private StringToFlagFunc()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object o)
    {
        return Util.urlDecode((String) o);
    }
}
