/*
 * On click, calls the owning MessageDialog's listener when one is set; the dialog stays open
 * unless that listener closes it.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class OwnerOkClickListener implements android.view.View.OnClickListener
{
    final MessageDialog owner;

    OwnerOkClickListener(MessageDialog messagedialog)
    {
        owner = messagedialog;
    }

    @Override
    public final void onClick(View view)
    {
        if (owner.listener != null)
            owner.listener.onAction();
    }
}
