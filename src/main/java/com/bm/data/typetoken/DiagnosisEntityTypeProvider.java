package com.bm.data.typetoken;

import com.bm.data.entity.DiagnosisEntity;

/**
 * 就诊预约订单列表
 */
public class DiagnosisEntityTypeProvider extends TypeProvider<DiagnosisEntity> {
}
