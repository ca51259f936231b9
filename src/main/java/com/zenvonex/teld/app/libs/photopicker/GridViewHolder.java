/*
 * Holds the views of one photo cell, found once at inflation and kept as the cell's tag so
 * rebinding skips findViewById. CheckBoxClickListener uses container to reach the mask and check
 * icon.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

final class GridViewHolder
{
    GridViewHolder(GridAdapter adapter)
    {
        this.adapter = adapter;
    }

    SquareImageView thumb;
    ImageView checkIcon;
    FrameLayout container;
    View selectMask;
    final GridAdapter adapter;
}
