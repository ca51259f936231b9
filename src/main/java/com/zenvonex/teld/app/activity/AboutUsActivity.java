/*
 * Shows the "about" screen with the app version and rows for update check, app market, web help
 * pages, sharing and the WeChat account. onCreate wires every row to onClick, creates the
 * AppUpdater, hides the market row when no market app can open a details link, and posts
 * AboutUsSetupRunnable 200 ms later. An update check turns the loading flags on; the reply comes
 * back through callJsonBack to AppUpdater.onVersionResponse, and the flags are turned off in
 * requestJsonOnSucceed or requestJsonOnError. While AppUpdater.state is 1 or 2, key presses and
 * back send the task to the background instead of closing the screen.
 */
package com.zenvonex.teld.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppUpdater;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.SharePopupHelper;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class AboutUsActivity extends ActionBarActivity implements View.OnClickListener {
	/* 当前页面布局控件 */
	private RelativeLayout newFeatureRow, shareRow, faqRow, checkUpdateRow, protocolRow, marketRow, wechatRow;
	/* 当前页面控件 */
	private TextView versionText;

	/**
	 * Refers to this activity itself; it is set in onCreate before checkMarketExists reads it.
	 */
	private Context context;

	/**
	 * Package-private and not assigned in this class; back handling, result forwarding and
	 * onDestroy check it for null before use.
	 */
	SharePopupHelper popup;

	/**
	 * Created in onCreate and package-private, so code in this package that receives the activity
	 * can reach it.
	 */
	IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_about_us);
		
		this.context = this;
		
		CommonUtils.setTitleBar(this, "关于");
		

		checkUpdateRow = (RelativeLayout) findViewById(R.id.AboutUsActivty_Versions_Row);
		checkUpdateRow.setOnClickListener(this);
		
		// Must exist before the update row can be clicked, because onClick and callJsonBack both
		// call it.
		helper = new AppUpdater(this);
		
		versionText = (TextView) findViewById(R.id.AboutUsActivity_VersionsTextView);
		String version = "V" + getVersionName();
		versionText.setText(version);
		
		newFeatureRow = (RelativeLayout) findViewById(R.id.AboutUsActivty_Features_Row);

		faqRow = (RelativeLayout) findViewById(R.id.AboutUsActivty_FAQs_Row);
		faqRow.setOnClickListener(this);
		newFeatureRow.setOnClickListener(this);
		shareRow = (RelativeLayout) findViewById(R.id.AboutUsActivty_Shares_Row);
		shareRow.setOnClickListener(this);
		protocolRow = (RelativeLayout) findViewById(R.id.AboutUsActivty_Protocol_Row);
		protocolRow.setOnClickListener(this);
		marketRow = (RelativeLayout) findViewById(R.id.AboutUsActivty_Market_Row);
		// If no market app is found, the divider line_agreement is hidden along with the market
		// row, so no stray line is left.
		boolean installed = checkMarketExists(context);
		if(installed){
			marketRow.setVisibility(View.VISIBLE);
		}else{
			marketRow.setVisibility(View.GONE);
			findViewById(R.id.line_agreement).setVisibility(View.GONE);
		}
		
		marketRow.setOnClickListener(this);
		wechatRow = (RelativeLayout)findViewById(R.id.AboutUsActivty_Wechat_Row);
		wechatRow.setOnClickListener(this);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		// A Handler made on the UI thread posts to that thread's looper, so the runnable runs
		// there about 200 ms after onCreate.
		new Handler().postDelayed(new AboutUsSetupRunnable(this), 200);
	}
	

	/**
	 * 判断是否安装应用市场
	 * 
	 * @param context
	 */
	private boolean checkMarketExists(Context context) {
		// Gives true as soon as at least one activity resolves the market details intent with
		// MATCH_DEFAULT_ONLY; the package named in the probe URI has no effect on which branch
		// onCreate takes.
		boolean retValue = false;
		// 构造一个market的intent
		Intent it = new Intent();
		Uri uri = Uri.parse("market://details?id=android.browser");
		it.setData(uri);
		List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);

		if (resolveInfos.size() != 0) {
			retValue = true;
		}
		return retValue;
	}

	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		switch (view.getId()) {

		// 检查软件更新
		case R.id.AboutUsActivty_Versions_Row:
			// Both flags stay on until requestJsonOnSucceed or requestJsonOnError turns them off.
			this.setAnimLoadingFlag(true);
			this.setAnimProsgressFlag(true);
			helper.checkUpdate();
			break;

		// 跳转到应用市场
		case R.id.AboutUsActivty_Market_Row:
			// Opens the market page for this app's own package name, so the link follows whatever
			// package is installed.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
			break;

		// 显示新功能介绍界面
		case R.id.AboutUsActivty_Features_Row:
			// Each web row passes its title and URL in a Bundle to WebChargeHelpActivity.
			bundle.putString("title", "新功能介绍");
			bundle.putString("url", "http://www.evcharge.example/help/app32about.html");
			startNextActivity(bundle, WebChargeHelpActivity.class);
			break;
			
		// 常见问题
		case R.id.AboutUsActivty_FAQs_Row:
			bundle.putString("title", "常见问题");
			bundle.putString("url", "https://www.evcharge.example/help/app/xiangyang_help.html");
			startNextActivity(bundle, WebChargeHelpActivity.class);
			break;

		// 分享
		case R.id.AboutUsActivty_Shares_Row:
			popup.show(this.teldBaseLayout);
			break;
			
		// 用户协议
		case R.id.AboutUsActivty_Protocol_Row:
			bundle.putString("title", "用户使用协议");
			bundle.putString("url", "https://www.evcharge.example/help/app/xiangyang_userProtocol.html");
			startNextActivity(bundle, WebChargeHelpActivity.class);
			break;
			
		//微信公众号
		case R.id.AboutUsActivty_Wechat_Row:
			// The account name is put on the clipboard before the dialog appears, so it can
			// already be pasted; the dialog's buttons are handled by AboutUsDialogCallback, which
			// is given the dialog.
			ClipboardManager clip = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText("evchargeapp");
			final ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setButtonTexts("去微信", "取消");
			dialog.setMessage("公众号\"evchargeapp\"已经复制 .您可以在微信中直接粘贴搜索");
			dialog.setCallback(new AboutUsDialogCallback(this, dialog));
			dialog.show();
			break;
			
		default:
			break;
		}
	}

	/*
	*
	* 获取当前应用版本号
	* @return String
	*/
	private String getVersionName() {
		// If the package lookup throws, the empty string is returned and the label reads just "V".
		String name = "";
		try {
			name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
	

	@Override
	public void configActionBar() {
		
	}

	@Override
	public void skinConfig() {
		
	}

	@Override
	public void callJsonBack(String json, int id) {
		// Only the upgrade-check request id is handled; replies with any other id are ignored
		// here.
		switch (id) {
		
		// 获取应用客户端最新版版本
		case WebHelper.TELDFLAG_UPGRADECKECK:
			helper.onVersionResponse(json,false);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Set once in onCreate and shared by the update click and the version reply.
	 */
	AppUpdater helper;
	
	/*
	*
	* 监听返回操作事件
	* @param keyCode
	* @param event
	* @return boolean
	*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// keyCode is not checked, so during update states 1 and 2 every key press sends the task
		// to the background and is consumed.
		if (AppUpdater.state == 1 || AppUpdater.state == 2) {
			moveTaskToBack(true);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onBackPressed() {
		// Update state is checked first, so an open share popup is not dismissed while an update
		// is in progress.
		if(AppUpdater.state == 1 || AppUpdater.state == 2) {
			moveTaskToBack(true);
		} else if(popup != null && popup.isShowing()) {
			popup.dismiss();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void requestJsonOnError(int type, WebListAsset json) {
		super.requestJsonOnError(type, json);
		// The loading flags are cleared after the base class has handled the failure.
		setAnimLoadingFlag(false);
		setAnimProsgressFlag(false);
	}
	
	@Override
	public void requestJsonOnSucceed(String json, int type) {
		super.requestJsonOnSucceed(json, type);
		setAnimLoadingFlag(false);
		setAnimProsgressFlag(false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the popup only if it exists.
		if(popup != null) {
			popup.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(popup != null) {
			// Runs after super.onDestroy and is skipped when no popup was ever set.
			popup.release2();
		}
	}
	
}
