/*
 * Shows picked images in a pager with dot indicators and a top-bar delete button, and can report
 * deleted paths back to the caller. onCreate reads index, imgPaths, flag and invisibleButton from
 * the intent. The "flag" extra decides whether back returns deletedPaths as delPathList with
 * RESULT_OK. Delete first opens a ConfirmDialog whose callback is ConfirmDialogListener.
 * resetIndicators posts a RemoveCurrentImageRunnable to the handler for the given activity.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.ExtendedViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片后，显示的放大图片界面
 * <ul>
 * <li>显示对应的放大图，并可选择照片是否删除</li>
 * <li>若有删除操作，结束界面后返回删除的Path地址给上一层界面
 * </ul>
 * 
 */
public class ImageEyeActivity2 extends ActionBarActivity implements
		OnPageChangeListener, OnClickListener {

	/**
	 * 图片展示的ViewPager
	 * */
	ExtendedViewPager viewPager;
	/**
	 * 标记放大图的各索引ImageView
	 * */
	List<ImageView> dots;

	/**
	 * 显示图片指示点的LinearLayout
	 * */
	LinearLayout indicators;

	/**
	 * 当前页索引
	 * */
	int currentIndex = 0;
	/**
	 * 已删除的图片文件参数
	 * */
	ArrayList<String> deletedPaths;

	/**
	 * 选择照片ViewPage显示Adapter
	 * */
	ImageEyePagerAdapter2 pagerAdapter;

	ImageEyeActivity2Listener listener;

	/**
	 * 保存选择图片的地址list
	 */
	List<String> imagePaths;

	/**
	 * 结束时是否返回已删除的图片列表
	 */
	boolean modified = true;

	/**
	 * When true, the whole top bar is hidden, which takes both the back and the delete buttons
	 * with it.
	 */
	private boolean invisibleButton = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imageeye2);

		this.findViewById(R.id.btnBack).setOnClickListener(this);
		this.findViewById(R.id.btnFunc).setOnClickListener(this);
		this.findViewById(R.id.btnFunc).setVisibility(View.VISIBLE);
		((Button) this.findViewById(R.id.btnFunc)).setText("删除");

		indicators = (LinearLayout) findViewById(R.id.indicators);
		// 图片控制事件
		viewPager = (ExtendedViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);

		// 获取页面传递参数
		Bundle extra = getIntent().getExtras();
		currentIndex = extra.getInt("index");
		imagePaths = extra.getStringArrayList("imgPaths");
		// Bundle.getBoolean defaults to false, so a caller that omits "flag" overrides the field's
		// true, and back then sets no result.
		modified = extra.getBoolean("flag");
		dots = new ArrayList<ImageView>();
		deletedPaths = new ArrayList<String>();

		// With no paths, there is no adapter and no indicators, and invisibleButton is not read.
		if (imagePaths != null && imagePaths.size() > 0) {
			//不显示右侧按钮（删除）
			invisibleButton = extra.getBoolean("invisibleButton");
			if (invisibleButton) {
				this.findViewById(R.id.layTopBar).setVisibility(View.GONE);
			}
				

			// 图片装配
			pagerAdapter = new ImageEyePagerAdapter2(this);
			viewPager.setAdapter(new ImageEyePagerAdapter2(this));
			viewPager.setCurrentItem(currentIndex);

			// 指示点加载
			new Handler().post(new IndicatorInitRunnable(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The top-bar background is applied again on every resume, not only when the activity is
		// created.
		skinConfig();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			this.onBackPressed();
			break;

		case R.id.btnFunc:
			// The dialog only opens while there are images left. With an empty list the button
			// does nothing.
			if (imagePaths.size() > 0) {
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setButtonTexts("确认", "取消");
				dialog.setMessage("您确定要删除这张图片吗");
				dialog.setCallback(new ConfirmDialogListener(this, dialog));
				dialog.show();
			}
			break;
		}
	}

	@Override
	public void configActionBar() {
		((TextView) findViewById(R.id.txtTitle)).setText("图片浏览");
		CommonUtils.applyButtonTextColor(this, (Button) findViewById(R.id.btnFunc));
	}

	@Override
	public void skinConfig() {
		this.findViewById(R.id.layTopBar).setBackgroundResource(R.color.topbar_bg);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
		// Exactly one dot is selected, the one whose index matches the scrolled page.
		for (int i = 0; i < dots.size(); i++) {
			dots.get(i).setSelected(false);
			if (i == index) {
				dots.get(i).setSelected(true);
			}
		}
		currentIndex = index;
	}

	@Override
	public void onPageSelected(int position) {

	}

	/**
	 * 重新加载指示点
	 */
	static void resetIndicators(ImageEyeActivity2 activity) {
		// Posted rather than run inline, so the work happens after the current callback, such as
		// the dialog's, has returned.
		new Handler().post(new RemoveCurrentImageRunnable(activity));
	}

	@Override
	public void onBackPressed() {
		if (!modified) {
			super.onBackPressed();
		} else {
			Intent intent = new Intent();
			// The list is sent even when it is empty, so the caller always gets a list when
			// modified is true.
			intent.putStringArrayListExtra("delPathList", deletedPaths);
			this.setResult(RESULT_OK, intent);
			super.onBackPressed();
		}
	}

}
