/*
 * Holds the four text views of one balance row; ThirdBalanceAdapter attaches it as the row's tag.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.TextView;

final class ThirdBalanceViewHolder {
    TextView accountName;
    TextView balanceText;
    TextView limitLine1;
    TextView limitLine2;
    final ThirdBalanceAdapter owner;

    ThirdBalanceViewHolder(ThirdBalanceAdapter adapter) {
        owner = adapter;
    }
}
