/*
 * Carries the result of an update check as four Strings: whether the update is forced, the package
 * URL, a summary and the latest version number. Values are stored and returned unchanged.
 */
package com.zenvonex.teld.app.bean;

public class VersionInfo {
    private String IsForceUpdate;//是否强制更新：true强制更新，
    private String DeliverableURL;//安装包地址
    private String Summary;//更新内容概述
    private String Version;//最新版本号

    /**
     * Returns text, not a boolean. Callers must compare it with "true" themselves, and they get
     * null if it was never set.
     */
    public String getIsForceUpdate(){
        return IsForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate){
        this.IsForceUpdate = isForceUpdate;
    }

    public String getDeliverableURL(){
        return DeliverableURL ;
    }

    public void setDeliverableURL(String deliverableURL){
        this.DeliverableURL = deliverableURL;
    }

    public String getSummary(){
        return Summary;
    }

    public void setSummary(String summary){
        this.Summary = summary;
    }

    public String getVersion(){
        return Version;
    }

    public void setVersion(String version){
        this.Version = version;
    }

}
