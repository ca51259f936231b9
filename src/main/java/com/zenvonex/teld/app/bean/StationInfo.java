/*
 * Describes one charging station for list and map display and plugs into the clustering base class
 * through getLatLng, getTitle and getCurType. Server values are kept as strings, and several
 * getters substitute "" or "0" for empty values so callers need no null checks. The map position
 * and the station category are computed lazily and cached in curLatLng and curType.
 * updateTagListInfo turns the tags list into colored entries of a lazily created
 * StationTagAdapter, which getStationTagAdapter returns.
 */
package com.zenvonex.teld.app.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.StationTagAdapter;
import com.zenvonex.teld.app.entity.ClusterBaseInfo;

import java.util.List;

public class StationInfo extends ClusterBaseInfo {
    private String id;
    private String name;
    private String lat;
    private String lng;
    //站点类型
    private String stationType;
    //快充空闲数
    private String fastTerminalIdleNum;
    //快充总数
    private String fastTerminalNum;
    //慢充空闲数
    private String slowTerminalIdleNum;
    //慢充总数
    private String slowTerminalNum;
    //终端价格描述
    private String price;
    private String outNetworkTerminalNum;

    private String stationAddress;
    private String businessHour24;
    private String parkFree;
    private String tag;
    private String hasLock;
    private String imageUrl;
    private String stationState;
    private String usingTerminalNum;
    // 距离
    private String distance;
    private String businessDistrict;
    private String operateTypeName;
    private String notBusinessHour;
    /**
     * Cached map position, filled by setCurLatLng or by the first getLatLng call.
     */
    private LatLng curLatLng;

    private String operatorShortName;
    private String collected;
    private String score;
    /**
     * Tag entries with a label and a hex color without '#'; this is the input of
     * updateTagListInfo.
     */
    private List<StationInfoTagsHelper> tags;
    private String notOpenOutside;
    /**
     * Two differently cased flags; getCurType accepts "Y" in either of them, while only
     * isInterconnection has accessors here.
     */
    private String isInterConnection;
    private String isInterconnection;
    // 0 公共站,1 私人站 2 专用站 3 驻地站 4互联互通站
    private int curType = -1;

    private boolean isTeldPersonalTerminal;

    //个人桩
    private boolean isPersonalTerminal;

    public List<StationInfoTagsHelper> getTags() {
        return tags;
    }

    public void setTags(List<StationInfoTagsHelper> tags) {
        this.tags = tags;
    }

    public String getOperatorShortName() {
        // Null or empty becomes "" so callers can concatenate or compare without null checks.
        if (TextUtils.isEmpty(operatorShortName)) return "";
        return operatorShortName;
    }

    public void setOperatorShortName(String operatorShortName) {
        this.operatorShortName = operatorShortName;
    }

    public String getCollected() {
        // Null and "" are returned unchanged, and any other value is upper-cased, e.g. "y" becomes
        // "Y".
        if (TextUtils.isEmpty(collected)) return collected;
        return collected.toUpperCase();
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }

    public String getScore() {
        return score;
    }

    /**
     * Lenient parse: "4.5" gives 4.5f, while null, "" or non-numeric text throw inside the try and
     * leave the default 0.
     */
    public float getScoreF() {
        float f = 0;
        try {
            f = Float.parseFloat(score);
        } catch (Exception e) {
        }
        return f;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getStationType() {
        if (TextUtils.isEmpty(stationType)) return "";
        return stationType;
    }

    public void setStationType(String stationType) {
        this.stationType = stationType;
    }

    /**
     * Created on the first updateTagListInfo call and reused afterwards; it is null before that
     * call.
     */
    private StationTagAdapter stationTagAdapter;

    public String getOutNetworkTerminalNum() {
        return outNetworkTerminalNum;
    }

    public void setOutNetworkTerminalNum(String outNetworkTerminalNum) {
        this.outNetworkTerminalNum = outNetworkTerminalNum;
    }

    public String getStationAddress() {
        return stationAddress;
    }

    public void setStationAddress(String stationAddress) {
        this.stationAddress = stationAddress;
    }

    /**
     * @return 停车费是否免费
     */
    public String getParkFree() {
        return parkFree;
    }

    public void setParkFree(String parkFree) {
        this.parkFree = parkFree;
    }

    public String getBusinessHour24() {
        return businessHour24;
    }

    public void setBusinessHour24(String businessHour24) {
        this.businessHour24 = businessHour24;
    }

    public String getHasLock() {
        return hasLock;
    }

    public void setHasLock(String hasLock) {
        this.hasLock = hasLock;
    }

    public String getNotBusinessHour() {
        return notBusinessHour;
    }

    public void setNotBusinessHour(String notBusinessHour) {
        this.notBusinessHour = notBusinessHour;
    }

    public LatLng getCurLatLng() {
        return curLatLng;
    }

    public void setCurLatLng(LatLng curLatLng) {
        this.curLatLng = curLatLng;
    }

    public String getOperateTypeName() {
        return operateTypeName;
    }

    public void setOperateTypeName(String operateTypeName) {
        this.operateTypeName = operateTypeName;
    }

    public String getBusinessDistrict() {
        if (TextUtils.isEmpty(businessDistrict)) return "";
        return businessDistrict;
    }

    public void setBusinessDistrict(String businessDistrict) {
        this.businessDistrict = businessDistrict;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFastTerminalIdleNum() {
        // An empty count reads as "0", so a missing value shows as zero rather than null; the
        // other terminal-count getters below do the same.
        if (TextUtils.isEmpty(fastTerminalIdleNum)) return "0";
        return fastTerminalIdleNum;
    }

    public void setFastTerminalIdleNum(String fastTerminalIdleNum) {
        this.fastTerminalIdleNum = fastTerminalIdleNum;
    }

    public String getFastTerminalNum() {
        if (TextUtils.isEmpty(fastTerminalNum)) return "0";
        return fastTerminalNum;
    }

    public void setFastTerminalNum(String fastTerminalNum) {
        this.fastTerminalNum = fastTerminalNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSlowTerminalIdleNum() {
        if (TextUtils.isEmpty(slowTerminalIdleNum)) return "0";
        return slowTerminalIdleNum;
    }

    public void setSlowTerminalIdleNum(String slowTerminalIdleNum) {
        this.slowTerminalIdleNum = slowTerminalIdleNum;
    }

    public String getSlowTerminalNum() {
        if (TextUtils.isEmpty(slowTerminalNum)) return "0";
        return slowTerminalNum;
    }

    public void setSlowTerminalNum(String slowTerminalNum) {
        this.slowTerminalNum = slowTerminalNum;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStationState() {
        return stationState;
    }

    public void setStationState(String stationState) {
        this.stationState = stationState;
    }

    public String getUsingTerminalNum() {
        if (TextUtils.isEmpty(usingTerminalNum)) return "0";
        return usingTerminalNum;
    }

    public void setUsingTerminalNum(String usingTerminalNum) {
        this.usingTerminalNum = usingTerminalNum;
    }

    @Override
    public LatLng getLatLng() {
        // Parsed once from the lat/lng strings and cached. A null or non-numeric value makes
        // parseDouble throw, and the position falls back to (0, 0). Because of the cache, later
        // setLat/setLng calls do not move the point unless setCurLatLng(null) clears it first.
        if (curLatLng == null) {
            try {
                curLatLng = new LatLng(Double.parseDouble(getLat()), Double.parseDouble(getLng()));
            } catch (Exception e) {
                curLatLng = new LatLng(0, 0);
            }
        }
        return curLatLng;
    }

    /**
     * Rebuilds the adapter items from tags. When tags is null the adapter is still created, but it
     * keeps its earlier items.
     */
    public void updateTagListInfo(Context context) {
        if (stationTagAdapter == null)
            stationTagAdapter = new StationTagAdapter(context);

        if (tags != null) {
            stationTagAdapter.items.clear();
            for (int i = 0; i < tags.size(); i++) {
                try {
                    // Tag colors are stored without '#', so "ff0000" becomes "#ff0000". A missing
                    // or invalid color makes parseColor throw, and the catch drops just that tag.
                    int c = Color.parseColor("#" + tags.get(i).getTagColor());
                    // Each tag gets an outline in its own color (1px stroke, 5px corner radius)
                    // over the shared station_tag_bg fill, and the label text uses the same color
                    // c.
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(5f);
                    drawable.setStroke(1, c);
                    drawable.setColor(context.getResources().getColor(
                            R.color.station_tag_bg));
                    stationTagAdapter.items.add(new StationCustomColorHelper(
                            tags.get(i).getTagLabel(), drawable, c));
                } catch (Exception e) {
                }
            }
        }
    }

    public StationTagAdapter getStationTagAdapter() {
        return stationTagAdapter;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public String getNotOpenOutside() {
        return notOpenOutside;
    }

    public void setNotOpenOutside(String notOpenOutside) {
        this.notOpenOutside = notOpenOutside;
    }

    public String getIsInterconnection() {
        return isInterconnection;
    }

    public void setIsInterconnection(String isInterconnection) {
        this.isInterconnection = isInterconnection;
    }

    @Override
    public int getCurType() {
        // Computed once; setCurType(-1) forces a recompute. isInterConnection or isInterconnection
        // must equal exactly "Y" (case-sensitive), and when it does, 4 wins over stationType.
        if (curType == -1) {
            if (TextUtils.equals(isInterConnection, "Y") || TextUtils.equals(isInterconnection, "Y")) {
                curType = 4;
                return curType;
            }
            // The checks run in this order and the first matching substring decides; an empty or
            // unmatched stationType gives 0, the public station value.
            if (TextUtils.isEmpty(stationType)) curType = 0;
            else if (stationType.contains("公共站")) curType = 0;
            else if (stationType.contains("驻地站")) curType = 3;
            else if (stationType.contains("专用站")) curType = 2;
            else if (stationType.contains("个人")) curType = 1;
            else curType = 0;
        }
        return curType;
    }

    public void setCurType(int curType) {
        this.curType = curType;
    }

    public boolean isTeldPersonalTerminal() {
        return isTeldPersonalTerminal;
    }

    public void setIsTeldPersonalTerminal(boolean isTeldPersonalTerminal) {
        this.isTeldPersonalTerminal = isTeldPersonalTerminal;
    }

    public boolean isPersonalTerminal() {
        return isPersonalTerminal;
    }

    public void setIsPersonalTerminal(boolean isPersonalTerminal) {
        this.isPersonalTerminal = isPersonalTerminal;
    }
}
