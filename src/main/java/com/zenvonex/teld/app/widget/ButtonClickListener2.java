package com.zenvonex.teld.app.widget;

import android.view.View;

/**
 * Holds the ButtonView whose leftListener field a click reads.
 */
final class ButtonClickListener2 implements View.OnClickListener {
    final ButtonView button;

    ButtonClickListener2(ButtonView owner) {
        this.button = owner;
    }

    @Override
    public final void onClick(View v) {
        if (this.button.leftListener != null) {
            ListenerMarker handler = this.button.leftListener;
        }
    }
}
