package com.zenvonex.teld.app.utils;

/**
 * 话题文本：两个'#'（或全角'＃'）之间至少有一个非空白字符，如"#充电#"
 */
public final class TopicUtils {

	/**
	 * 整段文本是否就是一个话题
	 */
	public static boolean isTopic(String text) {
		if (text == null) {
			return false;
		}
		String topic = text.replaceAll("＃", "#");
		return topic.length() > 2 && topic.charAt(0) == '#' && topic.charAt(topic.length() - 1) == '#'
				&& topic.indexOf('#', 1) == topic.length() - 1
				&& topic.substring(1, topic.length() - 1).trim().length() > 0;
	}
}
