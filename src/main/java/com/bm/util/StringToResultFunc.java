/*
 * Shared stateless rx Func1 that casts its argument to String and returns Util.padToTwo applied to
 * it.
 */
package com.bm.util;

import rx.functions.Func1;

final class StringToResultFunc implements Func1
{
    private static final StringToResultFunc INSTANCE = new StringToResultFunc();

    private StringToResultFunc()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object o)
    {
        return Util.padToTwo((String) o);
    }
}
