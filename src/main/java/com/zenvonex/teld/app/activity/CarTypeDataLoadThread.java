/*
 * Runs on a background thread to replace the stored car brand table with the activity's current
 * brandList: the table is dropped first, then every brand in the list is saved.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.CarTypeDataModel;
import com.zenvonex.teld.libs.util.DbHelper;

final class CarTypeDataLoadThread extends Thread
{
    final MyLoveCarChoiceCarsActivity activity;

    CarTypeDataLoadThread(final MyLoveCarChoiceCarsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        DbHelper.dropTable(CarTypeDataModel.class);
        DbHelper.saveOrUpdateAll(activity.brandList);
    }
}
