/*
 * Caches the six text views of one personal pile order row so PileRecordAdapter can rebind
 * recycled rows without repeated lookups.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.TextView;

final class OrderViewHolder
{
    TextView stationText;
    TextView chargeDateText;
    TextView electricText;
    TextView stopText;
    TextView fromText;
    TextView resultText;

	final PileRecordAdapter adapter;

	OrderViewHolder(PileRecordAdapter pileRecordAdapter) {
		adapter = pileRecordAdapter;
	}
}
