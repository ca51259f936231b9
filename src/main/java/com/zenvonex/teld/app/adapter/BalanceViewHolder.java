package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Caches the child views of one BalanceRecordAdapter row, kept as the row's tag.
 */
final class BalanceViewHolder {
	/** 月份标题 */
	TextView monthText;
	/** 类型名称 */
	TextView titleText;
	/** 时间 */
	TextView timeText;
	/** 金额 */
	TextView countText;
	View bottomLine, titleContainer, topLine, bottomBigLine;
	final BalanceRecordAdapter adapter;

	BalanceViewHolder(BalanceRecordAdapter adapter, byte unused) {
		this.adapter = adapter;
	}
}
