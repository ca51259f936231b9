/*
 * Watches the feedback content input. Before each change it records the cursor end and the old
 * text; when an insert of two or more characters is recognised as a topic, it puts the old text
 * back with face images applied and moves the cursor to the end. After each change it updates the
 * remaining-count label against a limit of 200, cuts input past that limit and sets the submit
 * button state. The activity's pending flag marks the setText made here, so the callbacks it
 * triggers skip the topic check once.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;

import com.zenvonex.teld.app.utils.TopicUtils;
import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.DensityUtil;

final class FeedbackTextWatcher implements TextWatcher {

	/**
	 * Text as of the latest onTextChanged; afterTextChanged compares its length with the
	 * 200-character limit.
	 */
	private CharSequence lastText;
	private int selectionStart;
	private int selectionEnd;
	final OptionReceiveActivity activity;

	FeedbackTextWatcher(OptionReceiveActivity optionReceiveActivity) {
		this.activity = optionReceiveActivity;
	}

	public final void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {
		// While pending is set the snapshot is skipped, so extraText still holds the text from
		// before the inserted topic.
		if (!activity.pending) {
			activity.itemCount = activity.contentInput.getSelectionEnd();
			activity.extraText = charSequence.toString();
		}
	}

	public final void onTextChanged(CharSequence charSequence, int start,
			int before, int count) {
		lastText = charSequence;
		if (!activity.pending) {
			// before == 0 with count >= 2 means at least two characters were inserted without
			// replacing any; itemCount, the cursor end before the edit, is where they begin.
			if (count >= 2 && before == 0) {
				CharSequence cs = charSequence.subSequence(activity.itemCount,
						activity.itemCount + count);
				if (TopicUtils.isTopic(cs.toString())) {
					activity.pending = true;
					SpannableString spannableString = new SpannableString(
							activity.extraText);
					try {
						FacePackManager.getInstance().applyFaces(activity,
								spannableString, 0, DensityUtil.dpToPx(16f));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					activity.contentInput.setText(spannableString);
					CharSequence text = activity.contentInput.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						Selection.setSelection(spanText, text.length());
					}
				}
			}
		} else
			activity.pending = false;
	}

	public final void afterTextChanged(Editable editable) {
		// Example: 185 characters leave 15 shown in countText.
		int num = 200 - editable.length();
		activity.countText.setText(num + "");
		selectionStart = activity.contentInput.getSelectionStart();
		selectionEnd = activity.contentInput.getSelectionEnd();
		if (lastText.length() > 200) {
			editable.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			activity.contentInput.setText(editable);
			activity.contentInput.setSelection(tempSelection);
		}

		if (editable.length() > 0) {
			if (activity.message == null) {
				activity.submitButton.setNoClickButton2(false);
			} else if (activity.message.equals(editable.toString())) {
				activity.submitButton.setNoClickButton2(true);
			} else
				activity.submitButton.setNoClickButton2(false);
		} else
			activity.submitButton.setNoClickButton2(true);

	}
}
