/*
 * Confirm hook for UpdateProgressDialog, called by UpdateConfirmClickListener when the confirm
 * button is tapped.
 */
package com.zenvonex.teld.app.widget;

public interface UpdateCallback
{

    public abstract void onConfirm();
}
