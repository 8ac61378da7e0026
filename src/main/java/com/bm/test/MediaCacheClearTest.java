/*
 * Makes sure the cache directory holds a .nomedia file, then deletes every external image row
 * whose DATA path contains the cache directory path, and logs the image paths that remain.
 */
package com.bm.test;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.test.AndroidTestCase;

import com.bm.util.AppConstants;
import com.bm.util.Logger;

import java.io.File;

public class MediaCacheClearTest extends AndroidTestCase {
	public void testClearMediaCache() throws Throwable {
		File dirFile = new File(AppConstants.CACHE_DIR);
		// The listing is taken before .nomedia is created, so a .nomedia file made during this run
		// does not appear in the loop below.
		File[] files = dirFile.listFiles();

		// 在缓存目录下创建nomedia
		File f = new File(dirFile, ".nomedia");
		if(!f.exists()){
			f.createNewFile();
		}
		assertTrue(f.exists());
		
		for (File curFile : files) {
			if (curFile.getName().contains(".nomedia")) {
				Logger.verbose("");
				Logger.verbose("");
				Logger.verbose(curFile.getPath());
				Logger.verbose("");
				Logger.verbose("");
			}
		}
		
		ContentResolver mCr = getContext().getContentResolver();
		Uri mUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Logger.verbose("缓存路径：" + AppConstants.CACHE_DIR);
		int deleteRow = mCr.delete(mUri, MediaStore.Images.Media.DATA
				+ " LIKE ?", new String[] { "%" + AppConstants.CACHE_DIR + "%" });
		Logger.verbose("清理了" + deleteRow + "行数据------------------");

		// 验证删除
		Cursor mCursor = mCr
				.query(mUri, null, null, null, MediaStore.Images.Media.DATE_MODIFIED);
		if(mCursor != null){
			while (mCursor.moveToNext()) {
				Logger.verbose(mCursor
						.getString(mCursor
								.getColumnIndex(MediaStore.Images.Media.DATA)));
			}
		}
	}
}
