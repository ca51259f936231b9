/*
 * Click listener that sends a view tap to the picker activity's back handling, so the view acts
 * like the system back key.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
    final PhotoPickerActivity activity;

    BackClickListener(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
