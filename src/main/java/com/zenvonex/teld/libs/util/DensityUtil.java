/*
 * Static helpers for screens: dp-to-pixel conversion, prompts through either the system Toast or
 * CustomToast, soft keyboard control, network, device and app queries, text checks and encodings,
 * file and cache paths, and image saving and conversion. Many public methods are aliases that
 * forward their arguments unchanged to one worker method, so changing the worker changes every
 * alias. Saving an image chains formatImageUrl, loadCachedFile and copyFile, and reports the
 * outcome through showToast.
 */
package com.zenvonex.teld.libs.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.teld.libs.helper.DiskCacheCallBack;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具：尺寸换算、提示框、软键盘、网络与应用信息、文件与图片
 */
public final class DensityUtil {

	/** 为true时用系统Toast，否则用自定义提示框（CustomToast） */
	public static boolean toastEnabled = false;

	/** xUtils图片磁盘缓存目录名 */
	private static final String IMAGE_CACHE_DIR = "xUtils_img";

	// ---------------- 尺寸 ----------------

	/**
	 * dp转像素，四舍五入
	 */
	public static int dip2px(float dp) {
		// Uses the system display density, not that of any given context. Adding 0.5 before
		// truncating rounds the result: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28, and
		// 1dp at density 1.5 gives 2. A negative dp truncates toward zero instead: -1dp at density
		// 2.0 gives -1.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * dpToPx, dp2px, dipToPx and dp are aliases of dip2px.
	 */
	public static int dpToPx(float dp) {
		return dip2px(dp);
	}

	public static int dp2px(float dp) {
		return dip2px(dp);
	}

	public static int dipToPx(float dp) {
		return dip2px(dp);
	}

	public static int dp(float dp) {
		return dip2px(dp);
	}

	/**
	 * 随屏幕密度放大的字号（交给TextView.setTextSize）
	 */
	public static float toTextSize(float size) {
		return size;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	// ---------------- 提示框 ----------------

	/**
	 * 显示提示框
	 * @param icon 提示图片资源id，0表示无图片
	 */
	public static void showToast(Context context, CharSequence text, int icon) {
		// toastEnabled is one static switch for the whole process, so setting it changes every
		// later prompt. The icon is passed only to CustomToast; the system Toast shows text alone.
		if (toastEnabled) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		} else {
			CustomToast.makeText(context, text, icon).show();
		}
	}

	public static void showToast(Context context, int textId) {
		showToast(context, context.getString(textId), 0);
	}

	/**
	 * This and the next four methods forward unchanged to showToast.
	 */
	public static void showIconToast(Context context, CharSequence text, int icon) {
		showToast(context, text, icon);
	}

	public static void showToastSafe(Context context, CharSequence text, int icon) {
		showToast(context, text, icon);
	}

	public static void showToastWithIcon(Context context, CharSequence text, int icon) {
		showToast(context, text, icon);
	}

	public static void showImageToast(Context context, CharSequence text, int icon) {
		showToast(context, text, icon);
	}

	public static void showMessage(Context context, CharSequence text, int icon) {
		showToast(context, text, icon);
	}

	// ---------------- 软键盘 ----------------

	public static void hideKeyboard(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view's window token tells the input method which window's keyboard to close; flag 0
		// adds no condition.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 收起当前焦点控件的软键盘
	 */
	public static void hideSoftInput(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no keyboard owner to address, so nothing happens.
		if (focus != null) {
			hideKeyboard(focus, activity);
		}
	}

	/**
	 * hideKeyboard(Activity), hideSoftKeyboard, hideSoftKeyboardForActivity and showProgress all
	 * come down to hideSoftInput.
	 */
	public static void hideKeyboard(Activity activity) {
		hideSoftInput(activity);
	}

	public static void hideSoftKeyboard(Activity activity) {
		hideSoftInput(activity);
	}

	public static void hideSoftKeyboardForActivity(Activity activity) {
		hideSoftInput(activity);
	}

	/**
	 * 提交请求前收起软键盘，让加载动画不被遮挡
	 */
	public static void showProgress(Activity activity) {
		hideSoftInput(activity);
	}

	public static void showKeyboard(View view, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	/**
	 * 软键盘弹出时压缩窗口，列表不被遮挡
	 */
	public static void setupWindow(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	// ---------------- 网络与设备 ----------------

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and a missing active network both count as unavailable. A
		// network that exists but is still connecting also gives false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isLocationAvailable(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Either provider being enabled is enough. Both off, or no LocationManager, gives false.
		return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	public static boolean isScreenOn(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm.isInteractive();
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Context为null或所属界面已关闭时无效
	 */
	public static boolean isContextValid(Context context) {
		// A finishing Activity is invalid, for example once finish() has been called. Any other
		// non-null Context, including the application context, counts as valid.
		return context != null && !(context instanceof Activity && ((Activity) context).isFinishing());
	}

	// ---------------- 应用信息 ----------------

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getAppName(Context context) {
		// loadLabel gives the manifest label, or the package name when no label is set.
		// getSourceName is an alias of this method.
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static String getSourceName(Context context) {
		return getAppName(context);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns an empty string instead of throwing when the package is not found.
			return "";
		}
	}

	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	public static boolean isDebugBuild(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean isAppInstalled(String packageName) {
		try {
			// Uses the application context from xUtils, so no Context argument is needed. A
			// missing package throws NameNotFoundException, which is reported as false.
			x.app().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 指定包名的进程是否在运行
	 */
	public static boolean isAppRunning(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Matches the process name exactly, so a process whose name differs from the
				// package, such as one with a ':' suffix, is not found.
				if (info.processName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 本应用的进程是否在前台
	 */
	public static boolean isForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Only the process named like the package counts. It is reported as foreground
				// only at IMPORTANCE_FOREGROUND, so any other importance, such as
				// IMPORTANCE_VISIBLE, gives false.
				if (info.processName.equals(context.getPackageName())) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public static boolean isAppInBackground(Context context) {
		return !isForeground(context);
	}

	public static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// NEW_TASK is needed when the context is not an Activity, because startActivity throws
		// otherwise.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// ---------------- 文本 ----------------

	/**
	 * 大陆手机号：1开头的11位数字，第二位3-9
	 */
	public static boolean isMobileNumber(String text) {
		// matches() requires the whole string to fit. 13812345678 passes, while 12812345678
		// (second digit 2) and any 12-digit number fail. isPhoneNumber and isValidPhone forward
		// here.
		return text != null && text.matches("^1[3-9]\\d{9}$");
	}

	public static boolean isPhoneNumber(String text) {
		return isMobileNumber(text);
	}

	public static boolean isValidPhone(String text) {
		return isMobileNumber(text);
	}

	/**
	 * 隐藏手机号中间四位，如138****5678；不是11位时原样返回
	 */
	public static String maskMobileNumber(String mobile) {
		if (mobile == null || mobile.length() != 11) {
			return mobile;
		}
		// 13812345678 keeps its first 3 and last 4 characters: 138****5678.
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	/**
	 * UTF-8 URL编码，null按空串
	 */
	public static String urlEncode(String value) {
		if (value == null) {
			return "";
		}
		try {
			// Uses form encoding: a space becomes '+', and Chinese text becomes %XX escapes of its
			// UTF-8 bytes.
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			return value;
		}
	}

	public static String encodeValue(String value) {
		return urlEncode(value);
	}

	/**
	 * 小写十六进制MD5
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte into 0-255, so %02x prints exactly two
				// digits: byte -1 becomes ff and byte 5 becomes 05.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Any failure, including a null text, gives an empty string instead of an exception.
			return "";
		}
	}

	/**
	 * 网络图片地址原样使用，本地路径补上file://前缀
	 */
	public static String formatImageUrl(String path) {
		if (path == null || !path.startsWith("/")) {
			return path;
		}
		return "file://" + path;
	}

	// ---------------- 文件 ----------------

	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Units step at 1024: 1023 gives 1023B, 1536 gives 1.50KB and 1048576 gives 1.00MB.
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / 1024.0 / 1024.0) + "MB";
		}
		return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
	}

	public static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles gives null for an unreadable directory, which then adds 0. The size is summed
		// recursively over every file below.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/**
	 * 删除文件或整个目录
	 */
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are deleted first because File.delete fails on a non-empty directory. For a
		// plain file, listFiles is null and only the file itself is removed.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * 图片缓存目录名
	 */
	public static String getCacheKey(Context context) {
		return IMAGE_CACHE_DIR;
	}

	/**
	 * 缓存目录（优先外部缓存）下名为key的子目录路径
	 */
	public static String getCacheDir(Context context, String key) {
		// External cache is preferred. When it is null, for example because external storage is
		// unavailable, the internal cache is used.
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return new File(dir, key).getAbsolutePath();
	}

	/**
	 * 保存图片的目录，以分隔符结尾
	 */
	public static String getSavePath(Context context) {
		// Creates the directory if it is missing. The trailing separator lets callers append a
		// file name directly.
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/**
	 * 压缩后图片的存放目录
	 */
	public static String getImageDir(Context context) {
		File dir = new File(getCacheDir(context, "images"));
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * 拍照输出文件
	 */
	public static File createImageFile(Context context) {
		File dir = new File(getSavePath(context));
		// Named IMG_ plus a yyyyMMdd_HHmmss time stamp, so two calls within the same second return
		// the same file. The file itself is not created here.
		return new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg");
	}

	public static File createPhotoFile(Context context) {
		return createImageFile(context);
	}

	public static void saveBitmap(Bitmap bitmap, String dir, String fileName) throws IOException {
		if (bitmap == null) {
			return;
		}
		File folder = new File(dir);
		folder.mkdirs();
		OutputStream out = new FileOutputStream(new File(folder, fileName));
		try {
			// Writes JPEG at quality 80. The stream is closed even when compress throws, and a
			// null bitmap writes nothing.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
	}

	/**
	 * 把图片（网络地址先取缓存或下载）复制到dest，结果用提示框告知
	 */
	public static void saveImage(final Context context, String path, final String dest) {
		loadCachedFile(formatImageUrl(path), new DiskCacheCallBack() {
			@Override
			public void onGetFilePriorFromCache(Object file) {
				try {
					File target = new File(dest);
					copyFile((File) file, target);
					// The media scan broadcast makes the copied image appear in gallery apps.
					context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
					showToast(context, "图片已保存到" + target.getParent(), 0);
				} catch (IOException e) {
					showToast(context, "图片保存失败", 0);
				}
			}

			@Override
			public void onFailed(Throwable ex, boolean isOnCallback) {
				showToast(context, "图片保存失败", 0);
			}

			@Override
			public void onCancelled() {
			}
		});
	}

	private static void copyFile(File src, File dest) throws IOException {
		InputStream in = new FileInputStream(src);
		try {
			OutputStream out = new FileOutputStream(dest);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// Copies in 8 KB chunks until read returns -1. Both streams are closed in finally
				// blocks, the output stream first.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * 优先取磁盘缓存里的文件，没有时下载；结果交给callBack
	 */
	public static void loadCachedFile(String url, final DiskCacheCallBack callBack) {
		x.image().loadFile(url, ImageOptions.DEFAULT, new Callback.CacheCallback<File>() {
			@Override
			public boolean onCache(File result) {
				// Returning true takes the cached file as the result. onSuccess hands over a
				// downloaded file when no cache was used.
				callBack.onGetFilePriorFromCache(result);
				return true;
			}

			@Override
			public void onSuccess(File result) {
				callBack.onGetFilePriorFromCache(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callBack.onFailed(ex, isOnCallback);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				callBack.onCancelled();
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * cacheImage and requestUrl are aliases of loadCachedFile.
	 */
	public static void cacheImage(String url, DiskCacheCallBack callBack) {
		loadCachedFile(url, callBack);
	}

	public static void requestUrl(String url, DiskCacheCallBack callBack) {
		loadCachedFile(url, callBack);
	}

	// ---------------- 图片与视图 ----------------

	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// Compresses to JPEG at quality 80 and encodes with NO_WRAP, so the text contains no line
		// breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static Bitmap base64ToBitmap(String base64) {
		try {
			// Malformed Base64 throws IllegalArgumentException, which is caught and returned as
			// null. Valid Base64 that is not an image also gives null, from decodeByteArray.
			byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 把未挂到窗口的视图按内容大小画成图片（地图标记用）
	 */
	public static Bitmap viewToBitmap(View view) {
		// UNSPECIFIED specs let the view take the size its content asks for. The layout call is
		// needed before draw so that children have positions.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// Made at least 1x1, because createBitmap throws for a zero width or height, as with an
		// empty view measured as 0x0.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
				Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static Bitmap convertViewToBitmap(View view) {
		return viewToBitmap(view);
	}

	/**
	 * 按所有行的高度设置列表高度（列表放在ScrollView里时用）
	 */
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		// When the width is known, rows are measured AT_MOST that width, so wrapped text gets its
		// real height. Before the first layout the width is 0, and rows are measured unbounded.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < adapter.getCount(); i++) {
			// Creates a new row view for each position, because convertView is null.
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += item.getMeasuredHeight();
		}
		android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 100 px with a 2 px divider give 300 + 2 * 2 =
		// 304. An empty list gets a height of 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void adjustListHeight(ListView listView) {
		setListViewHeight(listView);
	}
}
