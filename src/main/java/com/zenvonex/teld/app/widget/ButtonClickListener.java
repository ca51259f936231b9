package com.zenvonex.teld.app.widget;

import android.view.View;

/**
 * Hands a click on the ButtonView's button to its ActionCallback, if one is set.
 */
final class ButtonClickListener implements View.OnClickListener {
    final ButtonView owner;

    ButtonClickListener(ButtonView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.buttonListener != null) {
            this.owner.buttonListener.execute();
        }
    }
}
