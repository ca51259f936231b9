/*
 * Shows the details of one balance top-up. onCreate binds the views and applies skin colours. It
 * then reads "RechargeId" from the Intent extras and, if present, sends one GET with request code
 * 100. callJsonBack parses the reply into detailsInfo and fills the amount, state, recipient row,
 * avatar, time, payment type and two copyable codes. The charge-to type decides whether the
 * recipient row is shown. Tapping the avatar passes the recipient's id, avatar and nickname to
 * MyCommentListActivity, and this reads detailsInfo, so the reply must have been parsed before the
 * tap.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.RechargeDetailsInfo;
import com.zenvonex.teld.app.helper.LinkTouchMovementMethod;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户充值记录详情界面
 */
public class RechargeRecordDetailsActivity extends ActionBarActivity implements View.OnClickListener {
	
	/** 充值记录ID */
	private String rechargeId;
	private TextView moneyView;
	private TextView stateView;
	private TextView nickNameView;
	private ImageView userImageView;
	private TextView operateTimeView;
	private TextView chargeTypeView;
	/**
	 * Gray, passed as all three colour arguments of the link spans on both codes.
	 */
	private int primaryColor;
	private TeldCopyTextView orderCodeView;
	private TeldCopyTextView transactionCodeView;
	
	/**
	 * Reply of request 100. Filled by callJsonBack and read later by onClick for the avatar jump.
	 */
	RechargeDetailsInfo detailsInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_record_details);
		primaryColor = getResources().getColor(R.color.gray);
		((TextView)findViewById(R.id.title_text)).setText("充值详情");
		findViewById(R.id.title_back_icon).setOnClickListener(this);
		// The avatar click handler reads detailsInfo, which is assigned only once a successful
		// reply arrives.
		findViewById(R.id.cashcoupon_head_imgview).setOnClickListener(this);
		moneyView = (TextView) findViewById(R.id.recharge__details_money_txt);
		stateView = (TextView) findViewById(R.id.recharge_state_txt);
		nickNameView = (TextView) findViewById(R.id.recharge_user_nick_name_txt);
		userImageView = (ImageView) findViewById(R.id.recharge_user_icon_imgview);
		operateTimeView = (TextView) findViewById(R.id.recharge_operate_time_txt);
		chargeTypeView = (TextView) findViewById(R.id.recharge_type_txt);
		orderCodeView = (TeldCopyTextView) findViewById(R.id.recharge_order_code_txt);
		transactionCodeView = (TeldCopyTextView) findViewById(R.id.recharge_transaction_code_txt);
		skinConfig();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			rechargeId = bundle.getString("RechargeId");
		}
		// Without a RechargeId extra nothing is requested, and the views keep their layout values.
		if(rechargeId != null){
			setAnimProsgressFlag(true);
			setAnimLoadingFlag(false);
			teldBaseLayout.showLoading();
			// Builds a GET on chargeInfo/BalanceV3 with the session id required and the record id
			// sent as "Id". Request code 100 matches the case in callJsonBack.
			WebHelper helper = new WebHelper();
			helper.setServiceIp("https://baseapi.example/api/");
			helper.setModule("chargeInfo/BalanceV3");
			helper.setNeedSIDFlag(1);
			helper.setMethod(WebMethod.GET);
			List<WebParam> params = new ArrayList<WebParam>();
			params.add(new WebParam("Id", rechargeId));
			connWebService(helper, params, 100);
		}
	}

	@Override
	public void callJsonBack(String jsonStr,int requestCode) {
		switch (requestCode) {
			case 100:{
				BaseBean baseBean = CommonUtils.parseBaseBean(jsonStr);
				if(CommonUtils.isSameText(baseBean.getState(), "1")){
					detailsInfo = JSONObject.parseObject(baseBean.getData(), RechargeDetailsInfo.class);
                    // Amount and state are written only when present. For example, money "100"
                    // shows as "100元", and a null state keeps the layout text.
                    if(detailsInfo.getMoney()!=null){
                        moneyView.setText(detailsInfo.getMoney()+"元");
                    }
                    if(detailsInfo.getChargeStateName()!=null){
                        stateView.setText(detailsInfo.getChargeStateName());
                    }
					String chargeToType = detailsInfo.getChargeToType();
					// Caps the nickname width at the screen width minus 198dp. For example, if
					// dip2px gives 594px for 198dp, a 1080px-wide screen leaves 486px for the
					// name.
					int mw= ConstantValues.screenWidth - DensityUtil.dip2px(198f);
					nickNameView.setMaxWidth(mw);
					// Type "00" hides the recipient row and avatar. Type "01" shows both plus the
					// top view and titles the row "充值". Type "02" shows them without the top view
					// and titles it "替我充值". Any other type leaves visibility as laid out.
					switch(chargeToType){
						case "00":
							findViewById(R.id.home_button_ll).setVisibility(View.GONE);
							findViewById(R.id.cashcoupon_head_imgview).setVisibility(View.GONE);
							break;
						case "01":
							findViewById(R.id.home_button_ll).setVisibility(View.VISIBLE);
							findViewById(R.id.cashcoupon_head_imgview).setVisibility(View.VISIBLE);
							findViewById(R.id.cashcoupon_head_imgview_topview).setVisibility(View.VISIBLE);
                            if(detailsInfo.getChargeToUserNickName()!=null){
                                nickNameView.setText(detailsInfo.getChargeToUserNickName());
                            }
							((TextView)findViewById(R.id.recharge_user_title_str)).setText("充值");
							break;
						case "02":
							findViewById(R.id.home_button_ll).setVisibility(View.VISIBLE);
							findViewById(R.id.cashcoupon_head_imgview).setVisibility(View.VISIBLE);
							findViewById(R.id.cashcoupon_head_imgview_topview).setVisibility(View.GONE);
                            if(detailsInfo.getChargeToUserNickName()!=null){
                                nickNameView.setText(detailsInfo.getChargeToUserNickName());
                            }
							((TextView)findViewById(R.id.recharge_user_title_str)).setText("替我充值");
							break;
						default:
							break;
					}
					
					//按皮肤加载头像
					switch (AppState.skinType) {
						// The drawable passed to ImageLoader.display differs by skin. When the
						// skin is neither 1 nor 2, no avatar load is started.
						case 1:
							ImageLoader.display(userImageView, detailsInfo.getChargeToUserImg(), R.drawable.iv_system_message);
							break;
						case 2:
							ImageLoader.display(userImageView, detailsInfo.getChargeToUserImg(), R.drawable.iv_system_message_red);
							break;
						default:
							break;
					}
					
                    
                    // A missing time or payment type is shown as "-". Amount and state above are
                    // instead simply left unchanged.
                    if(detailsInfo.getOperateTime()!=null){
                        operateTimeView.setText(detailsInfo.getOperateTime());
                    }else{
                        operateTimeView.setText("-");
                    }
					
                    if(detailsInfo.getChargeTypeName()!=null){
                        chargeTypeView.setText(detailsInfo.getChargeTypeName());
                    }else{
                        chargeTypeView.setText("-");
                    }
					
					// The order code gets a DetailsLinkSpan over its full length, from 0 to
					// length. setNeedCopyTxtStr receives the plain string rather than the
					// spannable. LinkTouchMovementMethod is installed so the span receives
					// touches.
					if(detailsInfo.getOderCode()!=null){
						orderCodeView.setMovementMethod(new LinkTouchMovementMethod());
						SpannableString sp = new SpannableString(detailsInfo.getOderCode());
						sp.setSpan(new DetailsLinkSpan(this,primaryColor,primaryColor,primaryColor),0, detailsInfo.getOderCode().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						orderCodeView.setNeedCopyTxtStr(detailsInfo.getOderCode());
						orderCodeView.setText(sp);
                    }else{
                    	orderCodeView.setText("-");
                    }
					
					// The transaction code follows the same pattern as the order code, using
					// DetailsLinkSpanAlt, and falls back to "-" when absent.
					if(detailsInfo.getTransactionCode()!=null){
						transactionCodeView.setMovementMethod(new LinkTouchMovementMethod());
						//点击复制
						transactionCodeView.setNeedCopyTxtStr(detailsInfo.getTransactionCode());
						//复制效果
						transactionCodeView.setMovementMethod(new LinkTouchMovementMethod());
						SpannableString sp = new SpannableString(detailsInfo.getTransactionCode());
						sp.setSpan(new DetailsLinkSpanAlt(this,primaryColor,primaryColor,primaryColor),0, detailsInfo.getTransactionCode().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						transactionCodeView.setText(sp);
                    }else{
                    	transactionCodeView.setText("-");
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
    public void configActionBar() {
    	// Offsets the loading animation by 50dp on its first margin argument and turns on the
    	// loading-failure display.
    	setAnimMagin(DensityUtil.dip2px(50f), 0, 0, 0);
    	setAnimLoadingFailureFlag(true);
    }

	@Override
	public void skinConfig() {
		// Applies the same yellow/red skin scheme used for the avatar choice. Values other than 1
		// and 2 keep the layout colours.
		switch (AppState.skinType) {
		case 1:
			findViewById(R.id.recharge_liner_01).setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.app_style_color_yellow));
			findViewById(R.id.recharge_line_1).setBackgroundResource(R.drawable.recharge_pay_back_yellow_background_style);
			findViewById(R.id.recharge_line_2).setBackgroundResource(R.drawable.recharge_pay_back_gray_background_style);
			moneyView.setTextColor(this.getBaseContext().getResources().getColor(R.color.app_style_color_yellow));
			stateView.setTextColor(this.getBaseContext().getResources().getColor(R.color.app_style_color_yellow));
			break;
		case 2:
			findViewById(R.id.recharge_liner_01).setBackgroundColor(this.getBaseContext().getResources().getColor(R.color.app_style_color_red));
			findViewById(R.id.recharge_line_1).setBackgroundResource(R.drawable.recharge_pay_back_red_background_style);
			findViewById(R.id.recharge_line_2).setBackgroundResource(R.drawable.recharge_pay_back_gray_background_style_red);
			moneyView.setTextColor(this.getBaseContext().getResources().getColor(R.color.app_style_color_red));
			stateView.setTextColor(this.getBaseContext().getResources().getColor(R.color.app_style_color_red));
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_icon:
			onBackPressed();
			break;
		//点击头像跳转到评论页面
		case R.id.cashcoupon_head_imgview:
			// The jump happens only when the record names a recipient user. The avatar URL and
			// nickname are passed along as they are and may be null.
			if(detailsInfo.getChargeToUserID() != null){
				Bundle bundle = new Bundle();
				bundle.putString("UserId", detailsInfo.getChargeToUserID());
				bundle.putString("HeadImg", detailsInfo.getChargeToUserImg());
				bundle.putString("NickName", detailsInfo.getChargeToUserNickName());
				startNextActivity(bundle,MyCommentListActivity.class);
			}
			break;		
		default:
			break;
		}
	}

    
    
}
