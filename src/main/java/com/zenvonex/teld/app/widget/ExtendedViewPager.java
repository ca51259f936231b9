/*
 * Adds no behaviour to ViewPager; its only constructor takes attributes, as layout inflation does.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 大图浏览的ViewPager：页面是TouchImageView，图片放大时由图片自己拦下触摸、拖动图片，未放大时横滑翻页。
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
