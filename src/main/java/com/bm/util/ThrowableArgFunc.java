/*
 * Wraps a fixed string into an rx Func1 that turns a Throwable argument into Util.errorMessage's
 * result, with that string passed first.
 */
package com.bm.util;

import rx.functions.Func1;

final class ThrowableArgFunc implements Func1
{
    private final String value;

    private ThrowableArgFunc(String value)
    {
        this.value = value;
    }

    public static Func1 of(String value)
    {
        return wrap(value);
    }

    private static Func1 wrap(String value)
    {
        return new ThrowableArgFunc(value);
    }

    @Override
    public Object call(Object o)
    {
        // A non-Throwable argument throws ClassCastException.
        return Util.errorMessage(value, (Throwable) o);
    }
}
