package com.bm.data.typetoken;

import com.bm.data.entity.CheckItem;

/**
 * 产检记录列表 (app/Pregnancytest)
 */
public class CheckItemTypeProvider extends TypeProvider<CheckItem> {
}
