/*
 * Checks every entity listed in DbUpdateUtil.entityClassNames against its table and rebuilds only
 * the tables whose columns no longer match. Tables marked RecreateOnUpgrade are simply dropped and
 * recreated. Other tables get a statement prepared from the old table before the drop, which is
 * run after the new table exists to restore rows.
 */
package com.bm.data.upgrade.strategy.versions;

import android.util.Log;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bm.data.DbUpdateUtil;
import com.bm.data.annotation.ParsedBy;
import com.bm.data.annotation.RecreateOnUpgrade;
import com.bm.data.annotation.UpgradeVersion;
import com.bm.data.annotation.parser.VersionParser;
import com.bm.data.upgrade.strategy.UpgradeStrategy;
import com.bm.util.Logger;

import org.apache.http.util.TextUtils;

@ParsedBy(parser = VersionParser.class)
@UpgradeVersion(start=1,end= Integer.MAX_VALUE,compare= UpgradeVersion.Compare.GT)
public class Version1UpgradeStrategy implements UpgradeStrategy{
	
	private static final String TAG="Ver1UpgradeStrategy";

	@Override
	public void upgrade(Context context, SQLiteDatabase db) {
		//检查表结构是否发生改变
		for (String className : DbUpdateUtil.entityClassNames) {
			// Each class has its own try, so one failing entity does not stop the rest.
			try {
				Class<?> tableClass = Class.forName(className);
				if (!DbUpdateUtil.tableColumnsMatch(db,tableClass)) {
					Logger.logWithLevel(TAG, "表结构已经发生改变:"+tableClass.getSimpleName(), Log.DEBUG);
					upgradeTable(db,tableClass);
				}else{
					Logger.logWithLevel(TAG, "表结构没问题:"+tableClass.getSimpleName(), Log.DEBUG);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void upgradeTable(SQLiteDatabase db, Class<?> tableClass) {
		// Rows in tables marked this way are discarded.
		if (tableClass.isAnnotationPresent(RecreateOnUpgrade.class)) {
			try {
				DbUpdateUtil.dropTable(db, tableClass);
				DbUpdateUtil.createTable(db, tableClass);
			} catch (Exception e) {  
				e.printStackTrace();
			}
		}else{
			boolean tableExists=false;
			String sql=null;
			try {
				tableExists=DbUpdateUtil.tableExistsFor(db, tableClass);
				if (tableExists) {
					// The statement is prepared only while the old table is still present, before
					// the drop below.
					sql=DbUpdateUtil.buildInsertStatement(db, tableClass);
				}
			} catch (Exception e) {
				// A table not yet created throws in tableExistsFor and is created below.
				if (tableExists) {
					e.printStackTrace();
					Logger.logWithLevel(TAG, "无法读取旧表,保留原表:"+tableClass.getSimpleName(), Log.DEBUG);
					return;
				}
			}
			try {
				DbUpdateUtil.dropTable(db, tableClass);
				DbUpdateUtil.createTable(db, tableClass);
			} catch (Exception e) {  
				e.printStackTrace();
			}
			try {
				// Runs only when an old table existed and a statement was built; it still runs
				// even if the drop or create above failed.
				if (tableExists&&!TextUtils.isEmpty(sql)) {
					db.execSQL(sql);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.logWithLevel(TAG, "旧数据恢复失败:"+tableClass.getSimpleName(), Log.DEBUG);
			}
		}
	}

}
