package com.bm.data.typetoken;

import com.bm.data.entity.CogNews;

/**
 * 资讯列表 (app/topic getnewslist)
 */
public class CogNewsTypeProvider extends TypeProvider<CogNews> {
}
