/*
 * Receives the letter touched on an index bar and scrolls the car list to the section for that
 * letter.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.StringCallback;

final class CarSectionScrollListener implements StringCallback
{
    final MyLoveCarChoiceCarsActivity activity;

    CarSectionScrollListener(final MyLoveCarChoiceCarsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(final String letter) {
        // Jumps the list to the first entry of the touched index letter
        final int positionForSection = activity.carAdapter.getPositionForSection(letter.charAt(0));
        // A position of -1 means the adapter has no entry for that letter, so the list stays where
        // it is.
        if (positionForSection != -1) {
            activity.carListView.setSelection(positionForSection);
        }
    }
}
