/*
 * A raw slot under the server's own field names, read by Gson through
 * DoctorTimepartProxyTypeProvider. It has only getters because deserialization fills it, and it is
 * then turned into a DoctorTimepart.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 服务器返回的医生时段 (app/doctortimepart searchAppointment).
 */
public class DoctorTimepartProxy implements Serializable {

	public String dtp_id;
	public String u_id; // 医生id
	public String vis_startdatetime;
	public String vis_enddatetime;
	public String createdatetime;
	public String is_buy;
	public String paypoint; // 价格

	public String getDtp_id() {
		return dtp_id;
	}

	public String getU_id() {
		return u_id;
	}

	public String getVis_startdatetime() {
		return vis_startdatetime;
	}

	public String getVis_enddatetime() {
		return vis_enddatetime;
	}

	public String getCreatedatetime() {
		return createdatetime;
	}

	public String getIs_buy() {
		return is_buy;
	}

	public String getPaypoint() {
		return paypoint;
	}

}
