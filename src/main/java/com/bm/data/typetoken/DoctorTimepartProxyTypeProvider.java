package com.bm.data.typetoken;

import com.bm.data.entity.DoctorTimepartProxy;

/**
 * 医生时段列表 (app/doctortimepart searchAppointment)
 */
public class DoctorTimepartProxyTypeProvider extends TypeProvider<DoctorTimepartProxy> {
}
