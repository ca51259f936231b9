/*
 * Plain holder for a feedback submission with getters and setters. It carries content, contact
 * number, source, type, title, a base64 image string and an image list.
 */
package com.zenvonex.teld.app.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录反馈信息实体 
 *
 */
public class FeedBackHelper {
	private String Content;//反馈内容
	private String Tel;//反馈人联系方式
	private String sourcefrom;
	private String Type;
	private String Title;
	private String imgBase64;
	private List<String> imgBase;
	
	/**
	 * The image list is kept by reference, not copied, and every string field stays null until
	 * set.
	 */
	public FeedBackHelper(ArrayList<String> imgBase) {
		this.imgBase = imgBase;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getTel() {
		return Tel;
	}

	public void setTel(String tel) {
		Tel = tel;
	}

	public String getSourcefrom() {
		return sourcefrom;
	}

	public void setSourcefrom(String sourcefrom) {
		this.sourcefrom = sourcefrom;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getImgBase64() {
		return imgBase64;
	}

	public void setImgBase64(String imgBase64) {
		this.imgBase64 = imgBase64;
	}

	public List<String> getImgBase() {
		return imgBase;
	}

	public void setImgBase(List<String> imgBase) {
		this.imgBase = imgBase;
	}
	
}
