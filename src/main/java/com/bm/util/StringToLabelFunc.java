/*
 * Shared stateless rx Func1 that casts its argument to String and returns Util.notHttpPrefix
 * applied to it.
 */
package com.bm.util;

import rx.functions.Func1;

final class StringToLabelFunc implements Func1
{
    private static final StringToLabelFunc INSTANCE = new StringToLabelFunc();

    private StringToLabelFunc()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object o)
    {
        return Util.notHttpPrefix((String) o);
    }
}
