package com.bm.data.typetoken;

import com.bm.data.entity.HospitalDepart;

/**
 * 医院科室列表 (app/composition hospitalDeptCount)
 */
public class DepartService extends TypeProvider<HospitalDepart> {
}
