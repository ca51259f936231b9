/*
 * Full-screen pager over image paths passed in the intent, with a row of dots and an optional
 * download popup. onCreate reads imgPaths, imgPosition and needDownFlag, attaches the adapter, and
 * posts ImageIndicatorInitializer to run after onCreate returns. onPageScrolled keeps the dots and
 * currentPosition in step, and onPageSelected keeps currentPath on the shown image. The download
 * icon opens the popup, whose submit button is handled by SaveImageClickListener. Pressing back
 * stores reFlagMain before finishing.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ExtendedViewPager;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看放大界面
 * 
 */
public class ImageEyeActivity extends ActionBarActivity implements
		OnPageChangeListener, OnClickListener {

	/**
	 * 放大图片显示界面viewPager
	 */
	ExtendedViewPager viewPager;
	/**
	 * 保存选择图片的地址list
	 */
	List<String> imagePaths;

	/**
	 * Updated on every onPageScrolled call to the page the pager reports.
	 */
	int currentPosition = 0;
	ImageEyeListener helper;
	PopupWindow popup;
	/**
	 * Path of the image in view. It is first set to the initial image in onCreate, then updated on
	 * each page selection.
	 */
	String currentPath;
	String savePath;
	private int initialPosition = 0;

	/**
	 * 下方点
	 */
	List<ImageView> dots;

	/**
	 * LinearLayout包含的所有点
	 */
	LinearLayout indicators;

	boolean flag = true;

	/**
	 * 是否显示下载按钮
	 */
	boolean needDownload = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentViewNoStatus(R.layout.activity_imageeye);
		this.savePath = DensityUtil.getSavePath(this);
		this.viewPager = (ExtendedViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);
		findViewById(R.id.imgDownload).setOnClickListener(this);
		indicators = (LinearLayout) findViewById(R.id.indicators);
		// 获取页面传递参数
		Bundle extra = getIntent().getExtras();
		// Both extras must come from the caller, and imgPosition must be a valid index into
		// imgPaths, or the get below throws.
		imagePaths = extra.getStringArrayList("imgPaths");
		initialPosition = extra.getInt("imgPosition");
		// 是否显示下载图标
		needDownload = extra.getBoolean("needDownFlag", true);
		if (needDownload) {
			findViewById(R.id.imgDownload).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.imgDownload).setVisibility(View.GONE);
		}

		dots = new ArrayList<ImageView>();

		if (imagePaths != null && imagePaths.size() > 0) {
			viewPager.setAdapter(new ImageEyePagerAdapter(this));
			viewPager.setCurrentItem(initialPosition);
			currentPath = imagePaths.get(initialPosition);
		}

		// Posted to the handler, so the indicator setup runs after onCreate has finished.
		new Handler().post(new ImageIndicatorInitializer(this));

		if (needDownload) {

			View popupView = LayoutInflater.from(this).inflate(
					R.layout.dialog_musicsave, null);
			View maskActivity = popupView.findViewById(R.id.mask);
			// The popup is built only when downloads are shown.
			popup = new ImageEyePopupWindow(this, popupView, maskActivity);
			popup.setOnDismissListener(new ImageEyePopupDismissListener(this,
					maskActivity));
			try {
				popup.getContentView().setOnClickListener(
						new PopupCancelClickListener(this));
			} catch (Exception e) {
			}
			popup.setOutsideTouchable(true);
			popup.setFocusable(true);
			popup.setBackgroundDrawable(new ColorDrawable());
			popupView.findViewById(R.id.btnSubmit).setOnClickListener(
					new SaveImageClickListener(this));
		}

		this.skinConfig();
	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgDownload:
			// The download icon is hidden when needDownload is false, so this click only arrives
			// when the popup exists.
			popup.showAtLocation(teldBaseLayout, Gravity.CENTER, 0, 0);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Only the dot at position ends up selected.
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setSelected(false);
			if (i == position) {
				dots.get(i).setSelected(true);
			}
		}
		currentPosition = position;

	}

	@Override
	public void onPageSelected(int position) {
		currentPath = imagePaths.get(position);
	}

	@Override
	public void skinConfig() {

	}

	@Override
	public void onBackPressed() {
		// The flag is committed before the activity finishes.
		new PreferenceHelper(this).putBoolean("reFlagMain", true).commit();
		super.onBackPressed();
	}
}
