/*
 * Holds one charging gun's details as plain fields with getters and setters: its V3 real-time
 * state, the older state and operating-state pairs, its station, a price list, flags and
 * charging-user data. Nothing is computed or checked. Each setter stores its argument as given,
 * and each getter returns the stored value, so a null stays null. Apart from the price list and
 * the allowEconomyCharge boolean, every value is kept as a String, including Y/N and 0/1 flags and
 * numbers such as voltage and power.
 */
package com.zenvonex.teld.app.bean;

import java.util.List;

public class Terminal {
    /**
     * 查询充电枪实时状态V3
     */
    private String stateCodeV3; //状态标识
    /**
     * The V3 pair (stateCodeV3 with this name) is separate from stateCode and stateName below, and
     * no code here copies one pair into the other, so a reader of one pair never sees what was
     * written to the other.
     */
    private String stateNameV3; // 状态描述
    private String pillNameV3; //充电桩最新名称
    private String payType; // 支付类型优先级
    private String dataCenterLocation;//信息明细
    private String specialDescV3;//信息提示

    /**
     * Kept as text, so callers must compare it as a String; per its note, "N" marks a gun that is
     * in use or faulted.
     */
    private String allowCharge;//充电是否可用    N ：表示正在使用中或电桩故障等
    private String isPersonalTerminal;//是否个人桩    null不显示，1个人桩
    private String isMyPersonalTerminal;//是否是自己的个人充电桩   N:不是,Y：是
    /**
     * ChargingPort, StaID, StaName, OpState and OpstateName start with a capital letter. Their
     * setters therefore assign without "this": the lowercase parameter differs from the field only
     * by case.
     */
    private String ChargingPort;
    private String StaID;

    private String StaName;
    /**
     * Null until setPrices is called; a getter caller must handle that case.
     */
    private List<ChargePriceModel> prices;//充电价格信息
    /**
     * Held apart from prices and never derived from the list's size, so setting one leaves the
     * other unchanged.
     */
    private String priceSize;

    private String pillCode;//充电枪码
    private String pillName;//充电枪名
    private String carPark;//充电枪停车场码
    private String tag;//充电枪标签信息

    /**
     * isFast and terminalType both carry the same fast/slow Y/N meaning, but they are independent
     * fields that nothing keeps in agreement.
     */
    private String isFast;//Y-快充枪;N-慢充枪
    private String terminalType;//充电枪类型，快充枪Y 或慢充枪N：

    private String stateCode;//状态标识
    private String stateName;//状态描述

    /**
     * The operating state is a third state pair, distinct from both stateCode and stateCodeV3.
     */
    private String OpState;//运营状态标识
    private String OpstateName;//运营状态描述

    private String hasCollected;//是否收藏：0：没收藏（默认），1：收藏
    /**
     * Stored as raw range text such as "14:45~15:45" and never parsed here, so any start or end
     * time must be split out by the caller.
     */
    private String chargeApplyTime;//搜索匹配到充电枪时预约时间段，如:"14:45~15:45"
    private String pillID;//充电枪id
    private String parkFee;//停车费
    private String chargeUserId;//充电用户id
    private String notOpenOutside;//不对外开放Y 当前充电枪状态标识是否不对外开放 Y是不可搜索
    private String chargeUserName;//充电用户名
    private String priceDesc;//价格描述
    /**
     * The only primitive flag. If it is never set it reads false, unlike the String fields, which
     * read null.
     */
    private boolean allowEconomyCharge;//是否允许钱包充电
    private String voltage;// 电压
    private String power; // 功率
    private String isTeldPersonalTerminal;//是否是特来电个人桩
    private String powerAuxiliary;

    public String getAllowCharge() {
        return allowCharge;
    }

    public void setAllowCharge(String allowCharge) {
        this.allowCharge = allowCharge;
    }

    public String getIsPersonalTerminal() {
        return isPersonalTerminal;
    }

    public void setIsPersonalTerminal(String isPersonalTerminal) {
        this.isPersonalTerminal = isPersonalTerminal;
    }

    public String getIsMyPersonalTerminal() {
        return isMyPersonalTerminal;
    }

    public void setIsMyPersonalTerminal(String isMyPersonalTerminal) {
        this.isMyPersonalTerminal = isMyPersonalTerminal;
    }

    public String getChargingPort() {
        return ChargingPort;
    }

    public void setChargingPort(String chargingPort) {
        ChargingPort = chargingPort;
    }

    public String getStaID() {
        return StaID;
    }

    public void setStaID(String staID) {
        StaID = staID;
    }

    public String getStaName() {
        return StaName;
    }

    public void setStaName(String staName) {
        StaName = staName;
    }

    public String getPriceSize() {
        return priceSize;
    }

    public void setPriceSize(String priceSize) {
        this.priceSize = priceSize;
    }

    public List<ChargePriceModel> getPrices() {
        return prices;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later edits to that list show
     * through getPrices.
     */
    public void setPrices(List<ChargePriceModel> prices) {
        this.prices = prices;
    }

    public String getPillCode() {
        return pillCode;
    }

    public void setPillCode(String pillCode) {
        this.pillCode = pillCode;
    }

    public String getPillName() {
        return pillName;
    }

    public void setPillName(String pillName) {
        this.pillName = pillName;
    }

    public String getCarPark() {
        return carPark;
    }

    public void setCarPark(String carPark) {
        this.carPark = carPark;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIsFast() {
        return isFast;
    }

    public void setIsFast(String isFast) {
        this.isFast = isFast;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getOpState() {
        return OpState;
    }

    public void setOpState(String opState) {
        OpState = opState;
    }

    public String getOpstateName() {
        return OpstateName;
    }

    public void setOpstateName(String opstateName) {
        OpstateName = opstateName;
    }

    public String getHasCollected() {
        return hasCollected;
    }

    public void setHasCollected(String hasCollected) {
        this.hasCollected = hasCollected;
    }

    public String getChargeApplyTime() {
        return chargeApplyTime;
    }

    public void setChargeApplyTime(String chargeApplyTime) {
        this.chargeApplyTime = chargeApplyTime;
    }

    public String getPillID() {
        return pillID;
    }

    public void setPillID(String pillID) {
        this.pillID = pillID;
    }

    public String getParkFee() {
        return parkFee;
    }

    public void setParkFee(String parkFee) {
        this.parkFee = parkFee;
    }

    public String getStateCodeV3() {
        return stateCodeV3;
    }

    public void setStateCodeV3(String stateCodeV3) {
        this.stateCodeV3 = stateCodeV3;
    }

    public String getStateNameV3() {
        return stateNameV3;
    }

    public void setStateNameV3(String stateNameV3) {
        this.stateNameV3 = stateNameV3;
    }

    public String getPillNameV3() {
        return pillNameV3;
    }

    public void setPillNameV3(String pillNameV3) {
        this.pillNameV3 = pillNameV3;
    }

    public String getChargeUserId() {
        return chargeUserId;
    }

    public void setChargeUserId(String chargeUserId) {
        this.chargeUserId = chargeUserId;
    }

    public String getNotOpenOutside() {
        return notOpenOutside;
    }

    public void setNotOpenOutside(String notOpenOutside) {
        this.notOpenOutside = notOpenOutside;
    }

    public String getChargeUserName() {
        return chargeUserName;
    }

    public void setChargeUserName(String chargeUserName) {
        this.chargeUserName = chargeUserName;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    /**
     * Named with "is" because the field is a boolean, so bean-style tools see the property
     * allowEconomyCharge.
     */
    public boolean isAllowEconomyCharge() {
        return allowEconomyCharge;
    }

    public void setAllowEconomyCharge(boolean allowEconomyCharge) {
        this.allowEconomyCharge = allowEconomyCharge;
    }

    public String getDataCenterLocation() {
        return dataCenterLocation;
    }

    public void setDataCenterLocation(String dataCenterLocation) {
        this.dataCenterLocation = dataCenterLocation;
    }

    public String getSpecialDescV3() {
        return specialDescV3;
    }

    public void setSpecialDescV3(String specialDescV3) {
        this.specialDescV3 = specialDescV3;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }


    public String getPowerAuxiliary() {
        return powerAuxiliary;
    }

    public void setPowerAuxiliary(String powerAuxiliary) {
        this.powerAuxiliary = powerAuxiliary;
    }

    /**
     * These three flags are declared after the methods but behave like the rest: plain Strings
     * that are null until set.
     */
    private String isHintRecharge;
    private String isMoneyNotEnough;
    private String canChargeMoney;

    public String getIsHintRecharge() {
        return isHintRecharge;
    }

    public void setIsHintRecharge(String isHintRecharge) {
        this.isHintRecharge = isHintRecharge;
    }

    public String getIsMoneyNotEnough() {
        return isMoneyNotEnough;
    }

    public void setIsMoneyNotEnough(String isMoneyNotEnough) {
        this.isMoneyNotEnough = isMoneyNotEnough;
    }

    public String getCanChargeMoney() {
        return canChargeMoney;
    }

    public void setCanChargeMoney(String canChargeMoney) {
        this.canChargeMoney = canChargeMoney;
    }

    public String getIsTeldPersonalTerminal() {
        return isTeldPersonalTerminal;
    }

    public void setIsTeldPersonalTerminal(String isTeldPersonalTerminal) {
        this.isTeldPersonalTerminal = isTeldPersonalTerminal;
    }
}
