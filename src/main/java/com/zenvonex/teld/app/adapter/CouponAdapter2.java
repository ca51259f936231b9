/*
 * Renders the coupon choice list. Each row shows the coupon balance and a two-line info text. The
 * first line names what the coupon applies to, chosen from applyTo, and the second line is the
 * time range. Callers fill the public coupons list before the list view asks for rows.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.ChoiceVolumeMainActivity;
import com.zenvonex.teld.app.bean.UseCoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择优惠券界面Adapter
 */
public final class CouponAdapter2 extends BaseAdapter
{

	public List<UseCoupon> coupons;
	private ChoiceVolumeMainActivity activity;

	public CouponAdapter2(ChoiceVolumeMainActivity activity)
	{
		this.activity = activity;
		coupons = new ArrayList<UseCoupon>();
	}

	@Override
	public int getCount()
	{
		return coupons.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.volume_list_item, null);
		}
		UseCoupon uc = coupons.get(position);
		convertView.findViewById(R.id.ivChecked);
		TextView tvCouponMoney = (TextView) convertView.findViewById(R.id.tvCouponMoney);
		TextView tvCouponInfo = (TextView) convertView.findViewById(R.id.tvCouponInfo);
		tvCouponMoney.setText(uc.getBalance());

		String applyTo = uc.getApplyTo();
		// A null or empty applyTo is handled before the switch, because a switch on a null String
		// throws. It gives an empty first line, so the time range stays on the second line like in
		// every other row.
		if (TextUtils.isEmpty(applyTo))
		{
			tvCouponInfo.setText("\n" + uc.getTimeRange());
		}
		else
		{
			// Matching is exact and case-sensitive. "service" gives the service-fee label, a
			// newline, then the range. A value such as "Electric" falls to the default case and
			// gets the same empty first line as a missing value.
			switch (applyTo)
			{
				case "electric":
					tvCouponInfo.setText("仅适用于电费\n" + uc.getTimeRange());
					break;
				case "service":
					tvCouponInfo.setText("仅适用于服务费\n" + uc.getTimeRange());
					break;
				case "electricAndService":
					tvCouponInfo.setText("适用于电费和服务费\n" + uc.getTimeRange());
					break;
				default:
					tvCouponInfo.setText("\n" + uc.getTimeRange());
					break;
			}
		}
		return convertView;
	}

}
