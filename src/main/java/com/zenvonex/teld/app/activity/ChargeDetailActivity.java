/*
 * Shows the detail screen for one charging order. onCreate binds the views and sends a GET for the
 * order named by the "id" intent extra. callJsonBack case 12 then fills in times, energy, fees,
 * the payment split and the order state, and can also show an embedded web page and a car-type
 * confirmation row. Car-type confirmation runs as request 101 (a popup of guesses, or a picker
 * activity opened for result code 1), then onActivityResult, then confirmCarModel's request 102.
 * onResume reloads the detail quietly, except on the first resume and right after the picker round
 * trip; firstResume and carPickRequested decide this. Filled results are also written into static
 * fields of ChargeRecordActivity.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.CarBrandAdapter;
import com.zenvonex.teld.app.adapter.ChargeDetailAdapter;
import com.zenvonex.teld.app.adapter.ChargeTimeAdapter;
import com.zenvonex.teld.app.bean.CarSpeculateModel;
import com.zenvonex.teld.app.bean.CarTypeConfirmModel;
import com.zenvonex.teld.app.bean.ChargeDetialAboutTimeModel;
import com.zenvonex.teld.app.bean.ChargeDetialModel;
import com.zenvonex.teld.app.callback.SelectCallback;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.DecimalCalc;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.SharePopupHelper;
import com.zenvonex.teld.app.widget.TipDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Implementing SelectCallback lets the guide and share helper report a chosen share target back
 * through onSelected.
 */
@SuppressLint("ResourceAsColor")
public class ChargeDetailActivity extends ActionBarActivity implements SelectCallback {
	private LinearLayout timeChargeLayout;
	private ListView timeChargeList;
	private LinearLayout thirdPartyLayout;
	private LinearLayout carTypeLayout;
	private TextView thirdPartyPayText;
	private TextView thirdPartyPayMoney;
	private TextView totalMoneyText;// 费用总计
	private TextView amountUnitText;//元
	private TextView chargeTimeText;// 充电时长
	private TextView electricNumText;// 充电电量
	private TextView feeDetailText;// 电费+服务费明细
	private TextView paidAmountText;//已付金额
	private TextView payAccountName;//支付账户名
	private TextView payAmountText;//付款金额
	private TextView chargeModeText;//充电方式
	private TextView unitPriceText;//单价
	private TextView payStateLabel;//支付状态
	private Button confirmCarButton;
	private Button payButton;
	TextView orderCodeText;
	private TextView orderStateText;
	private TextView stopReasonText;
	private TextView stationTerminalText;
	private TextView terminalCodeText;
	private TextView parkNameText;
	private TextView startTimeText;
	private TextView endTimeText;
	private TextView creditText;
	private TextView rechargeText;
	private LinearLayout rechargeLayout;
	private TextView cardAccountText;
	private TextView thirdPartyText;
	private TextView couponText;
	private TextView carTypeText;
	TextView carTypeActionText;

	private RelativeLayout parkLayout;

	private LinearLayout payInfoLayout;
	private LinearLayout cardLayout;
	private LinearLayout couponLayout;
	private LinearLayout creditLayout;
	private LinearLayout carListLayout;
	ListView rangeChargeListView;// 分时段
	private ImageView arrowIcon;
	TextView moreText;
	private RelativeLayout webContainer;

	private ChargeDetailAdapter rangeChargeAdapter;
	/**
	 * Each successful type-12 response replaces this list. An empty list hides the range list
	 * together with the car list section.
	 */
	private List<ChargeDetialAboutTimeModel> rangeCharges = new ArrayList<ChargeDetialAboutTimeModel>();
	boolean hasLoaded = false;
	ScrollView scrollView;
	
	SharePopupHelper guideHelper;
	
	/**
	 * Holds 0 or 1, drawn once per activity in onCreate. It picks one of two image styles for the
	 * guide helper.
	 */
	int randomFlag;
	
	private Button bottomButton;
	

	/**
	 * Set from "chargeInfo" on each type-12 parse. Only element 0 is shown, and confirmCarModel
	 * reads element 0, so a car confirmation needs a loaded detail with at least one entry.
	 */
	List<ChargeDetialModel> chargeList;
	int chargeType = 0;
	
	/**
	 * Set true when the car popup is shown. A successful confirmation (code 102) checks it to
	 * decide whether carPopup needs dismissing.
	 */
	boolean popupShowing = false;
	
	/**
	 * onCreate already loads the detail with the loading animation, so this flag lets the first
	 * onResume skip a second request.
	 */
	private boolean firstResume = true;
	
	/**
	 * While true, onResume skips the reload so the car-picker round trip does not refresh the page
	 * underneath it. The next onResume or a successful confirmation (code 102) clears it.
	 */
	boolean carPickRequested = false;
	
	WebListAsset webRequest;
	
	WebView webView;
	ProgressBar progressBar;

	/**
	 * While true, each type-12 response for a qualifying order starts loadWebRunnable again.
	 * finishWebLoad clears it for good.
	 */
	boolean webLoadEnabled = true;

	/** The detail page URL that CheckUrlRunnable builds and probes. */
	String pendingCarId;
	
	Handler uiHandler = new ChargeDetailHandler(this);
	
	
	
	/**
	 * Assigned only when the embedded web section is shown for the current order.
	 */
	ChargeDetialModel detail;
	
	/**
	 * One runnable instance, handed to a new Thread each time the web section starts loading.
	 */
	Runnable loadWebRunnable = new CheckUrlRunnable(
			ChargeDetailActivity.this);
	PreferenceHelper loadingHelper;
	
	TipDialog carTypeTipDialog;
	
	/**
	 * Rebuilt on every type-101 success that returns guesses. Case 102 dismisses it only when
	 * popupShowing is set.
	 */
	public PopupWindow carPopup;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chargedetail_main);

		loadingHelper = new PreferenceHelper(this);
		
		CommonUtils.setTitleBar(ChargeDetailActivity.this, "充电详情");
		orderCodeText = (TextView) findViewById(R.id.orderCodeText);
		stationTerminalText = (TextView) findViewById(R.id.stationTerminalText);
		terminalCodeText = (TextView) findViewById(R.id.terminalCodeText);
		parkLayout = (RelativeLayout) findViewById(R.id.parkLayout);
		parkNameText = (TextView) findViewById(R.id.parkNameText);
		chargeModeText = (TextView) findViewById(R.id.chargeModeText);
		rangeChargeListView = (ListView) findViewById(R.id.rangeList);
		chargeTimeText = (TextView) findViewById(R.id.chargeTimeText);
		electricNumText = (TextView) findViewById(R.id.electricNum_Text);
		totalMoneyText = (TextView) findViewById(R.id.totalMoneyText);
		couponLayout = (LinearLayout) findViewById(R.id.couponLayout);
		creditLayout = (LinearLayout) findViewById(R.id.creditLayout);
		creditText = (TextView) findViewById(R.id.creditText);
		rechargeText = (TextView) findViewById(R.id.rechargeText);
		thirdPartyLayout = (LinearLayout) findViewById(R.id.thirdPartyLayout);
		thirdPartyPayText = (TextView) findViewById(R.id.thirdPartyPayText);
		thirdPartyPayMoney = (TextView) findViewById(R.id.thirdPartyPayMoney);
		couponText = (TextView) findViewById(R.id.couponText);
		paidAmountText = (TextView) findViewById(R.id.paidAmountText);
		timeChargeLayout = (LinearLayout) findViewById(R.id.timeChargeLayout);
		timeChargeList = (ListView) findViewById(R.id.timeChargeList);
		startTimeText = (TextView) findViewById(R.id.startTimeText);
		endTimeText = (TextView) findViewById(R.id.endTimeText);
		orderStateText = (TextView) findViewById(R.id.orderStateText);
		payAccountName = (TextView) findViewById(R.id.payAccountName);
		payAmountText = (TextView) findViewById(R.id.payAmountText);
		webView = (WebView) findViewById(R.id.uc_webView);
		progressBar = (ProgressBar) findViewById(R.id.uc_progress);
		cardAccountText = (TextView) findViewById(R.id.cardAccountText);
		cardLayout = (LinearLayout) findViewById(R.id.cardLayout);

		rechargeLayout = (LinearLayout) findViewById(R.id.rechargeLayout);
		payInfoLayout = (LinearLayout) findViewById(R.id.payInfoLayout);
		carListLayout = (LinearLayout) findViewById(R.id.carListLayout);
		feeDetailText = (TextView) findViewById(R.id.feeDetailText);
		stopReasonText = (TextView) findViewById(R.id.stopReasonText);
		unitPriceText = (TextView) findViewById(R.id.unitPriceText);
		scrollView = (ScrollView) findViewById(R.id.chargeDetailScrollView);
		payStateLabel = (TextView) findViewById(R.id.payStateLabel);
		amountUnitText = (TextView) findViewById(R.id.amountUnitText);
		moreText = (TextView) findViewById(R.id.moreText);
		carTypeLayout = (LinearLayout) findViewById(R.id.carTypeLayout);
		carTypeText = (TextView) findViewById(R.id.carTypeText);
		arrowIcon = (ImageView) findViewById(R.id.arrowRight);
		carTypeActionText = (TextView) findViewById(R.id.carTypeActionText);
		carTypeActionText.setOnClickListener(new ModifyCarClickListener(
				ChargeDetailActivity.this));
		arrowIcon.setOnClickListener(new ChargeDetailRefreshClickListener(
				ChargeDetailActivity.this));
		webContainer = (RelativeLayout) findViewById(R.id.webContainer);
		moreText.setOnClickListener(new ExpandFeeClickListener(
				ChargeDetailActivity.this));
		confirmCarButton = (Button) findViewById(R.id.confirmCarButton);
		confirmCarButton
				.setOnClickListener(new CopyTextClickListener(ChargeDetailActivity.this));
		payButton = (Button) findViewById(R.id.topUpButton);
		// A skin type of 1 gives the pay button the alternate background. Every other value gets
		// the default one.
		if(AppState.skinType == 1){
			payButton.setBackgroundResource(R.drawable.index_button_shape);
		}else{
			payButton.setBackgroundResource(R.drawable.bj_button_round_protect);
		}
		payButton.setOnClickListener(new OrderPaymentClickListener(
				ChargeDetailActivity.this));

		// The mask starts hidden. fadeView later fades it in behind the car popup.
		findViewById(R.id.mask).setVisibility(View.GONE);
		guideHelper = new SharePopupHelper(ChargeDetailActivity.this,
				findViewById(R.id.commonLayout),
				findViewById(R.id.mask),
				"chargeDetail");
				
		guideHelper.setShareCallback(this);
		
		// nextInt(2) returns 0 or 1 with equal chance. A 1 selects image style 1 and a 0 selects
		// style 2.
		randomFlag = new Random().nextInt(2);
		if (randomFlag == 1) {
			guideHelper.setImageStyle(1);
		} else {
			guideHelper.setImageStyle(2);
		}
		
		bottomButton = (Button) findViewById(R.id.bottomLayoutButton);
		bottomButton.setBackgroundResource(R.drawable.bj_index_button_round);
		bottomButton.setVisibility(View.GONE);
		bottomButton.setOnClickListener(new ShareClickListener(
				ChargeDetailActivity.this));
		
		
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with a bundle holding "id". The id is kept for every later reload.
		chargeId = getIntent().getExtras().getString("id");
		chargeType = getIntent().getExtras().getInt("type");
		
		// Before the first request: failure animation on, progress animation off, loading overlay
		// shown.
		setAnimLoadingFailureFlag(true);
		setAnimProsgressFlag(false);
		teldBaseLayout.showLoading();
		EventTracker.trackEvent(this,
				getString(R.string.event_orderdetail));
		// true keeps the loading animation for this first load. Reloads from onResume pass false
		// so they refresh without it.
		loadChargeDetail(chargeId,true);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();	
		// Both flags are cleared after the check, so carPickRequested suppresses at most one
		// resume. Android delivers onActivityResult before onResume, so the picker result is
		// handled while the reload is still blocked.
		if(!firstResume && !carPickRequested){
			loadChargeDetail(chargeId,false);
		}
		firstResume = false;
		carPickRequested = false;
	}

	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dp2px(50.0F), 0, 0, 0);
		setAnimLoadingFlag(true);
	}

	@Override
	public void skinConfig() {

	}
	
	/**
	 * Builds a new dialog on each call. The listener is attached only after show().
	 */
	void showCarTypeTipDialog() {
		carTypeTipDialog = new TipDialog(this);
		carTypeTipDialog.initView();
		carTypeTipDialog.setButtonText("我知道了", "");
		carTypeTipDialog.initMessage();
		carTypeTipDialog.setMessage("    车型确认可以帮助车友更准确的了解电站的适配车型。\n    成功确认后系统将赠送您一定的积分，积分会在下个版本中体现。");
		carTypeTipDialog.setTitleText("车型签到说明");
		carTypeTipDialog.show();
		carTypeTipDialog.setDialogListener(new TipDialogClickListener(this));
	}
	
	String chargeId;
	/**
	 * Sends a GET with the id in the query string. Request type 12 sends the reply to case 12 of
	 * callJsonBack. webRequest is kept so the error layout can be handed the same request.
	 */
	private void loadChargeDetail(String id,boolean showLoading) {
		// showLoading only controls the loading animation; the progress animation is always
		// switched off here.
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(showLoading);
		
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.service.example/api/");
		webHelper.setModule("ChargeDetaileRecord/ChargeV2?chargeId=" + id);
		webHelper.setMethod(WebMethod.GET);
		webRequest = new WebListAsset(ChargeDetailActivity.this, null, webHelper, 12);
		connWebService(webRequest);
	}
	@Override
	public void callJsonBack(String json, int requestType) {
		// Parsed once up front for cases 101 and 102. Case 12 parses its own copy.
		BaseBean base = CommonUtils.parseBaseBean(json);
		switch (requestType) {
			case 12:
				// The scroll view is made visible on both the success path and the failure path of
				// a detail reply.
				scrollView.setVisibility(View.VISIBLE);
				BaseBean baseBean = CommonUtils.parseBaseBean(json);
				if(CommonUtils.isSameText(baseBean.getState(), "1"))
				{
					// The data must be a JSON object with "rangeCharge" and "chargeInfo" keys. The
					// rangeCharge parse sits before the try block below, so that block does not
					// handle failures from it.
					JSONObject temp = JSONObject.parseObject(baseBean.getData());
					rangeCharges = JSONObject.parseArray(temp.get("rangeCharge").toString(), ChargeDetialAboutTimeModel.class);					
				    // Any exception from here to the end of the block is printed and shows the retry layout. Views
				    // already filled keep their values and the rest stay as they were, so the
				    // order of the steps decides what a bad field leaves on screen.
				    try {
					chargeList =  JSONArray.parseArray(temp.get("chargeInfo").toString(),ChargeDetialModel.class);
					CarTypeConfirmModel carTypeConfirm =  JSONObject.parseObject(temp.getString("carTypeConfirm"),CarTypeConfirmModel.class);
					// A null or empty chargeInfo list leaves every view as it was and shows no
					// error.
					if (chargeList != null && chargeList.size() > 0) {
						ChargeDetialModel charge =  chargeList.get(0);
						List<ChargeDetialAboutTimeModel> rangeCharge = this.rangeCharges;
						orderCodeText.setText(charge.getOrderCode());
						stationTerminalText.setText(charge.getStationName() + " - " + charge.getTerminalName());
						terminalCodeText.setText(charge.getTerminalCode());
						if (TextUtils.isEmpty(charge.getStopReason())) {
							stopReasonText.setText("");
						} else {
							// Each list is wrapped in commas and so is the stop code, so the check
							// matches whole entries. For example, stop code 4 becomes ",4,", which
							// is found in SCR, so the text is black. A code found in neither list
							// is shown in red.
							String SCR = ",1003,1004,1005,1006,1007,1009,1012,101,103,3,4,";
							// stopCode is wrapped in commas so that, for example, code 10 does not
							// match inside ",101,".
							String SCB = ",1001,1002,19,2,33,66,67,68,7,79,";
							String stopCode = "," + charge.getStopCode() + ",";
							if (SCR.contains(stopCode)) {
								stopReasonText.setTextColor(Color.BLACK);
							}else if (SCB.contains(stopCode)) {
								stopReasonText.setTextColor(0xFF50A8F2);
							}else{
								stopReasonText.setTextColor(0xFFFF3333);
							}
							stopReasonText.setText(charge.getStopReason());
						}
						// recharge becomes true only when the order's start time parses and is
						// later than a fixed cut-off. A parse failure is printed and leaves it
						// false.
						boolean recharge = false;
						// The same pattern is used for both cut-off checks. It must match the
						// server's start time format, which formatDate below also assumes.
						SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						try {
							Date rechargeStartTime = time.parse("2017-05-05 12:04:00");
							long rechargeStart = rechargeStartTime.getTime();
							Date chargeStartDate = time.parse(charge.getStartTime());
							long chanrgeStart = chargeStartDate.getTime();
							if (chanrgeStart > rechargeStart) {
								recharge = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						
						// The substation flag must be exactly the string "true" (the check is
						// case-sensitive), and the order must start after the first cut-off.
						// Otherwise the whole web section is hidden.
						if ("true".equals(charge.getIsDirectCurrentSubStation()) && recharge) {
							this.detail = charge;
							webView.getSettings().setJavaScriptEnabled(true);
							webView.getSettings().setDefaultTextEncodingName("utf-8");
							webView.getSettings().setDomStorageEnabled(true);
							webView.getSettings().setUseWideViewPort(true);
							webView.getSettings().setDatabaseEnabled(true);
							webView.getSettings().setAllowFileAccess(true);
							webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
							webView.getSettings().setAppCacheEnabled(true);
							webView.setBackgroundColor(Color.WHITE);
							// Mixed-content mode is set only on API 21 and up. Any error from the
							// call is swallowed and the existing mode stays.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								try {
									webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
								} catch (Throwable e) {
									// ignored
								}
							}
							// When offline only the cache is read, so the page can still show from
							// earlier visits.
							if (DensityUtil.isNetworkAvailable(this)) {
								// With a network the WebView uses its default cache rules.
								webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
							} else {
								webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
							}
							// New client objects are attached on every qualifying reply. They hide
							// the web section on navigation and hide the progress bar at 80
							// percent.
							webView.setWebViewClient(new ChargeDetailWebViewClient());
							webView.setWebChromeClient(new ChargeDetailChromeClient());
							findViewById(R.id.webLine).setVisibility(View.VISIBLE);
							webView.setVisibility(View.VISIBLE);
							webContainer.setVisibility(View.VISIBLE);
							// The progress bar and the background load start only while
							// webLoadEnabled is true. Once finishWebLoad has run, the section is
							// still shown but the load is not restarted.
							if (webLoadEnabled) {
								progressBar.setVisibility(View.VISIBLE);
								new Thread(loadWebRunnable).start();
							}
						} else {
							webView.setVisibility(View.GONE);
							progressBar.setVisibility(View.GONE);
							webContainer.setVisibility(View.GONE);
						}
						// fanwei follows the same rule as recharge but with a second, later
						// cut-off. It gates the car-type row instead of the web section.
						boolean fanwei = false;
						try {
							Date rechargeStartTime = time.parse("2017-05-27 02:00:00");
							long rechargeStart = rechargeStartTime.getTime();
							Date chargeStartDate = time.parse(charge.getStartTime());
							long chanrgeStart = chargeStartDate.getTime();
							if (chanrgeStart > rechargeStart) {
								fanwei = true;
							}
						} catch (Exception e) {
							fanwei = false;
							e.printStackTrace();
						}
						if(charge != null){
							//显示车型选项需在2017-05-27 02:00之后,且是直流站
							if ("true".equals(charge.getIsDirectCurrentSubStation()) && fanwei) {
								// There are three row states. Auto-confirmed shows the car with a
								// "修改车型" action so it can be changed. User-confirmed hides both
								// the arrow and the action. Unconfirmed shows the arrow and a
								// "车型确认" action. Brand and type names are joined with no
								// separator.
								carTypeLayout.setVisibility(View.VISIBLE);
								// A missing carTypeConfirm counts as not yet confirmed.
								if (carTypeConfirm != null && "true".equalsIgnoreCase(carTypeConfirm.getIsConfirmed())) {
									if ("true".equalsIgnoreCase(carTypeConfirm.getIsAutoConfirm())) {
										carTypeText.setText("系统已确认车型  "+ carTypeConfirm.getCarBrandName()+carTypeConfirm.getCarTypeName());
										arrowIcon.setVisibility(View.INVISIBLE);
										carTypeActionText.setVisibility(View.VISIBLE);
										carTypeActionText.setText("修改车型");
									} else {
										carTypeText.setText("已确认车型  "+ carTypeConfirm.getCarBrandName()+carTypeConfirm.getCarTypeName());
										arrowIcon.setVisibility(View.INVISIBLE);
										carTypeActionText.setVisibility(View.INVISIBLE);
									}
								} else {
									carTypeText.setText("确认车型加积分");
									arrowIcon.setVisibility(View.VISIBLE);
									carTypeActionText.setVisibility(View.VISIBLE);
									carTypeActionText.setText("车型确认");
								}
							} else {
								carTypeLayout.setVisibility(View.GONE);
								// The guess line is hidden only in this branch; when the row
								// shows, the line keeps its layout visibility.
								findViewById(R.id.guessCarTypeLine).setVisibility(View.GONE);
							}
						}
						
						feeDetailText.setText("(电费" + charge.getElectircmoney()
						+ "元+服务费" + charge.getSreviceMoney() + "元)");
						parkLayout.setOnClickListener(new OpenTerminalClickListener(ChargeDetailActivity.this));
						parkNameText.setText(charge.getParkName());
						// The exact string "无" as the park name gets gray text; any other name
						// gets blue.
						if("无".equals(charge.getParkName())){
							parkNameText.setTextColor(getResources().getColor(R.color.title_bar_gray_2));
						}else{
							parkNameText.setTextColor(getResources().getColor(R.color.title_bar_blue));
						}
						chargeModeText.setText(charge.getChargeMode());
						// An empty range list hides the range list, the car list layout and its
						// divider. Otherwise a new adapter is set and setListViewHeight is applied
						// to the list.
						if (rangeCharge.size() == 0) {
							rangeChargeListView.setVisibility(View.GONE);
							carListLayout.setVisibility(View.GONE);
							findViewById(R.id.carListLine).setVisibility(View.GONE);
						} else {
							rangeChargeAdapter = new ChargeDetailAdapter(ChargeDetailActivity.this, rangeCharge);
							rangeChargeListView.setAdapter(rangeChargeAdapter);
							DensityUtil.setListViewHeight(rangeChargeListView);
						}
						// getTimeCharge must not be null. When it is empty, the time-charge
						// layout's visibility is left as it was.
						if(charge.getTimeCharge().size() > 0){
							timeChargeLayout.setVisibility(View.VISIBLE);
							timeChargeList.setVisibility(View.VISIBLE);
							ChargeTimeAdapter timeChargeAdapter = new ChargeTimeAdapter(ChargeDetailActivity.this, charge.getTimeCharge());
							timeChargeList.setAdapter(timeChargeAdapter);
							DensityUtil.setListViewHeight(timeChargeList);
						}
						
						startTimeText.setText(CommonUtils.formatDate(charge.getStartTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
						endTimeText.setText(CommonUtils.formatDate(charge.getEndTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
						// Index 5 falls back to "0.00" when absent, but the other five are parsed
						// as given. A null or non-numeric amount makes Double.parseDouble throw,
						// which ends in the catch below with the retry layout.
						String[] allPrice = new String[6];// 分别是：预充金额，充电卡，优惠券，第三方支付，信用账户，第三方余额
						allPrice[0] = charge.getRechargeAccount();
						allPrice[1] = charge.getCardAccount();
						allPrice[2] = charge.getCouponAccount();
						allPrice[3] = charge.getThirdpartyPayMoney();
						allPrice[4] = charge.getCreditAccount();
						if (charge.getThirdBalanceAccount() != null && !"".equals(charge.getThirdBalanceAccount())) {
							allPrice[5] = charge.getThirdBalanceAccount();
						} else {
							allPrice[5] = "0.00";
						}
						rechargeText.setText(charge.getRechargeAccount() +"元");
						// The recharge row is hidden only when both the prepaid amount (0) and the
						// third balance (5) are at most zero. Otherwise the prepaid amount wins if
						// positive; for example 0.00 and 5.00 shows "5.00元".
						if(Double.parseDouble(allPrice[0]) <= 0.00 && Double.parseDouble(allPrice[5]) <= 0.00){
							rechargeLayout.setVisibility(View.GONE);
						}else{
							rechargeLayout.setVisibility(View.VISIBLE);
							if (Double.parseDouble(allPrice[0]) > 0.00) {
								rechargeText.setText(charge.getRechargeAccount() +"元");
							}else{
								rechargeText.setText(charge.getThirdBalanceAccount() +"元");
							}
						}
						
						
						
						// Card, coupon, third-party and credit rows each show only for an amount
						// above zero. The credit and third-party rows are decided again further
						// down, and those later settings are what remain on screen.
						if (Double.parseDouble(allPrice[1]) <= 0.00) {
							cardLayout.setVisibility(View.GONE);
						} else {
							cardLayout.setVisibility(View.VISIBLE);
						}
						
						if (Double.parseDouble(allPrice[2]) <= 0.00) {
							couponLayout.setVisibility(View.GONE);
						}else{
							couponLayout.setVisibility(View.VISIBLE);
							couponText.setText(allPrice[2] + "元");
						}
						
						if (Double.parseDouble(allPrice[3]) <= 0.00) {
							thirdPartyLayout.setVisibility(View.GONE);
						} else {
							thirdPartyLayout.setVisibility(View.VISIBLE);
						}
						if (Double.parseDouble(allPrice[4]) <= 0.00) {
							creditLayout.setVisibility(View.GONE);
						} else {
							creditLayout.setVisibility(View.VISIBLE);
						}
						
						cardAccountText.setText(allPrice[1] + "元");// 充电卡余额
						// top is the electricity plus service fee, topUp the sum of all six paid
						// amounts, and bottom their difference. For example, 10.00 + 2.50 gives
						// top 12.50; a card 5.00 and coupon 2.00 give topUp 7.00 and bottom 5.50.
						String top = DecimalCalc.add2(charge.getElectircmoney(),charge.getSreviceMoney());
						String topUp = DecimalCalc.sum(allPrice);// 已支付
						String bottom = DecimalCalc.subtract2(top, topUp);// 剩余金额
						
						totalMoneyText.setText(top+"元");
						orderStateText.setText(charge.getOrderStateName());
						// Code "04" turns the state blue and hides the pay button. "01" or "05"
						// turns it orange and shows the pay button unless isPostPaid is "N", which
						// gives a toast instead. "02" or "03" turns it red, and any other code
						// keeps the default color.
						if ("04".equals(charge.getOrderStateCode())) {
							orderStateText.setTextColor(getResources().getColor(R.color.title_bar_blue));
							payButton.setVisibility(View.GONE);
								
						} else {
								if("01".equals(charge.getOrderStateCode()) || "05".equals(charge.getOrderStateCode())){
									orderStateText.setTextColor(getResources().getColor(R.color.data_oringe));
									if("N".equalsIgnoreCase(charge.getIsPostPaid())){
										DensityUtil.showToast(ChargeDetailActivity.this, "该订单不是主动支付订单，后台将自动扣费", 0);
										payButton.setVisibility(View.GONE);
									}else{
										payButton.setVisibility(View.VISIBLE);
									}
								}else{
									if("02".equals(charge.getOrderStateCode()) || "03".equals(charge.getOrderStateCode())){
										orderStateText.setTextColor(getResources().getColor(R.color.data_red));
									}
									payButton.setVisibility(View.GONE);
								}
								// The paid-amount line is shown only outside state "04" and only
								// when something has been paid. Otherwise it keeps its layout
								// visibility.
								if (Double.parseDouble(topUp) > 0) {
									paidAmountText.setVisibility(View.VISIBLE);
									paidAmountText.setText("已支付" + topUp + "元");
								}
						}
						// Zero energy gives a fixed price string instead of dividing. Otherwise
						// total over energy is shown to four places; for example 12.50 over 25
						// gives 0.5000.
						if (Double.parseDouble(charge.getElectricNum()) == 0.00) {
							unitPriceText.setText("0.0000元/度");
						} else {
							unitPriceText.setText(DecimalCalc.divide2(
									top, charge.getElectricNum(), 4)
									+ " 元/度");
						}
						// States "02" and "03" show the state name with no amount. Otherwise a
						// positive remainder equal to the total means nothing is paid yet; with
						// the numbers above, 5.50 against 12.50 shows "还需支付 5.50". A remainder of
						// zero or less shows the paid sum in blue.
						if ("02".equals(charge.getOrderStateCode()) || "03".equals(charge.getOrderStateCode())) {
							payStateLabel.setText(charge.getOrderStateName());
							payStateLabel.setTextColor(getResources().getColor(R.color.data_red));
							payAmountText.setText("");
							amountUnitText.setText("");

						} else if (Double.parseDouble(bottom) > 0) {
								// Equality is tested on doubles parsed from the two strings, so
								// "12.5" and "12.50" count as equal.
								if (Double.parseDouble(bottom) == Double
										.parseDouble(top)) {
									payStateLabel.setText("需支付");
									payAmountText.setText(bottom);
									amountUnitText.setText("元");
									payStateLabel.setTextColor(getResources().getColor(R.color.data_red));
									payAmountText.setTextColor(getResources().getColor(R.color.data_red));
									amountUnitText.setTextColor(getResources().getColor(R.color.data_red));
								} else {
									payInfoLayout.setVisibility(View.VISIBLE);
									payStateLabel.setText("还需支付");
									payAmountText.setText(bottom);
									amountUnitText.setText("元");
									payStateLabel.setTextColor(getResources().getColor(R.color.data_red));
									payAmountText.setTextColor(getResources().getColor(R.color.data_red));
									amountUnitText.setTextColor(getResources().getColor(R.color.data_red));
								}
						} else {
								payInfoLayout.setVisibility(View.VISIBLE);
								payStateLabel.setText("已支付");
								payAmountText.setText(topUp);
								amountUnitText.setText("元");
								payStateLabel.setTextColor(getResources().getColor(R.color.title_bar_blue));
								payAmountText.setTextColor(getResources().getColor(R.color.title_bar_blue));
								amountUnitText.setTextColor(getResources().getColor(R.color.title_bar_blue));
						}
						// The account name comes from the third balance name, then the company
						// name, then the fixed personal-account label, taking the first that is
						// non-empty.
						if(charge.getThirdBalanceName()!= null && !"".equals(charge.getThirdBalanceName())){
							payAccountName.setText(charge.getThirdBalanceName());
						}else{
							if(charge.getCompanyName() != null && !"".equals(charge.getCompanyName())){
								payAccountName.setText(charge.getCompanyName());
							}else{
								payAccountName.setText("个人账号");
							}
						}
						chargeTimeText.setText(charge.getChargeTime());
						electricNumText.setText(charge.getElectricNum() + "度");
						
						// This overrides the earlier credit decision. The row shows for any value
						// other than null or the exact string "0.00".
						if(!"0.00".equals(charge.getCreditAccount()) && charge.getCreditAccount() != null){
							creditLayout.setVisibility(View.VISIBLE);
							creditText.setText(charge.getCreditAccount() + "元");
						}else{
							creditLayout.setVisibility(View.GONE);
						}
						
						
						// This overrides the earlier third-party decision. Types "2", "3", "4" and
						// "12" each set their own icon and label. Any other non-empty type keeps
						// the default icon and whatever label the view already held.
						if ("0".equals(charge.getThirdpartyPayType()) || charge.getThirdpartyPayType() == null
								|| "".equals(charge.getThirdpartyPayType())) {
							thirdPartyLayout.setVisibility(View.GONE);
						} else {
							Drawable drawable = getResources().getDrawable(R.drawable.ic_more_alipay_px); // 默认图标
							if ("2".equals(charge.getThirdpartyPayType())) {
								drawable = getResources().getDrawable(R.drawable.ic_more_alipay_px);
								thirdPartyPayText.setText("微信支付");
							} else if ("3".equals(charge.getThirdpartyPayType())) {
								drawable = getResources().getDrawable(R.drawable.ic_more_zhifubao);
								thirdPartyPayText.setText("支付宝支付");
							}else if ("4".equals(charge.getThirdpartyPayType())){
								drawable = getResources().getDrawable(R.drawable.ic_more_union_pay);
								thirdPartyPayText.setText("银联支付");
							}else if ("12".equals(charge.getThirdpartyPayType())){
								drawable = getResources().getDrawable(R.drawable.iphone_pay);
								thirdPartyPayText.setText("Apple Pay");
							}
							drawable.setBounds(0, 0, drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							thirdPartyPayText.setCompoundDrawables(drawable, null, null, null);
							thirdPartyPayMoney.setText(charge.getThirdpartyPayMoney() + "元");
						}
						// When all six amounts are at most zero, the payment block is hidden even
						// if the pay-state branch above made it visible.
						if (Double.parseDouble(allPrice[0]) <= 0.00
								&& Double.parseDouble(allPrice[1]) <= 0.00
								&& Double.parseDouble(allPrice[2]) <= 0.00
								&& Double.parseDouble(allPrice[3]) <= 0.00
								&& Double.parseDouble(allPrice[4]) <= 0.00
								&& Double.parseDouble(allPrice[5]) <= 0.00) {
							payInfoLayout.setVisibility(View.GONE);
						}
						
						
						// A second move to the top runs 100 ms later, after the lists above have
						// been given their adapters and heights.
						Handler mHandler = new Handler();
						mHandler.postDelayed(new ScrollToTopRunnable(ChargeDetailActivity.this), 100);
						
						// The order id, the displayed state name and the state code are written
						// into static fields of ChargeRecordActivity. These lines run last in the
						// block, so a failure earlier in it leaves the old values in place.
						ChargeRecordActivity.selectedOrderId = chargeList.get(0).getOrderId();

						ChargeRecordActivity.orderStateName = orderStateText.getText().toString();
						ChargeRecordActivity.orderStateCode = chargeList.get(0).getOrderStateCode();
						
					}
					} catch (Exception e) {
						e.printStackTrace();
						// Views set before the exception keep their new values, and the error
						// layout is shown over them with the same request.
						teldBaseLayout.showError(webRequest, null);
					}
				}else{
					// A state other than "1" shows the server's message as a toast and then the
					// error layout.
					DensityUtil.showToast(this, baseBean.getErrmsg(),0);
					teldBaseLayout.showError(webRequest, null);
				}
				// Runs for both success and failure, straight after the reply is handled.
				scrollView.smoothScrollTo(0, 0);
				break;
			// Car guesses for this order. An empty list or a failed state skips the popup and
			// opens the full car picker instead.
			case 101:
				if (CommonUtils.isSameText(base.getState(), "1")) {
					List<CarSpeculateModel> carModels = JSONArray.parseArray(base.getData(), CarSpeculateModel.class);
					if (carModels.size() > 0) {
						// A catch-all "其他车型" entry with empty id and name fields is appended, so
						// the popup always offers one choice beyond the guesses.
						CarSpeculateModel one = new CarSpeculateModel();
						one.setCarBrandlName("其他车型");
						one.setAccuracyRate("");
						one.setCarModelID("");
						one.setCarModelName("");
						carModels.add(one);
						
						// The popup fills the whole screen, is anchored to the bottom of the
						// common layout, and fades the mask in while it opens.
						View view = LayoutInflater.from(ChargeDetailActivity.this).inflate(R.layout.popup_car_type_list, null);
						carPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						ListView listView = (ListView) view.findViewById(R.id.brand_list);
						CarBrandAdapter adapter = new CarBrandAdapter(ChargeDetailActivity.this);
						listView.setAdapter(adapter);
						adapter.carModels = carModels;
						adapter.notifyDataSetChanged();
						Button nearBtn = (Button) view.findViewById(R.id.close_btn);
						nearBtn.setOnClickListener(new DismissPopupClickListener(ChargeDetailActivity.this));
						carPopup.setOnDismissListener(new ChargeDetailPopupDismissListener(ChargeDetailActivity.this));
						CommonUtils.setupPopup(carPopup);
						fadeView(findViewById(R.id.mask), 0.0F, 1.0F);
						popupShowing = true;
						carPopup.showAtLocation((View) findViewById(R.id.commonLayout), Gravity.BOTTOM, 0, 0);
					} else {
						// Marked before the picker opens, so the onResume that follows its return
						// does not reload the page.
						carPickRequested = true;	
						Bundle bd = new Bundle();
						bd.putInt("isGuess", 2);
						startNextActivityForResult(bd, MyLoveCarChoiceCarsActivity.class, 1);
					}
				} else {
					carPickRequested = true;	
					Bundle bd = new Bundle();
					bd.putInt("isGuess", 2);
					startNextActivityForResult(bd, MyLoveCarChoiceCarsActivity.class, 1);
				}
				break;
			case 102:
				// On success the row switches to the confirmed state and the names are copied to
				// ChargeRecordActivity, all without reloading the detail. The popup is dismissed
				// only if it was shown.
				if (CommonUtils.isSameText(base.getState(), "1")) {
					carPickRequested = false;
					ChargeRecordActivity.carBrandName = carName;
					ChargeRecordActivity.carTypeName = carCode;
					// carName and carCode are the values onActivityResult read from the picker's
					// "carName" and "car" extras.
					carTypeText.setText("已确认车型  " + carName + carCode);
					arrowIcon.setVisibility(View.INVISIBLE);
					carTypeActionText.setVisibility(View.INVISIBLE);
					DensityUtil.showIconToast(this, "确认成功",R.drawable.toast_correct);
					if(popupShowing){
						carPopup.dismiss();
					}
				} else {
					DensityUtil.showToast(this, base.getErrmsg(), 0);
				}
				break;
		}
	}
	/**
	 * After the base error handling, both loading animations are switched off, so a failed request
	 * leaves no spinner.
	 */
	@Override
	public void requestJsonOnError(int requestType, WebListAsset asset) {
		super.requestJsonOnError(requestType, asset);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
	}
	
	/**
	 * Any navigation while the page is visible hides the whole web section instead of following
	 * the link. When the section is hidden, the URL loads in place. It always returns true, so the
	 * WebView never handles navigation itself.
	 */
	private final class ChargeDetailWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (webView.getVisibility() == View.VISIBLE) {
				webView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				webContainer.setVisibility(View.GONE);
			} else {
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	/**
	 * The progress bar is hidden once loading reaches 80 percent. Only a new start in callJsonBack
	 * shows it again.
	 */
	private final class ChargeDetailChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress >= 80) {
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only type 3 does anything. It posts a share record whose content carries the chosen
	 * platform, with the session id attached, as request 18. callJsonBack has no case 18, so the
	 * reply changes nothing on screen.
	 */
	@Override
	public final void onSelected(int type, String platform) {
		switch (type) {
		case 3:
			setAnimProsgressFlag(false);
			setAnimLoadingFlag(false);
			WebHelper webHelper = new WebHelper();
			webHelper.setServiceIp("https://smsapi.service.example/api/");
			webHelper.setModule("ChargeOrderOperation");
			webHelper.setNeedSIDFlag(1);
			webHelper.setMethod(WebMethod.POST);
			List<WebParam> params = new ArrayList<WebParam>();
			params.add(new WebParam("Type", "0"));
			params.add(new WebParam("Content", "充电分享:"+platform));
			connWebService(webHelper, params, 18);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Back closes the guide popup first when it is showing; only otherwise does it leave the
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		if(guideHelper != null && guideHelper.isShowing()){
			guideHelper.dismiss();
		}else{
			super.onBackPressed();
		}
		
	}
	
	/**
	 * Releases the guide helper when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(guideHelper != null){
			guideHelper.release();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The guide helper sees every result before the car-picker handling below.
		if(guideHelper != null){
			guideHelper.onActivityResult(requestCode, resultCode, data);
		}
		switch (requestCode) {
		case 1:
			// A cancelled picker returns no data, so nothing is sent. The next onResume still
			// clears carPickRequested.
			if (data != null) {
				Bundle bd = data.getExtras();
				carCode = bd.getString("car");
				carName = bd.getString("carName");
				
				// Confirms using the id from the "carID" extra. The car and carName extras are
				// kept for case 102 to display.
				confirmCarModel(bd.getString("carID"));
			}
			break;
		default:
			break;
		}
	}
	
	// 根据订单和起止时间推测车型
	void requestCarSpeculate(String billId, String beginTime, String endTime) {
		// The times are URL-encoded, then "/" is restored and encoded newlines are removed. Each
		// value is wrapped in single quotes in the query. For example "a/b c" becomes "a%2Fb+c"
		// and then "a/b+c". The reply arrives as request 101.
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);

		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://bdpapp.service.example:62589/SG/api/");
		try {
			beginTime = URLEncoder.encode(beginTime, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String begin = beginTime.replaceAll("%2F", "/").replaceAll("%0A", "");
		try {
			endTime = URLEncoder.encode(endTime, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		webHelper.setModule("invoke?SID=CarModelAnalyse-GetCarModelNameByBillID&token=YOUR_TOKEN&billid='" + billId
				+ "'&beginTime='" + begin + "'&endTime='"
				+ endTime.replaceAll("%2F", "/").replaceAll("%0A", "") + "'");
		webHelper.setNeedSIDFlag(1);
		webHelper.setMethod(WebMethod.GET);
		connWebService(webHelper, new ArrayList<WebParam>(), 101);
	}
	
	String confirmCarName;

	/**
	 * Posts the chosen car type for the loaded order as request 102, together with a vin.
	 */
	public final void confirmCarModel(String carModelID) {
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);

		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.service.example/api/");
		webHelper.setNeedSIDFlag(1);
		webHelper.setModule("ConfirmCarModel/ChargeV3");
		webHelper.setMethod(WebMethod.POST);

		List<WebParam> params = new ArrayList<WebParam>();
		// The vin comes from the first saved car whose id equals carModelID, or "" when none
		// matches or the list is empty. A non-empty list needs carModelID to be non-null, since
		// equals is called on it.
		if (AppState.myCarList != null && AppState.myCarList.size() > 0) {
			String vin = "";
			for (int i = 0; i < AppState.myCarList.size(); i++) {
				if (carModelID.equals(AppState.myCarList.get(i).getId())) {
					vin = AppState.myCarList.get(i).getVin();
					break;
				}
			}
			params.add(new WebParam("vin", vin));
		} else {
			params.add(new WebParam("vin", ""));
		}
		// Requires chargeList to hold at least one entry, which means a successful detail load has
		// happened first.
		params.add(new WebParam("orderID",chargeList.get(0).getOrderId()));
		params.add(new WebParam("carTypeID", carModelID));
		
		connWebService(webHelper, params, 102);
	}
	
	public String carCode;
	
	public String carName;
	
	
	/** The page loaded: later reloads of the detail don't load it again. */
	final void finishWebLoad() {
		webLoadEnabled = false;
	}

	/**
	 * The reverse of the fade-in used for the mask, going from full opacity to none.
	 */
	void fadeOutView(View view) {
		fadeView(view, 1.0F, 0.0F);
	}
	
	/**
	 * Runs one 500 ms alpha animation on the view. A listener is given the view and the end alpha.
	 */
	final void fadeView(View view, float startAlpha, float endAlpha) {
		AnimationSet animation =new AnimationSet(true);
		AlphaAnimation alphaAnimation= new AlphaAnimation(startAlpha,endAlpha);
		alphaAnimation.setAnimationListener(new ChargeDetailAnimationListener(ChargeDetailActivity.this, view, endAlpha));
		alphaAnimation.setDuration(500);
		animation.addAnimation(alphaAnimation);
		view.startAnimation(animation);
	}
}
