/*
 * Serializable pair of a charge type code and its value, both starting as empty strings, so the
 * getters return null only if a setter was given null.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

public class StationChargeTypeHelper implements Serializable {

    private String chargeTypeCode = "";
    private String chargeTypeValue = "";

    public String getChargeTypeValue() {
        return chargeTypeValue;
    }

    public void setChargeTypeValue(String chargeTypeValue) {
        this.chargeTypeValue = chargeTypeValue;
    }

    public String getChargeTypeCode() {
        return chargeTypeCode;
    }

    public void setChargeTypeCode(String chargeTypeCode) {
        this.chargeTypeCode = chargeTypeCode;
    }

}
