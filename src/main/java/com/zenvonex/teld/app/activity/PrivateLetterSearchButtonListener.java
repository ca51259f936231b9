/*
 * On a click, calls loadConcernPersons with the flag true, the activity's current pageNum and an
 * empty keyword.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class PrivateLetterSearchButtonListener implements View.OnClickListener
{
    final MyPrivateLetterSearchActivity activity;

    PrivateLetterSearchButtonListener(final MyPrivateLetterSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.loadConcernPersons(true, activity.pageNum, "");
    }
}
