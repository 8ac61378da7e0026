/*
 * Describes a doctor's bookable diagnosis slot and exposes it through the DoctorProfile interface,
 * so code written against that interface can read it. Most interface accessors are thin aliases
 * over the slot's own fields: name, head image, hospital, skill, title, department, price and
 * places map onto droctorname, droctor_img, doctorhospital, droctor_ability, m_technicalname,
 * m_department, paypoint and user_num. The plain setters and the interface setters write the same
 * fields, so a change through either path is what the other one reads. getTime is the exception:
 * it ignores any stored time and rebuilds the range from the visit start and end strings.
 */
package com.bm.data.entity;

import com.bm.callback2.DoctorProfile;
import com.bm.util.TimeUtils;

import java.io.Serializable;
import java.util.Date;

public class DiagnosisInfo implements DoctorProfile, Serializable {

    public String dtp_id;

    public String u_id;// 就诊人id

    /**
     * is_buy, is_status and is_check are kept as raw strings; no value is interpreted in this
     * class.
     */
    public String is_buy;

    public String is_status;

    public String user_num;// 已经预约的人数

    public String createdatetime;// 创建时间

    public String check_admin_name;

    public String is_check;

    public String is_check_datetime;

    public String dtp_class;

    public String droctorname;

    public String doctorhospital;

    public String droctor_img;

    public String droctor_ability;

    public String paypoint;

    public String m_technicalname;

    /**
     * Shared by two accessor pairs: getM_department/setM_department and
     * getDepartment/setDepartment all read or write this one field.
     */
    public String m_department;

    public String vis_startdatetime;// 就诊开始时间

    public String vis_enddatetime;// 就诊结束时间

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

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getIs_status() {
        return is_status;
    }

    public void setIs_status(String is_status) {
        this.is_status = is_status;
    }

    public String getCreatedatetime() {
        return createdatetime;
    }

    public void setCreatedatetime(String createdatetime) {
        this.createdatetime = createdatetime;
    }

    public String getDtp_class() {
        return dtp_class;
    }

    public void setDtp_class(String dtp_class) {
        this.dtp_class = dtp_class;
    }

    public String getCheck_admin_name() {
        return check_admin_name;
    }

    public void setCheck_admin_name(String check_admin_name) {
        this.check_admin_name = check_admin_name;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getIs_check_datetime() {
        return is_check_datetime;
    }

    public void setIs_check_datetime(String is_check_datetime) {
        this.is_check_datetime = is_check_datetime;
    }

    /**
     * Interface alias for m_department; a value set through setDepartment is what getM_department
     * returns.
     */
    @Override
    public String getDepartment() {
        return m_department;
    }

    @Override
    public void setDepartment(String dep) {
        this.m_department = dep;
    }

    public String getPaypoint() {
        return paypoint;
    }

    public void setPaypoint(String paypoint) {
        this.paypoint = paypoint;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public String getM_technicalname() {
        return m_technicalname;
    }

    public void setM_technicalname(String m_technicalname) {
        this.m_technicalname = m_technicalname;
    }

    public String getM_department() {
        return m_department;
    }

    public void setM_department(String m_department) {
        this.m_department = m_department;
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

    public String getDroctor_img() {
        return droctor_img;
    }

    public void setDroctor_img(String droctor_img) {
        this.droctor_img = droctor_img;
    }

    public String getDroctor_ability() {
        return droctor_ability;
    }

    public void setDroctor_ability(String droctor_ability) {
        this.droctor_ability = droctor_ability;
    }

    /**
     * Written by setTime and overwritten by each successful getTime; getTime never returns a value
     * stored by setTime, because it recomputes from the visit times first.
     */
    public String time;

    @Override
    public String getHeadImg() {
        return droctor_img;
    }

    @Override
    public String getName() {
        return droctorname;
    }

    @Override
    public String getTechnical() {
        return m_technicalname;
    }

    @Override
    public String getHospital() {
        return doctorhospital;
    }

    @Override
    public String getGoodAt() {
        return droctor_ability;
    }

    /**
     * Places maps to user_num, the count already booked, and is returned as text without any
     * arithmetic.
     */
    @Override
    public String getPlaces() {
        return user_num;
    }

    @Override
    public String getPrice() {
        // Price comes from paypoint as stored text.
        return paypoint;
    }

    /**
     * Null if either visit time fails to parse; otherwise formatted parts D, S and E give "D S-E",
     * with the day taken from the start only, and the result is also stored in time.
     */
    @Override
    public String getTime() {
        Date sd = TimeUtils.parseDateTime(vis_startdatetime);// 开始
        if (sd == null) {
            return null;
        }
        String date = TimeUtils.formatDate(sd);
        String st = TimeUtils.formatHourMinute(sd);
        Date ed = TimeUtils.parseDateTime(vis_enddatetime);// 结束
        // A bad end time returns null and leaves time holding its earlier value.
        if (ed == null) {
            return null;
        } else {
            time = date + " " + st + "-" + TimeUtils.formatHourMinute(ed);
            return time;
        }
    }

    @Override
    public void setHeadImg(String s) {
        this.droctor_img = s;
    }

    @Override
    public void setName(String s) {
        droctorname = s;
    }

    @Override
    public void setTechnical(String s) {
        m_technicalname = s;
    }

    @Override
    public void setHospital(String s) {
        doctorhospital = s;
    }

    @Override
    public void setGoodAt(String s) {
        droctor_ability = s;
    }

    @Override
    public void setPlaces(String s) {
        // Writes user_num, so setUser_num and getPlaces see the same value.
        user_num = s;
    }

    @Override
    public void setPrice(String s) {
        paypoint = s;
    }

    /**
     * Stores into time only; the next getTime call replaces it with a value rebuilt from
     * vis_startdatetime and vis_enddatetime, or leaves it as is when parsing fails.
     */
    @Override
    public void setTime(String s) {
        time = s;
    }

}
