/*
 * Handles taps in the car brand list. When guessMode is 4 the tapped position indexes displayList,
 * otherwise brandList. Depending on whether the entry is the user's own car, whether anyone is
 * logged in and whether AppState.myCarList has entries, a tap opens car authentication or login,
 * returns the chosen car to the caller as RESULT_OK, or opens the right drawer and fills it with
 * that brand's models through showCarModels.
 */
package com.zenvonex.teld.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.CarTypeDataModel;
import com.zenvonex.teld.app.utils.AppState;

final class CarTypeItemClickListener implements AdapterView.OnItemClickListener {

	final MyLoveCarChoiceCarsActivity activity;
	
	CarTypeItemClickListener(MyLoveCarChoiceCarsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.guessMode == 4) {
			final CarTypeDataModel model = activity.displayList.get(position);
			// Own-car entries split on the brand id: an empty id sends the user to authentication
			// with the fromMain flag, and a set id is returned to the caller.
			if(model.isMyCar()){
				if(TextUtils.isEmpty(model.getBrandId())){
					MyLoveCarChoiceCarsActivity.resetDrawerOpenState(activity);
					Bundle bundle = new Bundle();
					bundle.putString("fromMain", "fromMain");
					activity.startNextActivity(bundle,MyCarAuthenticateActivity.class);
				}else{
					Intent it = new Intent();
					it.putExtra("carName", model.getBrandName());
					it.putExtra("carID", model.getBrandId());
					it.putExtra("carImage", model.getBrandImg());
					if(model.isOtherCarModel()){
						it.putExtra("isOtherCar", true);
					}
					// isOtherCar is added only when true. The transition
					// is applied after onBackPressed.
					activity.setResult(Activity.RESULT_OK, it);
					activity.onBackPressed();
					activity.overridePendingTransition(R.anim.slide_left_in,R.anim.slide_left_out);
				}
			}else{
				// Every branch that shows models first opens the right drawer and makes
				// carListView focusable, both normally and in touch mode, and only then calls
				// showCarModels.
				activity.drawerLayout.openDrawer(activity.findViewById(R.id.drawer_right));
				activity.carListView.setFocusable(true);
				activity.carListView.setFocusableInTouchMode(true);
				MyLoveCarChoiceCarsActivity.showCarModels(activity, model.getCarType(), model.getBrandName());
			}
		} else {
			final CarTypeDataModel model = activity.brandList.get(position);
			// With no logged-in user, position 0 acts as the login entry; any other position shows
			// models, and an exception from showCarModels is swallowed so the tap does nothing
			// more.
			if (AppState.currentUser == null) {
				if (position == 0) {
					activity.startNextActivity(null, LoginActivity.class);
				} else {
					activity.drawerLayout.openDrawer(activity.findViewById(R.id.drawer_right));
					activity.carListView.setFocusable(true);
					activity.carListView.setFocusableInTouchMode(true);
					try {
						MyLoveCarChoiceCarsActivity.showCarModels(activity, model.getCarType(), model.getBrandName());
					} catch (Exception e) {
					}
				}
			} else {
				// A logged-in user with saved cars only gets the drawer when the entry has a car
				// type; an entry with an empty car type is ignored.
				if (AppState.myCarList != null && AppState.myCarList.size() > 0) {
					if (!TextUtils.isEmpty(model.getCarType())) {
						// 触发选择车型
						activity.drawerLayout.openDrawer(activity.findViewById(R.id.drawer_right));
						activity.carListView.setFocusable(true);
						activity.carListView.setFocusableInTouchMode(true);
						MyLoveCarChoiceCarsActivity.showCarModels(activity, model.getCarType(), model.getBrandName());
					}
				} else {
					// A logged-in user without saved cars: position 0 with no car type opens
					// authentication, and every other tap shows models.
					if (position == 0 && TextUtils.isEmpty(model.getCarType())) {
						Bundle bundle = new Bundle();
						bundle.putString("fromMain", "fromMain");
						activity.startNextActivity(bundle, MyCarAuthenticateActivity.class);
					} else {
						activity.drawerLayout.openDrawer(activity.findViewById(R.id.drawer_right));
						activity.carListView.setFocusable(true);
						activity.carListView.setFocusableInTouchMode(true);
						MyLoveCarChoiceCarsActivity.showCarModels(activity, model.getCarType(), model.getBrandName());
					}
				}
			}
		}
	}

}
