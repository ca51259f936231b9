/*
 * Pairs a label with a list of balance records, both fixed by the constructor; only the label is
 * read back, through getLabel.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.BalanceRecordInfo;

import java.util.List;

final class BalanceRecordGroup {

	private String label;
	private List<BalanceRecordInfo> records;

	public BalanceRecordGroup(String label,
			List<BalanceRecordInfo> records) {
		this.label = label;
		this.records = records;
	}

	public final String getLabel() {
		return this.label;
	}

}
