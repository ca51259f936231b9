package com.zenvonex.teld.app.bean;

/**
 * 电站详情的标签（标签文字和颜色），与电站列表的标签同形
 */
public class TagsModel extends StationInfoTagsHelper {
}
