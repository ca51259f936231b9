/*
 * Click handler for the camera cell of the photo grid. A click opens the camera through the
 * adapter's activity, and only when the listener was created for position 0.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;

final class CameraClickListener
        implements View.OnClickListener
{
    CameraClickListener(GridAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.position == 0)
            this.adapter.activity.openCamera();
    }

    final GridAdapter adapter;
    private final int position;
}
