/*
 * Serializable holder of one post's ID with its like list and reply list, so the changed likes and
 * comments can be passed between screens. The fields are declared as ArrayList, a serializable
 * type, rather than List; both lists are stored and returned without copying.
 */
package com.zenvonex.teld.app.helper;

import com.zenvonex.teld.app.bean.DynamicPraiseListModel;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 电站详情里改过的动态：点赞和评论，带回社区列表
 */
public class PlantDetailHelper implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private ArrayList<DynamicPraiseListModel> praiseList;
	private ArrayList<DynamicReplyListModel> commentList;
	public String getID() {
		return ID;
	}
	public void setID(String ID) {
		this.ID = ID;
	}
	public ArrayList<DynamicPraiseListModel> getPraiseList() {
		return praiseList;
	}
	public void setPraiseList(ArrayList<DynamicPraiseListModel> praiseList) {
		this.praiseList = praiseList;
	}
	public ArrayList<DynamicReplyListModel> getCommentList() {
		return commentList;
	}
	public void setCommentList(ArrayList<DynamicReplyListModel> commentList) {
		this.commentList = commentList;
	}
}
