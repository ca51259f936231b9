/*
 * Abstract base for a map point that can be grouped with nearby points. Subclasses supply the
 * position, title and icon type; this class holds the clustering state they share: whether the
 * point was absorbed into another, the points grouped under it, its screen position, and the
 * marker last drawn with its type and group size.
 */
package com.zenvonex.teld.app.entity;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图上可聚合的点：MarkerClusterer把屏幕上相近的点归到一个参照点的pointCityStaMapList下，
 * 地图页按聚合结果画Marker
 */
public abstract class ClusterBaseInfo {
	/**
	 * 图标类型，子类第一次取时算出；-2为还没算
	 */
	protected int curType = -2;
	private boolean clusterFlag;//是否已被聚合到别的点下
	/**
	 * Created once per instance and has no setter; the getter returns this live list, so callers
	 * add and clear grouped points in place.
	 */
	private List<ClusterBaseInfo> pointCityStaMapList = new ArrayList<ClusterBaseInfo>();
	private Point curPoint;//屏幕像素点
	private Marker marker;
	private int curMakerType;//画出的Marker类型，-1为聚合点
	private int lastPointSize;//画Marker时聚合的点数

	public abstract LatLng getLatLng();

	public abstract String getTitle();

	public abstract int getCurType();

	public boolean isClusterFlag() {
		return clusterFlag;
	}

	public void setClusterFlag(boolean clusterFlag) {
		this.clusterFlag = clusterFlag;
	}

	public List<ClusterBaseInfo> getPointCityStaMapList() {
		return pointCityStaMapList;
	}

	public Point getCurPoint() {
		return curPoint;
	}

	public void setCurPoint(Point curPoint) {
		this.curPoint = curPoint;
	}

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public int getCurMakerType() {
		return curMakerType;
	}

	public void setCurMakerType(int curMakerType) {
		this.curMakerType = curMakerType;
	}

	public int getLastPointSize() {
		return lastPointSize;
	}

	public void setLastPointSize(int lastPointSize) {
		this.lastPointSize = lastPointSize;
	}
}
