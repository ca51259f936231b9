/*
 * Shows one personal charging pile, loads its details from the server by apply id, and switches
 * the screen between a read-only view, an edit form and a resubmit form according to the pile's
 * audit state. Every server reply comes back through callJsonBack, which branches on the
 * connection id: 100 is the load, 101 the delete, 102 the start-charge request, 3000 the save of
 * an approved pile and 4000 the resubmit of a rejected one. chargingPileModel is filled by the
 * load, and showDetailView, fillFieldsFromModel, refreshTimingList and the cancel-edit path read
 * it without a null check, so they depend on a finished load. Results from the location,
 * charge-way, timing and picture screens return through onActivityResult, keyed by request code.
 * canExit is false while a start-charge request is in flight, and onBackPressed does nothing until
 * the reply or the error clears it.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.ChargingPileMessageSeeModel;
import com.zenvonex.teld.app.bean.EditBindUserPileModel;
import com.zenvonex.teld.app.bean.ImageDataModel;
import com.zenvonex.teld.app.bean.NoPay;
import com.zenvonex.teld.app.bean.PileAllMessageModifyModel;
import com.zenvonex.teld.app.entity.TimingModle;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.MyCarCircPerView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.util.ScreenInfo;
import com.zenvonex.teld.libs.widget.TeldImageView;
import com.zenvonex.teld.libs.widget.wheel.TwoWheelPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is the TextWatcher for the seven input fields once edit mode adds it, and the click
 * listener for the clear buttons, rows and title-bar buttons; the static helpers that take the
 * activity as a parameter read and write its package-private fields directly.
 */
public class MyChargingMessageSeeActivity extends ActionBarActivity implements TextWatcher, View.OnClickListener {
	
	/**
	 * Drop-down menu opened under the more button; its two items get their listeners in onCreate.
	 */
	PopupWindow timeFlagPopup;
	/**
	 * Read from the "ApplyID" extra and sent with every load, save, resubmit and delete; it stays
	 * null when the intent carries no extras.
	 */
	String applyId;
	private String stationName;
	/**
	 * Optional on load (sent only when non-empty) but always sent on delete.
	 */
	String stationId;
	/**
	 * Sent as terminalCode in the start-charge parameters and passed to ChargingActivity after a
	 * successful start.
	 */
	private String terminalCode;
	/**
	 * Null until the first load with state "1" succeeds; each later load replaces it with a
	 * freshly parsed object.
	 */
	ChargingPileMessageSeeModel chargingPileModel;
	// 车圈
	PopupWindow carCirclePopup;
	/**
	 * The text view and the circle view both come from the popup view that onResume inflates again
	 * on every resume.
	 */
	TextView carCircleText;
	MyCarCircPerView carCircleView;
	private ScrollView photoScrollView;
	private TeldImageView stationImageView;
	private LinearLayout contentLayout;
	/**
	 * Read by setFieldsEditable, so it must be set before each call: true makes every EditText
	 * non-focusable, false makes them editable by touch.
	 */
	private boolean editLocked;
	/**
	 * Set to 2 when the read-only detail view is shown, 4 when an approved pile enters edit mode,
	 * and 5 when a rejected pile is shown for resubmission.
	 */
	int chargingWayState;
	// 共享选择
	PopupWindow shareTypePopup;
	// 快慢充选择
	PopupWindow chargeSpeedPopup;
	// 车位费
	PopupWindow feePopup;
	// 电桩型号选择
	PopupWindow pileTypePopup;
	/**
	 * Built by initTimeWheel; its picked pair is handled by SeeWheelTextListener.
	 */
	TwoWheelPopup timeWheel;
	/**
	 * Taken from the loaded IsShare value ("true" means shared); when true, the validators also
	 * require price, business time and pay type, and the save requests send IsShare "1" instead of
	 * "0".
	 */
	boolean isShared;
	/**
	 * Set to false when the model's TeldStation value is "true" and to true otherwise; when true,
	 * validateModifyInfo requires a charge speed, submitModifiedPile sends fastFlag, and edit mode
	 * shows the charge-speed arrow.
	 */
	boolean isTeldStation;
	/**
	 * "1" means free parking and "0" means paid parking; it stays null until the first load. With
	 * "1", both save paths send an empty park price.
	 */
	String parkFreeFlag;
	/**
	 * Set only by the refresh button; while true, each successful load shows a "refresh succeeded"
	 * toast.
	 */
	private boolean showRefreshToast;
	/**
	 * "1" for fast and "0" for slow, set in resubmit mode from the model or from the charge-speed
	 * sheet, and sent as IsFast only when isTeldStation is true.
	 */
	String fastFlag;
	View timeFlagView;
	Button chargeButton;
	TextView addressText;
	TextView chargeSpeedText;
	EditText positionOtherEdit;
	EditText stationNameEdit;
	private RelativeLayout stationNameRow;
	TextView pileTypeText;
	private RelativeLayout shareRow;
	private RelativeLayout priceRow;
	TextView payTypeText;
	TextView shareTypeText;
	EditText priceEdit;
	TextView businessTimeText; // 营业时间
	EditText contactNameEdit;
	EditText contactPhoneEdit;
	private RelativeLayout feeRow;
	TextView parkFeeText;
	EditText parkPriceEdit;
	EditText parkNoEdit;
	private RelativeLayout chargeWayRow;
	private TextView chargeWayText; // 充电方式
	LinearLayout timingContainer;
	ButtonView actionButton;
	
	int imageIndex = 0;
	
	/**
	 * Collects location fields from the load and from the map-picker result; submitModifiedPile
	 * adds the form values and serializes the whole object as the body of the resubmit request.
	 */
	PileAllMessageModifyModel modifyModel = new PileAllMessageModifyModel();
	/**
	 * Filled from the form by saveBasicInfo and serialized as the body of the save request for an
	 * approved pile.
	 */
	EditBindUserPileModel bindModel = new EditBindUserPileModel();
	
	/**
	 * imagePaths holds only the URLs, for the image viewer; imageModels holds the full image
	 * models, for the picture-edit screen. The load refills both in the same order.
	 */
	private ArrayList<String> imagePaths = new ArrayList<>();
	ArrayList<ImageDataModel> imageModels = new ArrayList<>();
	
	/**
	 * 0 starts charging at once and 1 starts timed charging; the value comes back from
	 * ChargingWayChoiceActivity under request code 888.
	 */
	int chargingWay = 0; // 充电方式，默认为:立即充电
	/**
	 * Set to false just before the start-charge request is sent and back to true by its reply
	 * (connId 102) or its error, so the screen cannot be left mid-request.
	 */
	boolean canExit = true;
	
	/**
	 * Entries from the time picker, or a list restored from preferences; refreshTimingList sorts
	 * it and draws one row per entry.
	 */
	List<TimingModle> timingList = new ArrayList<>();
	/**
	 * Multiplied by 1000 for the start-charge connection timeout, so 60 gives 60000 ms.
	 */
	int timeoutSeconds = 60;
	float chargeRatio = 0.0F;
	int remainingSeconds = 60;
	/**
	 * Counts failed starts whose error code has no special handling; the third and the fifth and
	 * later failures each open a dialog.
	 */
	private int failCount = 0;
	/**
	 * Running id for added time ranges: the first range added gets id 1, the next id 2, and so on.
	 */
	private int term = 0;
	/**
	 * True only after a rejected pile ("03") is loaded; it decides whether tapping the image opens
	 * the viewer or the picture-edit flow.
	 */
	private boolean isModify = false;
	/**
	 * Location description sent by submitModifiedPile and passed to the map picker as the old
	 * address; it is set by the load and by the map result.
	 */
	String posDesc = "";
	private String posLat = "";
	private String posLng = "";
	String remark = "";
	/**
	 * When true, onBackPressed sets RESULT_OK with refreshFlag=true for the caller; it is set
	 * after a save or after a picture edit that reports a change.
	 */
	private boolean refreshFlag = false;
	@SuppressLint("HandlerLeak")
	Handler handler = new SeeCountdownHandler(this);
	
	/**
	 * Lets a collaborating class block back navigation, as startCharging itself does.
	 */
	static void disableExit(MyChargingMessageSeeActivity activity) {
		activity.canExit = false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_chargingpile_message_see);
		CommonUtils.setTitleBar(this, "个人桩信息");
		findViewById(R.id.see_position_other_clear).setOnClickListener(this);
		findViewById(R.id.see_station_name_clear).setOnClickListener(this);
		findViewById(R.id.see_contact_name_clear).setOnClickListener(this);
		findViewById(R.id.see_contact_phone_clear).setOnClickListener(this);
		findViewById(R.id.see_price_clear).setOnClickListener(this);
		findViewById(R.id.see_park_price_clear).setOnClickListener(this);
		findViewById(R.id.see_park_no_clear).setOnClickListener(this);
		
		// Root container that setFieldsEditable walks recursively to lock or unlock every
		// EditText.
		contentLayout = (LinearLayout) findViewById(R.id.charging_pile_pile_edit_layout);
		// 图片
		stationImageView = (TeldImageView) findViewById(R.id.see_station_image);
		stationImageView.setRectValue(8.0F);
		photoScrollView = (ScrollView) findViewById(R.id.see_scroll_view);
		
		findViewById(R.id.see_cancel_edit_button).setOnClickListener(this);
		chargeButton = (Button) findViewById(R.id.btn_bar_right);
		findViewById(R.id.see_add_timing).setOnClickListener(this);
		
		findViewById(R.id.see_refresh_button).setBackgroundResource(R.drawable.pile_refresh_button);
		
		chargeButton.setBackgroundResource(R.drawable.pile_edit_button);
		
		positionOtherEdit = (EditText) findViewById(R.id.see_position_other_edit);
		stationNameEdit = (EditText) findViewById(R.id.see_station_name_edit);
		// The field name says station name, but it holds the pile-type row; in resubmit mode its
		// click opens pileTypePopup through the see_pile_type_row case.
		stationNameRow = (RelativeLayout) findViewById(R.id.see_pile_type_row);
		pileTypeText = (TextView) findViewById(R.id.see_pile_type_text);
		// Holds the business-time row; its click opens the time wheel through the
		// see_business_time_row case.
		shareRow = (RelativeLayout) findViewById(R.id.see_business_time_row);
		priceRow = (RelativeLayout) findViewById(R.id.see_price_row);
		payTypeText = (TextView) findViewById(R.id.see_pay_type_text);
		// Default pay-type text ("face-to-face payment"); a load overwrites it with the server
		// value.
		payTypeText.setText("当面交易");
		feeRow = (RelativeLayout) findViewById(R.id.see_park_fee_row);
		addressText = (TextView) findViewById(R.id.see_address_text);
		shareTypeText = (TextView) findViewById(R.id.tv_cm_share_detail_mb);
		chargeSpeedText = (TextView) findViewById(R.id.see_charge_speed_text);
		priceEdit = (EditText) findViewById(R.id.see_price_edit);
		businessTimeText = (TextView) findViewById(R.id.see_business_time_text);
		contactNameEdit = (EditText) findViewById(R.id.see_contact_name_edit);
		contactPhoneEdit = (EditText) findViewById(R.id.see_contact_phone_edit);
		parkNoEdit = (EditText) findViewById(R.id.see_park_no_edit);
		parkFeeText = (TextView) findViewById(R.id.see_park_fee_text);
		parkPriceEdit = (EditText) findViewById(R.id.see_park_price_edit);
		chargeWayRow = (RelativeLayout) findViewById(R.id.see_charge_way_row);
		chargeWayText = (TextView) findViewById(R.id.see_charge_way_text);
		timingContainer = (LinearLayout) findViewById(R.id.see_timing_container);

		actionButton = (ButtonView) findViewById(R.id.see_action_button);
		actionButton.setText("立即充电");
		findViewById(R.id.see_delete_button).setOnClickListener(this);
		findViewById(R.id.see_more_button).setOnClickListener(this);
		
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			applyId = bundle.getString("ApplyID");
			stationId = bundle.getString("StationID");
			stationName = bundle.getString("StationName");
			terminalCode = bundle.getString("TerminalCode");
		}
		
		// Caps the title width so it leaves 185 dp for the rest of the bar; on a 1080 px screen
		// where 185 dp is 555 px, the title gets at most 525 px.
		int rightWidth = ScreenInfo.screenWidth - DensityUtil.dpToPx(185.0F);
		((TextView) findViewById(R.id.see_station_title)).setText(stationName);
		((TextView) findViewById(R.id.see_station_title)).setMaxWidth(rightWidth);
		
		chargeButton.setOnClickListener(this);
		chargeWayRow.setOnClickListener(this);
		findViewById(R.id.see_refresh_button).setOnClickListener(this);
		actionButton.setOnButtonClickListener(new SeeActionCallback(this));
		
		// The first load passes false for the progress flag and true for the loading flag; a
		// refresh passes true and true, and the reload after a save passes false and false.
		loadPileInfo(false, true);
		
		// Giving the container focus keeps the first EditText from taking focus when the screen
		// opens.
		contentLayout.setFocusable(true);
		contentLayout.setFocusableInTouchMode(true);
		contentLayout.requestFocus();
		
		timeFlagView = LayoutInflater.from(this).inflate(R.layout.my_charging_message_titlepop, null);
		timeFlagPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		timeFlagView.findViewById(R.id.pop_menu_delete).setOnClickListener(new SeeDialogConfirmClickListener(this));
		timeFlagView.findViewById(R.id.pop_menu_users).setOnClickListener(new StationUserClickListener(this));
		
		// The menu is focusable and outside-touchable, so a tap outside closes it and its dismiss
		// listener runs.
		timeFlagPopup.setOnDismissListener(new PopupDismissListener2(this));
		timeFlagPopup.setOutsideTouchable(true);
		timeFlagPopup.setFocusable(true);
		timeFlagPopup.setContentView(timeFlagView);
		
		// A PopupWindow needs a background set before outside touches can close it, so an empty
		// ColorDrawable is supplied.
		timeFlagPopup.setBackgroundDrawable(new ColorDrawable());
		// 共享类型选择
		View shareTypeView = LayoutInflater.from(this).inflate(R.layout.popupwindow_actionsheetsex, null);
		shareTypePopup = new PopupWindow(shareTypeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		CommonUtils.setupPopup(shareTypePopup);
		
		TextView openShareText = (TextView) shareTypeView.findViewById(R.id.pop_sheet_first);
		TextView closeShareText = (TextView) shareTypeView.findViewById(R.id.pop_sheet_second);
		TextView cancelText = (TextView) shareTypeView.findViewById(R.id.navi_cancel_button);
		LinearLayout dismissLayout = (LinearLayout) shareTypeView.findViewById(R.id.pop_sheet_layout);
		
		openShareText.setText("对外共享");
		closeShareText.setText("不对外共享");
		
		openShareText.setOnClickListener(new SeeShareOpenClickListener(this));
		closeShareText.setOnClickListener(new SeeShareCloseClickListener(this));
		cancelText.setOnClickListener(new SeeShareCancelClickListener(this));
		dismissLayout.setOnClickListener(new SeeShareDismissClickListener(this));
		
		// The share, charge-speed and parking-fee sheets are shown after fading in the shared mask
		// view in onClick; their dismiss listeners are set here.
		shareTypePopup.setOnDismissListener(new SeeChargeModePopupDismissListener(this));

		// 初始化充电类型选择弹出框
		View chargeSpeedView = LayoutInflater.from(this).inflate(R.layout.popupwindow_actionsheetsex, null);
		chargeSpeedPopup = new PopupWindow(chargeSpeedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		CommonUtils.setupPopup(chargeSpeedPopup);
		
		TextView fastProtectText = (TextView) chargeSpeedView.findViewById(R.id.pop_sheet_first);
		TextView slowProtectText = (TextView) chargeSpeedView.findViewById(R.id.pop_sheet_second);
		TextView chargingWayCancelText = (TextView) chargeSpeedView.findViewById(R.id.navi_cancel_button);
		LinearLayout chargingWayDismissLayout = (LinearLayout) chargeSpeedView.findViewById(R.id.pop_sheet_layout);
		
		fastProtectText.setText("快充");
		slowProtectText.setText("慢充");
		
		fastProtectText.setOnClickListener(new SeeFastChargeClickListener(this));
		slowProtectText.setOnClickListener(new SeeSlowChargeClickListener(this));
		chargingWayCancelText.setOnClickListener(new SeeModeCancelClickListener(this));
		chargingWayDismissLayout.setOnClickListener(new SeeModeDismissClickListener(this));
		
		chargeSpeedPopup.setOnDismissListener(new SeeModePopupDismissListener(this));
		// 初始化停车费用选择弹出框
		View feeView = LayoutInflater.from(this).inflate(R.layout.popupwindow_actionsheetsex, null);
		feePopup = new PopupWindow(feeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		CommonUtils.setupPopup(feePopup);
		
		TextView freePriceText = (TextView) feeView.findViewById(R.id.pop_sheet_first);
		TextView feePriceText = (TextView) feeView.findViewById(R.id.pop_sheet_second);
		TextView feeCancelText = (TextView) feeView.findViewById(R.id.navi_cancel_button);
		LinearLayout feeDismissLayout = (LinearLayout) feeView.findViewById(R.id.pop_sheet_layout);
		
		freePriceText.setText("免费");
		feePriceText.setText("收费");
		
		freePriceText.setOnClickListener(new SeeFreeChargeClickListener(this));
		feePriceText.setOnClickListener(new SeeChargeFeeClickListener(this));
		feeCancelText.setOnClickListener(new SeeDialogCancelClickListener(this));
		feeDismissLayout.setOnClickListener(new SeeDismissCloseClickListener(this));
		
		feePopup.setOnDismissListener(new SeeSharePopupDismissListener(this));
		// 初始化电桩型号选择弹出框
		View pileTypeView = LayoutInflater.from(this).inflate(R.layout.popupwindow_charge_style, null);
		pileTypePopup = new PopupWindow(pileTypeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		CommonUtils.setupPopup(pileTypePopup);
		
		RelativeLayout title = (RelativeLayout) pileTypeView.findViewById(R.id.pop_style_title_layout);
		TextView pileTypeTitleText = (TextView) pileTypeView.findViewById(R.id.pop_style_title_text);
		TextView text2011 = (TextView) pileTypeView.findViewById(R.id.pop_sheet_first);
		TextView text2015 = (TextView) pileTypeView.findViewById(R.id.pop_sheet_second);
		TextView cancelTypeText = (TextView) pileTypeView.findViewById(R.id.navi_cancel_button);
		LinearLayout dismiss_text = (LinearLayout) pileTypeView.findViewById(R.id.pop_sheet_layout);
		
		pileTypeTitleText.setText("请选择个人桩类型");
		text2011.setText("国标2011");
		text2015.setText("国标2015");
		
		title.setOnClickListener(new PersonalCarTypeHelpListener(this));
		text2011.setOnClickListener(new Standard2011SelectListener(this));
		text2015.setOnClickListener(new Standard2015SelectListener(this));
		cancelTypeText.setOnClickListener(new DismissPopupListener(this));
		dismiss_text.setOnClickListener(new CancelPopupListener(this));
		
		pileTypePopup.setOnDismissListener(new SeePopupDismissListener(this));
		// Must run before skinConfig, which calls applyTheme on timeWheel and would fail if the
		// wheel did not exist yet.
		initTimeWheel();
		
		skinConfig();
	}
	
	/**
	 * 初始化时间转轮选择器
	 */
	private void initTimeWheel() {
		// Start list: an "uncertain" entry first, then half-hour steps from 00:00 to 23:30, then
		// 24:00, so 50 entries; i=0 adds "不确定", "00:00" and "00:30", and i=24 adds "24:00" and
		// breaks before any "24:30".
		List<String> startTimes = new ArrayList<>();
		for (int i = 0; i <= 24; i++) {
			if (i == 0) {
				startTimes.add("不确定");
			}
			// Hours below 10 get a leading zero, so i=9 gives "09:00" and "09:30" while i=10 gives
			// "10:00".
			if (i < 10) {
				startTimes.add("0" + i + ":00");
				startTimes.add("0" + i + ":30");
			} else {
				startTimes.add(i + ":00");
				if (i == 24) {
					break;
				}
				startTimes.add(i + ":30");
			}
		}
		
		// End list: the same half-hour steps from 00:00 to 24:00 without the "uncertain" entry, so
		// 49 entries.
		List<String> endTimes = new ArrayList<>();
		for (int i = 0; i <= 24; i++) {
			if (i < 10) {
				endTimes.add("0" + i + ":00");
				endTimes.add("0" + i + ":30");
			} else {
				endTimes.add(i + ":00");
				if (i == 24) {
					break;
				}
				endTimes.add(i + ":30");
			}
		}
		
		timeWheel = new TwoWheelPopup(this, startTimes, endTimes);
		timeWheel.setLabels("选择开放时间", "", "");
		// Selects the whole day by default, which matches the "00:00 至 24:00" text the form shows
		// when no business time is stored.
		timeWheel.setSelectedItems("00:00", "24:00");
		timeWheel.setOnPairSelectedListener(new SeeWheelTextListener(this));
		timeWheel.setOnWheelChangedListener(new WheelVisibilityListener(this));
	}
	
	/**
	 * Checks the approved-pile edit form in order and stops at the first empty required field with
	 * a failure toast. Price, business time and pay type are required only when isShared is true,
	 * and park price only when parkFreeFlag is "0". Returns true only when every check passes.
	 */
	static boolean validateBindInfo(MyChargingMessageSeeActivity activity) {
		boolean valid = false;
		if (TextUtils.isEmpty(activity.shareTypeText.getText().toString())) {
			DensityUtil.showToast(activity, "请选择共享方式", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.priceEdit.getText().toString()) && activity.isShared) {
			DensityUtil.showToast(activity, "请输入充电单价", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.businessTimeText.getText().toString()) && activity.isShared) {
			DensityUtil.showToast(activity, "请选择营业时间", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.payTypeText.getText().toString()) && activity.isShared) {
			DensityUtil.showToast(activity, "请选择支付方式", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.contactNameEdit.getText().toString())) {
			DensityUtil.showToast(activity, "请输入联系人姓名", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.contactPhoneEdit.getText().toString())) {
			DensityUtil.showToast(activity, "请输入联系电话", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.parkPriceEdit.getText().toString()) && TextUtils.equals(activity.parkFreeFlag, "0")) {
			DensityUtil.showToast(activity, "请输入停车费信息", R.drawable.dialog_icon_failed);
		} else {
			valid = true;
		}
		return valid;
	}
	
	/**
	 * Same checks as validateBindInfo, plus the address first and the charge speed when
	 * isTeldStation is true; pay type is checked before business time here. Example: shared pile,
	 * address filled, price empty: the toast asks for the charge price and the method returns
	 * false.
	 */
	static boolean validateModifyInfo(MyChargingMessageSeeActivity activity) {
		boolean valid = false;
		if (TextUtils.isEmpty(activity.addressText.getText().toString())) {
			DensityUtil.showToast(activity, "请选择位置信息", R.drawable.dialog_icon_failed);
		} else if (activity.isTeldStation && TextUtils.isEmpty(activity.chargeSpeedText.getText().toString())) {
			DensityUtil.showToast(activity, "请选择充电桩类型", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.shareTypeText.getText().toString())) {
			DensityUtil.showToast(activity, "请选择共享方式", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.priceEdit.getText().toString()) && activity.isShared) {
			DensityUtil.showToast(activity, "请输入充电单价", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.payTypeText.getText().toString()) && activity.isShared) {
			DensityUtil.showToast(activity, "请选择支付方式", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.businessTimeText.getText().toString()) && activity.isShared) {
			DensityUtil.showToast(activity, "请选择营业时间", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.contactNameEdit.getText().toString())) {
			DensityUtil.showToast(activity, "请输入联系人姓名", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.contactPhoneEdit.getText().toString())) {
			DensityUtil.showToast(activity, "请输入联系电话", R.drawable.dialog_icon_failed);
		} else if (TextUtils.isEmpty(activity.parkPriceEdit.getText().toString()) && TextUtils.equals(activity.parkFreeFlag, "0")) {
			DensityUtil.showToast(activity, "请输入停车费信息", R.drawable.dialog_icon_failed);
		} else {
			valid = true;
		}
		return valid;
	}
	
	/**
	 * 保存已审核个人桩的编辑信息
	 */
	static void saveBasicInfo(MyChargingMessageSeeActivity activity) {
		// Both loading flags go on for this request; the reply arrives as connId 3000.
		activity.setAnimProsgressFlag(true);
		activity.setAnimLoadingFlag(true);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://service.example/api/");
		webHelper.setModule("EditBindUserPile/PersonalPileV3");
		webHelper.setMethod(WebHelper.WebMethod.PUT);
		webHelper.setNeedSIDFlag(1);
		// The body is sent as one JSON parameter built from bindModel rather than as separate
		// fields.
		webHelper.setJsonTypeFlag(true);
		List<WebParam> webList = new ArrayList<>();
		// The server receives sharing as the strings "1" and "0", not as the "true" and "false"
		// strings the load returns.
		if (activity.isShared) {
			activity.bindModel.setIsShare("1");
		} else {
			activity.bindModel.setIsShare("0");
		}
		activity.bindModel.setApplyID(activity.applyId);
		activity.bindModel.setPayType(activity.payTypeText.getText().toString());
		activity.bindModel.setPositionOther(activity.positionOtherEdit.getText().toString());
		activity.bindModel.setPriceDesc(activity.priceEdit.getText().toString());
		activity.bindModel.setBusinessTime(activity.businessTimeText.getText().toString());
		activity.bindModel.setLinkManName(activity.contactNameEdit.getText().toString());
		activity.bindModel.setLinkManTel(activity.contactPhoneEdit.getText().toString());
		activity.bindModel.setParkNO(activity.parkNoEdit.getText().toString());
		activity.bindModel.setIsParkFree(activity.parkFreeFlag);
		// A free pile always sends an empty park price, even if the field still holds text.
		if (TextUtils.equals("1", activity.parkFreeFlag)) {
			activity.bindModel.setParkPriceDesc("");
		} else {
			activity.bindModel.setParkPriceDesc(activity.parkPriceEdit.getText().toString());
		}
		webList.add(new WebParam(JSONObject.toJSONString(activity.bindModel)));
		activity.connWebService(new WebListAsset(activity, webList, webHelper, 3000));
	}
	
	/**
	 * 提交修改后的桩
	 */
	static void submitModifiedPile(MyChargingMessageSeeActivity activity) {
		// Resubmits a rejected pile; the reply arrives as connId 4000. Location fields already in
		// modifyModel (lat, lng, province, city, district) come from the load or from the
		// map-picker result.
		activity.setAnimProsgressFlag(true);
		activity.setAnimLoadingFlag(true);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://service.example/api/");
		webHelper.setModule("EditBindUserPileByNotAudit/PersonalPileV3");
		webHelper.setMethod(WebHelper.WebMethod.PUT);
		webHelper.setNeedSIDFlag(1);
		webHelper.setJsonTypeFlag(true);
		List<WebParam> webList = new ArrayList<>();
		if (activity.isShared) {
			activity.modifyModel.setIsShare("1");
		} else {
			activity.modifyModel.setIsShare("0");
		}
		activity.modifyModel.setPositionDesc(activity.posDesc);
		// Only when isTeldStation is true is fastFlag sent; otherwise IsFast is an empty string.
		if (!activity.isTeldStation) {
			activity.modifyModel.setIsFast("");
		} else {
			activity.modifyModel.setIsFast(activity.fastFlag);
		}
		// 电桩型号(01：2011标准；02：2015标准)
		if (TextUtils.equals("国标2011", activity.pileTypeText.getText().toString())) {
			activity.modifyModel.setChargePoint("01");
		} else {
			activity.modifyModel.setChargePoint("02");
		}
		activity.modifyModel.setStationName(activity.stationNameEdit.getText().toString());
		activity.modifyModel.setPayType(activity.payTypeText.getText().toString());
		activity.modifyModel.setPositionOther(activity.positionOtherEdit.getText().toString());
		activity.modifyModel.setApplyID(activity.applyId);
		activity.modifyModel.setPriceDesc(activity.priceEdit.getText().toString());
		activity.modifyModel.setBusinessTime(activity.businessTimeText.getText().toString());
		activity.modifyModel.setLinkManName(activity.contactNameEdit.getText().toString());
		activity.modifyModel.setLinkManTel(activity.contactPhoneEdit.getText().toString());
		activity.modifyModel.setParkNO(activity.parkNoEdit.getText().toString());
		activity.modifyModel.setIsParkFree(activity.parkFreeFlag);
		// The coordinate type is fixed at "gaode" for every resubmit.
		activity.modifyModel.setCoordinateType("gaode");
		if (TextUtils.equals("1", activity.parkFreeFlag)) {
			activity.modifyModel.setParkPriceDesc("");
		} else {
			activity.modifyModel.setParkPriceDesc(activity.parkPriceEdit.getText().toString());
		}
		webList.add(new WebParam(JSONObject.toJSONString(activity.modifyModel)));
		activity.connWebService(new WebListAsset(activity, webList, webHelper, 4000));
	}
	
	@Override
	public void configActionBar() {
		// Sets the loading animation's margins to 50 dp for the first value and 0 for the rest,
		// and enables the loading-failure state.
		int margin = DensityUtil.dpToPx(50.0F);
		setAnimMagin(margin, 0, 0, 0);
		setAnimLoadingFailureFlag(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		View carCircView = LayoutInflater.from(this).inflate(R.layout.popw_charge_result_loading, null);
		carCirclePopup = new PopupWindow(carCircView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		carCirclePopup.setOutsideTouchable(true);
		carCircleView = (MyCarCircPerView) carCircView.findViewById(R.id.loading_circle);
		carCircleView.setMiddleColor(getResources().getColor(R.color.white));
		carCircleView.setOutSideRoundBlackgroundColor(getResources().getColor(R.color.result_blackcolor));
		if (AppState.skinType == 1) {
			carCircleView.setOutSideRoundColor(getResources().getColor(R.color.skin1));
		} else {
			carCircleView.setOutSideRoundColor(getResources().getColor(R.color.skin2));
		}
		carCircleView.setOutSideRadius(12);
		carCircleText = (TextView) carCircView.findViewById(R.id.loading_tv);
	}
	
	@Override
	public void skinConfig() {
		switch (AppState.skinType) {
		case 1:
			timeWheel.applyTheme(1);
			break;
		case 2:
			timeWheel.applyTheme(2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Puts the screen back in read-only mode: hides clear buttons and arrows, disables the share,
	 * business-time and fee rows, and locks the fields. It then shows the bottom action area only
	 * when the model's TeldStation is "true". Requires chargingPileModel to be loaded.
	 */
	private void showDetailView() {
		hideActionButtons();
		shareRow.setEnabled(false);
		findViewById(R.id.see_business_time_arrow).setVisibility(View.GONE);
		findViewById(R.id.see_park_fee_arrow).setVisibility(View.GONE);
		findViewById(R.id.see_share_arrow).setVisibility(View.GONE);
		findViewById(R.id.see_charge_speed_arrow).setVisibility(View.GONE);
		findViewById(R.id.see_bottom_space).setVisibility(View.GONE);
		findViewById(R.id.see_share_row).setEnabled(false);
		feeRow.setEnabled(false);
		
		// The charge-way row is shown when isTeldStation is false, which is the same case in which
		// the bottom action area appears below.
		if (!isTeldStation) {
			findViewById(R.id.see_charge_way_row).setVisibility(View.VISIBLE);
			findViewById(R.id.see_charge_way_line).setVisibility(View.VISIBLE);
		}
		findViewById(R.id.see_timing_layout).setVisibility(View.GONE);
		
		// editLocked must be set before setFieldsEditable, which reads it.
		editLocked = true;
		setFieldsEditable(contentLayout);
		
		if (!TextUtils.equals(chargingPileModel.getTeldStation(), "true")) {
			findViewById(R.id.see_bottom_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.see_bottom_layout).setVisibility(View.VISIBLE);
			// Terminal state "05" hides the hint and enables the button; "04" only changes the
			// hint text and leaves the button as it was; every other code shows a hint and sets
			// the no-click flag.
			switch (chargingPileModel.getTerminalStateCode()) {
			case "01":
				actionButton.setTopText("请插枪后刷新页面");
				setTopButtonState(true, true);
				break;
			case "02":
				actionButton.setTopText("终端使用中，请选择其他终端充电");
				setTopButtonState(true, true);
				break;
			case "03":
				actionButton.setTopText("终端离网，请选择其他终端充电");
				setTopButtonState(true, true);
				break;
			case "04":
				actionButton.setTopText("终端使用中，请选择其他终端充电");
				break;
			case "05":
				setTopButtonState(false, false);
				break;
			case "06":
				actionButton.setTopText("终端使用中，请选择其他终端充电");
				setTopButtonState(true, true);
				break;
			case "07":
				actionButton.setTopText("终端故障，请选择其他终端充电");
				setTopButtonState(true, true);
				break;
			default:
				actionButton.setTopText("终端使用中，请选择其他终端充电");
				setTopButtonState(true, true);
				break;
			}
		}
		
		chargingWayState = 2;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Enters edit mode for an approved pile: re-enables the rows, shows arrows, hides the
		// charge-way and timing areas, unlocks the fields and turns the bottom button into "save"
		// (chargingWayState 4).
		case R.id.btn_bar_right:
			// 进入编辑状态
			findViewById(R.id.see_share_row).setEnabled(true);
			feeRow.setEnabled(true);
			// The watchers keep the clear buttons in step with each field from here on.
			addTextWatchers();
			findViewById(R.id.see_business_time_arrow).setVisibility(View.VISIBLE);
			shareRow.setEnabled(true);
			shareRow.setOnClickListener(this);
			findViewById(R.id.see_park_fee_arrow).setVisibility(View.VISIBLE);
			findViewById(R.id.see_share_arrow).setVisibility(View.VISIBLE);
			// The charge-speed arrow appears only when isTeldStation is true, matching when
			// validateModifyInfo requires a charge speed.
			if (isTeldStation) {
				findViewById(R.id.see_charge_speed_arrow).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.see_charge_speed_arrow).setVisibility(View.GONE);
			}
			findViewById(R.id.see_bottom_space).setVisibility(View.GONE);
			findViewById(R.id.see_share_row).setOnClickListener(this);
			feeRow.setOnClickListener(this);
			findViewById(R.id.see_charge_way_row).setVisibility(View.GONE);
			findViewById(R.id.see_charge_way_line).setVisibility(View.GONE);
			findViewById(R.id.see_timing_layout).setVisibility(View.GONE);
			editLocked = false;
			setFieldsEditable(contentLayout);
			findViewById(R.id.see_bottom_layout).setVisibility(View.VISIBLE);
			actionButton.setText("保存");
			actionButton.setVisibleTop(false);
			chargingWayState = 4;
			actionButton.setNoClickButton(false);
			// fillFieldsFromModel writes the placeholder "未填写" into fields whose model value is
			// empty; clearing them here keeps that placeholder out of the validation checks and
			// out of the saved values.
			if (TextUtils.isEmpty(chargingPileModel.getPositionOther())) {
				positionOtherEdit.setText("");
			}
			if (TextUtils.isEmpty(chargingPileModel.getPriceDesc())) {
				priceEdit.setText("");
			}
			if (TextUtils.isEmpty(chargingPileModel.getBusinessTime())) {
				// An empty stored business time is shown as the full-day default, the same range
				// the wheel selects by default.
				businessTimeText.setText("00:00 至 24:00");
			}
			if (TextUtils.isEmpty(chargingPileModel.getLinkManName())) {
				contactNameEdit.setText("");
			}
			if (TextUtils.isEmpty(chargingPileModel.getLinkManTel())) {
				contactPhoneEdit.setText("");
			}
			if (TextUtils.isEmpty(chargingPileModel.getPayType())) {
				payTypeText.setText("");
			}
			if (TextUtils.isEmpty(chargingPileModel.getParkNO())) {
				parkNoEdit.setText("");
			}
			if (TextUtils.isEmpty(chargingPileModel.getParkPriceDesc())) {
				parkPriceEdit.setText("");
			}
			// Swaps the title-bar buttons; the cancel-edit case swaps them back.
			findViewById(R.id.see_cancel_edit_button).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_bar_right).setVisibility(View.GONE);
			findViewById(R.id.see_refresh_button).setVisibility(View.GONE);
			break;
		case R.id.see_station_name_clear:
			stationNameEdit.setText("");
			break;
		case R.id.see_position_other_clear:
			positionOtherEdit.setText("");
			break;
		case R.id.see_pile_type_row:
			CommonUtils.fadeIn(findViewById(R.id.mycar_list_mask));
			pileTypePopup.showAtLocation(teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.see_contact_name_clear:
			contactNameEdit.setText("");
			break;
		case R.id.see_contact_phone_clear:
			contactPhoneEdit.setText("");
			break;
		case R.id.see_price_clear:
			priceEdit.setText("");
			break;
		case R.id.see_business_time_row:
			timeWheel.show(teldBaseLayout);
			break;
		case R.id.see_park_price_clear:
			parkPriceEdit.setText("");
			break;
		case R.id.see_park_no_clear:
			parkNoEdit.setText("");
			break;
		// In read-only mode the viewer opens only when there is at least one image. In resubmit
		// mode each image gets a fresh model carrying only its id, and the array and index go to
		// the cache callback along with the image URL.
		case R.id.see_station_image:
			if (!isModify) {
				Bundle bundle2 = new Bundle();
				bundle2.putStringArrayList("imgPaths", imagePaths);
				if (imagePaths.size() != 0) {
					bundle2.putBoolean("needDownFlag", false);
					startNextActivity(bundle2, ImageEyeActivity.class);
				}
			} else {
				ImageDataModel[] arrays = new ImageDataModel[imageModels.size()];
				imageIndex = 0;
				for (int i = 0; i < imageModels.size(); i++) {
					arrays[i] = new ImageDataModel();
					arrays[i].setImgID(imageModels.get(i).getImgID());
					DensityUtil.cacheImage(imageModels.get(i).getImgUrl(), new SeeDiskCacheCallback(this, arrays, i));
				}
			}
			break;
		// Starts the map picker (request 110) at the pile's stored coordinates, or at the last
		// known device location when either stored value is empty.
		case R.id.see_address_text: {
			Bundle bundle = new Bundle();
			if (!"".equals(posLat) && !"".equals(posLng)) {
				bundle.putString("stationLat", posLat);
				bundle.putString("stationLng", posLng);
			} else {
				bundle.putString("stationLat",
						String.valueOf(LocationHelper.getLastLocation(this).getLatitude()));
				bundle.putString("stationLng",
						String.valueOf(LocationHelper.getLastLocation(this).getLongitude()));
			}
			
			bundle.putString("chargingPile", "Y");
			// The old address is province, city and district joined without separators; the
			// description is passed separately as address_old.
			bundle.putString("address_old_forward", modifyModel.getPositionProvince()
					+ modifyModel.getPositionCity() + modifyModel.getPositionDistrict());
			bundle.putString("address_old", posDesc);
			startNextActivityForResult(bundle, CorrectMapLocActivity.class, 110);
			break;
		}
		case R.id.see_charge_speed_row:
			CommonUtils.fadeIn(findViewById(R.id.mycar_list_mask));
			chargeSpeedPopup.showAtLocation(teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.see_share_row:
			CommonUtils.fadeIn(findViewById(R.id.mycar_list_mask));
			shareTypePopup.showAtLocation(teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.see_park_fee_row:
			CommonUtils.fadeIn(findViewById(R.id.mycar_list_mask));
			feePopup.showAtLocation(teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// Passes the current charging way so the chooser can preselect it; the result returns as
		// request 888.
		case R.id.see_charge_way_row: {
			Bundle bundle3 = new Bundle();
			bundle3.putInt("chargingWay", chargingWay);
			startNextActivityForResult(bundle3, ChargingWayChoiceActivity.class, 888);
			break;
		}
		// The time picker returns one start/end pair as request 818.
		case R.id.see_add_timing:
			startNextActivityForResult(null, ChoiceTerminalTimeActivity.class, 818);
			break;
		// A user refresh turns on the success toast and shows both loading indicators.
		case R.id.see_refresh_button:
			showRefreshToast = true;
			loadPileInfo(true, true);
			break;
		case R.id.see_more_button:
			timeFlagPopup.showAsDropDown(view);
			break;
		// 删除电桩
		case R.id.see_delete_button:
			showDeleteDialog();
			break;
		// Discards edits: the fields are rewritten from chargingPileModel, which editing never
		// changes, and the screen returns to read-only mode.
		case R.id.see_cancel_edit_button:
			// 取消编辑
			findViewById(R.id.see_cancel_edit_button).setVisibility(View.GONE);
			findViewById(R.id.btn_bar_right).setVisibility(View.VISIBLE);
			findViewById(R.id.see_refresh_button).setVisibility(View.VISIBLE);
			fillFieldsFromModel();
			showDetailView();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Keeps only the models that got a non-empty URL, so three models with one empty URL produce a
	 * list of two, and opens the picture editor with request code 2500.
	 */
	static void openPictureModify(MyChargingMessageSeeActivity activity, ImageDataModel[] models) {
		ArrayList<ImageDataModel> list = new ArrayList<>();
		for (int i = 0; i < models.length; i++) {
			if (!TextUtils.isEmpty(models[i].getImgUrl())) {
				list.add(models[i]);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putBoolean("isModify", true);
		bundle.putSerializable("chargingPileMessageSeeModel", activity.chargingPileModel);
		bundle.putSerializable("paths", list);
		bundle.putString("stationId", activity.stationId);
		bundle.putString("applyID", activity.applyId);
		activity.startNextActivityForResult(bundle, MyPilePictureModifyActivity.class, 2500);
	}
	
	@Override
	public void callJsonBack(String jsonString, int connId) {
		switch (connId) {
		// Every branch for state "1" ends in return, including an unknown audit code, so
		// checkResponse below runs only when the load failed.
		case 100: {
			BaseBean bean = CommonUtils.parseBaseBean(jsonString);
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				if (showRefreshToast) {
					DensityUtil.showToast(this, "刷新成功", R.drawable.dialog_icon_succeed);
				}
				
				chargingPileModel = JSONObject.parseObject(bean.getData(), ChargingPileMessageSeeModel.class);
				
				// The loaded coordinates go both into modifyModel, for a later resubmit, and into
				// posLat/posLng, for the map picker's start point.
				modifyModel.setLat(chargingPileModel.getLat());
				modifyModel.setLng(chargingPileModel.getLng());
				posLat = chargingPileModel.getLat();
				posLng = chargingPileModel.getLng();
				
				modifyModel.setPositionProvince(chargingPileModel.getPositionProvince());
				modifyModel.setPositionCity(chargingPileModel.getPositionCity());
				modifyModel.setPositionDistrict(chargingPileModel.getPositionDistrict());
				
				addressText.setText(chargingPileModel.getPositionProvince()
						+ chargingPileModel.getPositionCity() + chargingPileModel.getPositionDistrict()
						+ chargingPileModel.getPositionDesc());
				
				posDesc = chargingPileModel.getPositionDesc();
				
				// Both lists are cleared before they are refilled so a repeated load does not
				// duplicate images.
				imagePaths.clear();
				imageModels.clear();
				for (int i = 0; i < chargingPileModel.getStationImg().size(); i++) {
					imagePaths.add(chargingPileModel.getStationImg().get(i).getImgUrl());
					imageModels.add(chargingPileModel.getStationImg().get(i));
				}
				stationImageView.setOnClickListener(this);
				// The first image becomes the thumbnail and the badge shows the count; with no
				// images the badge is hidden.
				if (imagePaths.size() > 0) {
					ImageLoader.display(stationImageView, imagePaths.get(0), R.drawable.img_default);
					((TextView) findViewById(R.id.see_image_count)).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.see_image_count)).setText(imagePaths.size() + "");
				} else {
					((TextView) findViewById(R.id.see_image_count)).setVisibility(View.GONE);
				}
				
				// The state badge shows the server's state name; "01" gets the idle background,
				// "04" and "05" the busy one, and any other code the gray one. A null or empty
				// code hides the badge.
				if (chargingPileModel.getTerminalStateCode() != null && !"".equals(chargingPileModel.getTerminalStateCode())) {
					findViewById(R.id.termState).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.termState)).setText(chargingPileModel.getTerminalStateName());
					switch (chargingPileModel.getTerminalStateCode()) {
					case "01":
						findViewById(R.id.termState).setBackgroundResource(R.drawable.terminal_state_idle);
						break;
					case "04":
						findViewById(R.id.termState).setBackgroundResource(R.drawable.terminal_state_busy);
						break;
					case "05":
						findViewById(R.id.termState).setBackgroundResource(R.drawable.terminal_state_busy);
						break;
					default:
						findViewById(R.id.termState).setBackgroundResource(R.drawable.terminal_state_gray);
						break;
					}
				} else {
					findViewById(R.id.termState).setVisibility(View.GONE);
				}
				
				positionOtherEdit.setText(chargingPileModel.getPositionOther());
				// The station name comes from the intent extra, not from the loaded model.
				stationNameEdit.setText(stationName);
				
				// 电桩型号(01：2011标准；02：2015标准)
				if (TextUtils.equals("01", chargingPileModel.getChargePoint())) {
					pileTypeText.setText("国标2011");
				} else {
					pileTypeText.setText("国标2015");
				}
				
				if ("true".equals(chargingPileModel.getIsShare())) {
					shareTypeText.setText("对外共享");
					isShared = true;
				} else {
					shareTypeText.setText("不对外共享");
					isShared = false;
				}
				
				contactNameEdit.setText(chargingPileModel.getLinkManName());
				contactPhoneEdit.setText(chargingPileModel.getLinkManTel());
				
				priceEdit.setText(chargingPileModel.getPriceDesc());
				
				payTypeText.setText(chargingPileModel.getPayType());
				// Null or empty business time falls back to the full-day default.
				if (!TextUtils.isEmpty(chargingPileModel.getBusinessTime())
						&& chargingPileModel.getBusinessTime() != null) {
					businessTimeText.setText(chargingPileModel.getBusinessTime());
				} else {
					businessTimeText.setText("00:00 至 24:00");
				}

				// Only "1" counts as free; every other value, null included, is treated as paid
				// and reveals the park-fee rows with the stored price.
				if (TextUtils.equals("1", chargingPileModel.getIsParkFree())) {
					parkFeeText.setText("免费");
					parkFreeFlag = "1";
				} else {
					parkFeeText.setText("收费");
					parkFreeFlag = "0";
					findViewById(R.id.ll_cm_parkfee_mb).setVisibility(View.VISIBLE);
					findViewById(R.id.div_cm_parkfee_mb).setVisibility(View.VISIBLE);
					
					((EditText) findViewById(R.id.see_park_price_edit)).setText(chargingPileModel.getParkPriceDesc());
				}
				parkNoEdit.setText(chargingPileModel.getParkNO());
				
				if ("true".equals(chargingPileModel.getTeldStation())) {
					isTeldStation = false;
				} else {
					isTeldStation = true;
				}
				
				// The badge shows "快" (fast) only for the string "true"; anything else shows "慢"
				// (slow).
				if ("true".equals(chargingPileModel.getIsFast())) {
					((TextView) findViewById(R.id.see_fast_badge)).setText("快");
					
					findViewById(R.id.see_fast_badge).setBackgroundResource(R.drawable.terminal_fast_bg);
				} else {
					((TextView) findViewById(R.id.see_fast_badge)).setText("慢");
					
					findViewById(R.id.see_fast_badge).setBackgroundResource(R.drawable.terminal_state_idle);
				}
				
				// The price and pay-type hints read as required for shared piles and carry "(选填)"
				// (optional) otherwise, matching the isShared conditions in the validators.
				if (isShared) {
					priceEdit.setHint("如:1元/度");
					payTypeText.setHint("请选择支付方式");
				} else {
					priceEdit.setHint("如:1元/度(选填)");
					payTypeText.setHint("请选择支付方式(选填)");
				}
				((TextView) findViewById(R.id.see_audit_state)).setText(chargingPileModel.getAuditStateName());
				// The audit code picks the screen mode: "01" read-only with only delete, "02"
				// read-only with edit and refresh plus charging controls, and "03" an editable
				// form for resubmission.
				switch (chargingPileModel.getAuditStateCode()) {
				// Read-only with delete available: no edit or refresh button and no bottom action
				// area.
				case "01":
					findViewById(R.id.btn_bar_right).setVisibility(View.GONE);
					findViewById(R.id.see_refresh_button).setVisibility(View.GONE);
					findViewById(R.id.see_delete_button).setVisibility(View.VISIBLE);
					
					((TextView) findViewById(R.id.see_audit_state)).setTextColor(getResources().getColor(R.color.light_orange));
					((TextView) findViewById(R.id.see_audit_state)).setBackgroundResource(R.drawable.pile_auditing_bg);
					
					findViewById(R.id.see_charge_way_row).setVisibility(View.GONE);
					findViewById(R.id.see_charge_way_line).setVisibility(View.GONE);
					findViewById(R.id.see_bottom_space).setVisibility(View.GONE);
					findViewById(R.id.see_audit_desc).setVisibility(View.GONE);
					findViewById(R.id.see_bottom_layout).setVisibility(View.GONE);
					
					editLocked = true;
					setFieldsEditable(contentLayout);
					fillFieldsFromModel();
					return;
				// Read-only with edit and refresh available; the bottom action area appears only
				// when the model's TeldStation is "true", and its hint follows the terminal state.
				case "02":
					findViewById(R.id.btn_bar_right).setVisibility(View.VISIBLE);
					findViewById(R.id.see_refresh_button).setVisibility(View.VISIBLE);
					findViewById(R.id.see_delete_button).setVisibility(View.GONE);
					findViewById(R.id.see_more_button).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.see_audit_state)).setTextColor(getResources().getColor(R.color.skin1));
					((TextView) findViewById(R.id.see_audit_state)).setBackgroundResource(R.drawable.pile_audit_passed_bg);
					findViewById(R.id.see_audit_desc).setVisibility(View.GONE);
					findViewById(R.id.see_charge_speed_row).setVisibility(View.GONE);
					
					if (!TextUtils.equals(chargingPileModel.getTeldStation(), "true")) {
						findViewById(R.id.see_charge_way_row).setVisibility(View.GONE);
						findViewById(R.id.see_charge_way_line).setVisibility(View.GONE);
						findViewById(R.id.see_bottom_space).setVisibility(View.GONE);
						findViewById(R.id.see_bottom_layout).setVisibility(View.GONE);
					} else {
						findViewById(R.id.see_bottom_layout).setVisibility(View.VISIBLE);
						actionButton.setVisibility(View.VISIBLE);
						
						// A null state code is mapped to "" so the switch falls into the default
						// branch.
						switch (chargingPileModel.getTerminalStateCode() == null ? "" : chargingPileModel.getTerminalStateCode()) {
						case "01":
							actionButton.setTopText("请插枪后刷新页面");
							setTopButtonState(true, true);
							break;
						case "02":
							actionButton.setTopText("终端使用中，请选择其他终端充电");
							setTopButtonState(true, true);
							break;
						case "03":
							actionButton.setTopText("终端离网，请选择其他终端充电");
							setTopButtonState(true, true);
							break;
						case "04":
							actionButton.setTopText("终端使用中，请选择其他终端充电");
							break;
						case "05":
							setTopButtonState(false, false);
							break;
						case "06":
							actionButton.setTopText("终端使用中，请选择其他终端充电");
							setTopButtonState(true, true);
							break;
						case "07":
							actionButton.setTopText("终端故障，请选择其他终端充电");
							setTopButtonState(true, true);
							break;
						default:
							actionButton.setTopText("终端使用中，请选择其他终端充电");
							setTopButtonState(true, true);
							break;
						}
					}
					
					chargingWayState = 2;
					
					editLocked = true;
					setFieldsEditable(contentLayout);

					fillFieldsFromModel();
					
					hideActionButtons();
					return;
				// Unlocks the fields, wires the rows that are clickable only here (pile type,
				// address, charge speed) and turns the bottom button into "resubmit"
				// (chargingWayState 5).
				case "03":// 审核未通过，重新提交
					editLocked = false;
					setFieldsEditable(contentLayout);
					addTextWatchers();
					stationNameRow.setOnClickListener(this);
					shareRow.setOnClickListener(this);
					findViewById(R.id.see_business_time_arrow).setVisibility(View.VISIBLE);
					findViewById(R.id.see_pile_type_arrow).setVisibility(View.VISIBLE);
					findViewById(R.id.see_address_arrow).setVisibility(View.VISIBLE);
					findViewById(R.id.see_address_line).setVisibility(View.VISIBLE);
					feeRow.setOnClickListener(this);
					
					// The charge-speed row appears only when TeldStation is not "true", which is
					// also when isTeldStation is true and a charge speed is required.
					if (TextUtils.equals("true", chargingPileModel.getTeldStation())) {
						findViewById(R.id.see_charge_speed_row).setVisibility(View.GONE);
					} else {
						findViewById(R.id.see_charge_speed_row).setVisibility(View.VISIBLE);
						findViewById(R.id.see_charge_speed_line).setVisibility(View.VISIBLE);
						findViewById(R.id.see_charge_speed_arrow).setVisibility(View.VISIBLE);
						if (TextUtils.equals("true", chargingPileModel.getIsFast())) {
							chargeSpeedText.setText("快充");
							fastFlag = "1";
						} else {
							chargeSpeedText.setText("慢充");
							fastFlag = "0";
						}
					}
					
					findViewById(R.id.see_share_arrow).setVisibility(View.VISIBLE);
					findViewById(R.id.see_address_star).setVisibility(View.VISIBLE);
					findViewById(R.id.see_park_fee_arrow).setVisibility(View.VISIBLE);
					findViewById(R.id.see_charge_speed_row).setOnClickListener(this);
					
					isModify = true;
					((TextView) findViewById(R.id.see_audit_state)).setTextColor(getResources().getColor(R.color.spcolor2));
					((TextView) findViewById(R.id.see_audit_state)).setBackgroundResource(R.drawable.pile_audit_failed_bg);
					
					findViewById(R.id.see_bottom_layout).setVisibility(View.VISIBLE);
					actionButton.setVisibility(View.VISIBLE);
					
					findViewById(R.id.see_audit_desc).setVisibility(View.VISIBLE);
					findViewById(R.id.see_audit_desc_line).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.see_audit_desc))
							.setText("审核未通过 : " + chargingPileModel.getAuditDesc());
					
					findViewById(R.id.see_charge_way_row).setVisibility(View.GONE);
					findViewById(R.id.see_charge_way_line).setVisibility(View.GONE);
					findViewById(R.id.see_bottom_space).setVisibility(View.GONE);
					findViewById(R.id.btn_bar_right).setVisibility(View.GONE);
					findViewById(R.id.see_refresh_button).setVisibility(View.GONE);
					findViewById(R.id.see_delete_button).setVisibility(View.VISIBLE);
					
					// The address row is clickable only in this mode, so the map picker is
					// reachable only when resubmitting.
					findViewById(R.id.see_address_text).setOnClickListener(this);
					findViewById(R.id.see_share_row).setOnClickListener(this);

					actionButton.setText("重新提交");
					actionButton.setVisibleTop(true);
					actionButton.setNoClickButton(false);
					actionButton.setTopText("修改完毕后请重新提交");
					chargingWayState = 5;
					
					contactNameEdit.setText(chargingPileModel.getLinkManName());
					return;
				default:
					return;
				}
			}
			CommonUtils.checkResponse(this, jsonString);
			break;
		}
		
		// On success the caller gets RESULT_OK with refreshFlag=true, then back navigation closes
		// the screen if canExit allows it.
		case 101: {
			if (CommonUtils.isSameText(CommonUtils.parseBaseBean(jsonString).getState(), "1")) {
				DensityUtil.showToast(this, "删除成功", R.drawable.dialog_icon_succeed);
				Intent intent = new Intent();
				// 把返回数据存入Intent
				Bundle bundle = new Bundle();
				bundle.putBoolean("refreshFlag", true);
				intent.putExtras(bundle);
				// 设置返回数据
				this.setResult(RESULT_OK, intent);
				this.onBackPressed();
				break;
			}
			CommonUtils.checkResponse(this, jsonString);
			break;
		}
		
		// canExit is cleared before anything else so back works again whatever the reply says.
		case 102: {
			canExit = true;
			handler.sendEmptyMessage(-1);
			BaseBean bean = CommonUtils.parseBaseBean(jsonString);
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				Intent intent = new Intent(this, ChargingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("reFreshFlag", true);
				bundle.putString("terminalCode", terminalCode);
				// Marks the user's charging state as "0" before switching to ChargingActivity,
				// which reuses an existing instance below it in the back stack via
				// FLAG_ACTIVITY_CLEAR_TOP.
				AppState.currentUser.setChargingState("0");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(bundle);
				startActivity(intent);
				this.finish();
				overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
			} else {
				// After a failed start the button returns to "start charging" and is clickable
				// again.
				actionButton.setText("立即充电");
				actionButton.setNoClickButton2(false);
				
				switch (bean.getErrcode()) {
				// Error "44" carries a list of unpaid orders; the dialog offering payment opens
				// only when that list parses to non-null.
				case "44": {
					List<NoPay> list = JSONObject.parseArray(bean.getData(), NoPay.class);
					if (list != null) {
						ConfirmDialog dialog = new ConfirmDialog(this);
						dialog.setButtonTexts("去支付", "暂不支付");
						dialog.setMessage("您有未支付的充电订单，完成支付后才能启动充电。");
						dialog.setCallback(new NoPayOrderDialogListener(this, list, dialog));
						dialog.show();
					}
					break;
				}
				// Error "73" logs the user out, runs the cache thread, and offers a re-login
				// dialog.
				case "73": {
					AppState.logout(MyChargingMessageSeeActivity.this);
					new SeeUserInfoCacheThread(MyChargingMessageSeeActivity.this).start();
					
					ConfirmDialog dialog = new ConfirmDialog(this);
					dialog.setMessage("您的登录信息已失效，请重新登录");
					dialog.setSingleButton(false);
					dialog.setButtonTexts("去登录", "取消");
					dialog.setCallback(new LoginDialogListener(this, dialog));
					dialog.show();
					break;
				}
				default: {
					// Counts up on each other failure: 1 and 2 show only the server message, 3
					// adds a dialog asking to check the charging gun, 4 adds nothing, and 5 and
					// every later failure add a contact-service dialog.
					failCount++;
					if (failCount == 3) {
						ConfirmDialog dialog2 = new ConfirmDialog(this);
						dialog2.setLockedButtonText("确定");
						dialog2.setSingleButton(true);
						dialog2.setMessage("启动充电失败，请检查充电枪是否连接到位");
						dialog2.setCallback(new DismissDialogListener(this, dialog2));
						dialog2.show();
					} else if (failCount >= 5) {
						ConfirmDialog dialog2 = new ConfirmDialog(this);
						dialog2.setButtonTexts("联系客服", "取消");
						dialog2.setMessage("启动充电失败，请联系客服");
						dialog2.setCallback(new CallServiceDialogListener(this, dialog2));
						dialog2.show();
					}
					
					CommonUtils.checkResponse(this, jsonString);
					break;
				}
				}
			}
			teldBaseLayout.hideLoading();
			break;
		}
			
		// The form returns to read-only and the title buttons are reset whether the save succeeded
		// or not; refreshFlag is then set and the pile reloaded without loading indicators so the
		// screen shows the server's current values.
		case 3000: {
			BaseBean bean = CommonUtils.parseBaseBean(jsonString);
			showDetailView();

			findViewById(R.id.see_cancel_edit_button).setVisibility(View.GONE);
			findViewById(R.id.btn_bar_right).setVisibility(View.VISIBLE);
			findViewById(R.id.see_refresh_button).setVisibility(View.VISIBLE);
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				DensityUtil.showToast(this, "保存成功!", R.drawable.dialog_icon_succeed);
			} else {
				CommonUtils.checkResponse(this, jsonString);
			}
			
			refreshFlag = true;
			
			loadPileInfo(false, false);
			break;
		}
		
		// Only success closes the screen; on failure the form stays as it is for another try.
		case 4000: {
			if (CommonUtils.isSameText(CommonUtils.parseBaseBean(jsonString).getState(), "1")) {
				DensityUtil.showToast(this, "提交成功!", R.drawable.dialog_icon_succeed);
				
				Intent intent = new Intent();
				// 把返回数据存入Intent
				Bundle bundle = new Bundle();
				bundle.putBoolean("refreshFlag", true);
				intent.putExtras(bundle);
				// 设置返回数据
				this.setResult(RESULT_OK, intent);
				this.onBackPressed();
				break;
			}
			CommonUtils.checkResponse(this, jsonString);
			break;
		}
		
		default:
			break;
		}
	}
	
	/**
	 * Walks the view tree depth-first and handles each EditText it finds; the cursor is always
	 * hidden. Locked fields lose both focus flags. Unlocked fields become focusable in touch mode,
	 * which on Android also makes them focusable, and get a touch listener for that field.
	 */
	void setFieldsEditable(ViewGroup viewGroup) {
		if (viewGroup != null) {
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				View view = viewGroup.getChildAt(i);
				if (view instanceof EditText) {
					EditText editText = (EditText) view;
					editText.setCursorVisible(false); // 设置光标不可见
					if (editLocked) {
						editText.setFocusable(false);
						editText.setFocusableInTouchMode(false);
					} else {
						editText.setFocusableInTouchMode(true);
						editText.setOnTouchListener(new SeeEditTextTouchListener(this, editText));
					}
				} else if (view instanceof ViewGroup) {
					setFieldsEditable((ViewGroup) view);
				}
			}
		}
	}
	
	/**
	 * 加载充电桩信息
	 */
	private void loadPileInfo(boolean loading_flag, boolean loading_end_flag) {
		setAnimProsgressFlag(loading_flag);
		setAnimLoadingFlag(loading_end_flag);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://service.example/api/");
		webHelper.setModule("PersonalPileInfo/PersonalPileV3");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> webList = new ArrayList<>();
		webList.add(new WebParam("applyID", applyId));
		if (!TextUtils.isEmpty(stationId)) {
			webList.add(new WebParam("stationID", stationId));
		}
		connWebService(new WebListAsset(this, webList, webHelper, 100));
	}
	
	/**
	 * The confirm callback receives the dialog itself.
	 */
	final void showDeleteDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setButtonTexts("确定", "取消");
		dialog.setMessage("确定删除个人桩?");
		dialog.setCallback(new ConfirmDialogHandler(this, dialog));
		dialog.show();
	}
	
	/**
	 * Unlike the other requests, the parameters go on the WebHelper through setWebList and the
	 * asset gets a null list; the reply arrives as connId 101.
	 */
	protected final void deletePile() {
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://service.example/api/");
		webHelper.setModule("DelUserPlie/PersonalPileV3");
		webHelper.setMethod(WebHelper.WebMethod.DELETE);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> webList = new ArrayList<>();
		webList.add(new WebParam("applyID", applyId));
		webList.add(new WebParam("stationID", stationId));
		webHelper.setWebList(webList);
		connWebService(new WebListAsset(this, null, webHelper, 101));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (intent != null) {
			// Charging-way result: 0 hides the timing area and sets the hint from terminal states
			// "01" to "05"; 1 shows the timing area and restores saved time ranges.
			if (requestCode == 888) {
				chargingWay = intent.getExtras().getInt("chargingWay");
				if (chargingWay == 0) {
					chargeWayText.setText("立即充电");
					findViewById(R.id.see_timing_layout).setVisibility(View.GONE);
					if (chargingPileModel != null) {
						switch (chargingPileModel.getTerminalStateCode()) {
						case "01":
							actionButton.setTopText("请插枪后刷新页面");
							setTopButtonState(true, true);
							break;
						case "02":
							actionButton.setTopText("终端使用中，请选择其他终端充电");
							setTopButtonState(true, true);
							break;
						case "03":
							actionButton.setTopText("终端离网，请选择其他终端充电");
							setTopButtonState(true, true);
							break;
						case "04":
							actionButton.setTopText("终端使用中，请选择其他终端充电");
							break;
						case "05":
							setTopButtonState(false, false);
							break;
						default:
							break;
						}
					}
				} else if (chargingWay == 1) {
					chargeWayText.setText("定时充电");
					
					actionButton.setText("启动定时充电");

					findViewById(R.id.see_timing_layout).setVisibility(View.VISIBLE);

					// Moves a list stored under "times" to "TerminalDetailsActivity_times" and
					// deletes the old key; otherwise reads the newer key directly.
					PreferenceHelper preferenceHelper = new PreferenceHelper(this);
					String savedTimes = preferenceHelper.getString("times", "");
					if (!TextUtils.isEmpty(savedTimes)) {
						preferenceHelper.putString("TerminalDetailsActivity_times", savedTimes).remove("times").commit();
					} else {
						savedTimes = preferenceHelper.getString("TerminalDetailsActivity_times", "");
					}
					
					if (savedTimes != null && !"".equals(savedTimes)) {
						timingList = (ArrayList<TimingModle>) JSONObject.parseArray(savedTimes, TimingModle.class);
						refreshTimingList();
					}
					if (chargingPileModel != null) {
						switch (chargingPileModel.getTerminalStateCode()) {
						case "01":
							actionButton.setTopText("请插枪后刷新页面并设置充电时间");
							setTopButtonState(true, true);
							break;
						case "02":
							actionButton.setTopText("终端使用中，请选择其他终端充电");
							setTopButtonState(true, true);
							break;
						case "03":
							actionButton.setTopText("终端离网，请选择其他终端充电");
							setTopButtonState(true, true);
							break;
						case "04":
							actionButton.setTopText("终端使用中，请选择其他终端充电");
							setTopButtonState(true, true);
							break;
						case "05":
							// With a restored list, state "05" hides the hint and enables the
							// button; without one, it asks the user to set a charging time.
							if (savedTimes != null && !"".equals(savedTimes)) {
								setTopButtonState(true, false);
							} else {
								actionButton.setTopText("请设置充电时间");
								setTopButtonState(true, true);
							}
							break;
						default:
							break;
						}
					}
				}
			} else if (requestCode == 818) {
				// Each picked range gets the next id, so removal can identify it;
				// refreshTimingList sorts the list and redraws it.
				term++;
				TimingModle timingModle = new TimingModle();
				String startTime = intent.getExtras().getString("startTime");
				String endTime = intent.getExtras().getString("endTime");
				timingModle.setStartFlag(intent.getExtras().getInt("startFlag"));
				timingModle.setEndFlag(intent.getExtras().getInt("endFlag"));
				timingModle.setStartTime(startTime);
				timingModle.setEndTime(endTime);
				timingModle.setSortingTime(intent.getExtras().getString("sortingTime"));
				timingModle.setId(term);
				timingList.add(timingModle);
				refreshTimingList();
			} else if (requestCode == 110) {
				// Map-picker result: copies the coordinates and address parts into modifyModel and
				// the position fields, then shows the full address.
				modifyModel.setLat(intent.getExtras().getString("lat"));
				modifyModel.setLng(intent.getExtras().getString("lng"));
				
				posLat = intent.getExtras().getString("lat");
				posLng = intent.getExtras().getString("lng");
				
				modifyModel.setPositionProvince(intent.getExtras().getString("positionProvince"));
				// A missing or empty city is replaced by the province, so province "X" with city
				// "" stores "X" as the city.
				if (intent.getExtras().getString("positionCity") == null
						|| "".equals(intent.getExtras().getString("positionCity"))) {
					modifyModel.setPositionCity(intent.getExtras().getString("positionProvince"));
				} else {
					modifyModel.setPositionCity(intent.getExtras().getString("positionCity"));
				}
				
				modifyModel.setPositionDistrict(intent.getExtras().getString("positionDistrict"));
				modifyModel.setPositionDesc(intent.getExtras().getString("positionDesc"));
				
				posDesc = intent.getExtras().getString("positionDesc");
				// The getString default of "" applies only when the city key is absent; a stored
				// null would still print as "null".
				addressText.setText(intent.getExtras().getString("positionProvince")
						+ intent.getExtras().getString("positionCity", "")
						+ intent.getExtras().getString("positionDistrict")
						+ intent.getExtras().getString("positionDesc"));
			} else if (requestCode == 2500) {
				
				// Picture-edit result: shows the first returned image and the new count when the
				// list is non-empty, and replaces imageModels with the returned list.
				List<ImageDataModel> imageDataModels = (List<ImageDataModel>) intent.getExtras()
						.getSerializable("imageList");
				if (TextUtils.equals("true", intent.getExtras().getString("isFreshFlag", ""))) {
					refreshFlag = true;
				}
				if (imageDataModels.size() > 0) {
					
					ImageLoader.display(stationImageView, imageDataModels.get(0).getImgUrl(), R.drawable.img_default);
					
					((TextView) findViewById(R.id.see_image_count)).setText(imageDataModels.size() + "");
				}
				imageModels.clear();
				imageModels.addAll(imageDataModels);
			}
		}
	}
	
	/**
	 * Shows the hint and sets the no-click flag on the action button.
	 */
	static void lockActionButton(MyChargingMessageSeeActivity activity) {
		activity.setTopButtonState(true, true);
	}
	
	/**
	 * topVisible toggles the hint above the action button and buttonState is passed to its
	 * no-click flag, so (true, true) shows a hint with the button blocked.
	 */
	final void setTopButtonState(boolean topVisible, boolean buttonState) {
		actionButton.setVisibleTop(topVisible);
		actionButton.setNoClickButton2(buttonState);
	}

	/**
	 * 刷新定时充电时间选择列表
	 */
	void refreshTimingList() {
		SortingTimeComparator timeComparator = new SortingTimeComparator(this);
		Collections.sort(timingList, timeComparator);
		timingContainer.removeAllViews();

		switch (chargingPileModel.getTerminalStateCode()) {
		case "01":
			actionButton.setTopText("请插枪后刷新页面并设置充电时间");
			setTopButtonState(true, true);
			break;
		case "02":
			actionButton.setTopText("终端使用中，请选择其他终端充电");
			setTopButtonState(true, true);
			break;
		case "03":
			actionButton.setTopText("终端离网，请选择其他终端充电");
			setTopButtonState(true, true);
			break;
		case "04":
			actionButton.setTopText("终端使用中，请选择其他终端充电");
			setTopButtonState(true, true);
			break;
		case "05":
			actionButton.setTopText("请设置充电时间");
			if (timingList.size() > 0) {
				setTopButtonState(false, false);
			} else {
				setTopButtonState(true, true);
			}
			break;
		case "06":
			actionButton.setTopText("终端使用中，请选择其他终端充电");
			setTopButtonState(true, true);
			break;
		case "07":
			actionButton.setTopText("终端故障，请选择其他终端充电");
			setTopButtonState(true, true);
			break;
		default:
			actionButton.setTopText("终端使用中，请选择其他终端充电");
			setTopButtonState(true, true);
			break;
		}
		for (int i = 0; i < timingList.size(); i++) {
			final TimingModle timingModle = timingList.get(i);
			final TextView textView = new TextView(this);
			textView.setLineSpacing(DensityUtil.dpToPx(3.0F), 1.0F);
			textView.setTextColor(getResources().getColor(R.color.spcolor5));
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Drawable drawable = getResources().getDrawable(R.drawable.timing_delete_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, null, drawable, null);
			textView.setBackgroundResource(R.drawable.timing_item_bg);
			textView.setCompoundDrawablePadding(DensityUtil.dpToPx(4.0F));
			textView.setPadding(DensityUtil.dpToPx(4.0F), 0, 0, 0);
			// Each row gets a listener holding its own view and range, so a tap removes that
			// entry.
			textView.setOnClickListener(new RemoveTimingItemListener(this, textView, timingModle));
			// Start flag 0 and end flag 1 with "22:00" and "06:00" give "今天22:00-明天06:00" (today
			// 22:00 to tomorrow 06:00); both flags 0 mean today, both 1 tomorrow; a start flag
			// above the end flag leaves the row without text.
			if (timingModle.getStartFlag() < timingModle.getEndFlag()) {
				textView.setText("今天" + timingModle.getStartTime().substring(0, timingModle.getStartTime().length()) + "-明天" + timingModle.getEndTime().substring(0, timingModle.getEndTime().length()));
			} else if (timingModle.getStartFlag() == timingModle.getEndFlag() && timingModle.getStartFlag() == 0) {
				textView.setText("今天" + timingModle.getStartTime().substring(0, timingModle.getStartTime().length()) + "-" + timingModle.getEndTime().substring(0, timingModle.getEndTime().length()));
			} else if (timingModle.getStartFlag() == timingModle.getEndFlag() && timingModle.getStartFlag() == 1) {
				textView.setText("明天" + timingModle.getStartTime().substring(0, timingModle.getStartTime().length()) + "-" + timingModle.getEndTime().substring(0, timingModle.getEndTime().length()));
			}
			
			// The cast to LinearLayout.LayoutParams works only after addView, because the
			// container replaces the plain ViewGroup params it is given with its own type.
			timingContainer.addView(textView);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
			params.topMargin = DensityUtil.dpToPx(5.0F);
			params.bottomMargin = DensityUtil.dpToPx(5.0F);
		}
	}
	
	/**
	 * The message asks to start charging at once for chargingWay 0 and to start timed charging
	 * otherwise; the listener gets the dialog.
	 */
	static void showStartChargeDialog(MyChargingMessageSeeActivity activity) {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setButtonTexts("确定", "取消");
		if (activity.chargingWay == 0) {
			dialog.setMessage("确定启动充电？");
		} else {
			dialog.setMessage("确定启动定时充电？");
		}
		dialog.setCallback(new StartChargingDialogListener(activity, dialog));
		dialog.show();
	}

	/**
	 * Builds "start#end" for each range whose start is not "--:--", using "start#" when the end is
	 * "--:--", joined by ", ". For 08:00-10:00 and an open-ended 22:00 the result is "08:00#10:00,
	 * 22:00#". Under 4 characters means no usable range, so a toast asks for a time and nothing is
	 * sent. Otherwise the list is saved to preferences before charging starts.
	 */
	protected final void saveTimingAndCharge() {
		String timeRange = "";
		for (int i = 0; i < timingList.size(); i++) {
			TimingModle timingModle = timingList.get(i);
			if (!timingModle.getStartTime().equals("--:--")) {
				if (timingModle.getEndTime().equals("--:--")) {
					timeRange += timingModle.getStartTime() + "#";
				} else {
					timeRange += timingModle.getStartTime() + "#" + timingModle.getEndTime();
				}
				timeRange += ", ";
			}
		}
		if (timeRange.length() < 4) {
			DensityUtil.showToast(this, "请设置充电时间!", R.drawable.dialog_icon_failed);
			return;
		}
		// Drops the trailing ", " left after the last range.
		timeRange = timeRange.substring(0, timeRange.length() - 2);
		new PreferenceHelper(this).putString("TerminalDetailsActivity_times", JSONArray.toJSON(timingList).toString()).commit();
		startCharging(timeRange);
	}
	
	static void requestStartCharging(MyChargingMessageSeeActivity activity, String timeRange) {
		activity.startCharging(timeRange);
	}
	
	/**
	 * Returns without sending when no user is logged in. The module depends on chargingWay, and
	 * only timed charging sends timeRange. The parameter JSON is encrypted with DesCrypto and a
	 * random string, then sent as "Params"; the reply arrives as connId 102 within timeoutSeconds.
	 */
	void startCharging(String timeRange) {
		if (AppState.currentUser == null) {
			return;
		}
		setAnimLoadingFlag(false);
		setAnimProsgressFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://service.example/api/");
		webHelper.setMethod(WebHelper.WebMethod.POST);
		webHelper.setNeedSIDFlag(1);
		List<WebParam> webList = new ArrayList<>();
		try {
			HashMap<String, String> param = new HashMap<>();
			param.put("source", "app");
			param.put("merchantCode", "");
			param.put("companyId", "");
			param.put("terminalCode", terminalCode);
			param.put("thirdpartyOrderCode", "");
			if (chargingWay == 0) {
				webHelper.setModule("ChargeImmediately/ChargeV2");
			} else {
				webHelper.setModule("ChargeWithTimer/ChargeV2");
				param.put("timeRange", timeRange);
			}
			param.put("deviceID", DensityUtil.getDeviceId(this));
			JSONObject jsonObject = new JSONObject();
			jsonObject.putAll(param);
			webList.add(new WebParam("Params", DesCrypto.encryptDes(jsonObject.toJSONString(),
					DesCrypto.randomString())));
			// Back navigation is blocked from here until the reply or error handler sets canExit
			// again.
			canExit = false;
			webHelper.setConnTimeOut(timeoutSeconds * 1000);
			
			connWebService(webHelper, webList, 102);
		} catch (Exception e) {}
	}
	
	@Override
	public void requestJsonOnError(int connId, WebListAsset asset) {
		if (102 == connId) {
			canExit = true;
		} else super.requestJsonOnError(connId, asset);
	}

	@Override
	public void onBackPressed() {
		if (canExit) {
			if (refreshFlag) {
				Intent intent = new Intent();
				// 把返回数据存入Intent
				Bundle bundle = new Bundle();
				bundle.putBoolean("refreshFlag", true);
				intent.putExtras(bundle);
				// 设置返回数据
				this.setResult(RESULT_OK, intent);
			}
			super.onBackPressed();
		}
	}
	
	/**
	 * Fades the view from fully opaque to transparent over 500 ms and keeps it transparent
	 * afterwards; the listener gets the activity and the view.
	 */
	static void fadeOutView(MyChargingMessageSeeActivity activity, View view) {
		AnimationSet set = new AnimationSet(true);
		AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setAnimationListener(new ShowViewAnimationListener3(activity, view));
		animation.setDuration(500L);
		set.addAnimation(animation);
		set.setFillAfter(true);
		view.startAnimation(set);
	}
	
	/**
	 * 以只读方式填充数据，空值显示为未填写
	 */
	private void fillFieldsFromModel() {
		if (!TextUtils.isEmpty(chargingPileModel.getPositionOther()) && chargingPileModel.getPositionOther() != null) {
			positionOtherEdit.setText(chargingPileModel.getPositionOther());
		} else {
			positionOtherEdit.setText("未填写");
		}
		if (!TextUtils.isEmpty(stationName) && stationName != null) {
			stationNameEdit.setText(stationName);
		} else {
			stationNameEdit.setText("未填写");
		}
		if (!TextUtils.isEmpty(chargingPileModel.getPriceDesc()) && chargingPileModel.getPriceDesc() != null) {
			priceEdit.setText(chargingPileModel.getPriceDesc());
		} else {
			priceEdit.setText("未填写");
		}
		if (!TextUtils.isEmpty(chargingPileModel.getBusinessTime()) && chargingPileModel.getBusinessTime() != null) {
			businessTimeText.setText(chargingPileModel.getBusinessTime());
		} else {
			businessTimeText.setText("00:00 至 24:00");
		}
		if (!TextUtils.isEmpty(chargingPileModel.getLinkManName()) && chargingPileModel.getLinkManName() != null) {
			contactNameEdit.setText(chargingPileModel.getLinkManName());
		} else {
			contactNameEdit.setText("未填写");
		}
		if (!TextUtils.isEmpty(chargingPileModel.getLinkManTel()) && chargingPileModel.getLinkManTel() != null) {
			contactPhoneEdit.setText(chargingPileModel.getLinkManTel());
		} else {
			contactPhoneEdit.setText("未填写");
		}
		if (!TextUtils.isEmpty(chargingPileModel.getPayType()) && chargingPileModel.getPayType() != null) {
			payTypeText.setText(chargingPileModel.getPayType());
		} else {
			payTypeText.setText("未填写");
		}
		if (!TextUtils.isEmpty(chargingPileModel.getParkNO()) && chargingPileModel.getParkNO() != null) {
			parkNoEdit.setText(chargingPileModel.getParkNO());
		} else {
			parkNoEdit.setText("未填写");
		}
		if (TextUtils.equals("0", parkFreeFlag) && TextUtils.isEmpty(chargingPileModel.getParkPriceDesc())) {
			parkPriceEdit.setText("未填写");
		} else {
			parkPriceEdit.setText(chargingPileModel.getParkPriceDesc());
		}
	}
	
	/**
	 * Called each time edit or resubmit mode is entered.
	 */
	private void addTextWatchers() {
		positionOtherEdit.addTextChangedListener(this);
		stationNameEdit.addTextChangedListener(this);
		contactPhoneEdit.addTextChangedListener(this);
		priceEdit.addTextChangedListener(this);
		parkPriceEdit.addTextChangedListener(this);
		parkNoEdit.addTextChangedListener(this);
		contactNameEdit.addTextChangedListener(this);
	}
	
	/**
	 * 隐藏各输入框的清除按钮
	 */
	private void hideActionButtons() {
		findViewById(R.id.see_position_other_clear).setVisibility(View.GONE);
		findViewById(R.id.see_station_name_clear).setVisibility(View.GONE);
		findViewById(R.id.see_contact_name_clear).setVisibility(View.GONE);
		findViewById(R.id.see_contact_phone_clear).setVisibility(View.GONE);
		findViewById(R.id.see_price_clear).setVisibility(View.GONE);
		findViewById(R.id.see_park_price_clear).setVisibility(View.GONE);
		findViewById(R.id.see_park_no_clear).setVisibility(View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (!TextUtils.isEmpty(positionOtherEdit.getText().toString())) {
			findViewById(R.id.see_position_other_clear).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.see_position_other_clear).setVisibility(View.INVISIBLE);
		}
		
		if (!TextUtils.isEmpty(stationNameEdit.getText().toString())) {
			findViewById(R.id.see_station_name_clear).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.see_station_name_clear).setVisibility(View.INVISIBLE);
		}
		
		if (!TextUtils.isEmpty(contactNameEdit.getText().toString())) {
			findViewById(R.id.see_contact_name_clear).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.see_contact_name_clear).setVisibility(View.INVISIBLE);
		}
		
		if (!TextUtils.isEmpty(contactPhoneEdit.getText().toString())) {
			findViewById(R.id.see_contact_phone_clear).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.see_contact_phone_clear).setVisibility(View.INVISIBLE);
		}
		
		if (!TextUtils.isEmpty(priceEdit.getText().toString())) {
			findViewById(R.id.see_price_clear).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.see_price_clear).setVisibility(View.INVISIBLE);
		}
		
		if (!TextUtils.isEmpty(parkPriceEdit.getText().toString())) {
			findViewById(R.id.see_park_price_clear).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.see_park_price_clear).setVisibility(View.INVISIBLE);
		}
		
		if (!TextUtils.isEmpty(parkNoEdit.getText().toString())) {
			findViewById(R.id.see_park_no_clear).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.see_park_no_clear).setVisibility(View.INVISIBLE);
		}
	}
}
