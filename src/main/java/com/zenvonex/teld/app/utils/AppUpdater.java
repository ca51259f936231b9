/*
 * Checks a release service for a newer app version, offers it in an update dialog, downloads the
 * package and hands it to the installer. checkUpdate sends the request through the activity.
 * onVersionResponse compares the version numbers and, if the remote one is newer, fills the dialog
 * and attaches an UpdateDialogListener. That listener's confirm calls startDownload, whose
 * DownloadCallback updates the dialog and, through DownloadProgressHandler, a status-bar
 * notification, and then calls install. The static state field is shared by all of these: 0 before
 * a download, 1 while downloading, 2 after success, 3 after failure.
 */
package com.zenvonex.teld.app.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.bean.VersionInfo;
import com.zenvonex.teld.app.widget.UpdateProgressDialog;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public final class AppUpdater {
	
	boolean enabled = true;
	/**
	 * Static, so every AppUpdater instance and the helper classes read and change the same
	 * download state.
	 */
	public static int state = 0;
	
	/**
	 * Set to a lowercased path in the download directory by prepareDownloadFile, then replaced
	 * with the real file path when the download succeeds.
	 */
	String downloadPath;
	/**
	 * Kept so UpdateDialogListener can cancel a running download.
	 */
	Callback.Cancelable downloadTask = null;
	Notification notification;
	Handler handler;
	/**
	 * Stays null until startDownload runs; cancelNotification swallows the failure this causes if
	 * it is called earlier.
	 */
	NotificationManager notificationManager = null;
	/**
	 * Created on the first newer-version response and reused for later ones.
	 */
	UpdateProgressDialog dialog = null;
	TeldBaseActivity activity;
	
	public AppUpdater(TeldBaseActivity activity) {
		// DownloadProgressHandler uses Handler's no-argument constructor, so it binds to the
		// Looper of the thread that builds this object; that thread must have one.
		handler = new DownloadProgressHandler(this);
		this.activity = activity;
	}

	/**
	 * 安装新版本
	 */
	public final void install() {
		// Acts only in state 2 or -1, so a confirm tap during a download cannot start an install.
		if (state == 2 || state == -1) {
			if (!TextUtils.isEmpty(downloadPath)) {
				DensityUtil.installApk(activity, downloadPath);
			}
			// Clears the notification even when no path is known.
			cancelNotification();
		}
	}

	/**
	 * 获取版本信息
	 */
	public final void checkUpdate() {
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://cmsapi.chargeapp.example/api/");
		webHelper.setModule("SysRelease");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		// The flag is set to 0 and the request carries a single type parameter.
		webHelper.setNeedSIDFlag(0);

		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("type", "YOUR_RELEASE_TYPE_ID"));

		WebListAsset rice = new WebListAsset(activity, params, webHelper, WebHelper.TELDFLAG_UPGRADECKECK);

		// The request is tagged TELDFLAG_UPGRADECKECK and sent through the activity's
		// connWebService.
		activity.connWebService(rice);
	}

	/**
	 * 检测新版本，如有新版本给予用户提示
	 */
	@SuppressLint("DefaultLocale")
	public final void onVersionResponse(String info, boolean showTip) {
		BaseBean bean = CommonUtils.parseBaseBean(info);

		// Any state other than "1" goes to the else branch, which reports the response only when
		// showTip is false.
		if (CommonUtils.isSameText(bean.getState(), "1")) {
			// Data that is empty or shorter than five characters is treated as "no update" and
			// ends the method silently.
			if (TextUtils.isEmpty(bean.getData()) || bean.getData().length() < 5) {
				return;
			}

			VersionInfo versionInfo = JSONObject.parseObject(bean.getData(), VersionInfo.class);

			// 有更新版本信息,对比远端与本地版本号
			if (!TextUtils.isEmpty(versionInfo.getVersion())) {
				String[] remoteVersionNames = versionInfo.getVersion().split("\\.");
				// A remote version with fewer than three dot-separated parts is ignored without
				// any message.
				if (remoteVersionNames != null && remoteVersionNames.length >= 3) {
					String nowAppVersion = DensityUtil.getVersionName(activity);
					// Falls back to AppState.appVersion when the installed version name cannot be
					// read.
					nowAppVersion = TextUtils.isEmpty(nowAppVersion) ? AppState.appVersion : nowAppVersion;

					boolean flag = false;
					String[] localVersionNames = nowAppVersion.split("\\.");
					// The first part that differs decides the result. Local 2.3.9 against remote
					// 2.4.0 sets flag at index 1 (3 < 4). Local 2.5.0 against 2.4.9 breaks at
					// index 1 with no update. Equal versions finish the loop with flag false. A
					// non-numeric part makes Integer.parseInt throw NumberFormatException out of
					// this method.
					for (int i = 0; i < localVersionNames.length && i < remoteVersionNames.length; i++) {
						int localVersionPart = Integer.parseInt(localVersionNames[i]);
						int remoteVersionPart = Integer.parseInt(remoteVersionNames[i]);

						// 本地版本号小，需要更新
						if (localVersionPart < remoteVersionPart) {
							flag = true;
							break;
						}

						// 如果各位不同，直接判定不需要更新
						if (localVersionPart != remoteVersionPart) {
							break;
						}
					}

					if (flag) { // 有新版本，弹出提示窗
						// An isForceUpdate value of 1 hides the dialog's buttons; any other number
						// shows them.
						int forceFlag = Integer.valueOf(versionInfo.getIsForceUpdate());
						try {
							boolean forced = 1 == forceFlag;
							if (dialog == null) {
								dialog = new UpdateProgressDialog(activity);
							}

							dialog.setTitleText("发现新版本 " + versionInfo.getVersion());

							// 是否强制更新/选择更新
							if (forced) {
								dialog.setButtonVisible(false);
							} else {
								dialog.setButtonVisible(true);
							}

							// 修改颜色
							dialog.findViewById(R.id.release_notes);
							// Only skins 1 and 2 recolour the percent text, the status text and
							// the progress bar; other values keep the layout's colours.
							switch (AppState.skinType) {
							case 1:
								((TextView) dialog.findViewById(R.id.tv_downloadpercent)).setTextColor(activity.getResources().getColor(R.color.skin1_bg));
								((TextView) dialog.findViewById(R.id.tv_downloadstatus)).setTextColor(activity.getResources().getColor(R.color.skin1_bg));
								((ProgressBar) dialog.findViewById(R.id.pb_download)).setProgressDrawable(activity.getResources().getDrawable(R.drawable.skin1_progressbar_drawable));
								break;
							case 2:
								((TextView) dialog.findViewById(R.id.tv_downloadpercent)).setTextColor(activity.getResources().getColor(R.color.skin2_bg));
								((TextView) dialog.findViewById(R.id.tv_downloadstatus)).setTextColor(activity.getResources().getColor(R.color.skin2_bg));
								((ProgressBar) dialog.findViewById(R.id.pb_download)).setProgressDrawable(activity.getResources().getDrawable(R.drawable.skin2_progressbar_drawable));
								break;
							}

							// 提示内容
							String[] versionSummary = versionInfo.getSummary().split("&");
							String versionDetail = "";
							for (int i = 0; i < versionSummary.length; i++) {
								versionDetail += versionSummary[i];
								if (i != versionSummary.length - 1) {
									versionDetail += "\n";
								}
							}

							if (TextUtils.isEmpty(versionDetail)) {
								dialog.setMessage("发现新版本,请立即更新");
							} else {
								dialog.setMessage(versionDetail);
							}
							
							// Each response attaches a new listener holding its own VersionInfo,
							// so confirm downloads the URL from the latest response.
							dialog.setListener(new UpdateDialogListener(this, versionInfo));
							dialog.show();
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else { // 没有新版本
						// The "already latest" toast also appears only when showTip is false.
						if (!showTip) {
							DensityUtil.showToast(activity, "当前已是最新版本", 0);
						}
					}
				}
			}
		} else {
			if (!showTip) {
				CommonUtils.checkResponse(activity, info);
			}
		}
	}

	public final void startDownload(String url, UpdateProgressDialog dialog) {
		Intent intent = new Intent(activity, MainActivity.class);
		Bundle bundle = new Bundle();
		// Tapping the notification reopens MainActivity with intFlag 100003, clearing the
		// activities above it.
		bundle.putInt("intFlag", 100003);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);

		// With request code 0 and FLAG_UPDATE_CURRENT, a later download reuses the same
		// PendingIntent with these extras.
		PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		this.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is only built here; DownloadProgressHandler posts it while the app is
		// in the background.
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "正在下载";
		notification.contentView = new RemoteViews(activity.getPackageName(), R.layout.service_notice_view);
		notification.contentIntent = contentIntent;

		if (prepareDownloadFile(url)) {
			RequestParams params = new RequestParams(url);

			// The returned handle is stored so the dialog's confirm button can cancel the
			// transfer.
			downloadTask = x.http().get(params, new DownloadCallback(this, dialog));
		}
	}

	/**
	 * 关闭状态栏的下载提示
	 */
	public final void cancelNotification() {
		try {
			// cancelAll removes every notification this app has posted, not only the download one.
			this.notificationManager.cancelAll();
		} catch (Throwable e) {}
	}

	/**
	 * 准备下载新版本，先要创建下载目录
	 */
	private boolean prepareDownloadFile(String url) {
		boolean prepare = false;
		String downloadDirectoryBase = AppState.cachedValue + "chargeapp";

		// 创建文件下载路径
		File downloadDirectory = new File(downloadDirectoryBase);
		if (!downloadDirectory.exists()) {
			// mkdir creates only the last directory level, so the cachedValue directory must
			// already exist.
			downloadDirectory.mkdir();
		}

		try {
			// For "…/files/App_V2.apk" this gives "<dir>/app_v2.apk", lowercasing the directory as
			// well. A URL with no '/' makes substring(-1) throw, which is caught here and ends in
			// the toast and false.
			downloadPath = (downloadDirectory + url.substring(url.lastIndexOf("/"))).toLowerCase();
		} catch (Exception ex) {
			DensityUtil.showToast(activity, "更新失败，请重试", Toast.LENGTH_SHORT);
			return prepare;
		}

		// 删除已存在的同名文件
		File checkingFile = new File(downloadPath);
		// Removes a leftover file with the same name.
		if (checkingFile.exists())
			checkingFile.delete();
		return true;
	}

}
