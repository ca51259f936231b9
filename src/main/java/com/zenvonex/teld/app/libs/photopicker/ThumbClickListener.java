package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;

/**
 * Opens the preview popup when a photo cell's thumbnail is tapped.
 */
final class ThumbClickListener
        implements View.OnClickListener
{
    ThumbClickListener(GridAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The grid position becomes an images index by subtracting one while the camera cell
        // occupies slot 0; for example, cell 6 previews images[5].
        if ((this.adapter.activity.showCamera) && (this.adapter.activity.cameraItemVisible))
            this.adapter.activity.showPreview(this.position - 1);
        else
            this.adapter.activity.showPreview(this.position);
    }

    final GridAdapter adapter;
    private final int position;
}
