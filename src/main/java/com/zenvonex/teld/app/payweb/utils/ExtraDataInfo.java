/*
 * Serializable bean holding a signature, a user ID, an app ID and a pay-center bill ID as strings.
 * Each value has a plain getter and setter. Nothing is validated or defaulted, so a field that is
 * never set stays null.
 */
package com.zenvonex.teld.app.payweb.utils;

import java.io.Serializable;

public class ExtraDataInfo implements Serializable {


    private String Sign;
    private String UserID;
    private String AppID;
    private String PayCenterBillID;

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        this.Sign = sign;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        this.AppID = appID;
    }

    public String getPayCenterBillID() {
        return PayCenterBillID;
    }

    public void setPayCenterBillID(String payCenterBillID) {
        this.PayCenterBillID = payCenterBillID;
    }
}
