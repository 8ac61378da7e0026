/*
 * Contract for one database migration step, called with the app context and the open database.
 */
package com.bm.data.upgrade.strategy;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public interface UpgradeStrategy {
    /**
     * 数据库升级方法
     * 
     * @param context
     * @param db
     */
    void upgrade(Context context, SQLiteDatabase db);

}
