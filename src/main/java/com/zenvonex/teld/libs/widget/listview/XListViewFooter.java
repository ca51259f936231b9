/*
 * Load-more footer that inflates its layout into itself and keeps the content view, progress bar
 * and hint text found inside it. Callers in this package switch the hint and spinner with setState
 * and pin a "no more" hint with setNoMore. They stretch the footer by writing the content's bottom
 * margin, and collapse or restore it by setting the content height to 0 or to wrap-content.
 */
package com.zenvonex.teld.libs.widget.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvonex.teld.libs.R;

/**
 * 列表底部的加载更多视图，上拉时用底边距拉伸
 */
public class XListViewFooter extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	private final View content;
	private final ProgressBar progressBar;
	private final TextView hintText;
	private boolean noMore;

	public XListViewFooter(Context context) {
		super(context);
		// Inflated with a null root, so the width and height come only from the params passed to
		// addView.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		content = findViewById(R.id.xlistview_footer_content);
		progressBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
		hintText = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
	}

	final void setState(int state) {
		progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		// noMore overrides every state for the text, while the spinner above still follows the
		// state passed in.
		if (noMore) {
			hintText.setText(R.string.xlistview_footer_no_more);
		} else if (state == STATE_READY) {
			hintText.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == STATE_LOADING) {
			hintText.setText(R.string.xlistview_header_hint_loading);
		} else {
			hintText.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	final void setNoMore(boolean noMore) {
		this.noMore = noMore;
		setState(STATE_NORMAL);
	}

	final void setIndicator(int resId) {
		progressBar.setIndeterminateDrawable(getResources().getDrawable(resId));
	}

	final void setBottomMargin(int height) {
		// Negative values are ignored, so the margin keeps its previous value instead of dropping
		// to 0.
		if (height < 0) {
			return;
		}
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.bottomMargin = height;
		content.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LayoutParams) content.getLayoutParams()).bottomMargin;
	}

	final void hide() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// Only the height changes; any bottom margin set earlier stays in place.
		lp.height = 0;
		content.setLayoutParams(lp);
	}

	final void show() {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		content.setLayoutParams(lp);
	}
}
