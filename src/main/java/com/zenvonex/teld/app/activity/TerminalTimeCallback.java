/*
 * Adapts ActionCallback so that execute calls ChoiceTerminalTimeActivity.confirmTime with the
 * activity held since construction.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.widget.ActionCallback;

final class TerminalTimeCallback implements ActionCallback {
    final ChoiceTerminalTimeActivity activity;
    TerminalTimeCallback(ChoiceTerminalTimeActivity activity){this.activity=activity;}

    @Override
    public final void execute() {
        ChoiceTerminalTimeActivity.confirmTime(activity);
	}
}
