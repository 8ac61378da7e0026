/*
 * Read-write doctor profile made of paired String getters and setters for name, hospital,
 * department, technical, price, time, places, goodAt and headImg; even price and time are text.
 */
package com.bm.callback2;

// 医生简介
public interface DoctorProfile {

    String getName();
    void setName(String name);

    String getHospital();
    void setHospital(String hospital);

    String getDepartment();
    void setDepartment(String department);

    String getTechnical();
    void setTechnical(String technical);

    String getPrice();
    void setPrice(String price);

    String getTime();
    void setTime(String time);

    String getPlaces();
    void setPlaces(String palces);

    String getGoodAt();
    void setGoodAt(String goodAt);

    String getHeadImg();
    void setHeadImg(String headImg);

}
