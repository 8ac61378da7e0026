package com.bm.data.typetoken;

import com.bm.data.entity.Doctor;

/**
 * 医生列表, 或一个医生 (ContactInfo.extra)
 */
public class DoctorTypeProvider extends TypeProvider<Doctor> {
}
