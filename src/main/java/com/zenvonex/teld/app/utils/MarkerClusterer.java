/*
 * Groups map items by screen position in one greedy pass. Each item is projected to pixels and
 * joins the first reference point within 60 pixels on both axes; otherwise it becomes a new
 * reference. The returned list holds only the references, each carrying its grouped items, which
 * makes it the set of markers to add.
 */
package com.zenvonex.teld.app.utils;

import android.graphics.Point;

import com.amap.api.maps.Projection;
import com.zenvonex.teld.app.entity.ClusterBaseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MarkerClusterer {
	
	/**
	 * A single static list is cleared and refilled by both methods. The returned list is this same
	 * object, so a later call overwrites earlier results.
	 */
	private static List<ClusterBaseInfo> clusters = new ArrayList<>();

	/**
	 * 用于对CityStation/StaMap等数据进行聚集操作
	 * @param <T> CityStation/StaMap
	 * @return 需要新增的Marker
	 */
	public static <T extends ClusterBaseInfo> List<ClusterBaseInfo> clusterByScreen(Projection projection, Set<T> ccs) {
		
		clusters.clear();
		
		if (ccs != null && ccs.size() > 0) {
			for (T cs : ccs) {
				// Clearing the flag and the member list first stops groups from an earlier call
				// from carrying over.
				cs.setClusterFlag(false);
				cs.getPointCityStaMapList().clear();

				// 对所有坐标点对像换为屏幕像素点(x,y)
				Point point = projection.toScreenLocation(cs.getLatLng());
				cs.setCurPoint(point);

				if(clusters.size() <= 0){
					// 首先直接把第一个点放到结果集中作为参照
					clusters.add(cs);

				} else {
					// The window is a square around the reference point, not around the group's
					// centre. A reference at (100,100) takes a point at (150,40) but not one at
					// (161,100).
					boolean needAdd = true;
					
					// 循环遍历结果集中的每个点
					for(int i = 0; i < clusters.size(); i++) {
						
						// 取出结果集中单点对像
						ClusterBaseInfo ccTemp = clusters.get(i);
						
						// 取出结果集中单点的屏幕像素点
						Point clusterPoint = ccTemp.getCurPoint();
						
						// 如果当前处理单点的像素点在参照单点的60个像素以内就属于同一个组
						if (point.x >= clusterPoint.x - 60 && point.x <= clusterPoint.x + 60 
								&& point.y <= clusterPoint.y + 60 && point.y >= clusterPoint.y - 60) {
							// 将当前处理的单点对像放在结果集中对应参照点的组中
							ccTemp.getPointCityStaMapList().add(cs);
							cs.setClusterFlag(true);
				
							// 有符合条件的单点了，就不需要再添加新点到此结果集中
							needAdd = false;
							
							// The first matching reference wins, so the Set's iteration order
							// decides group membership. Grouped items never become references
							// themselves.
							break;
						}
					}

					// 如果此点不属于任何组，则将此点加入到结果集中并作为新的参照点
					if (needAdd) {
						clusters.add(cs);
					}
				}
			}
		}
		
		return clusters;
		
	}
	
	/**
	 * 不做聚集，直接收集CityStation/StaMap等全部数据
	 * @param <T> CityStation/StaMap
	 * @return 需要新增的Marker
	 */
	public static <T extends ClusterBaseInfo> List<ClusterBaseInfo> collectAll(Set<T> ccs) {
		
		// Puts every item in the result as its own marker with an empty group; the set must not be
		// null.
		clusters.clear();
		
		for (T cs : ccs) {
			cs.setClusterFlag(false);
			cs.getPointCityStaMapList().clear();
			
			clusters.add(cs);
		}
		
		return clusters;		
	}
	
}
