/*
 * Holds the four text views of one recharge record row, kept as the row's tag by
 * AccountRecordAdapter for reuse.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.TextView;

final class RechargeViewHolder
{
    TextView channelText;
    
    TextView moneyText;
    
    TextView stateText;
    
    TextView timeText;

    final AccountRecordAdapter adapter;

	RechargeViewHolder(AccountRecordAdapter adapter2) {
		adapter = adapter2;
	}
}
