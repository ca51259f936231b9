/*
 * Overlays a face detection screen with three full-width images and a tip text: a base image, an
 * idle image and a scanning image that blinks. startScan and stopScan swap between the blinking
 * scanning image and the static idle image, tracked by the scanning flag. showTip changes the tip
 * text with slide animations. Every slide-in ends by calling startScan, so a new tip also resumes
 * scanning.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

/**
 * 人脸识别页面样式
 *
 */
public class LiveDetectFaceMaskView extends RelativeLayout
{

	/**
	 * 活体检测背景
	 */
	private ImageView baseImage;
	private ImageView idleImage;
	private ImageView scanImage;

	TextView tipView;

	private AlphaAnimation blinkAnimation;

	private boolean scanning = false;
	/**
	 * 底图宽
	 */
	private int screenWidth;

	public LiveDetectFaceMaskView(Context context)
	{
		super(context);
		init(context);
	}

	public LiveDetectFaceMaskView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public LiveDetectFaceMaskView(Context context, AttributeSet attrs,
			int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context)
	{
		View.inflate(context, R.layout.view_face_live_detect, this);
		WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
		screenWidth = manager.getDefaultDisplay().getWidth();
		// 人脸检测图片大小：750 * 787
		float realHeight = (float) 787 * screenWidth / 750;
		baseImage = (ImageView) findViewById(R.id.base_img);
		idleImage = (ImageView) findViewById(R.id.idle_img);
		scanImage = (ImageView) findViewById(R.id.face_scaning);
		ViewGroup.LayoutParams baseParams = baseImage.getLayoutParams();
		baseParams.width = screenWidth;
		baseParams.height = (int) realHeight;
		baseImage.setLayoutParams(baseParams);

		ViewGroup.LayoutParams idleParams = idleImage.getLayoutParams();
		idleParams.width = screenWidth;
		idleParams.height = (int) realHeight;
		idleImage.setLayoutParams(idleParams);
		idleImage.setVisibility(View.INVISIBLE);

		ViewGroup.LayoutParams scanParams = scanImage.getLayoutParams();
		scanParams.width = screenWidth;
		scanParams.height = (int) realHeight;
		scanImage.setLayoutParams(scanParams);

		// The blink fades from opaque to transparent in 300 ms and repeats without end until
		// stopScan clears it.
		blinkAnimation = new AlphaAnimation(1, 0);
		blinkAnimation.setDuration(300);
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		// The blink starts here while scanning is still false, so the first startScan call
		// restarts the animation and hides the idle image.
		scanImage.startAnimation(blinkAnimation);

		tipView = (TextView) findViewById(R.id.tip_view);
		tipView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 停止扫描动画
	 */
	public final void stopScan()
	{
		// Clears the blink, hides the scanning image and shows the idle one; resetting the flag
		// lets the next startScan restart the blink.
		scanImage.clearAnimation();
		scanImage.invalidate();
		scanImage.setVisibility(View.INVISIBLE);
		idleImage.setVisibility(View.VISIBLE);
		scanning = false;

	}

	/**
	 * 开始扫描动画
	 */
	public final void startScan()
	{
		// The flag keeps repeated calls, such as back-to-back tips, from restarting a blink that
		// is already running.
		if (!scanning)
		{
			scanning = true;

			scanImage.startAnimation(blinkAnimation);
			scanImage.setVisibility(View.VISIBLE);
			idleImage.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 滑入提示文字
	 */
	public final void slideInTip()
	{
		// The tip starts half a screen plus 100 px to the right and moves to its own position in
		// 200 ms; on a 1080 px screen it enters from 640 px.
		TranslateAnimation animation = new TranslateAnimation(screenWidth / 2 + 100, 0, 0, 0);
		animation.setAnimationListener(new AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{

			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{

			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				// 开始扫描动画
				startScan();
			}
		});
		animation.setDuration(200);
		tipView.startAnimation(animation);
	}

	/**
	 * 显示各种提示消息
	 * 
	 * @param result
	 *            消息
	 * @param behavior
	 *            行为
	 */
	public final void showTip(final String result, final int behavior)
	{
		// Empty messages, and behavior values other than 1, 2 and 3, leave the tip unchanged.
		if (!TextUtils.isEmpty(result))
		{
			switch (behavior)
			{
				case 1:
					tipView.setText(result);
					slideInTip();
					break;
				case 2:
				case 3:
					// Behaviors 2 and 3 first slide the current tip out to the left by the same
					// distance, then swap the text and slide the new text in.
					TranslateAnimation animation = new TranslateAnimation(0, -screenWidth / 2 - 100, 0, 0);
					animation.setAnimationListener(new AnimationListener()
					{

						@Override
						public void onAnimationStart(Animation animation)
						{
						}

						@Override
						public void onAnimationRepeat(Animation animation)
						{

						}

						@Override
						public void onAnimationEnd(Animation animation)
						{
							tipView.setText(result);
							// 开始滑入动画
							slideInTip();
						}
					});
					animation.setDuration(200);
					tipView.startAnimation(animation);
					break;
			}
		}
	}

}
