/*
 * Holds the text views and container of one charge record row, together with the
 * ChargeRecordAdapter passed in at construction. The constructor sets only the adapter, so every
 * view field starts null.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class ChargeRecordViewHolder2
{
      TextView chargeAddressText;
      TextView chargeAmountText;
      TextView chargeDurationText;
      TextView chargeEnergyText;
      TextView chargeFeeText;
      TextView chargeNoteText;
      TextView chargeStatusText;
      TextView chargeTimeText;
      TextView chargeTitleText;
      RelativeLayout container;
      final ChargeRecordAdapter adapter;
      
      ChargeRecordViewHolder2(ChargeRecordAdapter adapter)
      {
        this.adapter = adapter;
      }
}
