/*
 * Serves one SQLite table through the ContentProvider interface, with each subclass supplying the
 * authority, table name and id column. onCreate registers two URI patterns, the table itself and
 * table/number for one row, and builds both MIME types from the table name. Every CRUD method
 * first matches the URI. Row URIs get an id equality put in front of the caller's selection, and
 * delete, insert and update then notify observers. The DatabaseHelper is static and shared by
 * every provider in the process, while each instance keeps its own reference to the writable
 * database taken in onCreate.
 */
package com.bm.data.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.bm.data.DatabaseHelper;
import com.bm.util.Logger;

import java.util.Map;

public abstract class AbstractTableProvider extends ContentProvider {

	private static final String TAG = "WeightProvider";

	/**
	 * Static, so the first provider whose onCreate runs creates it and every later subclass
	 * instance reuses it.
	 */
	private static DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	/** Uri匹配器. */
	private UriMatcher uriMatcher;
	/** 匹配表. */
	private static final int CODE_DIR = 1;
	/** 匹配行. */
	private static final int CODE_ITEM = 2;

	/** MIME类型目录,返回所有数据. */
	public String dirMimeType;
	/** MIME类型项,获取单个数据. */
	public String itemMimeType;
	/** 主键列名. */
	private String idColumn;

	@Override
	public boolean onCreate() {
		// Must run first, since the matcher, both MIME types and idColumn are only ever set here.
		initUriMatcher();
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(getContext());
		}
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
		return true;
	}

	private void initUriMatcher() {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(getAuthority(), getTableName(), CODE_DIR);
		// "#" matches digits only, so ".../Table_X/12" gives CODE_ITEM, while ".../Table_X/abc"
		// matches nothing and delete, getType, query and update throw for it.
		uriMatcher.addURI(getAuthority(), getTableName() + "/#", CODE_ITEM);
		dirMimeType = "vnd.android.cursor.dir/" + getTableName();
		itemMimeType = "vnd.android.cursor.item/" + getTableName();
		idColumn = getIdColumn();
	}

	protected abstract String getIdColumn();

	protected abstract String getTableName();

	protected abstract String getAuthority();

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int deleteRow = 0;
		switch (uriMatcher.match(uri)) {
			case CODE_DIR:
				deleteRow = database.delete(getTableName(), selection, selectionArgs);
				break;
			case CODE_ITEM:
				String thingId = uri.getPathSegments().get(1);
				deleteRow = database.delete(
						getTableName(),
						idColumn + "=" + thingId
								+ (!TextUtils.isEmpty(selection) ? " AND " + selection : ""), selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI:" + uri);
		}
		// Observers are notified on the request URI even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return deleteRow;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
		switch (uriMatcher.match(uri)) {
			case CODE_DIR:
				type = dirMimeType;
				break;
			case CODE_ITEM:
				type = itemMimeType;
				break;
			default:
				throw new IllegalArgumentException("Unknown URI:" + uri);
		}
		return type;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Only row URIs are refused here, so a table URI inserts into getTableName().
		if (uriMatcher.match(uri) == CODE_ITEM) {
			throw new IllegalArgumentException("Uri can not match," + uri);
		}
		// SQLiteDatabase.insert returns -1 when the insert fails, and the returned Uri then ends
		// in "/-1".
		long newWeightId = database.insert(getTableName(), null, values);
		Logger.verbose("插入记录:" + newWeightId, TAG);
		Uri uriReturn = ContentUris.withAppendedId(uri, newWeightId);

		// Observers get the new row's Uri, not the table Uri the caller passed.
		getContext().getContentResolver().notifyChange(uriReturn, null);
		return uriReturn;
	}

	private SelectionBuilder buildSelection(ContentValues values) {
		if (values == null) {
			return null;
		}
		SelectionBuilder builder = new SelectionBuilder();
		for (Map.Entry<String, Object> value : values.valueSet()) {
			if (!idColumn.equals(value.getKey())) {
				builder.addEquals(value.getKey());
				builder.addArg(value.getValue() + "");
			}
		}
		return builder;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;

		switch (uriMatcher.match(uri)) {
			case CODE_DIR:
				Logger.verbose("args is null:" + (selectionArgs == null));
				Logger.verbose("" + selection + "  " + (selectionArgs == null ? "null" : selectionArgs[0]));
				cursor = database.query(getTableName(), projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case CODE_ITEM:
				StringBuffer sb = new StringBuffer();
				// parseId reads the last path segment, so ".../Table_X/7" gives 7 and the where
				// clause starts "_id=7".
				long thingId = ContentUris.parseId(uri);
				sb.append(idColumn + "=" + thingId);
				if (selection != null) {
					sb.append(" AND " + selection);
				}
				cursor = database.query(getTableName(), projection, sb.toString(), selectionArgs, null, null, sortOrder);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI:" + uri);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int updateRow = 0;
		switch (uriMatcher.match(uri)) {
			case CODE_DIR:
				updateRow = database.update(getTableName(), values, selection, selectionArgs);
				break;
			case CODE_ITEM:
				StringBuffer sb = new StringBuffer();
				long thingId = ContentUris.parseId(uri);
				sb.append(idColumn + "=" + thingId);
				if (selection != null) {
					sb.append(" AND " + selection);
				}
				updateRow = database.update(getTableName(), values, sb.toString(), selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI:" + uri);
		}
		// As in delete, the notification is sent even when zero rows changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return updateRow;
	}

	/** 关闭数据库. */
	public void closeDatabase() {
		// Only this instance's handle is closed, and the field is not cleared, so onCreate will
		// not open a new one and CRUD calls must stop after this.
		if (database != null) {
			database.close();
		}
	}

}
