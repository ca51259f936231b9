/*
 * Opens the car choice screen for a result under request code 1, with isGuess set to 4 in the
 * extras bundle.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

final class ChoiceCarClickListener implements View.OnClickListener {

    final TerminalDetailsActivity activity;

    ChoiceCarClickListener(TerminalDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("isGuess", 4);
        activity.startNextActivityForResult(bundle, MyLoveCarChoiceCarsActivity.class, 1);
    }

}
