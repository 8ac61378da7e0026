/*
 * Drops and recreates the BabyPlanRecord table whenever its version rule matches, loading the
 * entity class by name; rows in the old table are not carried over.
 */
package com.bm.data.upgrade.strategy.versions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bm.data.DbUpdateUtil;
import com.bm.data.annotation.ParsedBy;
import com.bm.data.annotation.UpgradeVersion;
import com.bm.data.annotation.parser.VersionParser;
import com.bm.data.upgrade.strategy.UpgradeStrategy;

@ParsedBy(parser = VersionParser.class)
@UpgradeVersion(start=12,end=12,compare=UpgradeVersion.Compare.LE)
public class Version12UpgradeStrategy implements UpgradeStrategy {

	@Override
	public void upgrade(Context context, SQLiteDatabase db) {
		try {
			// If the drop throws, create is skipped and the error is only printed.
			DbUpdateUtil.dropTable(db,Class.forName("com.bm.data.entity.BabyPlanRecord"));
			DbUpdateUtil.createTable(db,Class.forName("com.bm.data.entity.BabyPlanRecord"));
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

}
