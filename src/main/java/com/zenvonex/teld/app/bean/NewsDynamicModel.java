/*
 * Maps one home-page news item to a local xUtils table so items can be cached on the device:
 * title, summary, image address, link and release date, each in its own column. The url column is
 * the primary key, so the link decides which row an item is.
 */
package com.zenvonex.teld.app.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 首页资讯，缓存在本地数据库，以url为键
 */
@Table(name = "com_zenvonex_teld_app_bean_NewsDynamicModel")
public class NewsDynamicModel {
	@Column(name = "title")
	private String title;
	/**
	 * The column is named abstract, a Java keyword that cannot be a field name, so the value lives
	 * in summary and the accessors are getAbstract and setAbstract.
	 */
	@Column(name = "abstract")
	private String summary;//摘要(abstract)
	@Column(name = "imageUrl")
	private String imageUrl;
	/**
	 * autoGen is off, so url must be set before the item is saved, and two items with the same url
	 * map to one row.
	 */
	@Column(name = "url", isId = true, autoGen = false)
	private String url;
	@Column(name = "releaseDate")
	private String releaseDate;//发布日期
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAbstract() {
		return summary;
	}
	public void setAbstract(String summary) {
		this.summary = summary;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
}
