/*
 * A tab-like frame that shows a centred, padded text label with a small 11 dp marker pinned to its
 * bottom-right corner. The marker is visible only while the tab is selected. applyTheme picks the
 * label colour, the frame background and the marker drawable for skin types 1 and 2.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;

/*
 * 搜索头部标导航
 */
public class SearchTopTagView extends FrameLayout {
	Context context;
	TextView label;
	View indicator;

	public SearchTopTagView(Context context) {
		super(context);
		this.context = context;

		label = new TextView(this.context);
		android.widget.LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		label.setLayoutParams(labelParams);
		label.setGravity(Gravity.CENTER);
		label.setPadding(DensityUtil.dpToPx(10f), 0, DensityUtil.dpToPx(10f), 0);

		indicator = new View(this.context);
		FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
				DensityUtil.dpToPx(11f), DensityUtil.dpToPx(11f));

		indicatorParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		indicator.setLayoutParams(indicatorParams);

		this.addView(label);
		this.addView(indicator);

		// The marker starts hidden. setSelected later switches it between VISIBLE and GONE.
		indicator.setVisibility(View.INVISIBLE);
	}

	public void setText(String val) {
		label.setText(val);
	}

	public void setSelected(boolean isSelected) {
		// Calling super keeps the view's selected state, and any state-based background, in step
		// with the marker.
		super.setSelected(isSelected);
		if (isSelected) {
			indicator.setVisibility(View.VISIBLE);
		} else {
			indicator.setVisibility(View.GONE);
		}
	}

	/**
	 * 应用样式
	 */
	public final void applyTheme() {
		switch (AppState.skinType) {
		case 1:
			label.setTextColor(getResources().getColor(R.color.skin_blue));
			this.setBackgroundResource(R.drawable.bg_notice_tab);
			indicator.setBackgroundResource(R.drawable.home_notice_tag);
			break;
		case 2:
			label.setTextColor(getResources().getColor(R.color.pinkc2c));
			this.setBackgroundResource(R.drawable.bg_notice_tab_red);
			indicator.setBackgroundResource(R.drawable.home_notice_tag_red);
			break;

		default:
			break;
		}
	}
}
