/*
 * Closes the owning MessageDialog on any click without notifying its listener or any other
 * callback.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class OwnerCancelClickListener implements android.view.View.OnClickListener
{
    final MessageDialog owner;

    OwnerCancelClickListener(MessageDialog messagedialog)
    {
        owner = messagedialog;
    }

    @Override
    public final void onClick(View view)
    {
        owner.dismiss();
    }
}
