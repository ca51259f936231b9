/*
 * Raw Comparator that orders TimingModle entries by ascending getSortingTime; arguments of other
 * types fail the cast, and a null sorting time on the first argument throws.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.entity.TimingModle;

import java.util.Comparator;

/** 时间排序规则 */
public final class SortingTimeComparator implements Comparator {

	final MyChargingMessageSeeActivity activity;
	
	public SortingTimeComparator(MyChargingMessageSeeActivity activity){
		this.activity = activity;
	}

	@Override
	public int compare(Object a, Object b) {
		TimingModle first = (TimingModle) a;
		TimingModle second = (TimingModle) b;
		return first.getSortingTime().compareTo(second.getSortingTime());
	}

}
