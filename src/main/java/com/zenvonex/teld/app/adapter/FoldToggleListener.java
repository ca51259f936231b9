/*
 * Folds or unfolds a section of the station card. Each click flips the stored "INVISIBLE_DZDP"
 * flag in imageLoader and switches the fold content, the extra view and the arrow icon between
 * shown and hidden.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.R;

final class FoldToggleListener implements View.OnClickListener {
    final PlantStationAdapter outerHolder;

    FoldToggleListener(final PlantStationAdapter outerClass) {
        outerHolder = outerClass;
    }

    @Override
    public final void onClick(View v) {
        // The flag is inverted from its current value, default false, and committed at once. It
        // flips independently of the views below, so the two agree only if they started in
        // agreement.
        if (outerHolder.imageLoader.getBoolean("INVISIBLE_DZDP", false)) {
            outerHolder.imageLoader.putBoolean("INVISIBLE_DZDP", false).commit();
        } else {
            outerHolder.imageLoader.putBoolean("INVISIBLE_DZDP", true).commit();
        }
        //折叠展开
        if (outerHolder.holder.foldContentView.getVisibility() == View.VISIBLE) {
            // Only foldContentView's visibility picks the branch; foldExtraView and the arrow are
            // set to follow it.
            outerHolder.holder.foldContentView.setVisibility(View.GONE);
            outerHolder.holder.foldExtraView.setVisibility(View.GONE);
            outerHolder.holder.foldArrowView.setImageResource(R.drawable.nav_past_2);
        } else {
            outerHolder.holder.foldContentView.setVisibility(View.VISIBLE);
            outerHolder.holder.foldExtraView.setVisibility(View.VISIBLE);
            outerHolder.holder.foldArrowView.setImageResource(R.drawable.nav_open_2);
        }
    }

}
