/*
 * Pairs one score with its comment tags; the tag list is stored and returned as the same object,
 * and score defaults to 0.
 */
package com.zenvonex.teld.app.helper;

import com.zenvonex.teld.app.bean.TagInfo;

import java.util.List;

/**
 * 一个评分对应的评论标签
 */
public class TagInfoHelper {
	private int score;
	private List<TagInfo> tags;
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public List<TagInfo> getTags() {
		return tags;
	}
	public void setTags(List<TagInfo> tags) {
		this.tags = tags;
	}
}
