/*
 * Holds one configurable app entry: title, jump target and jump type, order, type, config, small
 * image URL, end time, stay seconds and id, plus a selection flag. Getters return the stored
 * strings, except getEndTime and getStaySecond, which supply defaults.
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

public class TeldAppBean {

    private String Title;
    private String Jumpto;
    private String JumpType;
    private String Ord;
    private String Type;
    private String Config;
    private String LittleImgUrl;
    private String EndTime;
    private String StaySecond;
    private String Id;
    /**
     * A plain boolean beside the string fields, false until setSelectFlag is called.
     */
    private boolean selectFlag;

    public boolean compareTeldAppBean(TeldAppBean teldAppBean) {
        if (TextUtils.equals(Title, teldAppBean.getTitle()) && TextUtils.equals(Title, teldAppBean.getTitle()) &&
                TextUtils.equals(Jumpto, teldAppBean.getJumpto())) {


        }
        return false;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getOrd() {
        return Ord;
    }

    public void setOrd(String ord) {
        Ord = ord;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getJumpType() {
        return JumpType;
    }

    public void setJumpType(String jumpType) {
        JumpType = jumpType;
    }

    public String getConfig() {
        return Config;
    }

    public void setConfig(String config) {
        Config = config;
    }

    public String getJumpto() {
        return Jumpto;
    }

    public void setJumpto(String jumpto) {
        this.Jumpto = jumpto;
    }

    public String getEndTime() {
        // Null becomes "", so callers can compare or parse the end time without a null check.
        if (TextUtils.isEmpty(EndTime)) return "";
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getLittleImgUrl() {
        return LittleImgUrl;
    }

    public void setLittleImgUrl(String littleImgUrl) {
        LittleImgUrl = littleImgUrl;
    }

    public void setStaySecond(String staySecond) {
        StaySecond = staySecond;
    }

    /**
     * Seconds value with a default of 3: "5" returns 5, while null, "" or "abc" throw inside
     * parseInt and keep 3. Negative strings such as "-1" parse as they are.
     */
    public int getStaySecond() {
        int i = 3;
        try {
            i = Integer.parseInt(StaySecond);
        } catch (Exception e) {
        }
        return i;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public boolean isSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }
}
