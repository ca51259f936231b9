/*
 * Orders car type models by their first-letter group. The "我的" group goes before the others, the
 * "#" group goes after them, and the remaining groups sort by String.compareTo. Both arguments
 * must be CarTypeDataModel, or the casts throw ClassCastException.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.CarTypeDataModel;

import java.util.Comparator;

/*
 * 车型数据排序
 */
final class CarTypeComparator implements Comparator<Object> {
	@Override
	public final int compare(Object left, Object right) {
		CarTypeDataModel model0 = (CarTypeDataModel) left;
		CarTypeDataModel model1 = (CarTypeDataModel) right;
		if (model0.getFirstLetter().equals(model1.getFirstLetter())) {
			return 0;
		} else if (model0.getFirstLetter().equals("我的") || model1.getFirstLetter().equals("#")) {
			return -1;
		} else if (model0.getFirstLetter().equals("#") || model1.getFirstLetter().equals("@")) {
			return 1;
		} else {
			return model0.getFirstLetter().compareTo(model1.getFirstLetter());
		}
	}
}
