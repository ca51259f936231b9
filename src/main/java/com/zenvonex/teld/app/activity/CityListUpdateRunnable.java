/*
 * Holds a city list and passes it to the activity's refreshCityList when run, so the refresh can
 * be posted as a task.
 */
package com.zenvonex.teld.app.activity;

import java.util.List;

final class CityListUpdateRunnable implements Runnable {
    final ChoiceCityActivity activity;
    private final List cities;
    CityListUpdateRunnable(ChoiceCityActivity activity,List cities){
        this.activity=activity;
        this.cities=cities;
    }

    public final void run() {
        activity.refreshCityList(cities);
	}
}
