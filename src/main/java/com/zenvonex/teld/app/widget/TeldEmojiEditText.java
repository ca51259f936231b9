/*
 * EditText that attaches an EmojiTextWatcher in every constructor and offers a static check that
 * scans text one char at a time for characters outside a set of allowed ranges.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class TeldEmojiEditText extends EditText {

    int textLength;
    String lastText;
    boolean changing;

    public TeldEmojiEditText(Context context) {
        super(context);
        initWatcher();
    }

    public TeldEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWatcher();
    }

    public TeldEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWatcher();
    }

    private void initWatcher(){

        addTextChangedListener(new EmojiTextWatcher(this));
    }

    /**
     * 判断文本是否含有emoji表情
     * @return 含有不合法字符时返回true
     */
    public static boolean isValidText(String text) {

        boolean hasEmoji = true;

        // Empty text returns false; null text throws at length().
        for (int i = 0, length = text.length(); i < length; i++) {

            char codePoint = text.charAt(i);
            // An emoji above U+FFFF, such as U+1F600, is stored as two surrogate chars in
            // 0xD800–0xDFFF, which lie outside every range, so the first surrogate returns true.
            // The control char 0x1 does the same, while "ab" returns false.
            if (!((codePoint == 0x0)
                    || (codePoint == 0x9)
                    || (codePoint == 0xA)
                    || (codePoint == 0xD)
                    || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                    || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                    || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)))) {

                return hasEmoji;
            }
        }

        hasEmoji = false;
        return hasEmoji;
    }
}
