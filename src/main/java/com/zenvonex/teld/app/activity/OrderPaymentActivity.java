/*
 * Shows a charging order's payment screen, lets the user combine a coupon, voucher cards, account
 * balance, credit and one of three third-party options, and submits the payment. onCreate asks for
 * the payment record (wsId 301); its response fills the views, decides personal or company
 * account, then usually asks for vouchers (31) or the payment amount (302). Toggling balance or
 * credit, and each chooser result, asks for the amount again; its response stores the per-source
 * deduction strings and verifyCode that the pay button posts (303). orderModel's earlier value
 * records whether a coupon or vouchers were picked first, so the other list is requested filtered
 * by that choice. Third-party payment results come back through onActivityResult as result codes
 * 5001 to 5005.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.CouponsModel;
import com.zenvonex.teld.app.bean.OrderPayModel;
import com.zenvonex.teld.app.bean.UseCoupon;
import com.zenvonex.teld.app.entity.PayForCharingModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.DecimalCalc;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.TeldPayUtils;
import com.zenvonex.teld.app.utils.TeldPayUtils.TeldPayMethod;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单
 */
public class OrderPaymentActivity extends ActionBarActivity implements
		OnClickListener {

	private TextView stationText, debtTag, balanceText;
	private TextView amountText, thirdAccountText, balanceDeductionText, wxAmountText, aliAmountText, unionAmountText,creditAmountText,creditText;
	private TextView chargeTimeText;
	private TextView cardValueText, couponValueText, couponLabel, cardLabel;
	private TextView companyDiscountText;
	private RelativeLayout contentLayout, companyLayout;
	private LinearLayout emptyLayout, creditLayout,couponLayout,cardLayout,balanceLayout, wxLayout, aliLayout, unionLayout;
	private ImageView refreshImage,creditImage, balanceImage, wxImage, aliImage, unionImage;
	private Button payButton, refreshButton;
	private TextView detailEntry;

	/**
	 * Parsed from the 301 response and null until it succeeds; the click handlers and response
	 * cases read it, and its coupon, earlier and couponslist values are changed in place as the
	 * user picks discounts.
	 */
	private OrderPayModel orderModel;
	/**
	 * True once a coupon object is on orderModel; the coupon chooser then gets coupon flag 0 and
	 * the current couponId instead of flag 1.
	 */
	private boolean hasCoupon = false;
	/**
	 * Company id from the payment record, or empty for a personal account; passed to both chooser
	 * screens and to the voucher and coupon requests.
	 */
	public String companyId = "";
	private String thirdAccountId = "";
	/**
	 * True only when the record has neither a third-party account name nor a company id; the
	 * third-party rows are hidden and payment is refused when this is false and a third-party
	 * amount remains.
	 */
	public boolean personalAccount;// 个人账号标志
	/**
	 * Chosen coupon id, or empty for none; sent to the amount request and the payment post.
	 */
	private String couponId = "";
	/**
	 * Comma-separated ids of the chosen voucher cards, for example "A,B", or empty; split into an
	 * array only when the payment is posted.
	 */
	private String cardIds = "";
	private String orderId, terminalCode;
	/**
	 * Sent as "Y" or "N" to the amount request; set true by the payment record when the balance is
	 * above zero.
	 */
	private boolean useBalance = false;
	/**
	 * Set true before opening another screen and false after a payment post, so onResume reloads
	 * the record only when returning from the payment flow.
	 */
	private boolean needRefresh = true;
	/**
	 * Kept as the "Y"/"N" string that the amount request sends as is.
	 */
	private String useCredit = "N";
	/**
	 * True once vouchers were picked in the card chooser, so the next chooser launch gets the
	 * current list; reset when a new coupon forces the voucher list to be fetched again.
	 */
	private boolean cardListLoaded = false;
	/**
	 * The "type" extra from the starting intent, passed on to the success screen; with value 2
	 * this screen finishes before that screen opens.
	 */
	private int orderType = 0;
	/**
	 * Id from the last coupon chooser result, also sent as the couponId filter when vouchers are
	 * fetched again.
	 */
	private String selectedCouponId;
	
	/**
	 * Deduction amounts and verifyCode are strings taken from the latest 302 response and posted
	 * unchanged with the payment; thirdDeduction stays null until the first amount response, which
	 * the pay button checks.
	 */
	String thirdDeduction,verifyCode,cardIdList,couponDeduction,cardDeduction,balanceDeduction,creditDeduction;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the views are bound, and skinConfig below needs those
		// bound fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_payment);
		CommonUtils.setTitleBar(this, "订单支付");
		stationText = (TextView) findViewById(R.id.station_text);
		chargeTimeText = (TextView) findViewById(R.id.charge_time);
		amountText = (TextView) findViewById(R.id.charge_amount);
		detailEntry = (TextView) findViewById(R.id.detail_entry);
		companyLayout = (RelativeLayout) findViewById(R.id.company_bg);
		companyDiscountText = (TextView) findViewById(R.id.company_discount_text);
		couponLayout = (LinearLayout) findViewById(R.id.charge_coupons_bg);
		couponLabel = (TextView) findViewById(R.id.coupons_amount_title);
		couponValueText = (TextView) findViewById(R.id.coupons_amount_text);
		cardLayout = (LinearLayout) findViewById(R.id.volume_bg);
		cardLabel = (TextView) findViewById(R.id.volume_amount_title);
		cardValueText = (TextView) findViewById(R.id.volume_amount_text);
		creditLayout = (LinearLayout) findViewById(R.id.credit_bg);
		creditAmountText = (TextView) findViewById(R.id.credit_amount_text);
		creditImage = (ImageView) findViewById(R.id.credit_check_box);
		balanceLayout = (LinearLayout) findViewById(R.id.balance_bg);
		balanceDeductionText = (TextView) findViewById(R.id.balance_status_text);
		balanceImage = (ImageView) findViewById(R.id.balance_check_box);
		wxLayout = (LinearLayout) findViewById(R.id.wx_bg);
		wxImage = (ImageView) findViewById(R.id.weixin_check_box);
		aliLayout = (LinearLayout) findViewById(R.id.ali_bg);
		aliImage = (ImageView) findViewById(R.id.zhi_check_box);
		unionLayout = (LinearLayout) findViewById(R.id.union_bg);
		unionImage = (ImageView) findViewById(R.id.union_check_box);
		payButton = (Button) findViewById(R.id.pay_button);
		debtTag = (TextView) findViewById(R.id.debt_tag);
		balanceText = (TextView) findViewById(R.id.balance_available);
		creditText = (TextView) findViewById(R.id.credit_available);
		thirdAccountText = (TextView) findViewById(R.id.third_balance_account_name);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		refreshImage = (ImageView) findViewById(R.id.empty_icon);
		refreshButton = (Button) findViewById(R.id.refresh_button);
		wxAmountText=(TextView)findViewById(R.id.wx_amount_text);
		aliAmountText=(TextView)findViewById(R.id.zhi_amount_text);
		unionAmountText=(TextView)findViewById(R.id.union_amount_text);

		Button btnTitleBarRight = (Button) findViewById(R.id.btn_titlebar_right);
		btnTitleBarRight.setOnClickListener(this);
		btnTitleBarRight.setVisibility(View.VISIBLE);
		btnTitleBarRight.setText("联系客服");
		btnTitleBarRight.setTextColor(this.getResources().getColorStateList(
				R.color.selector_text_green));
		wxImage.setSelected(false);
		balanceImage.setSelected(false);
		detailEntry.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		cardLayout.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
		aliLayout.setOnClickListener(this);
		unionLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		creditLayout.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		detailEntry.setBackgroundResource(R.drawable.selector_layout_bg_green);

		skinConfig();

		// The starting intent must carry extras holding "orderId" and "type"; without extras this
		// line throws.
		Bundle data = this.getIntent().getExtras();
		orderId = data.getString("orderId");
		orderType = data.getInt("type");

		// Starts the load chain: the 301 response fills the screen and in turn asks for vouchers
		// or the amount.
		requestPaymentRecord();
		EventTracker.trackEvent(this, getString(R.string.event_charge_orderPayment));
	}

	/**
	 * 更新当前Activity view皮肤
	 */
	@Override
	public void skinConfig() {
		// Skin types 1 and 2 recolor amounts and checkboxes; any other skinType keeps the layout's
		// defaults.
		CommonUtils.applyButtonSkin(this, refreshButton);
		int orangeColor = getResources().getColor(R.color.deep_orange);
		int mainDarkColor = getResources().getColor(
				R.color.common_text_color_gray2);

		switch (AppState.skinType) {
		// Dark skin: orange amount text and dark checkbox selectors.
		case 1:
			payButton.setBackgroundResource(R.drawable.selector_btn_bg_previous_dark);
			refreshImage.setBackgroundResource(R.drawable.icon_refresh_dark);
			amountText.setTextColor(orangeColor);
			TextView tagView = (TextView) findViewById(R.id.charge_amount_unit);
			tagView.setTextColor(orangeColor);
			couponLabel.setTextColor(orangeColor);
			couponValueText.setTextColor(orangeColor);
			cardLabel.setTextColor(orangeColor);
			cardValueText.setTextColor(orangeColor);
			balanceDeductionText.setTextColor(orangeColor);
			creditAmountText.setTextColor(orangeColor);
			wxAmountText.setTextColor(orangeColor);
			aliAmountText.setTextColor(orangeColor);
			unionAmountText.setTextColor(orangeColor);
			balanceImage.setImageResource(R.drawable.selector_start_check_box_dark);
			creditImage.setImageResource(R.drawable.selector_start_check_box_dark);
			wxImage.setImageResource(R.drawable.selector_start_check_box_dark);
			aliImage.setImageResource(R.drawable.selector_start_check_box_dark);
			unionImage.setImageResource(R.drawable.selector_start_check_box_dark);
			break;
		// Light skin: gray amount text, light checkbox selectors and the normal button background.
		case 2:
			amountText.setTextColor(mainDarkColor);
			TextView tagView1 = (TextView) findViewById(R.id.charge_amount_unit);
			tagView1.setTextColor(mainDarkColor);
			couponLabel.setTextColor(mainDarkColor);
			couponValueText.setTextColor(mainDarkColor);
			cardLabel.setTextColor(mainDarkColor);
			cardValueText.setTextColor(mainDarkColor);
			balanceDeductionText.setTextColor(mainDarkColor);
			creditAmountText.setTextColor(mainDarkColor);
			wxAmountText.setTextColor(mainDarkColor);
			aliAmountText.setTextColor(mainDarkColor);
			unionAmountText.setTextColor(mainDarkColor);
			
			
			balanceImage.setImageResource(R.drawable.selector_start_check_box_light);
			creditImage.setImageResource(R.drawable.selector_start_check_box_light);
			wxImage.setImageResource(R.drawable.selector_start_check_box_light);
			aliImage.setImageResource(R.drawable.selector_start_check_box_light);
			unionImage.setImageResource(R.drawable.selector_start_check_box_light);

			// 改变按钮的皮肤
			payButton.setBackgroundResource(R.drawable.selector_button_bg_normal);
			refreshImage.setBackgroundResource(R.drawable.icon_refresh);
			break;

		}
	}

	/**
	 * needRefresh starts true, so the first onResume after onCreate does not send a second record
	 * request.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Only false after a payment post, so coming back from a third-party payment screen
		// reloads the order state.
		if (!needRefresh) {
			requestPaymentRecord();
		}
	}

	/**
	 * 按钮点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_right:
			// 业务逻辑 ：客服电话
			final ConfirmDialog oDialog = new ConfirmDialog(this);
			oDialog.setButtonTexts("呼叫", "取消");
			oDialog.setMessage("客服电话：4000-000-000\n7×24小时");
			oDialog.setCallback(new PaymentDialogCallback(this,oDialog));
			oDialog.show();
			break;
		case R.id.detail_entry:
			// Ignored until the payment record has loaded.
			if(orderModel!=null){
			needRefresh = true;
			Bundle data1 = new Bundle();
			data1.putString("orderId", orderId);
			if(orderModel.getOrderAllDebt()!=null){
			// Already-paid part is total minus debt, e.g. total "30.00" and debt "10.00" gives
			// havePay "20.00".
			data1.putString("havePay", DecimalCalc.subtract2(orderModel.getOrderAllMoney(), orderModel.getOrderAllDebt()));
			data1.putString("needPay", orderModel.getOrderAllDebt());
			}else{
				// No debt value: nothing counts as paid and needPay is passed as null.
				data1.putString("havePay", "0.00");
				data1.putString("needPay", orderModel.getOrderAllDebt());
			}
			startNextActivity(data1, ChargeDetailParticularsActivity.class);
			}
			break;

		case R.id.charge_coupons_bg:
			// 优惠券
			needRefresh = true;
			Bundle data7 = new Bundle();
			data7.putString("companyId", companyId); // 公司id
			data7.putString("terminalCode", terminalCode);// 充电桩编号
			data7.putString("orderId", orderId);// 订单id
			// With a coupon in place the chooser gets its id, plus the voucher ids only when
			// vouchers were picked first, so their list can filter the offered coupons.
			if (hasCoupon) {
				data7.putInt("coupon", 0);// 标识优惠券为0
			data7.putSerializable("couponsId", couponId);//优惠券id
			
			if(orderModel.getEarlier()!=null){
				if(orderModel.getEarlier().equals("coupon")){
					data7.putString("voucherId", "");}//代金券id
					else{
						data7.putString("voucherId",cardIds);//代金券id
					}
			}else{
				data7.putString("voucherId","");//代金券id
			}
		} else {
			
			// No coupon yet: flag 1 and the current voucher ids go to the chooser.
			data7.putInt("coupon", 1);// 标识代金券为1
			data7.putString("voucherId",cardIds); // 代金券id
		}
			
			// Result comes back in onActivityResult with request code 100.
			startNextActivityForResult(data7, ChoiceCouponsMainActivity.class,100);

			break;
		case R.id.volume_bg:
			// 代金券

			needRefresh = true;
			Bundle data8 = new Bundle();
			data8.putString("companyId", companyId); // 公司id
			data8.putString("terminalCode", terminalCode);// 充电桩编号
			data8.putString("orderId", orderId);// 订单id
			// Compares the shown text, so the chooser is told there are no usable vouchers only
			// while the row reads "无可用".
			if (cardValueText.getText().equals("无可用")) {
				data8.putInt("coupon", 1); // 标识无可用为1
			} else {
				data8.putInt("coupon", 0); // 标识无可用为0
			}

			data8.putString("cardID", cardIds); // 代金券id
			data8.putString("orderId", orderId);
			
			
			// The coupon id is passed only when a coupon was chosen first; when vouchers came
			// first the chooser gets an empty coupon id.
			if(orderModel.getEarlier()!=null){
				if(orderModel.getEarlier().equals("voucher")){
					data8.putString("couponId", "");}//优惠券id
					else{
						data8.putString("couponId",couponId);//优惠券id
					}
			}else{
				data8.putString("couponId","");//优惠券id
			}
			
			
			try {
				// Passes the list only after vouchers were picked here, so the chooser can show
				// the current selection; the cast relies on the list implementation being
				// Serializable.
				if (cardListLoaded) {
					data8.putSerializable("couponslist", (Serializable)orderModel.getCouponslist());
				}
			} catch (Exception e) {
			}
			// Result comes back in onActivityResult with request code 1.
			startNextActivityForResult(data8, ChoiceVolumeMainActivity.class,1);
			break;
		case R.id.balance_bg:
			// 电卡余额
			if (balanceImage.getVisibility() != View.INVISIBLE) {
				if (balanceImage.isSelected()) {
					useBalance = false;
					balanceImage.setSelected(false);
					balanceDeductionText.setText("");

				} else {
					useBalance = true;
					balanceImage.setSelected(true);
				}
				// The new useBalance value changes every deduction, so the amount is requested
				// again.
				requestPaymentAmount();
				
			}
	

			break;
		case R.id.credit_bg:
			// 信用额度
			if (creditImage.getVisibility() != View.INVISIBLE) {
				if (creditImage.isSelected()) {
					creditImage.setSelected(false);
					useCredit = "N";
				} else {
					creditImage.setSelected(true);
					useCredit = "Y";
				}

				// The amount response sets the credit text and may tick the box again when the
				// server still deducts credit.
				requestPaymentAmount();
			}
			break;

		case R.id.wx_bg:
			// Nothing happens until the first amount response has set thirdDeduction.
			if (thirdDeduction != null) {
				// A second tap on the selected option clears it; picking it selects it and clears
				// the other two options, so a tap leaves at most one of the three selected.
				if(wxImage.isSelected()){
					wxImage.setSelected(false);
					wxAmountText.setText("");
				}else{
				// Both branches below select this option and clear the others when it was not
				// selected; the amount is shown with the unit, e.g. "25.00 元".
				if (Double.parseDouble(thirdDeduction) > 0) {
					wxImage.setSelected(true);
					aliImage.setSelected(false);
					unionImage.setSelected(false);
					wxAmountText.setText(thirdDeduction+" 元");
					aliAmountText.setText("");
					unionAmountText.setText("");
				} else {
					if (wxImage.isSelected()) {
						wxImage.setSelected(false);
						wxAmountText.setText("");
					} else {
						wxImage.setSelected(true);
						aliImage.setSelected(false);
						unionImage.setSelected(false);
						wxAmountText.setText(thirdDeduction+" 元");
						aliAmountText.setText("");
						unionAmountText.setText("");
					}
				}
			}
			}
			break;
		case R.id.ali_bg:
			// Same toggle rule as the wx row, for the ali option.
			if (thirdDeduction != null) {
				if(aliImage.isSelected()){
					aliImage.setSelected(false);
					aliAmountText.setText("");
				}else{
				if (Double.parseDouble(thirdDeduction) > 0) {
					wxImage.setSelected(false);
					aliImage.setSelected(true);
					unionImage.setSelected(false);
					wxAmountText.setText("");
					aliAmountText.setText(thirdDeduction+" 元");
					unionAmountText.setText("");
				} else {
					if (aliImage.isSelected()) {
						aliImage.setSelected(false);
						aliAmountText.setText("");

					} else {
						wxImage.setSelected(false);
						aliImage.setSelected(true);
						unionImage.setSelected(false);
						wxAmountText.setText("");
						aliAmountText.setText(thirdDeduction+" 元");
						unionAmountText.setText("");
					}
				}
			}
			}
			break;
		case R.id.union_bg:
			// Same toggle rule as the wx row, for the union option.
			if (thirdDeduction != null) {
				if(unionImage.isSelected()){
					unionImage.setSelected(false);
					unionAmountText.setText("");
				}else{
				if (Double.parseDouble(thirdDeduction) > 0) {
					wxImage.setSelected(false);
					aliImage.setSelected(false);
					unionImage.setSelected(true);
					wxAmountText.setText("");
					aliAmountText.setText("");
					unionAmountText.setText(thirdDeduction+" 元");
				} else {
					if (unionImage.isSelected()) {
						unionImage.setSelected(false);
						unionAmountText.setText("");

					} else {
						wxImage.setSelected(false);
						aliImage.setSelected(false);
						unionImage.setSelected(true);
						wxAmountText.setText("");
						aliAmountText.setText("");
						unionAmountText.setText(thirdDeduction+" 元");
					}
				}
			}
			}
			break;
		case R.id.pay_button:
			// The payment needs the amounts from a 302 response and the loaded record.
			if (thirdDeduction == null)
				return;
			if (orderModel == null)
				return;
			
try{
			// A company account cannot pay any remainder through a third party, so a positive
			// third-party amount stops here with a recharge message.
			if (!personalAccount) { // 不是个人账户优惠
				if (Double.parseDouble(thirdDeduction) > 0) { // 第三方支付不为零
					DensityUtil.showToast(this, "账户余额不足，请联系企业负责人进行充值",
							Toast.LENGTH_SHORT);
					return;
				}
			} else {
				// A personal account with a remainder must have one of the three options selected.
				if (Double.parseDouble(thirdDeduction) > 0) {
					if (!wxImage.isSelected() && !aliImage.isSelected()&& !unionImage.isSelected()) {
						DensityUtil.showToast(this, "请选择支付方式", Toast.LENGTH_SHORT);
						return;
					}
				}
			}
	   } catch(Exception e){
		  
	   }
			
			// A number that fails to parse above skips these checks and the payment is still
			// posted.
			setAnimLoadingFlag(true);
			setAnimProsgressFlag(true);

			// Posted as one JSON body built from payModel, answered under wsId 303.
			WebHelper webHelper = new WebHelper();
			webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
			webHelper.setModule("PayForChargingBill/ChargeV2");
			webHelper.setMethod(WebMethod.POST);
			webHelper.setNeedSIDFlag(1);
			webHelper.setJsonTypeFlag(true);

			PayForCharingModel payModel = new PayForCharingModel();
			payModel.setOrderId(orderId);
			
			// An empty id string is sent as null rather than an array holding one empty id.
			if(cardIds!=null&&!"".equals(cardIds))
				payModel.setCardIds(cardIds.split(","));
			else
				payModel.setCardIds(null);
			
			payModel.setCouponId(couponId);
			// Balance and credit use are read from the checkbox states here, which the amount
			// response may have changed, not from useBalance and useCredit.
			if (creditImage.isSelected()) {
				payModel.setUseCredit("Y");
			} else {
				payModel.setUseCredit("N");
			}

			if (balanceImage.isSelected()) {
				payModel.setUseBalance("Y");
			} else {
				payModel.setUseBalance("N");
			}
			payModel.setCouponDeductionMoney(couponDeduction);
			payModel.setCardDeductionMoney(cardDeduction);
			payModel.setBalanceDeductionMoney(balanceDeduction);
			payModel.setCreditDeductionMoney(creditDeduction);
			payModel.setThirdDeductionMoney(thirdDeduction);
			// The verifyCode from the latest amount response goes with the amounts it belongs to.
			payModel.setVerifyCode(verifyCode);

			String paramString = JSONObject.toJSONString(payModel);

			List<WebParam> params = new ArrayList<WebParam>();
			WebParam param = new WebParam(paramString);
			params.add(param);

			connWebService(webHelper, params, 303);
			// Makes the next onResume reload the record, e.g. after the third-party payment screen
			// closes.
			needRefresh = false;
			break;
		case R.id.refresh_button:
			requestPaymentRecord();
			break;
		}
	}

	/**
	 * 处理返回结果
	 */
	@Override
	public void callJsonBack(String json, int wsId) {
		switch (wsId) {

		// Voucher list response from requestVoucher; after storing it the amount is requested with
		// the new cardIds.
		case 31: // 代金券
			handleCardList(json);
			requestPaymentAmount(); // 调用支付金额
			break;
		// Coupon list returned for the picked vouchers; an empty list clears the coupon and leaves
		// the switch through the break below, so only one amount request is sent.
		case 32: // 优惠券转代金券
			BaseBean bean1 = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(bean1.getState(), "1")) {
				List<CouponsModel> couponList = JSONObject.parseArray(bean1.getData(), CouponsModel.class);
				if(couponList.size()==0){
				orderModel.setVoucherToCoupon(1);
				orderModel.setCoupon(new CouponsModel());
				hasCoupon=false;
				couponValueText.setText("无可用");
				couponLabel.setText("优惠劵");
				requestPaymentAmount(); // 调用支付金额
				break;
				}
				// Only the first returned coupon is applied.
				orderModel.setCoupon(couponList.get(0));
				applyCoupon();
			} else {
				CommonUtils.checkResponse(this, json);
			}
			requestPaymentAmount(); // 调用支付金额
			break;
		case 303: // 提交支付
			BaseBean bean3 = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(bean3.getState(), "1")) {
				// The keys PaymentResult, thirdDeductionMoney and verifyCode are read with
				// toString, so a missing key throws.
				JSONObject jsParseObject = JSONObject.parseObject(bean3.getData().toString());
				String pResult = jsParseObject.get("PaymentResult").toString();
				// This local copy shadows the field and holds the server's third-party amount for
				// this payment.
				String thirdDeduction=jsParseObject.get("thirdDeductionMoney").toString();
				verifyCode = jsParseObject.get("verifyCode").toString();
				if (pResult.equals("Y")) {
					// A positive remainder hands off to the selected third-party option; its
					// outcome comes back as result codes 5001 to 5005 in onActivityResult.
					if (Double.parseDouble(thirdDeduction)>0) {
						if(wxImage.isSelected())
							TeldPayUtils.startThirdPartyPayment(OrderPaymentActivity.this,
									thirdDeduction,TeldPayMethod.WX, "支付中心", orderId);
						else if(aliImage.isSelected())
							try {
							TeldPayUtils.startThirdPartyPayment(OrderPaymentActivity.this,
									thirdDeduction,TeldPayMethod.ALI, "支付中心", orderId);
							} catch (Exception e) {
								DensityUtil.showToast(OrderPaymentActivity.this, "支付宝支付启动失败，请重试", Toast.LENGTH_SHORT);
								requestPaymentRecord();
							}
						else if(unionImage.isSelected())
							TeldPayUtils.startThirdPartyPayment(OrderPaymentActivity.this,
									thirdDeduction,TeldPayMethod.UN, "支付中心", orderId);
						// Discount ids are cleared once the payment is handed off.
						couponId = "";
						cardIds = "";
						break;
					}
					// Fully covered without a third party: the success screen gets the order
					// details.
					Bundle data2 = new Bundle();
					data2.putString("orderId", orderId);
					data2.putString("stationName", orderModel.getStaName());
					data2.putString("chatgeTime", orderModel.getChargeBeginTime());
					data2.putString("payMoney", orderModel.getOrderAllDebt());
					data2.putString("electricity", orderModel.getOrderElectricNum());
					data2.putInt("type", orderType);

					// For type 2 this screen finishes before the success screen opens.
					if(orderType==2)
					finish();
					
					startNextActivity(data2, PayVictoryActivity.class, true);
					break;
				} else {
					// Any PaymentResult other than "Y" requests the amount again so the screen
					// shows current figures.
					requestPaymentAmount(); // 调用支付金额
				}
			} else {
				// Error code 4103 means the order is already paid, so the order detail screen
				// opens instead.
				if ("4103".equals(bean3.getErrcode())) {// 已经支付
					DensityUtil.showToast(this, "该订单已经支付", Toast.LENGTH_SHORT);
					Bundle data2 = new Bundle();
					data2.putString("id", orderId);
					startNextActivity(data2, ChargeDetailActivity.class, true);

				} else {
					CommonUtils.checkResponse(this, json);
					requestPaymentAmount(); // 调用支付金额
				}
			}
			break;
		case 301: // 获取支付记录

			BaseBean bean = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				contentLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				// Replaces any earlier model, so discount state stored on the old object is
				// dropped.
				orderModel = JSONObject.parseObject(bean.getData(), OrderPayModel.class);

				stationText.setText(orderModel.getStaName());

				chargeTimeText.setText((CommonUtils.formatDate(orderModel.getChargeBeginTime(),
						"yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm")));

				// The debt tag shows only when the debt differs from the total, and then the debt
				// is the amount shown.
				if (orderModel.getOrderAllDebt()==null) {
					debtTag.setVisibility(View.INVISIBLE);
					amountText.setText(orderModel.getOrderAllMoney());
				} else {
					if(orderModel.getOrderAllDebt().equals(orderModel.getOrderAllMoney())){
						debtTag.setVisibility(View.INVISIBLE);
						amountText.setText(orderModel.getOrderAllMoney());
					}else{
					debtTag.setVisibility(View.VISIBLE);
					amountText.setText(orderModel.getOrderAllDebt());
					}
				}
				
				
				// 信用
				if (orderModel.getHasCredit().equalsIgnoreCase("y")) {
					creditLayout.setVisibility(View.VISIBLE);
					if (Double.parseDouble(orderModel.getCreditAvailableMoney()) > 0) {
						useCredit = "Y";
						creditText.setText("(可用" + orderModel.getCreditAvailableMoney()
								+ "元)"); // 信用额度
					} else {
						useCredit = "N";
						creditImage.setVisibility(View.INVISIBLE);
						creditText.setText("");
					}

				} else {
					useCredit = "N";
					creditLayout.setVisibility(View.GONE);
					creditImage.setSelected(false);
				}

				// 个人账户-第三方支付账户
				if (orderModel.getThirdBalanceAccountName() == null|| "".equals(orderModel.getThirdBalanceAccountName())) {
					//个人账户
					companyLayout.setVisibility(View.VISIBLE);
					if (orderModel.getCompanyId() == null||"".equals(orderModel.getCompanyId())) {
						personalAccount = true;
						companyDiscountText.setText("个人账户优惠");
					} else {
						personalAccount = false;
						companyId = orderModel.getCompanyId();
						companyDiscountText.setText(orderModel.getCompanyName()+ "优惠");
					}
				} else {
					// 企业账号
					personalAccount = false;
					thirdAccountId = orderModel.getThirdBalanceAccountID();
					thirdAccountText.setText(orderModel.getThirdBalanceAccountName());
					companyLayout.setVisibility(View.GONE);
				}

				// 余额
				balanceText.setText("(可用" + orderModel.getBalance() + "元)");
				// A positive balance is used by default; a zero balance hides the checkbox, which
				// turns its click off.
				if (Double.parseDouble(orderModel.getBalance()) > 0) {
					useBalance = true;
				} else {
					useBalance = false;
					balanceImage.setSelected(false);
					balanceImage.setVisibility(View.INVISIBLE);
					balanceDeductionText.setText("");
				}
				// The hasCoupon, hasCards and hasAvailableCards values are compared with
				// equalsIgnoreCase, so each must be non-null here.
				if (orderModel.getHasCoupon().equalsIgnoreCase("Y")) {


					couponLayout.setVisibility(View.VISIBLE);
					// No coupon: with vouchers available they are fetched (31) and marked as
					// chosen first; otherwise the amount is requested directly.
					if (orderModel.getCoupon() == null) { 
						if(orderModel.getHasCards().equalsIgnoreCase("Y")){
							this.cardLayout.setVisibility(View.VISIBLE);
							if(orderModel.getHasCards().equalsIgnoreCase("Y")){
									couponValueText.setText("无可用");
									couponLabel.setText("优惠劵");
									orderModel.setEarlier("voucher");
									
									// The 31 response requests the amount, so none is sent here.
									requestVoucher(companyId,"","1");
							}else{
								couponValueText.setText("无可用");
								cardValueText.setText("无可用");
								couponLabel.setText("优惠劵");
								requestPaymentAmount(); // 调用支付金额
							}
												
						} 
						else{
							couponValueText.setText("无可用");
							couponLabel.setText("优惠劵");
							this.cardLayout.setVisibility(View.GONE);
							requestPaymentAmount(); // 调用支付金额
						}
						
					} else {
						// A coupon exists: hasAvailableCards decides whether the voucher row can
						// be used.
						hasCoupon=true;
						if(orderModel.getHasCards().equalsIgnoreCase("Y")){
							if(orderModel.getHasAvailableCards().equalsIgnoreCase("Y")){
							this.cardLayout.setVisibility(View.VISIBLE);
							
						// earlier is set only after a choice, so a non-null value means the model
						// reflects an earlier selection and is shown again as it stands.
						if(orderModel.getEarlier()!=null){ //说明orderModel已经被赋值(改变)
							if(orderModel.getCouponslist()!=null){
								applyCoupon();
								updateCardSelection(orderModel.getCouponslist());
							}else{
								// couponToVoucher 0 means the coupon was cleared, so its row reads
								// "未选择"; otherwise the voucher row reads "无可用".
								if(orderModel.getCouponToVoucher()==0){
									couponValueText.setText("未选择");
									couponLabel.setText("优惠劵");
		                        }else{
									cardValueText.setText("无可用");
		                        }
								 requestPaymentAmount(); // 调用支付金额
							}
								 
						}else{
							// No prior choice: an empty coupon is stored so applyCoupon treats it
							// as unselected and both rows read "未选择".
							orderModel.setCoupon(new CouponsModel());
							cardValueText.setText("未选择");
							couponValueText.setText("未选择");
							couponLabel.setText("优惠劵");
							requestPaymentAmount(); // 调用支付金额
						}
						}else{
							// Vouchers exist but none usable: the coupon counts as chosen first
							// and is applied.
							cardValueText.setText("无可用");
							this.cardLayout.setVisibility(View.VISIBLE);
							orderModel.setEarlier("coupon");
							applyCoupon();
							requestPaymentAmount(); // 调用支付金额
						}
						}else{
							this.cardLayout.setVisibility(View.GONE);
							applyCoupon();
							requestPaymentAmount(); // 调用支付金额
						}
					}



				} else { // 优惠券列表为空
					
					couponLayout.setVisibility(View.GONE);
					// No coupon feature: only the voucher row can apply, and its list is fetched
					// when the record has vouchers.
					if (orderModel.getHasCards().equalsIgnoreCase("Y")) {
						companyLayout.setVisibility(View.VISIBLE);
						this.cardLayout.setVisibility(View.VISIBLE);
						if (orderModel.getHasCards().equalsIgnoreCase("Y")) {
							requestVoucher(companyId,"","1");
						}else{
							cardValueText.setText("无可用");
							requestPaymentAmount(); // 调用支付金额
						}
					} else {
						this.cardLayout.setVisibility(View.GONE);
						teldBaseLayout.hideLoading();
						companyLayout.setVisibility(View.GONE);
						requestPaymentAmount(); // 调用支付金额
					}

				}

				// The pile code is passed to both chooser screens.
				terminalCode = orderModel.getPillCode();

				// Third-party payment is offered only to personal accounts.
				if(!personalAccount){
					wxLayout.setVisibility(View.GONE);
					aliLayout.setVisibility(View.GONE);
					unionLayout.setVisibility(View.GONE);
				}
				
				

			} else {
				CommonUtils.checkResponse(this, json);
			}
			break;

		case 302: // 支付金额
			BaseBean bean2 = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(bean2.getState(), "1")) {
				JSONObject jsParseObject = JSONObject.parseObject(bean2
						.getData().toString());
				
				// Each deduction field is replaced by the server's string; a missing key throws on
				// toString.
				couponDeduction = jsParseObject.get("couponDeductionMoney")
						.toString();
				// Placeholder texts "未选择" and "无可用" stay; any other text, such as the empty text
				// applyCoupon sets, becomes the amount, e.g. "5.00 元".
				if (!couponValueText.getText().equals("未选择")&&!couponValueText.getText().equals("无可用")) {
					couponValueText.setText(couponDeduction + " 元");
				}
				
				cardDeduction = jsParseObject.get("cardDeductionMoney")
						.toString();
				if (!cardValueText.getText().equals("未选择")&&!cardValueText.getText().equals("无可用")) {
					cardValueText.setText(cardDeduction + " 元");
				}
				
				balanceDeduction = jsParseObject.get("balanceDeductionMoney")
						.toString();
				// A positive server deduction ticks the balance box even when it was not selected,
				// and zero unticks an unselected box; e.g. "12.50" shows "12.50 元".
				if (balanceImage.isSelected()) {
					if (Double.parseDouble(balanceDeduction) > 0) {
						balanceDeductionText.setText(balanceDeduction + " 元");
					} else {
						balanceDeductionText.setText("0.00 元");
					}
				} else {
					if (Double.parseDouble(balanceDeduction) > 0) {
						balanceImage.setSelected(true);
						balanceDeductionText.setText(balanceDeduction + " 元");
					} else {
						balanceImage.setSelected(false);
						balanceDeductionText.setText("");
					}
				}
				
				
				thirdDeduction = jsParseObject.get(
						"thirdDeductionMoney").toString();
				// Only the exact string "0.00" clears the three options; "0" goes on to the parse
				// below, which is not above zero, so the selection stays as it was.
				if(thirdDeduction==null||thirdDeduction.equals("0.00")){
					wxAmountText.setText("");
					aliAmountText.setText("");
					unionAmountText.setText("");
					wxImage.setSelected(false);
					aliImage.setSelected(false);
					unionImage.setSelected(false);
				}else{
					
				if (Double.parseDouble(thirdDeduction)>0) {
					if(wxImage.isSelected()){
						wxAmountText.setText(thirdDeduction + " 元");
						aliAmountText.setText("");
						unionAmountText.setText("");
					}else if(aliImage.isSelected()){
						aliAmountText.setText(thirdDeduction + " 元");
					}else if(unionImage.isSelected()){
						unionAmountText.setText(thirdDeduction + " 元");
					}else{
						wxImage.setSelected(true);
						aliImage.setSelected(false);
						unionImage.setSelected(false);
						wxAmountText.setText(thirdDeduction + " 元");
					}
		        }
			}
				
				creditDeduction = jsParseObject.get(
						"creditDeductionMoney").toString();
				// Same rule as the balance: a positive credit deduction ticks the box and zero
				// unticks an unselected box.
				if (creditImage.isSelected()) {
					if (Double.parseDouble(creditDeduction)>0) {
						creditAmountText.setText(creditDeduction + " 元");
					} else {
						creditAmountText.setText("0.00 元");
					}
				} else {
					if (Double.parseDouble(creditDeduction)>0) {
						creditImage.setSelected(true);
						creditAmountText.setText(creditDeduction + " 元");
					} else {
						creditImage.setSelected(false);
						creditAmountText.setText("");
					}
				}
				
				// Kept for the next payment post, so it always matches the last amount shown.
				verifyCode = jsParseObject.get("verifyCode").toString();
				


			} else {
				CommonUtils.checkResponse(this, json);
			}
			break;

		}
	}

	/**
	 * 非成功响应事件
	 */
	@Override
	public void requestJsonOnError(int wsId, WebListAsset req) {
		// A failed record load shows the empty layout, whose refresh button sends the request
		// again.
		super.requestJsonOnError(wsId, req);
		switch (wsId) {
		case 301:
			contentLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 非加载请求时发送等待状态
	 */
	@Override
	public void configActionBar() {
		// Turns on the loading and progress indicators used by the web requests.
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);
	}

	/**
	 * 处理选择完Activity信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A chooser closed without a result intent changes nothing; resultCode is not checked for
		// request codes 1 and 100.
		if (intent != null) {
			if (requestCode == 1) {

				cardIdList="";
				// The chooser returns the picked card ids as one comma string, which the chooser
				// gets back on its next launch.
				cardIdList = intent.getExtras().getString("cardID"); // 保存选中的id用于下次选中
				String[] cardIds1 = cardIdList.split(",");
				
				if (!TextUtils.isEmpty(cardIdList)) {
					// When no choice was recorded yet, vouchers become the first choice.
					if (orderModel.getEarlier() == null) { // 代表优惠券是原始的
						orderModel.setEarlier("voucher");
					}
					cardIds = cardIdList;
					cardListLoaded = true;
					
					// The chooser's "couponsList" JSON replaces the model's card list, and its
					// selection flags are then set from the picked ids.
					List<UseCoupon> couponList1 = JSONObject.parseArray(intent.getExtras().getString("couponsList"), UseCoupon.class);
					orderModel.setCouponslist(couponList1);
					

					if (orderModel.getEarlier().equals("voucher")) {					  
						markSelectedCards(cardIds1);
						
						
						// Vouchers were picked first, so the coupons that go with them are
						// requested (32), whose response applies the first one.
						if(orderModel.getHasCoupon().equalsIgnoreCase("Y")){
							
							requestCCV(companyId,cardIdList);	
						}
					} else {
						
						markSelectedCards(cardIds1);
						
					}
					// Both branches set the same label and the chooser's "price" with the unit.
					int vI = cardIdList.indexOf(",");
					if (vI != -1) {
						cardLabel.setText("代金劵抵扣");
						 cardValueText.setText(intent.getExtras().getString(
								 "price")
								 + " 元");
					} else {
						cardLabel.setText("代金劵抵扣");
						cardValueText.setText(intent.getExtras().getString(
								"price")
								+ " 元");
					}
				} else {
					
					// No cards picked: the voucher ids are cleared, and if vouchers were the first
					// choice the coupon state is reset so both lists are offered unfiltered.
					cardValueText.setText("未选择");
					cardIds = "";
					if (orderModel.getEarlier() != null) {
						if (orderModel.getEarlier().equals("voucher")) {
							orderModel.setEarlier(null);
							
							couponId="";
							orderModel.setVoucherToCoupon(0);
							orderModel.setCoupon(new CouponsModel());
							
							hasCoupon= true;
							if(hasCoupon)
							couponValueText.setText("未选择");
							couponLabel.setText("优惠劵");
							if (orderModel.getCoupon() != null) {
							
								orderModel.getCoupon().setSelcet(false);
							}
						}
						//从选择券界面返回的，此时实体类信息已经不是最初的了，需要重置为false
						//这里是因为没选择代金券，做了置为false处理
						if (orderModel.getCouponslist() != null) {
							for (int i = 0; i < orderModel.getCouponslist()
									.size(); i++) {
								orderModel.getCouponslist()
										.get(i).setSelectedFlag(false);
							}
						}

					}
					

				}
				// The amount is requested for both outcomes; a coupon request sent above gets its
				// own amount request when it answers.
				requestPaymentAmount(); // 再调用支付金额
			}  else if (requestCode==100) {
				// The coupon chooser returns a CouponsModel; a null id means no coupon was chosen.
				CouponsModel coupon = (CouponsModel) intent.getExtras().getSerializable("couponsModel");  
				selectedCouponId=coupon.getId();
				if(coupon.getId()==null){
					couponId="";
					orderModel.setCoupon(coupon);
					orderModel.setCouponToVoucher(0);

					// Clearing a coupon that was the first choice resets the voucher selection as
					// well, since those vouchers were filtered by it.
					if (orderModel.getEarlier() != null) {
						if (orderModel.getEarlier().equals("coupon")) {
							orderModel.setEarlier(null);
							couponValueText.setText("未选择");
							if(orderModel.getHasAvailableCards().equalsIgnoreCase("Y")){
								cardValueText.setText("未选择");
							}
							cardLabel.setText("代金劵");
							couponLabel.setText("优惠劵");
							if (orderModel.getCouponslist() != null) {
								for (int i = 0; i < orderModel.getCouponslist()
										.size(); i++) {
									orderModel.getCouponslist()
											.get(i).setSelectedFlag(false);
								}
								cardIds = "";
							}
							//从选择券界面返回的，此时实体类信息已经不是最初的了，需要重置为false
							//这里是因为没选择代金券，做了置为false处理
							
						} else{
							applyCoupon();
						}
					} 
				}else{
					// A picked coupon with no earlier choice becomes the first choice.
					if(orderModel.getEarlier()==null){
						orderModel.setEarlier("coupon");
					}
							if (orderModel.getEarlier().equals("coupon")) {
								
								if(orderModel.getCoupon()!=null){ //原先选了优惠券的情况							
									// The stored coupon has no id, so there was no real coupon
									// before: apply the new one and, when vouchers exist, fetch
									// the vouchers that go with it.
									if(orderModel.getCoupon().getId()==null){ //原先选的代金券								
										orderModel.setCoupon(coupon);
										applyCoupon();
										if(orderModel.getHasCards().equalsIgnoreCase("Y")){	
											cardListLoaded = false;
											requestVoucher(companyId,selectedCouponId,"1");									
										}
										}else{
										// The same coupon picked again changes nothing; a
										// different one is stored, and the voucher list is fetched
										// again and must be reloaded in the chooser.
										if(!orderModel.getCoupon().getId().equals(selectedCouponId)){	
											orderModel.setCoupon(coupon);		
											if(orderModel.getHasCards().equalsIgnoreCase("Y")){								
												cardListLoaded = false;
												requestVoucher(companyId,selectedCouponId,"1");
											}
											applyCoupon();									
										}
						
									}
										
								} else{
									orderModel.setCoupon(coupon);
									if(orderModel.getHasCards().equalsIgnoreCase("Y")){								
										   requestVoucher(companyId,selectedCouponId,"1");
									}
									applyCoupon();
								}
							} 
					    else{
							// Vouchers were the first choice, so the coupon is applied without
							// fetching vouchers again.
							orderModel.setCoupon(coupon);
							applyCoupon();
						}
				}
				
				// Sent after each coupon result, with the couponId that applyCoupon set.
				requestPaymentAmount();


			} else {
				switch (resultCode) {
				// Third-party payment finished: opens the success screen with the order details.
				case 5001: // 支付成功
					EventTracker.trackEvent(this, getString(R.string.event_charge_confirmOrderStatus));
					Bundle data3 = new Bundle();
					data3.putString("orderId", orderId);
					data3.putString("stationName", orderModel.getStaName());
					data3.putString("chatgeTime", orderModel.getChargeBeginTime());
					data3.putString("payMoney", orderModel.getOrderAllDebt());
					data3.putString("electricity", orderModel.getOrderElectricNum());
					data3.putInt("type", orderType);
					data3.putString("terminalCode", orderModel.getPillCode());
					startNextActivity(data3, PayVictoryActivity.class, true);

					break;
				// Codes 5002 to 5005 reload the record so the screen shows the order's current
				// state.
				case 5002:
					requestPaymentRecord();
					break;
				case 5003:
					requestPaymentRecord();
					break;
				case 5004:
					requestPaymentRecord();
					break;
				case 5005:
					requestPaymentRecord();
					break;
				}
			}
		}
	}
	
	
	/**
	 * 标记选中的代金券
	 */
	private void markSelectedCards(String[] cardId){
		// For a non-null array, each card's flag is cleared and then set when its cardID matches
		// any picked id; it needs a non-null couponslist.
		if(cardId !=null && !"".equals( cardId)){
			
			for (int k = 0; k < orderModel.getCouponslist().size(); k++) {
				orderModel.getCouponslist().get(k).setSelectedFlag(false);
				for(int l =0;l< cardId.length;l++){
					if(orderModel.getCouponslist().get(k).getCardID().equals(cardId[l])){
						orderModel.getCouponslist().get(k).setSelectedFlag(true);
					}
				}
				
			}	
			
		}
	}
	
	/**
	 * 优惠券转代金券
	 */
	private void requestCCV(String companyId,String couponId) {

		// Asks for coupons that go with the picked voucher ids; answered under wsId 32.
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);

		WebHelper webHelper2 = new WebHelper();
		webHelper2.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper2.setModule("GetCouponForVoucher/AccountV2");
		webHelper2.setMethod(WebMethod.GET);
		webHelper2.setNeedSIDFlag(1);

		List<WebParam> params2 = new ArrayList<WebParam>();

		params2.add(new WebParam("companyId", companyId));
		params2.add(new WebParam("terminalCode",terminalCode));
		params2.add(new WebParam("orderId", orderId));
		// The voucher ids go in the "cardsId" parameter.
		params2.add(new WebParam("cardsId", couponId));
		params2.add(new WebParam("type", "1"));
		params2.add(new WebParam("plateform", "app"));

		connWebService(webHelper2, params2, 32);
	}
	
	
	/**
	 * 处理优惠券
	 */
	private void applyCoupon() {
		// A coupon whose applyTo is non-null counts as chosen and supplies couponId; otherwise the
		// coupon is treated as unselected and couponId is emptied.
		hasCoupon=true;
			String discount =orderModel.getCoupon().getDiscount();
			if (orderModel.getCoupon().getApplyTo() != null) {
				couponId=orderModel.getCoupon().getId();
				if(discount.length()<=1)
					discount+=".0";
				couponLabel.setText("优惠劵抵扣");
				// Empty text lets the next amount response write the coupon deduction here, since
				// it skips only the placeholder texts.
				couponValueText.setText("");
			} else {
				couponId="";
				couponValueText.setText("未选择");
				couponLabel.setText("优惠劵");
				
			}
	}

	/**
	 * 处理代金卡
	 */
	private void updateCardSelection(List<UseCoupon> couponslist) {
		// Joins the flagged card ids with a trailing comma and removes the last one, e.g. ids A
		// and B give "A,B", then stores them as cardIds.
		String couponsids = "";//代金券id
		String couponMoney = "0";  //代金券金额
		for (int i = 0; i < couponslist.size(); i++) {
			if(couponslist.get(i).isSelectedFlag()){	
				couponsids += couponslist.get(i).getCardID() + ",";
				couponMoney = DecimalCalc.add2(couponMoney,couponslist.get(i).getBalance());	
			}
		}
		
		if (!TextUtils.isEmpty(couponsids)) {
			cardLabel.setText("代金劵抵扣");
			// Empty text lets the next amount response fill in the voucher deduction.
			cardValueText.setText("");
			cardIds = couponsids.substring(0, couponsids.length() - 1);
		} else {
			// With nothing flagged, cardIds keeps its previous value and only the text changes.
			cardValueText.setText("未选择");
		}
	}

	/**
	 * 处理代金券列表响应结果
	 * 
	 * @param json
	 */
	private void handleCardList(String json) {
		BaseBean bean = CommonUtils.parseBaseBean(json);
		if (CommonUtils.isSameText(bean.getState(), "1")) {
			// Each returned card starts selected, so the default is to use all usable vouchers.
			List<UseCoupon> cardlist = JSONObject.parseArray(bean.getData(),
					UseCoupon.class);

			if (cardlist.size() > 0) {
				for (int i = 0; i < cardlist.size(); i++) {
					cardlist.get(i).setSelectedFlag(true);

				}
				orderModel.setCouponslist(cardlist);
				updateCardSelection(cardlist);
			} else { 
				// An empty list with hasCards "Y" marks the vouchers as unusable for the current
				// coupon.
				if(orderModel.getHasCards().equalsIgnoreCase("Y")){
					orderModel.setCouponToVoucher(1);
					orderModel.setCouponslist(null);
					cardValueText.setText("无可用");
					}else{
					this.cardLayout.setVisibility(View.GONE);
				}
			}
			// Loading stops here; the caller in the 31 case then asks for the amount.
			teldBaseLayout.hideLoading();

		} else {
			CommonUtils.checkResponse(this, json);
			this.cardLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 获取支付记录
	 */
	private void requestPaymentRecord() {
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);

		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper.setModule("GetRecordPaymentInfo/ChargeV2");
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(1);

		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("orderId", orderId));

		// Answered under wsId 301, or through requestJsonOnError when it fails.
		connWebService(webHelper, params, 301);
	}

	/**
	 * 代金券转优惠券 参数1：公司Id，参数2：选择的优惠劵ID(代金券时传空值)，参数3：类型
	 */
	private void requestVoucher(String companyId1, String couponsId, String type) {

		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);

		WebHelper webHelper5 = new WebHelper();
		webHelper5.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper5.setModule("GetVoucherForCoupon/AccountV2");
		webHelper5.setMethod(WebMethod.GET);
		webHelper5.setNeedSIDFlag(1);

		List<WebParam> params5 = new ArrayList<WebParam>();
		params5.add(new WebParam("companyId", companyId1));
		params5.add(new WebParam("terminalCode", orderModel.getPillCode()));
		params5.add(new WebParam("couponId", couponsId));
		params5.add(new WebParam("orderId", orderId));
		params5.add(new WebParam("type", type));
		params5.add(new WebParam("plateform", "app"));

		connWebService(webHelper5, params5, 31);
	}

	/**
	 * 获取支付金额
	 */
	private void requestPaymentAmount() {
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);

		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
		webHelper.setModule("GetPaymentAmount/ChargeV2");
		webHelper.setMethod(WebMethod.POST);
		webHelper.setNeedSIDFlag(1);

		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("orderId", orderId));
		params.add(new WebParam("cardIds", cardIds));
		params.add(new WebParam("couponId", couponId));

		if (useBalance) {
			params.add(new WebParam("useBalance", "Y"));
		} else {
			params.add(new WebParam("useBalance", "N"));
		}
		// useCredit is already the "Y"/"N" string.
		params.add(new WebParam("useCredit", useCredit));

		connWebService(webHelper, params, 302);

	}

	/**
	 * 发送站点操作消息
	 * 
	 * @param uriVersion
	 *            ：类型
	 * @param requestStationInfo
	 *            ：内容
	 */
	public final void sendStationMessage(String uriVersion, String requestStationInfo) {
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
		setAnimLoadingFailureFlag(false);

		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
		webHelper.setModule("StationOperation");
		webHelper.setNeedSIDFlag(2);
		webHelper.setMethod(WebMethod.POST);

		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("Type", uriVersion));
		params.add(new WebParam("Content", requestStationInfo));
		params.add(new WebParam("StaID", orderModel.getStaID()));

		// Built directly as a WebListAsset with 10000 rather than through a wsId, so no
		// callJsonBack case handles it here.
		WebListAsset aLoader = new WebListAsset(this, params, webHelper, 10000);
		connWebService(aLoader);
	}

}
