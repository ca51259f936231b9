/*
 * Static helpers the screens share, keeping no state of their own. Skin helpers pick colors and
 * backgrounds from AppState.skinType. Response helpers parse JSON and toast server errors. Other
 * helpers set up popups and the title bar, fade views, detect WeChat, and load bitmaps with EXIF
 * rotation and a size cap. The cookie helper reads GlobalConfig.userId and falls back to the login
 * id that AppState.refreshSession saved in preferences. The remaining helpers format dates,
 * distances and durations as text.
 */
package com.zenvonex.teld.app.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 *
 */
public final class CommonUtils {

	/**
	 * 获得当前皮肤颜色Resource
	 * @return
	 */
	public static int getSkinStyleRes(){
		// Skin 2 selects skin2; every other value falls back to skin1.
		int themeId = R.color.skin1;
		switch (AppState.skinType) {
			case 2:
				themeId = R.color.skin2;
				break;
		}
		return themeId;
	}
	
	/**
	 * 解析基本bean
	 * @param json
	 * @return
	 */
	public static BaseBean parseBaseBean(String json){
		// Never returns null: a parse exception or a null result yields an empty BaseBean, so
		// callers can read it without a null check.
		BaseBean baseBean = null;
		try {
			baseBean = JSON.parseObject(json, BaseBean.class);
		} catch (Exception e) {
		}
		return baseBean == null ? new BaseBean() : baseBean;
	}
	
	/**
	 * 检查Response是否正确
	 * @param activity
	 * @param json
	 * @return
	 */
	public static boolean checkResponse(TeldBaseActivity activity, String json){
		boolean result = false;
		try
		{
			// A response is good only when it has a state field whose value is not "0"; e.g.
			// {"state":"1"} returns true with no toast.
			JSONObject jsonObj = JSON.parseObject(json);		
			if(jsonObj.getString("state")!=null && !jsonObj.getString("state").equals("0"))
			{
				result = true;				
				return result;
			}
			
			String errorCode = null, errorMsg = null;
			try
			{
				// A missing errcode or errmsg leaves the matching value null.
				errorCode =jsonObj.getString("errcode");
				errorMsg = jsonObj.getString("errmsg");
			} catch(Exception ex)
			{
				//OK
			}
			// The message comes from errmsg when present; otherwise codes 500 and 000 map to a
			// system error text and 400 to a missing-parameter text, and any other code with no
			// errmsg returns false silently.
			errorCode = (TextUtils.isEmpty(errorCode)? "" : errorCode);
			if(TextUtils.isEmpty(errorMsg))
			{
				try {
					if (errorCode.equals("500") || errorCode.equals("000"))
					{
						errorMsg ="系统异常,请稍后重试";
					}
					//Wrong parameter
					if (errorCode.equals("400"))
					{
						errorMsg ="参数不能为空";
					}	
				} 
				catch(Exception ex){}
										
			}
			
			if(!TextUtils.isEmpty(errorMsg))
					DensityUtil.showToast(activity,errorMsg, Toast.LENGTH_SHORT);
			
			result = false;
		}
		
		catch(Exception e)
		{
			//Wrong format
			String err = "系统异常,请稍后重试";			
			// Reached when the text cannot be parsed, e.g. malformed JSON; the user then always
			// sees the generic error text.
			DensityUtil.showToast(activity,err, Toast.LENGTH_SHORT);
			result = false;
		}		
		
		return result;		
		
	}	

	/**
	 * Both must be non-null; two nulls count as different.
	 */
	public static boolean isSameText(String s1, String s2) {
		return s1 != null && s2 != null && s1.equals(s2);
	}

	/**
	 * 设置弹窗监听
	 *
	 * @param popup
	 */
	public static void setupPopup(PopupWindow popup) {
		try {
			// A click on the content view dismisses the popup; a failure here is caught so the
			// remaining setup still runs.
			View contentView = popup.getContentView();
			contentView.setOnClickListener(new PopupDismissListener(popup));
		} catch (Exception ex) {
		}
		popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popup.setAnimationStyle(R.style.popupAnimation);
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		// An empty background drawable is set so touches outside the window can dismiss it.
		popup.setBackgroundDrawable(new ColorDrawable());
	}

	/**
	 * 在View上设置主题样式
	 *
	 * @param cxt
	 * @param view
	 */
	public static void applyTextStyle(Context cxt, TextView view) {
		if (null != view) {
			// Assumes cxt is a ContextWrapper such as an activity; skin values other than 1 and 2
			// leave the view unchanged.
			Resources r = ((ContextWrapper) cxt).getBaseContext().getResources();

			switch (AppState.skinType) {
				case 1: {
					ColorStateList csl = r
							.getColorStateList(R.color.mod_midlight_text_color);
					view.setBackgroundResource(R.drawable.btn_bar_round);
					view.setTextColor(csl);
					break;
				}
				case 2: {
					ColorStateList csl = r.getColorStateList(R.color.common_inverse_text_color);
					view.setBackgroundResource(R.drawable.btn_bar_inverse_round);
					view.setTextColor(csl);
					break;
				}
			}
		}
	}

	/**
	 * 在Button上设置主题样式
	 *
	 * @param cxt
	 * @param button
	 */
	public static void applyButtonTextColor(Context cxt, Button button){
		Resources r = ((ContextWrapper) cxt).getBaseContext().getResources();

		// Only skin 1 gets the red foreground; every other value gets the blue one.
		if (AppState.skinType == 1)
			button.setTextColor(r.getColorStateList(R.color.btn_on_red_foreground_color));
		else
			button.setTextColor(r.getColorStateList(R.color.btn_on_blue_foreground_color));
	}

	/**
	 * 在Button上设置主题样式
	 *
	 * @param cxt
	 * @param btn
	 */
	public static void applyButtonSkin(Context cxt, Button btn) {
		// Unlike applyButtonTextColor, a skin value other than 1 or 2 leaves the button untouched.
		switch (AppState.skinType) {
		case 1: {
			btn.setTextColor(cxt.getResources().getColorStateList(
					R.drawable.btn_text_skin1));
			btn.setBackgroundResource(R.drawable.btn_bg_red_selector);
			break;
		}
		case 2: {
			btn.setTextColor(cxt.getResources().getColorStateList(
					R.drawable.btn_text_skin2));
			btn.setBackgroundResource(R.drawable.btn_bg_blue_selector);
			break;
		}
		}
	}

	/**
	 * 淡入
	 */
	static public void fadeIn(View view) {
		AnimationSet animSet = new AnimationSet(true);
		AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);

		// The view is made visible before starting so the 300 ms fade from transparent to opaque
		// is drawn; fillAfter keeps the final alpha.
		view.setVisibility(View.VISIBLE);
		alphaAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		alphaAnim.setDuration(300);
		animSet.addAnimation(alphaAnim);

		animSet.setFillAfter(true);
		view.startAnimation(animSet);
	}

	/**
	 * 淡出
	 */
	static public void fadeOut(View view) {
		AnimationSet animSet = new AnimationSet(true);
		AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);

		// Visibility is forced on so the fade shows even on a hidden view, and onAnimationEnd sets
		// GONE so the view then stops taking layout space.
		view.setVisibility(View.VISIBLE);
		alphaAnim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		alphaAnim.setDuration(300);
		animSet.addAnimation(alphaAnim);

		animSet.setFillAfter(true);
		view.startAnimation(animSet);
	}

	/**
	 * 获取当前微信版本是否支持微信支付
	 *
	 * @return
	 */
	public static boolean isWeixinSupported(Context context) {
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// 微信已安装且支持API
		if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT)
			return true;

		return false;
	}

	/**
	 * 检测是否安装微信
	 *
	 * @param cxt
	 * @return
	 */
	public static boolean isWeixinInstalled(Context cxt) {
		// Unlike isWeixinSupported, this only scans the installed package list for the exact
		// package name and ignores the API level.
		final PackageManager packageManager = cxt.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (TextUtils.equals(pn, "com.tencent.mm"))
					return true;
			}
		}
		return false;
	}

	/**
	 * 获取带有方向的bitmap
	 *
	 * @param path
	 * @return
	 */
	public static Bitmap loadBitmapWithRotation(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only decode reads the size without allocating pixels.
		BitmapFactory.decodeFile(path, options);

		int target = options.outWidth <= options.outHeight ? options.outWidth
				: options.outHeight;
		options.inJustDecodeBounds = false;

		// The sample size follows the shorter side: e.g. 3000x4000 has a shorter side of 3000,
		// giving inSampleSize 4 and about a 750x1000 decode.
		if (target < 1000)
			options.inSampleSize = 1;
		else if (target < 2000)
			options.inSampleSize = 2;
		else if (target < 4000)
			options.inSampleSize = 4;
		else if (target < 8000)
			options.inSampleSize = 8;
		else
			options.inSampleSize = 16;
		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		Bitmap fallback = null;
		try {
			// The original is kept in fallback and recycled only after the rotated copy exists; if
			// createBitmap fails, the unrotated bitmap is compressed instead.
			int rotation = ImageLoader.getExifRotation(path);
			if (rotation != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(rotation);
				fallback = bitmap;
				Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
				bitmap = result;
				fallback.recycle();
			}
		} catch (Throwable e) {
			// 旋转失败时压缩旋转前的图片
			try {
				return compressBitmap(fallback);
			} catch (Throwable t) {
				e.printStackTrace();
			}
		}
		return compressBitmap(bitmap);
	}

	//最大不允许超过50KB
	private static Bitmap compressBitmap(Bitmap bitmap) {
		// Consumes its input: the passed bitmap is recycled once the compressed copy is decoded,
		// and a null or recycled input returns null.
		if (null == bitmap || bitmap.isRecycled()) {
			return null;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		} catch (Exception e) {
		}

		int compressQuality = 100;
		// Quality steps down by 10 from 100 while the JPEG exceeds 50 KB, with 10 as the last
		// attempt; e.g. 120 KB at 100 and then 45 KB at 90 stops at quality 90.
		while ((baos.toByteArray().length * 1.0f / 1024) > 50
				&& (compressQuality > 0)) {
			baos.reset();
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG,
					compressQuality, baos))
				break;
			compressQuality -= 10;
		}

		Bitmap compressed = BitmapFactory.decodeStream(
				new ByteArrayInputStream(baos.toByteArray()), null, null);

		try {
			// 释放原图内存
			bitmap.recycle();
		} catch (Exception e) {
		}

		return compressed;
	}

	/**
	 * 修正webView的Cookie
	 *
	 * @param url
	 */
	public static void syncCookies(Context cxt, String url) {
		// An empty in-memory id is restored from the Process_LoginSid preference that
		// AppState.refreshSession writes.
		if (TextUtils.isEmpty(GlobalConfig.userId)) {
			PreferenceHelper ph = new PreferenceHelper(cxt);
			GlobalConfig.userId = ph.getString("Process_LoginSid",
					GlobalConfig.userId);
		}

		if (!TextUtils.isEmpty(url)) {
			try {
				CookieSyncManager.createInstance(cxt);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				// Both cookies are scoped to the url's host from extractDomain with path /; with
				// no user id neither is set, though cookies are still enabled and synced.
				if (!TextUtils.isEmpty(GlobalConfig.userId)) {
					cookieManager.setCookie(
							url,
							"TELDSID=" + GlobalConfig.userId + ";domain="
									+ extractDomain(url) + ";path=/");
					cookieManager.setCookie(url, "TELDAppId=YOUR_APP_ID;domain="
							+ extractDomain(url) + ";path=/");
				}
				CookieSyncManager.getInstance().sync();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 获取网络url域名
	 *
	 * @param url
	 * @return
	 */
	public static String extractDomain(String url) {
		String domain = "";
		if (url == null || url.trim().equals(""))
			return "";
		String regex = "(?<=//|)((\\w)+\\.)+\\w+";
		Pattern pattern = Pattern.compile(regex);
		Matcher m = pattern.matcher(url);
		if (m.find())
			domain = m.group();
		return domain;
	}

	/**
	 * 为ActionBarActivity标题栏设置标题
	 *
	 * @param activity
	 * @param title
	 */
	public static void setTitleBar(ActionBarActivity activity, String title) {
		// Each view is set up only if the layout contains it, and the left button is wired to
		// onBackPressed through BackClickListener.
		Button btnLeft = (Button) activity.findViewById(R.id.btn_bar_left);
		if (btnLeft != null) {
			btnLeft.setVisibility(View.VISIBLE);
			btnLeft.setOnClickListener(new BackClickListener(activity));
		}

		TextView txtTitle = (TextView) activity.findViewById(R.id.txt_bar_title);
		if (txtTitle != null) {
			txtTitle.setVisibility(View.VISIBLE);
			txtTitle.setText(title);
			txtTitle.setTextColor(activity.getBaseContext().getResources()
					.getColor(R.color.common_bar_text_color));
		}
	}

	/**
	 * 格式化充电桩限定说明
	 *
	 * @param chargingPileLimit
	 * @return
	 */
	public static String formatLimitText(String chargingPileLimit) {
		String status = "";
		if (chargingPileLimit == null || chargingPileLimit.length() == 0)
			return status;

		// E.g. "app,weixin" gives "限APP和微信使用"; three or more entries give "".
		String[] splits = chargingPileLimit.split(",");
		if (splits.length == 1)
			status = "限" + limitName(splits[0]) + "使用";
		else if (splits.length == 2)
			status = "限" + limitName(splits[0]) + "和" + limitName(splits[1])
					+ "使用";
		else
			status = "";

		return status;
	}

	/**
	 * Unknown tokens map to an empty name, so "x" yields "限使用".
	 */
	private static String limitName(String limit) {
		if (limit == null || limit.length() == 0)
			return "";

		String name = "";
		if (limit.equals("app"))
			name = "APP";
		else if (limit.equals("weixin"))
			name = "微信";
		else if (limit.equals("website"))
			name = "官网";
		else
			name = "";
		return name;
	}

	/**
	 * 参数为"2015-06-13 13:24:24.527" <br/>
	 * dateformat = "yyyy-MM-dd HH:mm:ss.SSS"; <br/>
	 * targetformat = "yyyy年M月d日 HH:mm" <br/>
	 *
	 * @param day
	 * @param dateformat
	 * @param targetformat
	 * @return
	 */
	final public static String formatDate(String day, String dateformat,
										  String targetformat) {
		if (day == null) {
			return "";
		} else {
			SimpleDateFormat dt = new SimpleDateFormat(dateformat);
			SimpleDateFormat sdt = new SimpleDateFormat(targetformat);
			Date date = null;
			// A parse failure prints the trace and returns "" instead of throwing.
			try {
				date = dt.parse(day);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return date == null ? "" : sdt.format(date);
		}
	}

	/**
	 * 格式化距离
	 *
	 * @param distance
	 * @return
	 */
	public static String formatDistance(int distance) {
		String text = "";

		// E.g. 100 gives "100米", 2000 gives "2公里", 1500 gives "1.5公里", and 2000000 gives "2000公里"
		// with no decimal.
		if(distance <= 100)
		{
			text = distance + "米";
		}
		else if(distance < 1000*1000)
		{
			text = (distance % 1000 == 0) ? distance / 1000 + "公里" : Math
					.round(distance * 1.0f / 100) * 1.0f / 10 + "公里";
		}
		else
		{
			text = (distance / 1000) + "公里";
		}

		return text;
	}

	/**
	 * 格式化时间
	 *
	 * @param duration
	 * @return
	 */
	public static String formatDuration(int duration) {
		String text = "";

		// E.g. 45 gives "45秒钟", 90 gives "1分钟" by integer division, 3600 gives "1小时", and 5400
		// gives 5400/360 = 15, shown as "1.5小时".
		if(duration < 60)
		{
			text = duration + "秒钟";
		}
		else if(duration < 60*60)
		{
			text = duration / 60 + "分钟";
		}
		else if(duration < 60*60)
		{
			text = duration / 60 + "分钟";
		}
		else
		{
			text = (duration % (60 * 60)) == 0 ? duration / (60 * 60) + "小时" : Math
					.round(duration * 1.0f / (60 * 6)) * 1.0f / 10 + "小时";
		}

		return text;
	}
}
