package com.zenvonex.teld.app.utils;

/**
 * The check that the text watchers of the post and feedback inputs make on pasted text (2 or more
 * characters): text that holds a system emoji is refused, and the input goes back to its text
 * before the paste, with the face pack's own expressions drawn again. A chosen topic ("#name#")
 * is added to the post's text the same way, so it must pass.
 */
public final class TopicUtils {

	/**
	 * Whether the text holds a system emoji: a character outside the Basic Multilingual Plane, or
	 * one of the symbol and dingbat blocks (U+2600 to U+27BF).
	 */
	public static boolean isTopic(String text) {
		if (text == null) {
			return false;
		}
		for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
			int c = text.codePointAt(i);
			if (c > 0xFFFF || (c >= 0x2600 && c <= 0x27BF)) {
				return true;
			}
		}
		return false;
	}
}
