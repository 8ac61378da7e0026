/*
 * Brings the CheckEntity table up to date. If its columns differ from the entity, the table is
 * dropped and rebuilt. If a table named Table_CheckEntity is still absent afterwards, the SQL read
 * from the checkentity.sql asset is run.
 */
package com.bm.data.upgrade.strategy.versions;

import android.util.Log;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bm.data.DbUpdateUtil;
import com.bm.data.annotation.ParsedBy;
import com.bm.data.annotation.UpgradeVersion;
import com.bm.data.annotation.parser.VersionParser;
import com.bm.data.entity.CheckEntity;
import com.bm.data.upgrade.strategy.UpgradeStrategy;
import com.bm.util.Logger;
import com.bm.util.Util;

@ParsedBy(parser = VersionParser.class)
@UpgradeVersion(start = 11, end = 11, compare = UpgradeVersion.Compare.LE)
public class Version11UpgradeStrategy implements UpgradeStrategy {

    private static final String TAG = null;

    @Override
    public void upgrade(Context context, SQLiteDatabase db) {
        Logger.logWithLevel(TAG, "DB version 11 upgrade...", Log.DEBUG);
        // 检验表
        try {
            // Both steps share one try block, so a failure in the column check or the rebuild
            // skips the asset step, and any error is only printed.
            if (!DbUpdateUtil.tableColumnsMatch(db, CheckEntity.class)) {//表内字段
                DbUpdateUtil.dropTable(db, CheckEntity.class);
                DbUpdateUtil.createTable(db, CheckEntity.class);
            }

            if (!DbUpdateUtil.tableExists(db, "Table_CheckEntity")) {//直接执行创建表sql
                String sql = Util.readString(context.getAssets().open("checkentity.sql"));
                // Empty or null asset text is skipped rather than executed.
                if (!TextUtils.isEmpty(sql)) {
                    db.execSQL(sql);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.logWithLevel(TAG, "DB version 11 upgrade end", Log.DEBUG);
    }

}
