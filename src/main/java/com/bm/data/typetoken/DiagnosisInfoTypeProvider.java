package com.bm.data.typetoken;

import com.bm.data.entity.DiagnosisInfo;

/**
 * 义诊/特需门诊时段列表 (app/subscribe searchDt)
 */
public class DiagnosisInfoTypeProvider extends TypeProvider<DiagnosisInfo> {
}
