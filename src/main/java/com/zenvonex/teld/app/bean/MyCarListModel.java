/*
 * Describes one car in the user's car list: identity, brand, type, plate, stage, VIN and image
 * paths as strings, plus a nested asset object and several boolean selection flags. Every accessor
 * stores or returns its field directly, with no derived values.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 车辆列表实体类
 */
public class MyCarListModel implements Serializable {
    /**
     * Kept fixed so instances serialized earlier can still be read back. Serializing also requires
     * carPowerAsset's type to be serializable, or writing a non-null value fails at runtime.
     */
    private static final long serialVersionUID = -1509456819737204847L;
    private String id;// id
    /**
     * filePath and carTypeImg are separate image address strings; nothing here falls back from one
     * to the other.
     */
    private String filePath;// 车辆的图片地址

    private String brandName;// 品牌名称
    private String carType;// 车型
    private String carTypeName;// 车型名称
    private String carLicense;// 车牌号
    private String stage;// 生产阶段
    private String stageName;//生产阶段 名称
    /**
     * isDefault is a string rather than a boolean, unlike the selection flags below; nothing here
     * interprets its value.
     */
    private String isDefault;// 是否是默认车辆
    private String ord;// 排序号
    private String vin;// VIN码

    private String credentialsImg;// 实名认证字段
    /**
     * carPowAsFlag is set independently of carPowerAsset, and nothing here keeps the flag
     * consistent with whether the asset is null.
     */
    private CarPowerAsset carPowerAsset;  //车力通
    private boolean carPowAsFlag; //是否是车力通
    /**
     * 是否是默认选择
     */
    private boolean isThis = false;

    /**
     * 我的车辆界面选择车辆时用
     */
    private boolean isSelectedFlag = false;
    /**
     * 是否是搜索列表中的选择
     */
    private boolean isSearchSelected = false;

    private String carTypeImg;// 车辆类型图片地址

    /**
     * Also starts false. Like the other UI flags it is serialized along with the car data, because
     * none of them is transient.
     */
    private boolean isOtherCarModel = false;//是否是选择我的车辆界面 标题栏中的其他车辆车型

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCarType() {
        return this.carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarTypeName() {
        return this.carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getCarLicense() {
        return this.carLicense;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public String getStage() {
        return this.stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStageName() {
        return this.stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getOrd() {
        return this.ord;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public String getVin() {
        return this.vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCredentialsImg() {
        return this.credentialsImg;
    }

    public void setCredentialsImg(String credentialsImg) {
        this.credentialsImg = credentialsImg;
    }

    public boolean isThis() {
        return this.isThis;
    }

    public void setThis(boolean isThis) {
        this.isThis = isThis;
    }

    public boolean isSelectedFlag() {
        return this.isSelectedFlag;
    }

    public void setSelectedFlag(boolean isSelectedFlag) {
        this.isSelectedFlag = isSelectedFlag;
    }

    public boolean isSearchSelected() {
        return this.isSearchSelected;
    }

    public void setSearchSelected(boolean isSearchSelected) {
        this.isSearchSelected = isSearchSelected;
    }

    public String getCarTypeImg() {
        return this.carTypeImg;
    }

    public void setCarTypeImg(String carTypeImg) {
        this.carTypeImg = carTypeImg;
    }

    public CarPowerAsset getCarPowerAsset() {
        return carPowerAsset;
    }

    public void setCarPowerAsset(CarPowerAsset carPowerAsset) {
        this.carPowerAsset = carPowerAsset;
    }

    public boolean isCarPowAsFlag() {
        return carPowAsFlag;
    }

    public void setCarPowAsFlag(boolean carPowAsFlag) {
        this.carPowAsFlag = carPowAsFlag;
    }

    public boolean isOtherCarModel() {
        return isOtherCarModel;
    }

    public void setOtherCarModel(boolean isOtherCarModel) {
        this.isOtherCarModel = isOtherCarModel;
    }
}
