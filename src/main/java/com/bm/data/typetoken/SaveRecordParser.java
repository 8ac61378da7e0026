package com.bm.data.typetoken;

import com.bm.data.entity.CheckItem;

/**
 * 保存产检记录的返回
 */
public class SaveRecordParser extends TypeProvider<CheckItem> {
}
