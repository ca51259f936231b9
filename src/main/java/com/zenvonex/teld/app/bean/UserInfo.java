package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The table name is fixed in the annotation, so moving or renaming the class does not change which
 * table rows are read from.
 */
@Table(name = "com_zenvonex_teld_app_bean_UserInfo")
public class UserInfo {
    /**
     * 用户ID
     */
    @Column(name = "userID"  ,isId=true ,autoGen=false)
    private String userID = "0";

    /**
     * 用户姓名
     */
    @Column(name = "realname")
    private String realname;

    /**
     * 用户昵称
     */
    @Column(name = "alias")
    private String alias;

    /**
     * 头像图片路径
     */
    @Column(name = "headImg")
    private String headImg;

    /**
     * 用户手机
     */
    @Column(name = "mobile")
    private String mobile;

    /**
     * 用户性别
     */
    @Column(name = "gender")
    private String gender;

    /**
     * 用户生日
     */
    @Column(name = "birthday")
    private String birthday;

    /**
     * 客户ID
     */
    @Column(name = "customerID")
    private String customerID = "0";

    /**
     * 皮肤颜色
     */
    @Column(name = "skin")
    private String skin;

    /**
     * 充电状态：0 充电中;1 空闲
     */
    @Column(name = "chargingState")
    private String chargingState = "1";

    /**
     * These four columns have no defaults, and their getters apply no substitution except
     * hasPassword's, which turns null or empty into "".
     */
    @Column(name = "passWord")
    private String passWord;

    @Column(name = "lastTime")
    private String lastTime;

    @Column(name = "cookieSID")
    private String cookieSID;

    @Column(name = "hasPassword")
    private String hasPassword;

    /**
     * Unlike most getters here, this one returns the raw key. It can be null if setUserID(null)
     * was called, even though the field starts as "0".
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getRealname() {
        return TextUtils.isEmpty(realname) ? "" : realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAlias() {
        return TextUtils.isEmpty(alias) ? "" : alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }


    public String getMobile() {
        return TextUtils.isEmpty(mobile) ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        // An empty or missing gender reads as "男" rather than "", so the UI never receives a blank
        // value.
        return TextUtils.isEmpty(gender) ? "男" : gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return TextUtils.isEmpty(birthday) ? "" : birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }


    public String getSkin() {
        return TextUtils.isEmpty(skin) ? "1" : skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getHeadImg() {
        return TextUtils.isEmpty(headImg) ? "" : headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getChargingState() {
        // An empty or null state falls back to "1", which the field note defines as idle.
        return TextUtils.isEmpty(chargingState) ? "1" : chargingState;
    }


    public void setChargingState(String chargingState) {
        this.chargingState = chargingState;
    }

    public String getCustomerID() {
        // The field starts as "0", which is not empty, so an untouched object returns "0". Only an
        // explicit null or "" turns into "".
        return TextUtils.isEmpty(customerID) ? "" : customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    /**
     * Returns null until setPassWord runs and "" after it runs, whatever argument was passed.
     */
    public String getPassWord() {
        return passWord;
    }

    // the given password is never stored
    public void setPassWord(String password) {
        passWord = "";
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getCookieSID() {
        return cookieSID;
    }

    public void setCookieSID(String cookieSID) {
        this.cookieSID = cookieSID;
    }

    public void setHasPassword(String hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getHasPassword() {
        return TextUtils.isEmpty(hasPassword) ? "" : hasPassword;
    }
}
