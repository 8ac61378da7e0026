package com.bm.data.typetoken;

import com.bm.data.entity.AreaEntity;

/**
 * 省/市列表 (common/area)
 */
public class AreaEntityTypeProvider extends TypeProvider<AreaEntity> {
}
