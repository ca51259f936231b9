/*
 * Reacts to delete and touch events on the private letter list. Deleting stores the letter as the
 * activity's selectedLetter and asks the activity to delete its group by PMGId. Touching opens the
 * chat detail screen with that letter's peer user, alias and group id.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.teld.libs.widget.ItemActionListener;

final class PrivateLetterItemListener implements ItemActionListener
{
    final MyPrivateLetterActivity activity;

    PrivateLetterItemListener(final MyPrivateLetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemDelete(final int n) {
        activity.selectedLetter = activity.adapter.letters.get(n);
        activity.deleteLetterGroup(activity.selectedLetter.getPMGId());
    }

    @Override
    public final void onItemTouch(final int n, final View view, final MotionEvent motionEvent) {
        // The touch is ignored while the list is empty; a non-empty list still relies on n being a
        // valid index.
        if (activity.adapter.letters.size() > 0) {
            final Bundle bundle = new Bundle();
            bundle.putString("chatMsgTagId", activity.adapter.letters.get(n).getPCGUsers().getUser());
            bundle.putString("chatMsgTagNickName", activity.adapter.letters.get(n).getPCGUsers().getAlias());
            bundle.putString("chatMsgRowId", activity.adapter.letters.get(n).getPMGId());
            activity.startNextActivity(bundle, ChatMsgDetailActivity.class);
        }
    }
}
