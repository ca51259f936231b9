/*
 * Scrolls the city list to the section of the letter tapped on the side bar.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.pinner.OnLetterClickListener;

final class SideBarLetterListener implements OnLetterClickListener {
    final ChoiceCityActivity activity;
    SideBarLetterListener(ChoiceCityActivity activity){this.activity=activity;}

    @Override
    public final void onLetterSelected(String letter) {
		if(letter == null)
        	return;
		
        // The letter's index in this string is its section number, so "A" maps to 2 and unknown
        // letters give -1.
        int index = "&#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter);
        int position = activity.sectionIndexer.getPositionForSection(index);
        if (position != -1)
        	activity.cityListView.setSelection(position);
	}
}
