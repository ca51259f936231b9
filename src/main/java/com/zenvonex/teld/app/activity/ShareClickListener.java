/*
 * Fills guideHelper's share URL, title and text, then shows the share panel on teldBaseLayout.
 * randomFlag 1 picks the earth page and any other value picks the tree page. With no chargeList,
 * power and money are both sent as 0; otherwise they come from the first record, so an empty list
 * makes get(0) throw.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class ShareClickListener implements View.OnClickListener
{
	final ChargeDetailActivity activity;

	ShareClickListener(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		if (activity.chargeList == null)
		{
			String url = "";
			if (activity.randomFlag == 1)
				url = "http://smsapi.evcharge.example/AppShare/PageEarth" + "?power=" + "0" + "&money=" + "0";
			else
				url = "http://smsapi.evcharge.example/AppShare/PageTree" + "?power=" + "0" + "&money=" + "0";

			activity.guideHelper.setShareUrl(url);
			activity.guideHelper.setShareTitle("绿能充-专业电动汽车充电服务平台");
			activity.guideHelper.setShareContent("我在用绿能充给爱车充电，本次共充电" + "0" + "度，可节油" + "0" + "升。");
		}
		else
		{
			// Fuel saved is the energy divided by 2.25, rounded half-up to two places; for example
			// 45 gives 20.00 and 10 gives 4.44.
			BigDecimal bigDecimal_1 = new BigDecimal(activity.chargeList.get(0).getElectricNum());
			BigDecimal bigDecimal_2 = new BigDecimal("2.25");
			String oilContent = bigDecimal_1.divide(bigDecimal_2, 2, RoundingMode.HALF_UP).toString();
			String serviceMoney = activity.chargeList.get(0).getSreviceMoney();
			String electricMoney = activity.chargeList.get(0).getElectircmoney();
			// Money is the service fee plus the electricity fee, rounded half-up to two places;
			// "12.5" and "30.125" give 42.63. Each string must parse as a BigDecimal, or the
			// constructor throws.
			String money = new BigDecimal(serviceMoney).add(new BigDecimal(electricMoney)).setScale(2, RoundingMode.HALF_UP).toString();
			String url = "";
			if (activity.randomFlag == 1)
				url = "http://smsapi.evcharge.example/AppShare/PageEarth" + "?power=" + activity.chargeList.get(0).getElectricNum() + "&money=" + money;
			else
				url = "http://smsapi.evcharge.example/AppShare/PageTree" + "?power=" + activity.chargeList.get(0).getElectricNum() + "&money=" + money;

			activity.guideHelper.setShareUrl(url);
			activity.guideHelper.setShareTitle("绿能充-专业电动汽车充电服务平台");
			activity.guideHelper.setShareContent("我在用绿能充给爱车充电，本次共充电" + activity.chargeList.get(0).getElectricNum() + "度，可节油" + oilContent + "升。");
		}
		activity.guideHelper.showShare(activity.teldBaseLayout);
	}
}
