package com.bm.data.typetoken;

import com.bm.data.entity.CheckDetailData;

/**
 * 产检记录的内容 (CheckItem.record)
 */
public class CheckDetailTypeProvider extends TypeProvider<CheckDetailData> {
}
