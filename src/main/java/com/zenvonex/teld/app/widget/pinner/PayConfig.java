package com.zenvonex.teld.app.widget.pinner;

/**
 * Where a record list stopped: the month and the row of its last loaded record.
 */
public final class PayConfig {
	public static String lastMonth;
	public static int lastRow = -1;

	private PayConfig() {
	}

	public static void setLastRecord(String month, int row) {
		lastMonth = month;
		lastRow = row;
	}
}
