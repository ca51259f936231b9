/*
 * Callback that receives the position of a page the user clicked.
 */
package com.zenvonex.teld.app.adapter;

public interface OnPageItemClickListener {
    void onItemSelected(int position);
}
