/*
 * Toggles selection of the image at the activity's lastPosition. It mirrors the change on the item
 * view and the PhotoItem, reports it through onItemSelectionChanged, and redraws the grid, in the
 * same way as CheckBoxClickListener2 but without relabelling a confirm button.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

final class ToggleSelectListener implements View.OnClickListener
{
    final PhotoPickerActivity activity;
    private final View itemView;

    ToggleSelectListener(PhotoPickerActivity activity, View itemView)
    {
        this.activity = activity;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view)
    {
        // Deselecting always goes through. Selecting is refused with a toast and no state change
        // once selectedCount has reached maxPicNum, so with a limit of 9 the tenth pick is
        // refused.
        if (itemView.isSelected())
        {
            itemView.setSelected(false);
            PhotoItem item = activity.images.get(activity.lastPosition);
            item.setSelected(false);
            activity.onItemSelectionChanged(item);
        }
        else
        {
            // Selection limit reached
            if (activity.selectedCount >= activity.maxPicNum)
            {
                DensityUtil.showToast(activity, R.string.choose_photo_num_limit);
                return;
            }

            itemView.setSelected(true);
            PhotoItem item = activity.images.get(activity.lastPosition);
            item.setSelected(true);
            activity.onItemSelectionChanged(item);
        }
        activity.gridAdapter.notifyDataSetChanged();
    }
}
