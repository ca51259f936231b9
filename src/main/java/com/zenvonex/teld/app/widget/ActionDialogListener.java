/*
 * Receives ActionDialog's cancel (onNegative) and confirm (onPositive) button clicks.
 */
package com.zenvonex.teld.app.widget;

public interface ActionDialogListener {
    void onNegative();

    void onPositive();
}
