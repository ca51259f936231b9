/*
 * Toggles a photo's selection when its check icon is tapped. It updates the cell's mask and check
 * state, then the activity's selected count, then redraws the whole grid.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

final class CheckBoxClickListener
        implements View.OnClickListener
{
    CheckBoxClickListener(GridAdapter adapter, PhotoItem item, GridViewHolder holder)
    {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Deselecting is always allowed. Selecting is refused with a toast once the activity's
        // count has reached the adapter's limit, for example with maxCount 9 and 9 already
        // selected.
        if (this.item.isSelected()) {

            this.item.setSelected(false);
            this.holder.container.findViewById(R.id.selected_mask).setVisibility(View.GONE);
            this.holder.container.findViewById(R.id.checkmark).setSelected(false);

            // The flag must be flipped before this call, because onItemSelectionChanged reads it
            // to decide whether to add or subtract one.
            this.adapter.activity.onItemSelectionChanged(this.item);
            this.adapter.notifyDataSetChanged();
        }
        else
        {
            if (this.adapter.activity.selectedCount >= this.adapter.maxCount) {
                DensityUtil.showToast(this.adapter.activity, R.string.choose_photo_num_limit);
                return;
            }

            this.item.setSelected(true);
            this.holder.container.findViewById(R.id.selected_mask).setVisibility(View.VISIBLE);
            this.holder.container.findViewById(R.id.checkmark).setSelected(true);

            this.adapter.activity.onItemSelectionChanged(this.item);
            this.adapter.notifyDataSetChanged();
        }
    }

    final GridAdapter adapter;
    private final PhotoItem item;
    private final GridViewHolder holder;
}
