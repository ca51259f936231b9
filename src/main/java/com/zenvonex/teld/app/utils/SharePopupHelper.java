/*
 * Builds a bottom share panel on first show, fades in the page's mask while it is up, and sends
 * the chosen platform's content through the Umeng share SDK. Callers set the URL, text, title and
 * image before a platform is tapped, since shareTo reads them at that moment. A tap goes to
 * selectPlatform, which logs an event and either shares at once or, for Sina Weibo only, starts
 * the SDK's authorisation with a ShareAuthListener. The host activity must forward
 * onActivityResult and call release when it ends.
 */
package com.zenvonex.teld.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.PopupWindow;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.callback.SelectCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.HashMap;

/**
 * 分享面板：从底部弹出微信、朋友圈、QQ、QQ空间、新浪微博，背后的遮罩淡入淡出。
 * 分享成功后通知页面（SelectCallback.onSelected(3, 平台名)）。新浪微博先授权再分享。
 */
public final class SharePopupHelper {
	/**
	 * Used as the SDK's activity and as the context for inflating, toasts and event tracking.
	 */
	final Activity context;
	/**
	 * 弹出面板时显示的遮罩
	 */
	final View contentView;
	private final String shareFrom;
	/**
	 * Taken from the activity when it implements SelectCallback; setShareCallback replaces it and
	 * may set it to null, which skips the success notice.
	 */
	SelectCallback callback;
	/**
	 * 正在分享到的平台
	 */
	SHARE_MEDIA shareMedia;
	/**
	 * 当前平台要先授权再分享
	 */
	boolean useAuthFlow;
	/**
	 * 分享结束后是否退出页面；现有页面都留在原处
	 */
	boolean finishActivityOnResult;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private PopupWindow popupWindow;
	private String shareUrl;
	private String shareText;
	private String defaultShareText;
	private String imageUrl;
	private int imageStyle;
	private boolean useSharedText;
	/**
	 * Starts true and is read only when the panel is first built, so isQqInstalled must be called
	 * before the first show for the QQ buttons to be hidden.
	 */
	private boolean qqInstalled = true;

	/**
	 * @param rootView  页面的主体
	 * @param maskView  弹出时显示的遮罩，点它收起面板
	 * @param shareFrom 分享来源（统计用），如"news"、"station"
	 */
	public SharePopupHelper(Activity activity, View rootView, View maskView, String shareFrom) {
		this.context = activity;
		this.contentView = maskView;
		this.shareFrom = shareFrom;
		if (activity instanceof SelectCallback) {
			callback = (SelectCallback) activity;
		}
		// The mask is optional; without one, the constructor and show skip all mask handling.
		if (maskView != null) {
			maskView.setOnClickListener(new HostClickListener(this));
		}
	}

	/**
	 * 登记各分享平台的应用Key，应用启动时调用一次
	 */
	public static void initPlatformConfig() {
		// These are static settings on PlatformConfig, so one call covers every helper instance.
		PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
	}

	public void setShareCallback(SelectCallback callback) {
		this.callback = callback;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * 分享的正文
	 */
	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	/**
	 * setShareContent and setShareText write the same field, as do setShareTitle and
	 * setDefaultShareText.
	 */
	public void setShareContent(String shareContent) {
		setShareText(shareContent);
	}

	/**
	 * 分享的标题
	 */
	public void setDefaultShareText(String defaultShareText) {
		this.defaultShareText = defaultShareText;
	}

	public void setShareTitle(String shareTitle) {
		setDefaultShareText(shareTitle);
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * 没有图片地址时用的本地配图：1地球，2树
	 */
	public void setImageStyle(int imageStyle) {
		this.imageStyle = imageStyle;
	}

	/**
	 * 朋友圈只显示标题：为true时标题用正文，否则用标题
	 */
	public void setUseSharedText(boolean useSharedText) {
		this.useSharedText = useSharedText;
	}

	/**
	 * 查一次是否装了QQ，没装时面板不显示QQ和QQ空间
	 */
	public boolean isQqInstalled(Activity activity) {
		// Queries the SDK on each call and stores the answer for createPopup.
		qqInstalled = UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ);
		return qqInstalled;
	}

	public void show(View parent) {
		// The panel is built once and reused, so its buttons keep the QQ visibility decided at
		// that time.
		if (popupWindow == null) {
			popupWindow = createPopup();
		}
		// A second show while visible returns early, so the mask's fade does not restart.
		if (popupWindow.isShowing()) {
			return;
		}
		if (contentView != null) {
			// Cancels any animation still running on the mask so the 300 ms fade from clear to
			// opaque starts cleanly.
			contentView.clearAnimation();
			contentView.setVisibility(View.VISIBLE);
			AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
			fadeIn.setDuration(300L);
			contentView.startAnimation(fadeIn);
		}
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void showShare(View parent) {
		show(parent);
	}

	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	/**
	 * 收起面板，遮罩随之淡出
	 */
	public void dismiss() {
		// Does nothing before the first show or when already hidden.
		if (isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 页面结束时调用
	 */
	public void release() {
		dismiss();
		// Dismisses first, then releases the share SDK instance for this activity.
		UMShareAPI.get(context).release();
	}

	public void release2() {
		release();
	}

	/**
	 * 分享和授权返回的结果交给分享SDK
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The host activity must call this from its own onActivityResult, or authorisation and
		// share results never reach the SDK.
		UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
	}

	private PopupWindow createPopup() {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_sharepop, null);
		view.findViewById(R.id.share_wechat).setOnClickListener(new PlatformClickListener(SHARE_MEDIA.WEIXIN));
		view.findViewById(R.id.share_moments).setOnClickListener(new PlatformClickListener(SHARE_MEDIA.WEIXIN_CIRCLE));
		view.findViewById(R.id.share_qq).setOnClickListener(new PlatformClickListener(SHARE_MEDIA.QQ));
		view.findViewById(R.id.share_qzone).setOnClickListener(new PlatformClickListener(SHARE_MEDIA.QZONE));
		view.findViewById(R.id.share_sina).setOnClickListener(new PlatformClickListener(SHARE_MEDIA.SINA));
		view.findViewById(R.id.share_cancel).setOnClickListener(new HostClickListener(this));
		// Hides both QQ entries together, since QZONE is judged only by the QQ install check.
		if (!qqInstalled) {
			view.findViewById(R.id.share_qq).setVisibility(View.GONE);
			view.findViewById(R.id.share_qzone).setVisibility(View.GONE);
		}
		// Focusable, full width and as tall as its content; the transparent background together
		// with outside-touchable lets a tap outside close it.
		PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.share_popup_anim);
		popup.setOnDismissListener(new PopupDismissListener2(this));
		return popup;
	}

	/**
	 * 选了平台：要授权的先授权，授权成功后由ShareAuthListener接着分享
	 */
	void selectPlatform(SHARE_MEDIA media) {
		// These package-visible fields are set before the SDK call, so anything handed this helper
		// sees the current platform.
		shareMedia = media;
		useAuthFlow = media == SHARE_MEDIA.SINA;
		// The event records where the share started and the platform, e.g. shareFrom "news" with
		// the platform's toString.
		HashMap<String, String> event = new HashMap<String, String>();
		event.put("shareFrom", shareFrom);
		event.put("platform", media.toString());
		EventTracker.trackEvent(context, context.getString(R.string.event_share), event);
		if (useAuthFlow) {
			UMShareAPI.get(context).doOauthVerify(context, media, new ShareAuthListener(this));
		} else {
			shareTo(media);
		}
	}

	void shareTo(SHARE_MEDIA media) {
		String title = defaultShareText;
		// Moments uses shareText as the title only when useSharedText is set and the text is
		// non-empty; every other case, including other platforms, uses the title from
		// setDefaultShareText.
		if (media == SHARE_MEDIA.WEIXIN_CIRCLE && useSharedText && !TextUtils.isEmpty(shareText)) {
			title = shareText;
		}
		UMImage thumb;
		// Thumbnail order: a non-empty imageUrl wins, then style 1, then style 2; any other style,
		// including the default 0, falls back to the default image.
		if (!TextUtils.isEmpty(imageUrl)) {
			thumb = new UMImage(context, imageUrl);
		} else if (imageStyle == 1) {
			thumb = new UMImage(context, R.drawable.share_img_earth);
		} else if (imageStyle == 2) {
			thumb = new UMImage(context, R.drawable.share_img_tree);
		} else {
			thumb = new UMImage(context, R.drawable.share_img_default);
		}
		UMWeb web = new UMWeb(shareUrl);
		web.setTitle(title);
		web.setThumb(thumb);
		// Each share builds a fresh ShareAction and result listener, so nothing carries over
		// between taps.
		new ShareAction(context).setPlatform(media).withText(shareText).withMedia(web)
				.setCallback(new ShareResultListener()).share();
	}

	private final class PlatformClickListener implements View.OnClickListener {
		private final SHARE_MEDIA media;

		PlatformClickListener(SHARE_MEDIA media) {
			this.media = media;
		}

		@Override
		public void onClick(View v) {
			selectPlatform(media);
		}
	}

	/**
	 * 分享结果：成功时通知页面并收起面板
	 */
	private final class ShareResultListener implements UMShareListener {
		@Override
		public void onStart(SHARE_MEDIA media) {
		}

		@Override
		public void onResult(SHARE_MEDIA media) {
			DensityUtil.showToast(context, "分享成功", 0);
			// Code 3 with the platform's name tells the page a share finished; the panel is hidden
			// afterwards through the main-thread handler rather than here.
			if (callback != null) {
				callback.onSelected(3, media.toString());
			}
			handler.post(new HideRunnable(SharePopupHelper.this));
		}

		@Override
		public void onError(SHARE_MEDIA media, Throwable t) {
			// Failure and cancel only show a toast; the panel is not hidden.
			DensityUtil.showToast(context, "分享失败", 0);
		}

		@Override
		public void onCancel(SHARE_MEDIA media) {
			DensityUtil.showToast(context, "您已经取消分享", 0);
		}
	}
}
