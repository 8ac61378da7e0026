package com.bm.data.typetoken;

import com.bm.data.entity.Advertising;

/**
 * 广告列表 (mamimall/advertisement getAppAd)
 */
public class AdvertisingTypeProvider extends TypeProvider<Advertising> {
}
