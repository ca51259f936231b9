/*
 * Supplies the three pages of a guide ViewPager, inflating each layout, loading its background
 * image from assets and sizing its image area and buttons from the screen width. Each
 * instantiation stores the page's animated views in fields, so startPageAnimation and
 * hidePageViews can act on them later; each expects the pages it touches to have been created
 * first. startPageAnimation clears any pending handler task, runs the page's slide, fade or scale
 * animations and posts a page-specific task after the given delay. Page 0 animates by itself only
 * on an instantiation while the activity's active flag is set.
 */
package com.zenvonex.teld.app.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.Guide2Activity;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;

public class GuidViewPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	/**
	 * Shared handler for the delayed per-page tasks; startPageAnimation empties it so only the
	 * latest page's task stays queued.
	 */
	Handler handler = new Handler();
	Guide2Activity activity;

	public GuidViewPagerAdapter(Guide2Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// Fixed at three pages, matching the three cases in instantiateItem.
		return 3;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int index, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int index) {
		
		
		View layout = null;
		View contentLayout = null;
		RelativeLayout container1 = null;

		switch (index) {
		case 0:
			layout = inflater.inflate(R.layout.layout_guid_view_1, null);

			// 设置头部大小
			ImageView bgImg1 = (ImageView) layout.findViewById(R.id.bg);
			container1 = (RelativeLayout) layout.findViewById(R.id.img_contain1);
			ImageLoader.display(bgImg1, "assets://teld_guid1.jpg", -1);
			// 动画
			page1Title = layout.findViewById(R.id.title);
			page1Subtitle = layout.findViewById(R.id.subtitle);
			page1Text = layout.findViewById(R.id.text);
			page1Image = layout.findViewById(R.id.image);
			page1Arrow = layout.findViewById(R.id.arrow);
			page1Button = layout.findViewById(R.id.button);

			// The active flag is cleared before animating, so page 0 plays its entrance only once
			// even if the pager recreates it later.
			if (activity.active) {
				activity.active = false;
				startPageAnimation(0, 400);
			}
			break;
		case 1:
			layout = inflater.inflate(R.layout.layout_guid_view_2, null);
			// 设置头部大小
			ImageView bgImg2 = (ImageView) layout.findViewById(R.id.bg);
			container1 = (RelativeLayout) layout.findViewById(R.id.img_contain1);
			ImageLoader.display(bgImg2, "assets://teld_guid2.jpg", -1);
			// 动画
			page2Subtitle = layout.findViewById(R.id.subtitle2);
			page2Title = layout.findViewById(R.id.title2);
			page2Text = layout.findViewById(R.id.text2);
			page2Arrow = layout.findViewById(R.id.arrow2);
			page2Button = layout.findViewById(R.id.button2);
			break;
		case 2:
			layout = inflater.inflate(R.layout.layout_guid_view_3, null);
			// 设置头部大小
			ImageView bgImg3 = (ImageView) layout.findViewById(R.id.bg);
			container1 = (RelativeLayout) layout.findViewById(R.id.img_contain1);
			ImageLoader.display(bgImg3, "assets://teld_guid3.jpg", -1);
			// 动画
			page3Title = layout.findViewById(R.id.title3);
			page3Subtitle = layout.findViewById(R.id.subtitle3);
			page3Text = layout.findViewById(R.id.text3);
			page3Arrow = layout.findViewById(R.id.arrow3);
			page3Button = layout.findViewById(R.id.button3);
			page3Enter = layout.findViewById(R.id.enter);
			page3Image = layout.findViewById(R.id.image3);
			// 事件
			page3Enter.setOnClickListener(new GuidEnterClickListener(this));
			break;
		}
		
		// container1 is set in every case above, so all three layouts must contain img_contain1.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container1.getLayoutParams();
		// The image area height is the screen width times 1.0126582; with a 1080 px screen width
		// that is 1093.67, truncated to 1093 px.
		params.height = (int) (1.0126582f * ConstantValues.screenWidth);
		// Buttons sit 25 dp below the image area, and page 3's enter view 98 dp below it, so their
		// positions follow the computed height rather than fixed layout values.
		switch (index) {
			case 0:
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) page1Button.getLayoutParams();
				lp.topMargin = params.height + DensityUtil.dip2px(25);
				break;
			case 1:
				lp = (RelativeLayout.LayoutParams) page2Button.getLayoutParams();
				lp.topMargin = params.height + DensityUtil.dip2px(25);
				break;
			case 2:
				lp = (RelativeLayout.LayoutParams) page3Button.getLayoutParams();
				lp.topMargin = params.height + DensityUtil.dip2px(25);
				lp = (RelativeLayout.LayoutParams) page3Enter.getLayoutParams();
				lp.topMargin = params.height + DensityUtil.dip2px(98);
				break;
		}
		
		contentLayout = layout;
		container.addView(contentLayout);
		return contentLayout;
	}

	/**
	 * Views of each page, filled in by instantiateItem; they stay null until that page has been
	 * created and are overwritten if the pager recreates a page.
	 */
	private View page1Title, page1Subtitle, page1Text, page1Image,
			page1Button;
	View page1Arrow;
	private View page2Title, page2Subtitle, page2Text, page2Button;
	View page2Arrow;
	private View page3Title, page3Subtitle, page3Text, page3Button,
			page3Enter, page3Image;
	View page3Arrow;

	/**
	 * Slides the view horizontally from x times its own width back to its place; for example x =
	 * -0.6 starts it 60% of its width to the left. The view is made visible first, so it is shown
	 * while it moves.
	 */
	private static void slideIn(View target, float x, long duration,
			long startOffset) {
		target.clearAnimation();
		target.setVisibility(View.VISIBLE);
		AnimationSet animation = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translateAnimation.setDuration(duration);
		translateAnimation.setStartOffset(startOffset);
		animation.addAnimation(translateAnimation);
		target.startAnimation(translateAnimation);
	}

	// 属性动画方式从 x 平移到原位
	static void slideInByAnimator(View target, float x, long duration) {
		target.clearAnimation();
		target.setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationX", new float[]{x, 0.0f, 0.0f});
		target.setVisibility(View.VISIBLE);
		AnimatorSet set = new AnimatorSet();
		animator.setDuration(duration);
		animator.setStartDelay(0L);
		set.setInterpolator(new DecelerateInterpolator());
		set.play(animator);
		set.start();
	}

	/**
	 * Fades the view from fully transparent to opaque after startOffset ms; the view is made
	 * visible first so the alpha animation is what reveals it.
	 */
	private static void fadeIn(View target, long duration, long startOffset) {
		target.clearAnimation();
		target.setVisibility(View.VISIBLE);

		AnimationSet animation = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(duration);
		alphaAnimation.setStartOffset(startOffset);
		animation.addAnimation(alphaAnimation);
		target.startAnimation(alphaAnimation);
	}

	public final void startPageAnimation(int index, long delay) {
		// Removing all callbacks first stops a task posted for a previously shown page from
		// running after another page has started.
		handler.removeCallbacksAndMessages(null);
		switch (index) {
		case 0:
			// The title enters from the right (1.0) while subtitle and text come from the left
			// (-0.6); the image and button fade in on fixed offsets that do not depend on delay.
			slideIn(page1Title, 1.0f, 2000, delay);
			slideIn(page1Subtitle, -0.6f, 3500, delay);
			slideIn(page1Text, -0.6f, 3500, delay);
			fadeIn(page1Image, 1000, 1000);
			fadeIn(page1Button, 1500, 800);
			handler.postDelayed(new GuidFirstPageScrollTask(this), delay);
			break;
		case 1:
			slideIn(page2Subtitle, -0.5f, 3500, delay);
			slideIn(page2Title, 1.0f, 1000, delay);
			fadeIn(page2Text, 1000, 1000);
			fadeIn(page2Button, 1500, 800);
			handler.postDelayed(new GuidSecondPageScrollTask(this), delay);
			break;
		case 2:
			slideIn(page3Subtitle, -0.6f, 3500, delay);
			slideIn(page3Text, -0.6f, 3500, delay);
			page3Title.clearAnimation();
			page3Title.setVisibility(View.VISIBLE);
			AnimationSet animation = new AnimationSet(true);
			// The page 3 title grows from zero to full size around its centre over 4 s,
			// accelerating toward the end.
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(4000);
			animation.addAnimation(scaleAnimation);
			scaleAnimation.setStartOffset(0);
			scaleAnimation.setInterpolator(new AccelerateInterpolator(2.0f));
			page3Title.startAnimation(animation);
			fadeIn(page3Button, 1500, 800);
			fadeIn(page3Enter, 2000, 1000);

			fadeIn(page3Image, 1000, 0);

			// The per-page task is posted after the same delay the slides use as their start
			// offset.
			handler.postDelayed(new GuidThirdPageScrollTask(this), delay);
			break;
		}

	}

	/**
	 * Hides every animated view of the two pages other than index, so they start invisible and a
	 * later startPageAnimation can reveal them; all three pages must already be instantiated.
	 */
	public final void hidePageViews(int index) {
		switch (index) {
		case 0:
			page2Title.setVisibility(View.INVISIBLE);
			page2Subtitle.setVisibility(View.INVISIBLE);
			page2Text.setVisibility(View.INVISIBLE);
			page2Button.setVisibility(View.INVISIBLE);
			page2Arrow.setVisibility(View.INVISIBLE);
			page3Title.setVisibility(View.INVISIBLE);
			page3Subtitle.setVisibility(View.INVISIBLE);
			page3Text.setVisibility(View.INVISIBLE);
			page3Image.setVisibility(View.INVISIBLE);
			page3Button.setVisibility(View.INVISIBLE);
			page3Arrow.setVisibility(View.INVISIBLE);
			page3Enter.setVisibility(View.INVISIBLE);
			break;
		case 1:
			page1Title.setVisibility(View.INVISIBLE);
			page1Subtitle.setVisibility(View.INVISIBLE);
			page1Text.setVisibility(View.INVISIBLE);
			page1Image.setVisibility(View.INVISIBLE);
			page1Button.setVisibility(View.INVISIBLE);
			page1Arrow.setVisibility(View.INVISIBLE);
			page3Title.setVisibility(View.INVISIBLE);
			page3Subtitle.setVisibility(View.INVISIBLE);
			page3Text.setVisibility(View.INVISIBLE);
			page3Image.setVisibility(View.INVISIBLE);
			page3Button.setVisibility(View.INVISIBLE);
			page3Arrow.setVisibility(View.INVISIBLE);
			page3Enter.setVisibility(View.INVISIBLE);
			break;
		case 2:
			page1Title.setVisibility(View.INVISIBLE);
			page1Subtitle.setVisibility(View.INVISIBLE);
			page1Text.setVisibility(View.INVISIBLE);
			page1Image.setVisibility(View.INVISIBLE);
			page1Button.setVisibility(View.INVISIBLE);
			page1Arrow.setVisibility(View.INVISIBLE);
			page2Title.setVisibility(View.INVISIBLE);
			page2Subtitle.setVisibility(View.INVISIBLE);
			page2Text.setVisibility(View.INVISIBLE);
			page2Button.setVisibility(View.INVISIBLE);
			page2Arrow.setVisibility(View.INVISIBLE);
			break;
		}
	}

}
