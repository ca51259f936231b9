/*
 * Describes a station as a map cluster item. It extends ClusterBaseInfo and supplies position,
 * title and icon type from string fields set by the caller. Coordinates are parsed on demand into
 * a LatLng that is built once and cached. The icon type is likewise derived once from the
 * fast-charge, interconnection and station-type flags.
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.entity.ClusterBaseInfo;

public class CityStaMapInfo extends ClusterBaseInfo {

	private String id;
	private String name;
	private String lng;// 经度
	private String lat;// 纬度
	private String stationType;// 充电站类型
	private String isInterConnection;
	private String isFast;
	private LatLng curLatLng;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLatD() {
		double result = 0;
		try {
			// Null or unparseable text yields 0, so a bad latitude places the point at 0; getLngD
			// behaves the same.
			result = Double.parseDouble(lat);
		} catch (Exception e) {
		}
		return result;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public double getLngD() {
		double result = 0;
		try {
			result = Double.parseDouble(lng);
		} catch (Exception e) {
		}
		return result;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getStationType() {
		return stationType;
	}

	public void setStationType(String stationType) {
		this.stationType = stationType;
	}

	@Override
	public LatLng getLatLng() {
		// Built on the first call and then reused, so calling setLat or setLng afterwards does not
		// move the returned LatLng.
		if (curLatLng == null)
			curLatLng = new LatLng(getLatD(), getLngD());
		return curLatLng;
	}

	@Override
	public String getTitle() {
		return name;
	}

	// 是否互联互通
	public String getIsInterConnection() {
		return isInterConnection;
	}

	public void setIsInterConnection(String isInterConnection) {
		this.isInterConnection = isInterConnection;
	}

	// 是否有快充
	public String getIsFast() {
		return isFast;
	}

	public void setIsFast(String isFast) {
		this.isFast = isFast;
	}

	@Override
	public int getCurType() {
		// 标识站图标点
		if (curType == -2) {
			// Base is 0 for fast ("Y") and 1 otherwise. Interconnected stations add 8; other
			// stations add 0, 2, 4 or 6 by station type. Example: not fast, not interconnected,
			// type containing "专用站" gives 1 + 4 = 5.
			int curType = TextUtils.equals(isFast, "Y") ? 0 : 1;
			if (TextUtils.equals(isInterConnection, "Y")) {
				curType += 8;
			} else {
				// An empty or unmatched station type resets the result to 0 whatever the fast flag
				// is.
				if (TextUtils.isEmpty(stationType)) {
					curType = 0;
				} else {
					if (stationType.contains("公共站")) {
						curType += 0;
					} else if (stationType.contains("驻地站")) {
						curType += 2;
					} else if (stationType.contains("专用站")) {
						curType += 4;
					} else if (stationType.contains("个人")) {
						curType += 6;
					} else {
						curType = 0;
					}
				}
			}
			this.curType = curType;
		}
		return curType;
	}
}
