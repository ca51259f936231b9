package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.CityInfo;

import java.util.Comparator;

final class CityFirstLetterComparator implements Comparator {
    final ChoiceCityActivity activity;
    /**
     * Orders cities by plain string comparison of their first letters; a null first letter throws
     * NullPointerException.
     */
    public final int compare(Object obj1, Object obj2) {
		CityInfo info1=(CityInfo)obj1;
		CityInfo info2=(CityInfo)obj2;
		return info1.getFirstLetter().compareTo(info2.getFirstLetter());
	}

    CityFirstLetterComparator(ChoiceCityActivity activity){this.activity=activity;}
}
