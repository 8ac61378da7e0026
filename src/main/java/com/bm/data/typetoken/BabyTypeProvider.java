package com.bm.data.typetoken;

import com.bm.data.entity.Baby;

/**
 * 宝宝列表
 */
public class BabyTypeProvider extends TypeProvider<Baby> {
}
