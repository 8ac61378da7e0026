/*
 * Shared stateless rx Func1 that casts its argument to String and returns Util.notNullString
 * applied to it.
 */
package com.bm.util;

import rx.functions.Func1;

final class StringToEntryFunc implements Func1
{
    private static final StringToEntryFunc INSTANCE = new StringToEntryFunc();

    private StringToEntryFunc()
    {
    }

    public static Func1 getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object call(Object o)
    {
        return Util.notNullString((String) o);
    }
}
