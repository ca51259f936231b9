/*
 * On a click, empties the keyword field and calls loadConcernPersons for page 1 with the flag
 * false and an empty keyword.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class SearchClearListener implements View.OnClickListener
{
    final MyPrivateLetterSearchActivity activity;

    SearchClearListener(final MyPrivateLetterSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.keywordEdit.setText("");
        activity.loadConcernPersons(false, 1, "");
    }
}
