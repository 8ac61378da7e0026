/*
 * Records one heart-rate measurement for a user, with Gson SerializedName annotations mapping its
 * fields to short JSON keys such as uid and hrtavg. Each new instance starts with an id generated
 * by Util.generateUuid, which setId can replace. A sended flag, set through the HasSended
 * interface, and a dataType that starts as ONCE travel with the record.
 */
package com.bm.data.entity;

import com.bm.data.entity.interfaces.HasSended;
import com.bm.ui.bluetooth.bean.DataProcessType;
import com.bm.util.Util;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @Description: 心率实体类
 */
public class HeartRate implements HasSended, Serializable {

    @SerializedName("uid")
    public String owner;//拥有心率的用户Id

    @SerializedName("hrtavg")
    public String hrRate;//心跳率

    @SerializedName("ymd")
    public String hrDate;//心跳发生的日期

    @SerializedName("st")
    public String hrStart;//开始

    @SerializedName("et")
    public String hrEnd;//结束


    @SerializedName("hrtstr")
    public String hrWave;//心跳的波形


    @SerializedName("period")
    public String hrName;//心跳模式

    /**
     * This field has no SerializedName, so Gson uses its field name as the JSON key; the
     * constructor fills it.
     */
    public String id;

    public int flag;

    public String soundUrl;//语音文件路径

    /**
     * 是否已上传到服务器, 未上传的由离线任务在联网后上传
     */
    public boolean sended;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHrName() {
        return hrName;
    }

    public void setHrName(String hrName) {
        this.hrName = hrName;
    }

    public String getHrStart() {
        return hrStart;
    }

    public void setHrStart(String hrStart) {
        this.hrStart = hrStart;
    }

    /**
     * Like soundUrl and hrWeek, this field has no SerializedName, so Gson keys it by the field
     * name.
     */
    public String hrHowLong;//持续时间

    public String getHrHowLong() {
        return hrHowLong;
    }

    public void setHrHowLong(String hrHowLong) {
        this.hrHowLong = hrHowLong;
    }

    public String getHrRate() {
        return hrRate;
    }

    public void setHrRate(String hrRate) {
        this.hrRate = hrRate;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String hrWeek;//发生的（星期）日子

    public String getHrWeek() {
        return hrWeek;
    }

    public void setHrWeek(String hrWeek) {
        this.hrWeek = hrWeek;
    }

    public String getHrDate() {
        return hrDate;
    }

    public void setHrDate(String hrDate) {
        this.hrDate = hrDate;
    }

    public String getHrWave() {
        return hrWave;
    }

    public void setHrWave(String hrWave) {
        this.hrWave = hrWave;
    }

    public String getHrEnd() {
        return hrEnd;
    }

    public void setHrEnd(String hrEnd) {
        this.hrEnd = hrEnd;
    }

    /**
     * Implements HasSended; this class has no getter for sended, so reads go through the public
     * field.
     */
    @Override
    public void setSended(boolean sended) {
        this.sended = sended;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public DataProcessType getDataType() {
        return dataType;
    }

    public void setDataType(DataProcessType dataType) {
        this.dataType = dataType;
    }

    /**
     * Starts as ONCE on construction; setDataType replaces it for a single record.
     */
    public DataProcessType dataType= DataProcessType.ONCE;//数据是本地上传到服务器还是从服务器添加到本地

    /**
     * The id is assigned at construction, so even a record later filled only by setters already
     * has one.
     */
    public HeartRate() {
        this.id= Util.generateUuid();
    }
}
