/*
 * Keeps the time text view of a ChargeTimeAdapter row for reuse.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.TextView;

final class TimeViewHolder
{
    TextView timeText;

	final ChargeTimeAdapter adapter;

	TimeViewHolder(ChargeTimeAdapter chargeTimeAdapter) {
		adapter = chargeTimeAdapter;
	}
}
