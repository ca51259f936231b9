/*
 * Caches the views of one recharge record row, filled when the row is inflated and read back from
 * the view tag when RechargeRecordAdapter reuses it.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class RechargeRecordViewHolder {
	/** 月 */
	TextView monthText;
	/** 日期时间 */
	TextView dateText;
	/** 费用 */
	TextView moneyText;
	/** 充值状态 */
	TextView statusText;
	/** 类型名称 */
	TextView typeNameText;
	/** 类型标志 */
	ImageView typeIcon;
	View dividerLine, headerTopLine, headerBottomLine, lastItemLine;

}
