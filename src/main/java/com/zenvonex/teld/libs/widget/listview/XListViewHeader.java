/*
 * Pull-to-refresh header whose visible height is the height of its inflated container. The
 * container starts at 0 and is changed only through setVisiableHeight. State changes swap the hint
 * text and show the spinner only while refreshing. A call with the state already shown does
 * nothing.
 */
package com.zenvonex.teld.libs.widget.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvonex.teld.libs.R;

/**
 * 列表头部的下拉刷新视图，可见高度随下拉改变
 */
public class XListViewHeader extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;

	private final LinearLayout container;
	private final ProgressBar progressBar;
	private final TextView hintText;
	private int state = STATE_NORMAL;

	public XListViewHeader(Context context) {
		super(context);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		// 初始不可见：高度为0
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Bottom gravity keeps the container against the bottom edge of this view.
		setGravity(Gravity.BOTTOM);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
	}

	/** 刷新中时头部停留的高度 */
	final int getContentHeight() {
		// Returns the height written in the content's layout params, which is a pixel value only
		// when the layout gives the content a fixed size.
		return findViewById(R.id.xlistview_header_content).getLayoutParams().height;
	}

	final void setContentVisible(boolean visible) {
		// INVISIBLE keeps the content's space in the layout, unlike GONE.
		findViewById(R.id.xlistview_header_content).setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	final void setState(int state) {
		if (state == this.state) {
			return;
		}
		progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
		switch (state) {
		case STATE_READY:
			hintText.setText(R.string.xlistview_header_hint_ready);
			break;
		case STATE_REFRESHING:
			hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		default:
			hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		}
		// Stored only after the views change, so the early return compares against what is shown;
		// an unknown value shows the normal hint but is kept as given.
		this.state = state;
	}

	final void setIndicator(int resId) {
		progressBar.setIndeterminateDrawable(getResources().getDrawable(resId));
	}

	/**
	 * 设置可见高度，负值按0处理
	 */
	public void setVisiableHeight(int height) {
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		return container.getLayoutParams().height;
	}
}
