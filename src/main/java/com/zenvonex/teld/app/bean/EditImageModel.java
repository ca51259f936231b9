/*
 * Describes one image edit for a personal pile: which application it concerns, the IDs of images
 * to remove and the Base64 text of images to add. Both lists start empty, and this shared state is
 * filled by adding to the returned lists.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人桩图片修改：删除的图片ID和新增图片的Base64
 */
public class EditImageModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String applyID;// 申请ID
	/**
	 * Starts as an empty list, so getDeleteImgs never returns null until setDeleteImgs replaces
	 * it, possibly with null.
	 */
	private List<String> deleteImgs = new ArrayList<String>();// 删除的图片ID
	private List<String> addImgs = new ArrayList<String>();// 新增图片Base64

	public String getApplyID() {
		return applyID;
	}
	public void setApplyID(String applyID) {
		this.applyID = applyID;
	}
	public List<String> getDeleteImgs() {
		return deleteImgs;
	}
	public void setDeleteImgs(List<String> deleteImgs) {
		this.deleteImgs = deleteImgs;
	}
	/**
	 * addImgs has no setter; new images go in by adding to the list this getter returns, which is
	 * the field itself.
	 */
	public List<String> getAddImgs() {
		return addImgs;
	}
}
