/*
 * Callback that is handed a View through onViewAction.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

public interface ViewCallback {
    void onViewAction(View view);
}
