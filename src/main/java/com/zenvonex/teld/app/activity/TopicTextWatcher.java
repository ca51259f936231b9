/*
 * Watches the dynamic content field. When an insertion of two or more characters is a topic
 * according to TopicUtils.isTopic, the field is reset to its text from before the insertion, with
 * emoji rendered. It also updates a counter against a 500-character limit, cuts input beyond 500,
 * and recolors each #...# topic while rebuilding topicList. hasLocated, selectedIndex and
 * topicText are shared with the activity across the callbacks, and each setText issued here
 * re-enters this watcher; hasLocated and ignoreChange absorb those nested calls.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.TopicUtils;
import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 话题输入内容监听
 *
 */
final class TopicTextWatcher implements TextWatcher {
	final PublishDynamicActivity activity;
	
	/**
	 * Last text passed to onTextChanged; afterTextChanged measures its length against the 500
	 * limit.
	 */
	private CharSequence currentText;
	
	TopicTextWatcher(PublishDynamicActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Set just before this watcher's own setText, so the nested afterTextChanged only updates the
	 * counter and then clears the flag.
	 */
	private boolean ignoreChange = false;
	private int selectionEnd;
	private int selectionStart;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// The snapshot is taken only while hasLocated is false, so a nested call during a reset
		// does not overwrite the saved text.
		if (!activity.hasLocated) {
			activity.selectedIndex = activity.contentEdit.getSelectionEnd();
			activity.topicText = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentText = s;
		if (!activity.hasLocated) {
			// Matches a pure insertion (before is 0) of at least two characters, read from the
			// cursor position saved in beforeTextChanged.
			if (count >= 2 && before == 0 && TopicUtils.isTopic(s.subSequence(
					activity.selectedIndex, activity.selectedIndex + count).toString())) {//粘贴了话题
				// Set before setText, so the nested beforeTextChanged skips its snapshot and the
				// nested onTextChanged takes the else branch, which clears the flag again.
				activity.hasLocated = true;
				SpannableString ss = new SpannableString(activity.topicText);
				try {
					FacePackManager.getInstance().replaceEmoji(activity, ss, 0, DensityUtil.dipToPx(16.0F));
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.contentEdit.setText(ss);
				CharSequence text = activity.contentEdit.getText();
				if (text instanceof Spannable) {
					Selection.setSelection((Spannable) text, text.length());
				}
			}
		} else {
			activity.hasLocated = false;
		}
	}

	@Override
    public void afterTextChanged(Editable s) {
        // For example, 480 characters shows 20 remaining.
        int number = 500 - s.length();
        activity.countText.setText("还可以输入" + number + "字");
        activity.updateSendButtonColor();//改变发送按钮背景

        if (ignoreChange) {
            ignoreChange = false;
        } else {
            selectionStart = activity.contentEdit.getSelectionStart();
            selectionEnd = activity.contentEdit.getSelectionEnd();
            if (currentText.length() > 500) {//最大输入500字
	            // Removes the excess chars just before the cursor, together with any selected range.
	            int excess = currentText.length() - 500;
	            // For example, with 503 characters and the cursor at 10 with no selection, excess
	            // is 3, so characters 7 to 10 are removed and the cursor moves to 7.
	            s.delete(selectionStart - excess, selectionEnd);//删除超出的输入字符
	            activity.contentEdit.setText(s);
	            activity.contentEdit.setSelection(selectionStart - excess);
            }
            ignoreChange = true;

            // Full-width ＃ becomes #, and the setText below writes this replacement back into the
            // field.
            String newText = activity.contentEdit.getText().toString().replaceAll("＃", "#");//中文话题符号转英文
            // The list is rebuilt from scratch on every full pass, so removed topics disappear
            // from it.
            activity.topicList.clear();
            if (!TextUtils.isEmpty(newText)) {
                SpannableString ss = new SpannableString(newText);
                int startIndex = -1;
                int endIndex = -1;
                // Pairs each opening # with the next # that has text between them. Example: "#ab#"
                // colors positions 0-3 and adds "#ab#". A # left without a partner stays
                // uncolored.
                for (int i = 0; i < newText.length(); i++) {
                    char c = newText.charAt(i);
                    if (c == '#') {
                        if (startIndex == -1) {
                            startIndex = i;
                        } else {
                            if (endIndex == -1) {
                                endIndex = i;
                            }
                            if ((endIndex > (startIndex + 1))) {
                                String topic = newText.substring(startIndex, endIndex + 1);
                                if (topic.trim().length() > 0) {
                                    ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.spcolor5)),
                                            startIndex, endIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    activity.topicList.add(topic);
                                    startIndex = -1;
                                    endIndex = -1;
                                    continue;
                                } else {
                                    startIndex = endIndex;
                                    endIndex = -1;
                                }
                            } else {
                                // Adjacent ## are skipped as a pair; the second # becomes the new
                                // opener, so "##b#" yields the topic "#b#".
                                startIndex = endIndex;
                                endIndex = -1;
                            }
                        }
                    }
                }
                activity.contentEdit.setText(ss);
                // The cursor always moves to the end after recoloring, whatever position was being
                // edited.
                activity.contentEdit.setSelection(newText.length());
            } else {
                // No setText happens for empty text, so the flag is cleared here; otherwise the
                // next real edit would be skipped.
                ignoreChange = false;
            }
        }
	}
}
