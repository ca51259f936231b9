/*
 * Shows one charging record of a personal pile. onCreate reads the record id and type from the
 * intent, shows the loading layout and sends a GET request tagged 12. callJsonBack receives the
 * answer and fills the views from the first chargeInfo entry: it colours the stop reason, lists
 * the time-of-use segments and decides whether to show the embedded web page. The parsed record,
 * phone number and user id are kept in fields, so the terminal, nickname and call clicks only
 * carry real data after a successful response.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.ChargeTimeAdapter;
import com.zenvonex.teld.app.bean.ChargeDetialAboutTimeModel;
import com.zenvonex.teld.app.bean.MyPileChargeDetailModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>Description: 个人充电记录详情页面 </p>
 */
@SuppressLint("ResourceAsColor")
public class MyPileChargeRecordDetailActivity extends ActionBarActivity implements View.OnClickListener {
	TextView orderCodeView;
	private TextView statusView;
	private ListView timeChargeList;
	private TextView electricNumView;
	private TextView stationView;
	private TextView terminalCodeView;
	private TextView parkNameView;
	private TextView chargeModeView;
	private TextView startTimeView;
	private TextView endTimeView;
	private TextView priceView;
	private TextView priceDescView;
	private TextView chargeTimeView;
	private TextView stopReasonView;

	WebView webView;

	private LinearLayout timeChargeLayout;
	private RelativeLayout terminalLayout;
	private String orderId;
	String pageUrl;
    private RelativeLayout webContainer;
    ProgressBar progressBar;

	/**
	 * Filled from the response's chargeInfo array and null until then; only index 0 is ever read,
	 * here and in onClick.
	 */
	private List<MyPileChargeDetailModel> chargeInfos;
	/**
	 * Replaced as a whole by each successful response with the parsed rangeCharge array.
	 */
	private List<ChargeDetialAboutTimeModel> rangeCharges = new ArrayList<ChargeDetialAboutTimeModel>();//分时价格段;

	private Button actionButton;

	private boolean hasLoaded = false;
	private int chargeType = 0;

	private boolean loadingEnabled = true;
	private boolean pendingFlag = false;
    /**
     * Cleared only by onCurveUrlLoaded; until then each qualifying response starts webLoadRunnable
     * again.
     */
    boolean webLoadEnabled = true;//页面加载是否成功之前，true:继续加载  false：停止加载,默认刚创建的时候为true
	private TextView nickNameView;
	private TextView callView;
	PreferenceHelper loadingHelper;

	/**
	 * Both stay empty until a response supplies the first record's mobile number and user id; the
	 * call dialog and the comment list receive whatever they hold at click time.
	 */
	private String phoneNumber = "";
	private String userId = "";

	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pile_charge_record_detail);
		loadingHelper = new PreferenceHelper(this);
		CommonUtils.setTitleBar(this, "充电详情");


		nickNameView = (TextView) findViewById(R.id.nickname_view);
		// Caps the nickname width at ConstantValues.displayWidth minus 190dp, so a long nickname has a
		// fixed upper bound.
		nickNameView.setMaxWidth(ConstantValues.displayWidth - DensityUtil.dp2px(190));
		nickNameView.setOnClickListener(this);
		callView = (TextView) findViewById(R.id.call_view);
		callView.setOnClickListener(this);
		initCtrl();
		//订单号
		orderId = getIntent().getExtras().getString("id");//拿到个人记录的id
		// getExtras() must be non-null here; a missing type reads as 0, Bundle.getInt's default.
		chargeType = getIntent().getExtras().getInt("type");
		//旋转菊花吊界面
		setAnimLoadingFailureFlag(true);
		//结束菊花吊界面
		setAnimProsgressFlag(false);
		// The loading layout stays up until callJsonBack runs; on a non-success state it is
		// replaced by the error layout.
		teldBaseLayout.showLoading();


		//统计进入充电详情页
        EventTracker.trackEvent(this, getString(R.string.em_myPile_iN));

		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		//读取网络加载数据
        WebHelper wm = new WebHelper();
        // The order id is added to the module path as a query parameter, and the id 12 given to
        // WebListAsset is the value callJsonBack switches on, so the two must stay equal.
        wm.setServiceIp("https://baseapi.example/api/");
        wm.setNeedSIDFlag(1);
        wm.setModule("chargeInfo/PersonalPileV3?orderId="+orderId);
        wm.setMethod(WebMethod.GET);
        // The request is kept in chargeInfoAsset so the error layout can be handed the same
        // request later.
        chargeInfoAsset = new WebListAsset(this, null, wm, 12);
        connWebService(chargeInfoAsset);

		// Runs after initCtrl because it writes to callView.
		skinConfig();

	}

	/**
	 * Must run before any response arrives, since callJsonBack and skinConfig write to these views
	 * directly.
	 */
	private void initCtrl() {
		orderCodeView = (TextView) findViewById(R.id.order_view);
		stationView = (TextView) findViewById(R.id.station_view);
		terminalCodeView = (TextView) findViewById(R.id.terminal_view);
		terminalLayout = (RelativeLayout) findViewById(R.id.terminal_layout);
		terminalLayout.setOnClickListener(this);
		parkNameView = (TextView) findViewById(R.id.park_view);
		chargeModeView = (TextView) findViewById(R.id.chargemode_view);
		chargeTimeView = (TextView) findViewById(R.id.time_view);
		electricNumView = (TextView) findViewById(R.id.eletric_view);
		timeChargeLayout = (LinearLayout) findViewById(R.id.ll_ch_time_title);
		timeChargeList = (ListView) findViewById(R.id.time_list);
		startTimeView = (TextView) findViewById(R.id.starttime_view);
		endTimeView = (TextView) findViewById(R.id.endtime_view);
		statusView = (TextView) findViewById(R.id.item_f_subtitle);
		webView = (WebView) findViewById(R.id.pc_web);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
		priceView = (TextView) findViewById(R.id.price_view);
		stopReasonView =(TextView) findViewById(R.id.stop_reason);

		priceDescView = (TextView) findViewById(R.id.pricedesc_view);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);

		webContainer = (RelativeLayout) findViewById(R.id.rl_pc_web);

		actionButton = (Button) findViewById(R.id.item_f_actionBtn);
		actionButton.setOnClickListener(new PileOrderCopyListener(this));
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = null;
		String tel;
		switch (v.getId()) {
			case R.id.terminal_layout:
				bundle = new Bundle();
				// Before a response has been parsed, or when it held no records, the terminal
				// click is ignored.
				if (chargeInfos == null || chargeInfos.size() == 0) {
					break;
				}
				MyPileChargeDetailModel myChargeDetailChargeGun = chargeInfos.get(0);
				bundle.putString("terminalCode", myChargeDetailChargeGun.getTerminalCode());
				bundle.putString("tag","1");
				startNextActivity(bundle, TerminalDetailsActivity.class);
				break;
			case R.id.nickname_view:
				bundle = new Bundle();
				// userId is still empty if the response has not arrived.
				bundle.putString("UserId", userId);

                //带用户头像及昵称
                bundle.putString("HeadImg","");
                // Falls back to an empty nickname when no record exists or its nickname is null.
                if (chargeInfos != null&&chargeInfos.size()>0&&chargeInfos.get(0).getUserNickName()!=null) {
                    bundle.putString("NickName", chargeInfos.get(0).getUserNickName());
                }else {
                    bundle.putString("NickName", "");
                }
				startNextActivity(bundle, MyCommentListActivity.class);
				break;
			case R.id.call_view:
				// phoneNumber is empty before a response, so the dialog can show no number.
				tel = phoneNumber;
				ConfirmDialog confirmDialog = new ConfirmDialog(this);
				confirmDialog.setButtonTexts("确定", "取消");
				confirmDialog.setMessage("是否拨打电话  " + tel);
				confirmDialog.setCallback(new PileCallDialogListener(this, tel, confirmDialog));
				confirmDialog.show();
				break;
		}
	}

	@Override
	public void configActionBar() {


		setAnimMagin(DensityUtil.dp2px(50), 0, 0, 0);
		setAnimLoadingFlag(true);
	}

	@Override
	public void skinConfig() {
		// Only skin types 1 and 2 change the call icon and text colour; any other value keeps the
		// layout's defaults.
		switch (AppState.skinType) {
			case 1:
				Drawable drawableLetter = getResources().getDrawable(R.drawable.ico_call);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first; without this the icon would not show.
				drawableLetter.setBounds(0, 0, drawableLetter.getMinimumWidth(), drawableLetter.getMinimumHeight());
				callView.setCompoundDrawables(drawableLetter, null, null, null);
				callView.setTextColor(getResources().getColor(R.color.c2));
				break;
			case 2:
				Drawable drawableDark = getResources().getDrawable(R.drawable.ico_call2);
				drawableDark.setBounds(0, 0, drawableDark.getMinimumWidth(), drawableDark.getMinimumHeight());
				callView.setCompoundDrawables(drawableDark, null, null, null);
				callView.setTextColor(getResources().getColor(R.color.c3));
				break;
		}
	}
    WebListAsset chargeInfoAsset;
	@Override
	public void callJsonBack(String json, int id) {
		switch (id) {
			//读取详情
			case 12:
				// The scroll view is shown before parsing, so it becomes visible whether the state
				// is success or not.
				scrollView.setVisibility(View.VISIBLE);
				BaseBean base = CommonUtils.parseBaseBean(json);
				// State "1" is success; any other state shows the server's error message as a
				// toast and switches to the error layout.
				if (CommonUtils.isSameText(base.getState(), "1")) {
					JSONObject object = JSONObject.parseObject(base.getData());
					rangeCharges = JSONObject.parseArray(object.get("rangeCharge").toString(), ChargeDetialAboutTimeModel.class);
					MyPileChargeDetailModel myChargeDetailChargeGun=null;
					// Any exception while parsing or filling views is caught and printed, which
					// can leave the views partly filled.
					try{
						chargeInfos = JSONArray.parseArray(object.get("chargeInfo").toString(), MyPileChargeDetailModel.class);
						// A null or empty chargeInfo leaves every view as laid out, including the
						// price text.
						if (chargeInfos != null && chargeInfos.size() > 0) {
							myChargeDetailChargeGun = chargeInfos.get(0);
							phoneNumber=myChargeDetailChargeGun.getUserMobile();
							userId=myChargeDetailChargeGun.getUserID();
							orderCodeView.setText(myChargeDetailChargeGun.getOrderCode());
							statusView.setText("充电成功");
							statusView.setTextColor(getResources().getColor(R.color.status_success));
							nickNameView.setText(myChargeDetailChargeGun.getUserNickName());
							priceDescView.setText(myChargeDetailChargeGun.getPriceDesc());

							chargeTimeView.setText(myChargeDetailChargeGun.getChargeTime());
							electricNumView.setText(myChargeDetailChargeGun.getElectricNum() + "度");
							stationView.setText(myChargeDetailChargeGun.getStationName() + " - " + myChargeDetailChargeGun.getTerminalName());
							terminalCodeView.setText(myChargeDetailChargeGun.getTerminalCode());
							parkNameView.setText(myChargeDetailChargeGun.getParkName());
							// A park name of exactly "无" gets the no-park colour; any other name
							// gets the success colour.
							if(myChargeDetailChargeGun.getParkName().equals("无")){
								parkNameView.setTextColor(getResources().getColor(R.color.status_nopark));
							}else {
								parkNameView.setTextColor(getResources().getColor(R.color.status_success));
							}
							chargeModeView.setText(myChargeDetailChargeGun.getChargeMode());

                                //停止原因，按停止代码区分颜色：黑色、蓝色，其他为红色
                            if (TextUtils.isEmpty(myChargeDetailChargeGun.getStopReason())){
                                stopReasonView.setText("");
                            }else {
                                // The code is matched by substring against the comma-joined lists.
                                // The black list is checked first, then the blue one, and
                                // everything else is red. For example, code 1005 becomes ",1005,"
                                // and is black, code 33 becomes ",33," and is blue, and a null code
                                // becomes ",null," and is red.
                                String code=","+myChargeDetailChargeGun.getStopCode()+",";
                                String blackCodes=",1003,1004,1005,1006,1007,1009,1012,101,103,3,4,";//黑色代码
                                String blueCodes=",1001,1002,19,2,33,66,67,68,7,79,";//蓝色代码
                                if(blackCodes.contains(code)){
                                    stopReasonView.setTextColor(Color.BLACK);
                                }else if(blueCodes.contains(code)){
                                    stopReasonView.setTextColor(0xff50a8f2);
                                }else{
                                    stopReasonView.setTextColor(0xffff3333);
                                }
                                stopReasonView.setText(myChargeDetailChargeGun.getStopReason());
                            }
							// The time-of-use header and list are shown only when the record has
							// segments; otherwise they keep their layout visibility.
							if (myChargeDetailChargeGun.getTimeCharge().size() > 0) {
								timeChargeLayout.setVisibility(View.VISIBLE);
								timeChargeList.setVisibility(View.VISIBLE);
								ChargeTimeAdapter adapter = new ChargeTimeAdapter(this, myChargeDetailChargeGun.getTimeCharge());
								timeChargeList.setAdapter(adapter);
								DensityUtil.setListViewHeight(timeChargeList);
							}
							// Server timestamps in yyyy-MM-dd HH:mm:ss are reformatted to month,
							// day, hour and minute for display.
							startTimeView.setText(CommonUtils.formatDate(myChargeDetailChargeGun.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
							endTimeView.setText(CommonUtils.formatDate(myChargeDetailChargeGun.getEndTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
							// afterCutoff is true only when the start time parses and is strictly
							// later than this fixed timestamp; an unparsable start time gives
							// false, which hides the web page.
							String dateStart="2017-05-05 12:04:00";
							Date cutoffDate;
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							boolean afterCutoff;
							try {
								cutoffDate = sdf.parse(dateStart);
								afterCutoff =sdf.parse(myChargeDetailChargeGun.getStartTime()).getTime() > cutoffDate.getTime();
							} catch (Exception e) {
								e.printStackTrace();
								afterCutoff=false;
							}

							// The web page needs both the string flag "true" and afterCutoff;
							// otherwise the web view, progress bar and container are hidden.
							if ("true".equals(myChargeDetailChargeGun.getIsDirectCurrentSubStation())&&afterCutoff) {
								// Stored for use outside this method; it stays null when the web
								// page is not shown.
								chargeDetail = myChargeDetailChargeGun;
								webView.getSettings().setJavaScriptEnabled(true);
								webView.getSettings().setDefaultTextEncodingName("utf-8");
								webView.getSettings().setDomStorageEnabled(true);
								webView.getSettings().setUseWideViewPort(true);


								webView.getSettings().setDatabaseEnabled(true);
								webView.getSettings().setAllowFileAccess(true);
								//允许js弹出窗口
								webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
								//缓存设置
								webView.getSettings().setAppCacheEnabled(true);
                                //设置背景色为白色
                                webView.setBackgroundColor(Color.WHITE);
								// setMixedContentMode exists only from Lollipop on; any Throwable
								// from it is swallowed so the remaining settings still apply.
								if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
									try {
										webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
									} catch (Throwable e) {

									}
								}
								// With a network the normal cache rules apply; offline, the page
								// is loaded only from cache.
								if (DensityUtil.isNetworkAvailable(this)) {
									//设置缓存
									webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
								} else {
									//设置缓存
									webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
								}
								webView.setWebViewClient(new PileDetailWebViewClient(this));
								webView.setWebChromeClient(new PileDetailChromeClient(this));
								findViewById(R.id.pc_tab_title).setVisibility(View.VISIBLE);
								webView.setVisibility(View.VISIBLE);
								webContainer.setVisibility(View.VISIBLE);
								// The progress bar and loader start only while webLoadEnabled
								// holds, so once onCurveUrlLoaded has run a later response starts
								// no new loader.
								if(webLoadEnabled){
                                    progressBar.setVisibility(View.VISIBLE);
                                    // webLoadRunnable runs off the main thread.
                                    new Thread(webLoadRunnable).start();
                                }
							} else {
								webView.setVisibility(View.GONE);
								progressBar.setVisibility(View.GONE);
								webContainer.setVisibility(View.GONE);
							}
							// Built from the record's electricity and service amounts; for example
							// 12.5 and 3.2 give (电费12.5元+服务费3.2元).
							priceView.setText("(" + "电费" + myChargeDetailChargeGun.getElectircmoney() + "元+服务费" + myChargeDetailChargeGun.getSreviceMoney() + "元)");
						}
					}catch (Exception ex){
						ex.printStackTrace();
					}
				} else {
					DensityUtil.showToast(this, base.getErrmsg(), 0);
                    teldBaseLayout.showError(chargeInfoAsset, null);
				}

				// Runs for both success and failure and returns the page to the top.
				scrollView.smoothScrollTo(0, 0);
				break;
		}
	}

	@Override
	public void requestJsonOnError(int flag, WebListAsset res) {
		// After the base class handles the error, both loading animations are switched off.
		super.requestJsonOnError(flag, res);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
	}

    /**
     * Both are created with this activity while its fields are initialised, before onCreate runs.
     */
    Handler messageHandler = new PileRecordDetailHandler(this);

    Runnable webLoadRunnable = new PileRecordUrlCheckThread(this);

    /**
     * 充电曲线页面已开始加载，之后的详情返回不再重复检查加载
     */
    final void onCurveUrlLoaded() {
        webLoadEnabled = false;
    }

    MyPileChargeDetailModel chargeDetail;

}
