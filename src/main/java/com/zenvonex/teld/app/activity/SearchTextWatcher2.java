/*
 * Watches the search keyword and reacts after each change. The clear button is shown only while
 * the field holds text, and a search runs from page 1 with the current text.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher2 implements TextWatcher
{
    final MyPrivateLetterSearchActivity activity;

    SearchTextWatcher2(final MyPrivateLetterSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // The text is read from the activity's keywordEdit rather than from the editable passed
        // in.
        if (!TextUtils.isEmpty(activity.keywordEdit.getText().toString())) {
            activity.clearButton.setVisibility(View.VISIBLE);
        }
        else {
            activity.clearButton.setVisibility(View.GONE);
        }
        // The search also runs when the field becomes empty, with an empty keyword.
        activity.searchConcernPersons(1, activity.keywordEdit.getText().toString());
    }
}
