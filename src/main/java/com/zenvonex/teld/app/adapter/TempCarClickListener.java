/*
 * Click handler for the delete icon of the temporary car button in ScreeningButtonAdapter. It
 * clears the activity's temporary car type and selected items, removes the two stored temporary
 * car preferences, resets the item and button to the "临时指定车型" placeholder with code "~~", resizes
 * the button and refreshes the activity's power and charge type filters.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.Button;

import com.zenvonex.teld.app.bean.ScreeningMode2;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

final class TempCarClickListener implements View.OnClickListener {
	private final ScreeningMode2 button;
	private final Button tempButton;
	private final View searchTempCarType;
	final ScreeningButtonAdapter adapter;

	TempCarClickListener(ScreeningButtonAdapter screeningButtonAdapter, ScreeningMode2 mode, Button button,
			View searchTempCarType) {
		adapter = screeningButtonAdapter;
		this.button = mode;
		this.tempButton = button;
		this.searchTempCarType = searchTempCarType;
	}

	@Override
	public void onClick(View v) {
		// A refresh is flagged only when the removed temporary car was selected for search, since
		// only then do the results change.
		if (adapter.activity.tempCarType != null && adapter.activity.tempCarType.isSearchSelected()) {
			adapter.activity.needRefresh = true;
		}
		adapter.activity.tempCarType = null;
		PreferenceHelper preferenceHelper = new PreferenceHelper(adapter.activity);
		adapter.activity.selectedItems.clear();
		preferenceHelper.remove("STATION_TEMPCAR")
				.remove("USESTATIONCON_TEMPLOVECAR")
				.commit();
		// Code "~~" makes a later tap on this item open the car chooser in the touch listeners.
		button.setItemCode("~~");
		button.setItemName("临时指定车型");
		button.setLastSelectedFlag(false);
		button.setSelectedFlag(false);
		button.setExtraHelperFlag(false);
		tempButton.setText("临时指定车型");
		searchTempCarType.setVisibility(View.GONE);
		tempButton.setSelected(button.isSelectedFlag());
		// After the label change the button is re-measured unconstrained and widened by 5dp,
		// matching how the adapter sizes its buttons.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		tempButton.measure(w, h);
		tempButton.getLayoutParams().width = tempButton.getMeasuredWidth() + DensityUtil.dip2px(5f);
		adapter.activity.updatePowerFilters();
		adapter.activity.updateChargeTypeFilter();
	}
}
