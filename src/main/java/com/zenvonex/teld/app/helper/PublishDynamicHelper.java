/*
 * Collects a new post's text, city, position, image, topic and Base64 images for submission as
 * JSON. The capitalised fields are assigned directly by setters taking lower-case parameters, e.g.
 * setContent writes Content. The image list comes in through the constructor as an ArrayList and
 * can later be replaced through setImgbase.
 */
package com.zenvonex.teld.app.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态的提交内容（以JSON提交）
 *
 */
public class PublishDynamicHelper {
	private String Content;// 内容
	private String City;// 城市编码
	private String Position;// 所在位置
	private String Img;
	private String Theme;// 话题
	private List<String> imgbase;// 图片base64

	/**
	 * Keeps the caller's list itself, so images added through getImgbase are sent.
	 */
	public PublishDynamicHelper(ArrayList<String> imgbase) {
		this.imgbase = imgbase;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getPosition() {
		return Position;
	}

	public void setPosition(String position) {
		Position = position;
	}

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public String getTheme() {
		return Theme;
	}

	public void setTheme(String theme) {
		Theme = theme;
	}

	public List<String> getImgbase() {
		return imgbase;
	}

	/**
	 * Replaces the list given to the constructor; images added to the old list afterwards are no
	 * longer included.
	 */
	public void setImgbase(List<String> imgbase) {
		this.imgbase = imgbase;
	}
}
