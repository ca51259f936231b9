/*
 * Shows a full-screen, non-cancelable guide over the main screen with three pointer images. Their
 * positions are computed from the screen width, and the given money string appears by the first
 * image. The button or back key saves GUIDE_MONEY_TEACH as true and dismisses the dialog.
 */
package com.zenvonex.teld.app.helper;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.util.ScreenInfo;

public class GuideMeDialog extends Dialog {

	MainActivity mainActivity;

	private String curMoneyStr;

	public GuideMeDialog(MainActivity mainActivity, String curMoney) {
		super(mainActivity, R.style.MyDialog);
		this.mainActivity = mainActivity;
		this.curMoneyStr = curMoney;
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mainActivity);
		View layout = inflater.inflate(R.layout.dialog_guide_me, null);
		float screenWH = 0.5625f;// 720*1280的比例
		// On a 1080 px wide screen, the top offset is (int)(0.5625 × 1080) = 607 px plus 40 dp,
		// and the left margin is 108 px.
		int intervalPadding = (int) (screenWH * ScreenInfo.screenWidth)
				+ DensityUtil.dp2px(40.0F);

		int paddingLeft = (int) (ScreenInfo.screenWidth * 0.1f);
		// 第一张图
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) (layout
				.findViewById(R.id.guide_user_point1_iv).getLayoutParams());
		// The params object is edited in place before the view is attached, so these margins apply
		// at first layout.
		layoutParams1.leftMargin = paddingLeft;
		layoutParams1.topMargin = intervalPadding;

		TextView moneyTV = (TextView) (layout
				.findViewById(R.id.guide_user_point1_money_tv));
		moneyTV.setText(curMoneyStr);

		// 第二张图
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) (layout
				.findViewById(R.id.guide_user_point2_iv).getLayoutParams());
		// Images two and three sit 80 and 130 dp right of the first image's left margin, and 30
		// and 100 dp below its top margin.
		layoutParams2.leftMargin = paddingLeft + DensityUtil.dp2px(80);
		layoutParams2.topMargin = intervalPadding + DensityUtil.dp2px(30);
		// 第三张图
		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) (layout
				.findViewById(R.id.guide_user_point3_iv).getLayoutParams());
		layoutParams3.leftMargin = paddingLeft + DensityUtil.dp2px(130);
		layoutParams3.topMargin = intervalPadding + DensityUtil.dp2px(100);

		layout.findViewById(R.id.guide_user_knew_bt).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		// Unlike the capture guide, this dialog takes the full screen height with no status bar
		// deduction.
		setContentView(layout,
				new FrameLayout.LayoutParams(ScreenInfo.screenWidth, ScreenInfo.screenHeight));
		setCancelable(false);
	}

	@Override
	public void onBackPressed() {
		PreferenceHelper ph = new PreferenceHelper(mainActivity);
		// The flag is written only here, when the guide closes.
		ph.putBoolean("GUIDE_MONEY_TEACH", true).commit();
		dismiss();
	}
}
