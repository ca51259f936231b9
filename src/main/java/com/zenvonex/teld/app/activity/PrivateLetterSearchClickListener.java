/*
 * Opens the private letter search screen on a click, without passing a bundle.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class PrivateLetterSearchClickListener implements View.OnClickListener
{
    final MyPrivateLetterActivity activity;

    PrivateLetterSearchClickListener(final MyPrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.startNextActivity(null, MyPrivateLetterSearchActivity.class);
    }
}
