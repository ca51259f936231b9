/*
 * Caches the child views of one appointment row so AppointmentListAdapter.getView looks them up
 * once per inflated view and reuses them through the view tag.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class AppointmentViewHolder {

	TextView terminalCodeView;

	TextView terminalTypeView;

	TextView priceView;
	// 充电口信息
	TextView chargingPortView;

	TextView parkFeeView;
	// 停车
	TextView carParkView;

	TextView startTimeView;
	// 预留截止时间描述
	TextView endTimeView;
	//状态条
	TextView statusView;

	TextView stateView, speedView, stationTypeTagView;
	LinearLayout stationTagLayout, stateLayout,
			failLayout, stationLayout;
	// 站点图片
	TeldImageView stationImage;
	// 站点标签
	TextView stationNameView;
	// 地址
	TextView addressView;
	// 折扣
	TextView discountView, promoView;
	// 打电话按钮
	TextView callButton;
	// 评论布局
	RelativeLayout commentLayout;
	// 桩主昵称
	TextView ownerNameView;
	// tv_fail_label
	TextView failLabelView;
	// tv_fail_reason
	TextView failReasonView;
	/**
	 * Back-reference to the creating adapter; no code in this class reads it.
	 */
	final AppointmentListAdapter adapter;

	private AppointmentViewHolder(AppointmentListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; this package-visible constructor only delegates to the private
	 * one.
	 */
	AppointmentViewHolder(AppointmentListAdapter adapter, byte unused) {
		this(adapter);
	}
}
