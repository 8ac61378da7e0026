package com.bm.data.typetoken;

import com.bm.data.entity.HospitalEntity;

/**
 * 医院列表 (common/hospital)
 */
public class HospitalApi extends TypeProvider<HospitalEntity> {
}
