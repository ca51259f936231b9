/*
 * Plain holder for a comment submission with getters and setters. It carries a title, content,
 * station ID, score, tag list, image list, one base64 image string, and the fields S1, S2 and S3.
 */
package com.zenvonex.teld.app.helper;

import java.util.ArrayList;
import java.util.List;

/**
 *充电桩评论信息 
 *
 */
public class AddCommHelper {
	private String Title;// 标题
	private String Content;// 内容
	private String StaID;// 充电桩编号
	private List<String> imgbase;// 图片
	private String imgbase64;// 图片base64字符串
	private List<String> tags;// 标签
	private String Score;// 评分
	private String S1;
	private String S2;
	private String S3;

	/**
	 * The constructor accepts only ArrayList, while setImgbase and setTags accept any List. Both
	 * lists are kept by reference, so later changes by the caller show here. The string fields
	 * stay null until their setters run.
	 */
	public AddCommHelper(ArrayList<String> imgbase, ArrayList<String> tags) {
		this.setImgbase(imgbase);
		this.setTags(tags);
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}

	public String getS1() {
		return S1;
	}

	public void setS1(String s1) {
		S1 = s1;
	}

	public String getS2() {
		return S2;
	}

	public void setS2(String s2) {
		S2 = s2;
	}

	public String getS3() {
		return S3;
	}

	public void setS3(String s3) {
		S3 = s3;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getStaID() {
		return StaID;
	}

	public void setStaID(String staID) {
		StaID = staID;
	}

	public String getImgbase64() {
		return imgbase64;
	}

	public void setImgbase64(String imgbase64) {
		this.imgbase64 = imgbase64;
	}

	public List<String> getImgbase() {
		return imgbase;
	}

	public void setImgbase(List<String> imgbase) {
		this.imgbase = imgbase;
	}
}
