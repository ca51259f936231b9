/*
 * Toggles selection of the photo at the activity's lastPosition. It keeps the item view's selected
 * state, the PhotoItem flag and the activity's counts (through onItemSelectionChanged) in step,
 * then refreshes the grid and relabels the confirm button.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;
import android.widget.Button;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

final class CheckBoxClickListener2 implements View.OnClickListener
{
    final PhotoPickerActivity activity;
    private final Button confirmButton;
    private final View itemView;

    CheckBoxClickListener2(PhotoPickerActivity activity, View itemView, Button confirmButton)
    {
        this.activity = activity;
        this.itemView = itemView;
        this.confirmButton = confirmButton;
    }

    @Override
    public final void onClick(View view)
    {
        // Deselecting is never limited; selecting stops with a toast and changes nothing once
        // selectedCount has reached maxPicNum.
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
        // With nothing selected the label is only the fixed prefix; otherwise count and limit are
        // appended, so 3 selected with a limit of 9 gives the prefix followed by 3/9.
        if (activity.selectedCount <= 0)
        {
            confirmButton.setText("\u786E\u5B9A ");
        }
        else
        {
            confirmButton.setText((new StringBuilder("\u786E\u5B9A ")).append(activity.selectedCount).append("/").append(activity.maxPicNum).toString());
        }
    }
}
