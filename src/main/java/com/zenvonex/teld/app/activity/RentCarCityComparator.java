/*
 * Orders RentCarModel cities by their first-letter strings using String.compareTo, giving an
 * alphabetical order by initial. Any other element type fails the cast.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.RentCarModel;

import java.util.Comparator;

final class RentCarCityComparator implements Comparator<Object> {
	final RentCarChoiceCityActivity activity;
	
	RentCarCityComparator(RentCarChoiceCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object o1, Object o2) {
		RentCarModel one = (RentCarModel) o1;
		RentCarModel two = (RentCarModel) o2;
		return one.getFirstLetter().compareTo(two.getFirstLetter());
	}
	
}
