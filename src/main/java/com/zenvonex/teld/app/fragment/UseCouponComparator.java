package com.zenvonex.teld.app.fragment;

import com.zenvonex.teld.app.bean.UseCoupon;

import java.util.Comparator;

final class UseCouponComparator implements
		Comparator {
	final ChoiceVolumeUsableFragment fragment;

	UseCouponComparator(ChoiceVolumeUsableFragment choicevolumeusablefragment) {
		fragment = choicevolumeusablefragment;
	}

	/**
	 * Both arguments must be UseCoupon or the casts throw; returns 1 when the first has the larger
	 * getSort(), -1 when it has the smaller, otherwise 0.
	 */
	@Override
	public final int compare(Object couponObj1, Object couponObj2) {
		UseCoupon coup1 = (UseCoupon) couponObj1;
		UseCoupon coup2 = (UseCoupon) couponObj2;
		if (coup1.getSort() > coup2.getSort()) {
			return 1;
		} else if (coup1.getSort() < coup2.getSort()) {
			return -1;
		} else {
			return 0;
		}
	}
}
