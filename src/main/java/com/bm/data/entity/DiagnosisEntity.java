/*
 * Holds one diagnosis booking record as public string fields with matching getters and setters.
 * The fields cover the patient, the creator, the doctor, the price, complaint and review text, and
 * three separate confirmation flags, each paired with its own confirmation time. The only logic is
 * getTime, which parses the stored visit start and end strings through TimeUtils and joins them
 * into one display range, also caching that range in the public time field. The class is
 * Serializable, so all of these fields travel together when an instance is written out or passed
 * along.
 */
package com.bm.data.entity;

import com.bm.util.TimeUtils;

import java.io.Serializable;
import java.util.Date;

public class DiagnosisEntity implements Serializable {

    /**
     * Identifiers are kept as strings, not numbers, so any numeric or empty value is stored as
     * given and nothing here checks it.
     */
    public String order_id;
    public String dtp_id;
    public String u_id;// 就诊人id
    public String accout_id;// 创建人id
    public String accoutrname;// 就诊人姓名
    public String accout_moblie;// 就诊人电话
    public String createdatetime;// 创建时间
    /**
     * The three flags d_check, u_check and a_check are independent fields, each with its own
     * *_check_datetime; no setter here updates a flag and its time together.
     */
    public String d_check;// 1：代表确认就诊 其他代表不确认
    public String u_check;// 1：代表确认就诊 其他代表不确认
    public String d_check_datetime;// 确认就诊时间
    public String u_check_datetime;// 确认就诊时间
    public String a_check;// 1：代表确认就诊 其他代表不确认
    public String a_check_datetime;// 确认就诊时间
    public String dtp_class;
    public String c_bewrite;// 投诉
    public String remark;// 评价
    public String droctorname;
    public String doctorhospital;
    public String vis_startdatetime;// 就诊开始时间
    public String vis_enddatetime;// 就诊结束时间

    /**
     * Price is kept as text; no parsing or rounding happens in this class.
     */
    public String paypoint;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDtp_id() {
        return dtp_id;
    }

    public void setDtp_id(String dtp_id) {
        this.dtp_id = dtp_id;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public String getAccout_id() {
        return accout_id;
    }

    public void setAccout_id(String accout_id) {
        this.accout_id = accout_id;
    }

    public String getAccoutrname() {
        return accoutrname;
    }

    public void setAccoutrname(String accoutrname) {
        this.accoutrname = accoutrname;
    }

    public String getAccout_moblie() {
        return accout_moblie;
    }

    public void setAccout_moblie(String accout_moblie) {
        this.accout_moblie = accout_moblie;
    }

    public String getCreatedatetime() {
        return createdatetime;
    }

    public void setCreatedatetime(String createdatetime) {
        this.createdatetime = createdatetime;
    }

    public String getD_check() {
        return d_check;
    }

    public void setD_check(String d_check) {
        this.d_check = d_check;
    }

    public String getU_check() {
        return u_check;
    }

    public void setU_check(String u_check) {
        this.u_check = u_check;
    }

    public String getD_check_datetime() {
        return d_check_datetime;
    }

    public void setD_check_datetime(String d_check_datetime) {
        this.d_check_datetime = d_check_datetime;
    }

    public String getU_check_datetime() {
        return u_check_datetime;
    }

    public void setU_check_datetime(String u_check_datetime) {
        this.u_check_datetime = u_check_datetime;
    }

    public String getA_check() {
        return a_check;
    }

    public void setA_check(String a_check) {
        this.a_check = a_check;
    }

    public String getA_check_datetime() {
        return a_check_datetime;
    }

    public void setA_check_datetime(String a_check_datetime) {
        this.a_check_datetime = a_check_datetime;
    }

    public String getDtp_class() {
        return dtp_class;
    }

    public void setDtp_class(String dtp_class) {
        this.dtp_class = dtp_class;
    }

    public String getC_bewrite() {
        return c_bewrite;
    }

    public void setC_bewrite(String c_bewrite) {
        this.c_bewrite = c_bewrite;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDroctorname() {
        return droctorname;
    }

    public void setDroctorname(String droctorname) {
        this.droctorname = droctorname;
    }

    public String getDoctorhospital() {
        return doctorhospital;
    }

    public void setDoctorhospital(String doctorhospital) {
        this.doctorhospital = doctorhospital;
    }

    public String getPaypoint() {
        return paypoint;
    }

    public void setPaypoint(String paypoint) {
        this.paypoint = paypoint;
    }

    public String getVis_startdatetime() {
        return vis_startdatetime;
    }

    public void setVis_startdatetime(String vis_startdatetime) {
        this.vis_startdatetime = vis_startdatetime;
    }

    public String getVis_enddatetime() {
        return vis_enddatetime;
    }

    public void setVis_enddatetime(String vis_enddatetime) {
        this.vis_enddatetime = vis_enddatetime;
    }

    /**
     * Written only by getTime, so it holds the last range built; after the visit times change it
     * is stale until getTime runs again, and a failed parse leaves the old value in place.
     */
    public String time;

    public String getTime() {
        // A start that TimeUtils cannot parse gives null at once, before the end time is even
        // read.
        Date sd = TimeUtils.parseDateTime(vis_startdatetime);// 开始
        if (sd == null) {
            return null;
        }
        // The day shown is taken from the start alone; with formatted parts D, S and E the result
        // is "D S-E", so an end on a later day still shows only the start's day.
        String date = TimeUtils.formatDate(sd);
        String st = TimeUtils.formatHourMinute(sd);
        Date ed = TimeUtils.parseDateTime(vis_enddatetime);// 结束
        // An unparseable end also gives null, even when the start was valid.
        if (ed == null) {
            return null;
        } else {
            time = date + " " + st + "-" + TimeUtils.formatHourMinute(ed);
            return time;
        }
    }

}
