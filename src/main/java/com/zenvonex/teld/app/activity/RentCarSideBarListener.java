/*
 * Scrolls the city list to the row for the letter chosen on the side bar.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.pinner.RentCarLetterListener;

final class RentCarSideBarListener implements RentCarLetterListener {
	final RentCarChoiceCityActivity activity;
	
	RentCarSideBarListener(RentCarChoiceCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLetterSelected(String letter) {
		if (letter != null) {
			// section index follows the side bar's letter order
			int index = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter);
			// For example, "#" gives section 0 and "C" gives 3. A position of -1 means there is no
			// row, so the list stays where it is.
			int position = activity.sectionIndexer.getPositionForSection(index);
			if (position != -1) {
				activity.cityListView.setSelection(position);
			}
		}
	}
	
}
