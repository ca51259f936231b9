/*
 * Orders CityInfo objects by the natural String order of their first letters; both arguments must
 * be CityInfo, and a null first letter throws.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.CityInfo;

import java.util.Comparator;

final class CityFirstLetterComparator implements Comparator {
    final ChoiceCityActivity activity;
    public final int compare(Object left, Object right) {
		CityInfo info1=(CityInfo)left;
		CityInfo info2=(CityInfo)right;
		return info1.getFirstLetter().compareTo(info2.getFirstLetter());
	}

    CityFirstLetterComparator(ChoiceCityActivity activity){this.activity=activity;}
}
