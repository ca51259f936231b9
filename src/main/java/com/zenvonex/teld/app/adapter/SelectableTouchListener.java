/*
 * Touch handler attached by ScreeningButtonAdapter when a button shows the delete icon; it works
 * on the adapter's shared modes list and its StationSearchActivity. On release the branch depends
 * on filterKey and the item: the "~~" placeholder opens the car chooser, the temporary car toggles
 * with tempCarType, other car types require a logged-in user and a loaded, non-empty car list, and
 * non-car filters toggle directly.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MyCarAuthenticateActivity;
import com.zenvonex.teld.app.activity.MyLoveCarChoiceCarsActivity;
import com.zenvonex.teld.app.utils.AppState;

/**
 * Touch handler for a button with a delete icon. UP acts, CANCEL only clears the pressed state.
 * Returning true consumes every event on the button.
 */
final class SelectableTouchListener implements View.OnTouchListener {
	private final Button tempButton;
	private final View itemView;
	private final int position;
	final ScreeningButtonAdapter adapter;

	SelectableTouchListener(ScreeningButtonAdapter screeningButtonAdapter, Button button, View itemView, int position) {
		adapter = screeningButtonAdapter;
		this.tempButton = button;
		this.itemView = itemView;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			tempButton.setPressed(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			tempButton.setPressed(false);
			break;
		case MotionEvent.ACTION_UP:
			// Only the "carTypeIDs" filter goes through the login and car checks; other keys
			// toggle the item right away.
			if (TextUtils.equals(adapter.filterKey, "carTypeIDs")) {
				// The placeholder car item, matched by code "~~" or its label, starts the car
				// chooser with isGuess 3 and request code 110 rather than changing selection.
				if (TextUtils.equals(adapter.modes.get(position).getItemCode(), "~~")
						|| TextUtils.equals(adapter.modes.get(position).getItemName(), "临时指定车型")) {
					Bundle bundle = new Bundle();
					bundle.putInt("isGuess", 3);
					adapter.activity.startNextActivityForResult(bundle, MyLoveCarChoiceCarsActivity.class, 110);
				} else if (adapter.modes.get(position).isExtraHelperFlag() && adapter.activity.tempCarType != null) {
					adapter.modes.get(position).setSelectedFlag(!adapter.modes.get(position).isSelectedFlag());
					adapter.activity.tempCarType.setSearchSelected(adapter.modes.get(position).isSelectedFlag());
					itemView.findViewById(R.id.screening_button_item).setSelected(
							adapter.modes.get(position).isSelectedFlag());
					adapter.activity.updateHomeTag(adapter.filterKey, adapter.modes.get(position), false);
					adapter.activity.updatePowerFilters();
					adapter.activity.updateChargeTypeFilter();
				} else if (TextUtils.equals(adapter.modes.get(position).getItemCode(), "%%")
						&& AppState.currentUser == null) {
					// 未登录，需要先登录
					adapter.activity.startNextActivity(null, LoginActivity.class);
				} else if (AppState.myCarList == null) {
					// No car list has been loaded yet, so the tap only starts the request and
					// leaves the selection as it is.
					adapter.activity.requestMyCarList();
				} else if (AppState.myCarList.size() <= 0) {
					// An empty car list sends the user to car authentication, marked as coming
					// from the main screen.
					Bundle bundle = new Bundle();
					bundle.putString("fromMain", "fromMain");
					adapter.activity.startNextActivity(bundle, MyCarAuthenticateActivity.class);
				} else {
					// With cars loaded the item flips, the button follows it, and the activity
					// re-syncs its car selection before recomputing the power and charge type
					// filters.
					adapter.modes.get(position).setSelectedFlag(!adapter.modes.get(position).isSelectedFlag());
					itemView.findViewById(R.id.screening_button_item).setSelected(
							adapter.modes.get(position).isSelectedFlag());
					adapter.activity.updateHomeTag(adapter.filterKey, adapter.modes.get(position), false);
					adapter.activity.syncCarSelection();
					adapter.activity.updatePowerFilters();
					adapter.activity.updateChargeTypeFilter();
				}
			} else {
				// Any other filter key flips its item and updates the matching home tag.
				adapter.modes.get(position).setSelectedFlag(!adapter.modes.get(position).isSelectedFlag());
				itemView.findViewById(R.id.screening_button_item).setSelected(
						adapter.modes.get(position).isSelectedFlag());
				adapter.activity.updateHomeTag(adapter.filterKey, adapter.modes.get(position), false);
				// An operator type change resets all of its station owners to unselected and then
				// refreshes the owner filter.
				if(TextUtils.equals("operatorType", adapter.filterKey)){
					if(adapter.modes.get(position).getStationOwner()!=null){
						for(int i=0;i<adapter.modes.get(position).getStationOwner().size();i++){
							adapter.modes.get(position).getStationOwner().get(i).setSelectedFlag(false);
						}
					}
					adapter.activity.updateOwnerFilter(false);
				}
			}
			tempButton.setPressed(false);
			break;
		default:
			break;
		}
		return true;
	}

}
