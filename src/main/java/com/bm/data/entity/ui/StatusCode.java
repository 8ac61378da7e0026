/*
 * Looks up numeric status codes and their descriptions from the asset "status_code.json". The
 * table is loaded once into static fields. The first getInstance call with a non-null context
 * stores that context and parses the file. Later calls reuse the same data and ignore their
 * context. If parsing fails, the error is printed and mCodes stays null. getDesc then returns null
 * and getCode returns -1. Both lookups scan the list in order.
 */
package com.bm.data.entity.ui;

import android.content.Context;

import com.bm.util.Util;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

public class StatusCode
{

    private static StatusCode instance = new StatusCode();
    private static List<Code> mCodes;
    private static Context mContext;

    /**
     * Gson fills this inner class from JSON objects, using its field names code and desc as the
     * keys.
     */
    class Code
    {
        public int code;
        public String desc;
    }

    private StatusCode()
    {
    }

    public static StatusCode getInstance(Context context)
    {
        // Only the first non-null context triggers loading. A null context leaves mContext unset,
        // so the next call tries again.
        if (mContext == null)
        {
            mContext = context;
            init();
        }

        return instance;
    }

    private static void init()
    {
        if (mContext != null)
        {
            try
            {
                InputStream inputStream = mContext.getAssets().open("status_code.json");
                String json = Util.readString(inputStream);
                mCodes = Util.getGson().fromJson(json, new TypeToken<List<Code>>() {}.getType());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public String getDesc(int code)
    {
        // With duplicate codes, the first entry in file order wins.
        if (mCodes != null)
            for (StatusCode.Code item : mCodes)
                if (item.code == code)
                    return item.desc;

        return null;
    }

    public int getCode(String desc)
    {
        if (mCodes != null)
        {
            Iterator<Code> iterator = mCodes.iterator();
            while (iterator.hasNext())
            {
                StatusCode.Code item = iterator.next();
                // The match is case-sensitive. With duplicate descriptions, the first code in file
                // order is returned.
                if (item.desc.equals(desc))
                    return item.code;
            }
        }

        return -1;
    }
}
