/*
 * Shows the details of one refund record. onCreate binds the text views and applies the skin
 * colours. It then reads the record id from the Intent extras under "PayBackId" and, only if that
 * id is present, shows the loading layer and sends one GET request with request code 100.
 * callJsonBack turns the reply into payBackInfo and paints a three-step progress strip, then fills
 * the amount, creation time and order code. skinConfig must run after the text views are looked
 * up, because it recolours moneyView and stateView.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.PayBackInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款详情界面
 */
public class RechargePayBackActivity extends ActionBarActivity implements View.OnClickListener {

	/** 退款记录ID */
	private String payBackId;
	/**
	 * Parsed reply of request 100. It stays null until a reply with state "1" arrives.
	 */
	private PayBackInfo payBackInfo;
	
	private TextView moneyView;
	private TextView stateView;
	private TextView createTimeView;
	private TextView orderCodeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_pay_back);
		((TextView)findViewById(R.id.title_text)).setText("退款详情");
		moneyView = (TextView) findViewById(R.id.pay_back_money_txt);
		stateView = (TextView) findViewById(R.id.pay_back_state_txt);
		createTimeView = (TextView) findViewById(R.id.pay_back_create_time_txt);
		orderCodeView = (TextView) findViewById(R.id.order_code_txt);
		findViewById(R.id.title_back_icon).setOnClickListener(this);
		skinConfig();
		// Without a PayBackId extra no request is sent, and the screen keeps the values from its
		// layout.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			payBackId = bundle.getString("PayBackId");
		}
		if(payBackId != null){
			// The flags are set for the initial showLoading call and then flipped. showLoading
			// therefore sees progress on and loading off, and later steps see the opposite.
			setAnimProsgressFlag(true);
			setAnimLoadingFlag(false);
			teldBaseLayout.showLoading();
			setAnimProsgressFlag(false);
			setAnimLoadingFlag(true);
			// Builds a GET on refundInfo/BalanceV3 with the session id required (flag 1) and the
			// record id sent as "Id". Code 100 routes the reply to the matching case in
			// callJsonBack.
			WebHelper helper = new WebHelper();
			helper.setServiceIp("https://baseapi.example/api/");
			helper.setModule("refundInfo/BalanceV3");
			helper.setNeedSIDFlag(1);
			helper.setMethod(WebMethod.GET);
			List<WebParam> params = new ArrayList<WebParam>();
			params.add(new WebParam("Id", payBackId));
			connWebService(helper, params, 100);
		}

	}

	@Override
	public void callJsonBack(String jsonStr,int requestCode) {
		switch (requestCode) {
			case 100:{
				// Only a state of "1" counts as success. Any other state hands the raw JSON to
				// CommonUtils.checkResponse.
				BaseBean baseBean = CommonUtils.parseBaseBean(jsonStr);
				if(CommonUtils.isSameText(baseBean.getState(), "1")){
					payBackInfo = JSONObject.parseObject(baseBean.getData(), PayBackInfo.class);
						// The state code decides how many of the three step icons are filled. "01"
						// fills step 1 and colours only the first connector line. "02" fills steps
						// 1–2 and both lines. "03" fills all three. Any other code leaves the
						// strip and status text as laid out, but the fields below are still
						// filled.
						switch(payBackInfo.getStateCode()){
							case "01":
								findViewById(R.id.pay_back_status_01_imgview).setBackgroundResource(R.drawable.recharge_pay_back_round_style);
								findViewById(R.id.pay_back_status_02_imgview).setBackgroundResource(R.drawable.recharge_pay_back_round_gray_style);
								findViewById(R.id.pay_back_status_03_imgview).setBackgroundResource(R.drawable.recharge_pay_back_round_gray_style);
								findViewById(R.id.pay_back_line_1).setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.activity_line_color));
								findViewById(R.id.pay_back_line_2).setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.gray));
								stateView.setText("已提交退款，等待审核...");
								break;
							case "02":
								findViewById(R.id.pay_back_status_01_imgview).setBackgroundResource(R.drawable.recharge_pay_back_round_style);
								findViewById(R.id.pay_back_status_02_imgview).setBackgroundResource(R.drawable.recharge_pay_back_round_style);
								findViewById(R.id.pay_back_status_03_imgview).setBackgroundResource(R.drawable.recharge_pay_back_round_gray_style);
								findViewById(R.id.pay_back_line_1).setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.activity_line_color));
								findViewById(R.id.pay_back_line_2).setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.activity_line_color));
								stateView.setText("退款审核通过，等待到账...");
								break;
							case "03":
								findViewById(R.id.pay_back_status_01_imgview).setBackgroundResource(R.drawable.recharge_pay_back_round_style);
								findViewById(R.id.pay_back_status_02_imgview).setBackgroundResource(R.drawable.recharge_pay_back_round_style);
								findViewById(R.id.pay_back_status_03_imgview).setBackgroundResource(R.drawable.recharge_pay_back_round_style);
								findViewById(R.id.pay_back_line_1).setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.activity_line_color));
								findViewById(R.id.pay_back_line_2).setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.activity_line_color));
								stateView.setText("退款成功");
								break;
							default:
								break;
						}
						
                        // Each field is written only when the reply carries it, so a missing value
                        // keeps the layout placeholder. For example, a money value of "50.00" is
                        // shown as "50.00元".
                        if(payBackInfo.getMoney()!=null){
                            moneyView.setText(payBackInfo.getMoney()+"元");
                        }
						
                        if(payBackInfo.getRefundCreateTime()!=null){
                            // The creation time is shown with the "申请退款" suffix appended directly,
                            // with no separator.
                            createTimeView.setText(payBackInfo.getRefundCreateTime()+"申请退款");
                        }
						
						
                        if(payBackInfo.getOderCode()!=null){
                            orderCodeView.setText(payBackInfo.getOderCode());
                        }

				}else{
					CommonUtils.checkResponse(this, jsonStr);
				}
				break;
			}
		default:
			break;
		}
	}	
	
	@Override
	public void requestJsonOnError(int requestCode, WebListAsset webListAsset) {
		// The base class handles the error first, and the animation flags are reset afterwards.
		super.requestJsonOnError(requestCode, webListAsset);
		//不论什么情况，出现错误取消进度条
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_icon:
			onBackPressed();
			break;		
		default:
			break;
		}
	}

    @Override
    public void configActionBar() {
    	// Offsets the loading animation by 50dp, converted to pixels, on its first margin
    	// argument, and turns on the loading-failure display.
    	setAnimMagin(DensityUtil.dip2px(50f), 0, 0, 0);
    	setAnimLoadingFailureFlag(true);
    }

	@Override
	public void skinConfig() {
		// Skin 1 uses yellow accents and skin 2 uses red. Any other skin value keeps the colours
		// defined in the layout.
		switch (AppState.skinType) {
		case 1:
			moneyView.setTextColor(this.getBaseContext().getResources().getColor(R.color.app_style_color_yellow));
			stateView.setTextColor(this.getBaseContext().getResources().getColor(R.color.app_style_color_yellow));
			findViewById(R.id.recharge_liner_01).setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.app_style_color_yellow));
			findViewById(R.id.recharge_line_1).setBackgroundResource(R.drawable.recharge_pay_back_yellow_background_style);
			findViewById(R.id.recharge_line_2).setBackgroundResource(R.drawable.recharge_pay_back_gray_background_style);
			break;
		case 2:
			moneyView.setTextColor(this.getBaseContext().getResources().getColor(R.color.app_style_color_red));
			stateView.setTextColor(this.getBaseContext().getResources().getColor(R.color.app_style_color_red));
			findViewById(R.id.recharge_liner_01).setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.app_style_color_red));
			findViewById(R.id.recharge_line_1).setBackgroundResource(R.drawable.recharge_pay_back_red_background_style);
			findViewById(R.id.recharge_line_2).setBackgroundResource(R.drawable.recharge_pay_back_gray_background_style_red);
			break;
		default:
			break;
		}
	}
    

}
