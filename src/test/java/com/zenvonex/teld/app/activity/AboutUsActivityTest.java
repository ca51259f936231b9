/*
 * Checks the About screen as SettingActivity opens it: the version label, an update check against
 * the release record in Backend's data, a rating row that appears when a market app is installed,
 * and sharing to WeChat. setUp resets the session and records the release version; the tests then
 * change that record in place, and tearDown puts the version back. about() opens the settings
 * screen, clicks its About row and follows the started intent, as the system would. The two share
 * tests differ in how the result comes back: as an activity result, or as an SDK message that
 * starts the app's WXEntryActivity.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.lorrelio.app.xiangyang.wxapi.WXEntryActivity;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppUpdater;
import com.zenvonex.teld.app.widget.TeldBaseLayOut;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** About, as the settings open it: the version, the update check, the share. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
	/**
	 * The record in Backend's shared data; tests set its version to decide whether an update is
	 * offered.
	 */
	private JSONObject release;
	/**
	 * Restored in tearDown, since the record lives on after the test that changed it.
	 */
	private String version;

	@Before
	public void setUp() {
		Ui.reset();
		release = Backend.state().data.getJSONObject("release");
		version = release.getString("version");
		// A static, so it is cleared to 0 before each test.
		AppUpdater.state = 0;
	}

	@After
	public void tearDown() {
		release.put("version", version);
		// Lets pending looper work finish before the next test resets the app.
		Ui.idle(1000);
	}

	private static AboutUsActivity about() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.aboutUsLayout).performClick();
		AboutUsActivity about = Ui.follow(AboutUsActivity.class);
		// Lets the new screen's posted work run before a test reads it.
		Ui.idle(300);
		return about;
	}

	@Test
	public void theVersionIsShownAndANewerReleaseIsOffered() {
		// Newer than the installed version, which the screen shows as V1.0.
		release.put("version", "1.2.0");
		AboutUsActivity about = about();
		assertEquals("V1.0", Ui.text(about, R.id.AboutUsActivity_VersionsTextView));

		about.findViewById(R.id.AboutUsActivty_Versions_Row).performClick();
		// The check's answer arrives from a request thread, so await polls the looper until the
		// dialog shows.
		Ui.await("offered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 1.2.0", ((TextView) offer.findViewById(R.id.title)).getText().toString());
		assertEquals("修复已知问题\n优化充电体验", ((TextView) offer.findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void theSameReleaseOffersNothing() {
		// The same version the app has, so nothing should be offered.
		release.put("version", "1.0.0");
		AboutUsActivity about = about();
		about.findViewById(R.id.AboutUsActivty_Versions_Row).performClick();
		// The loading view leaving the screen's layout marks that the answer was handled, since no
		// dialog shows up to wait for.
		Ui.await("answered", () -> TeldBaseLayOut.loadingView.getParent() != about.teldBaseLayout);

		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anInstalledMarketOffersItsRatingRow() {
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.packageName = "com.example.market";
		market.activityInfo.name = "com.example.market.DetailsActivity";
		// Registered for this exact data URI only, so just an intent that carries it resolves to
		// the market app.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent().setData(Uri.parse("market://details?id=android.browser")), market);
		AboutUsActivity about = about();

		View rate = Ui.withText(about.getWindow().getDecorView(), "去应用市场评分");
		assertNotNull("no market row", rate);
		((View) rate.getParent()).performClick();
		Intent details = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, details.getAction());
		// The link opened names the app's own package, not the package in the registered URI.
		assertEquals("market://details?id=" + about.getPackageName(), details.getDataString());
	}

	@Test
	public void theShareRowHandsTheTextToWeChat() {
		AboutUsActivity about = about();
		about.findViewById(R.id.AboutUsActivty_Shares_Row).performClick();
		assertTrue(about.popup.isShowing());
		// Cleared so the toast read below can only come from the share.
		ShadowToast.reset();

		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wechat).performClick();
		Intent share = shadowOf(about).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("com.tencent.mm", share.getPackage());
		assertEquals("绿行-专业电动汽车充电服务平台", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("我最近在使用绿行App给汽车充电"));

		// Answering the share request with RESULT_OK is what shows the success toast; after a
		// second of looper time the popup is closed.
		shadowOf(about).receiveResult(share, Activity.RESULT_OK, new Intent());
		assertEquals("分享成功", Ui.lastToast());
		Ui.idle(1000);
		assertFalse(about.popup.isShowing());
	}

	@Test
	public void weChatsAnswerComesBackThroughItsEntryScreen() {
		AboutUsActivity about = about();
		about.findViewById(R.id.AboutUsActivty_Shares_Row).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_moments).performClick();
		assertEquals("com.tencent.mm", shadowOf(about).getNextStartedActivityForResult().intent.getPackage());

		// WeChat answers the app as its open SDK does: to <package>.wxapi.WXEntryActivity.
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		// The reply is built as the SDK builds it: a response packed into a Bundle, addressed by
		// package and content to the app, then sent so that its entry screen starts.
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		Bundle answer = new Bundle();
		resp.toBundle(answer);
		answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = about.getPackageName();
		args.content = "weixin://sendresp";
		args.bundle = answer;
		MMessageActV2.send(about, args);
		WXEntryActivity entry = Ui.follow(WXEntryActivity.class);

		// The entry screen handles the reply and finishes itself at once.
		assertTrue(entry.isFinishing());
		assertEquals("分享成功", Ui.lastToast());
	}
}
