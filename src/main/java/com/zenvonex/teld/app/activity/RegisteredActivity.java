/*
 * Handles the phone-number step of registration. The Next button starts disabled, and
 * refreshNextButton enables it only when the stored number has exactly 11 characters.
 * checkRegistered validates the format and posts the DES-encrypted number to the is-registered
 * endpoint with request code 1. callJsonBack then chains the flow: for code 1, data "true" shows
 * an already-registered toast, and anything else posts an encrypted SMS request with code 0. For
 * code 0, success opens RegistrationVerifyCodeActivity with the number under "tel".
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 */
public class RegisteredActivity extends ActionBarActivity implements View.OnClickListener {


	
	ButtonView nextButton;//下一步
	ImageView clearIcon;//清空按钮
	EditText phoneEdit;//手机号
	/**
	 * Phone text read by refreshNextButton, which calls length() on it, so it must be non-null
	 * before that method runs.
	 */
	String phone;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register);
		
		phoneEdit = (EditText)findViewById(R.id.registration_phone_edit);
		clearIcon = (ImageView)findViewById(R.id.registration_phone_clear);
		nextButton = (ButtonView)findViewById(R.id.registration_next_btn);
		nextButton.setText("下一步");
		nextButton.setTextSize(18f);
		clearIcon.setOnClickListener(this);//清空按钮
		
		
		findViewById(R.id.title_back_icon).setOnClickListener(this);//返回
		findViewById(R.id.registration_xygj_txt).setOnClickListener(this);//去使用协议
		
		nextButton.setOnButtonClickListener(new RegisteredCallback(this));//下一步的点击事件
		phoneEdit.addTextChangedListener(new RegisteredTextWatcher(this));//输入框的内容改变事件
		
		skinConfig();
		
	}
	
	//手机号满11位时才可点击下一步
	static void refreshNextButton(RegisteredActivity activity) {
		// Exactly 11 characters enables the button, while 10 or 12 disable it. Only length is
		// checked here; the number format is checked in checkRegistered.
		if(activity.phone.length() == 11){
			activity.nextButton.setNoClickButton(false);
		}else{
			activity.nextButton.setNoClickButton(true);
		}
	}

	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.title_back_icon:
			onBackPressed();               //返回
			break;
	
			case R.id.registration_phone_clear:
				phoneEdit.setText("");     //清空号码
				break;
			case R.id.registration_xygj_txt:
			startNextActivity(null, UserAgreeActivity.class);//用户使用协议
			break;
	
		default:
			break;
		}
	}
	
	//校验手机号格式后查询是否已经注册
	static void checkRegistered(RegisteredActivity activity) {
		// Validation reads the live EditText text, not the phone field. The same text is then sent
		// in the request.
		if(!DensityUtil.isPhoneNumber(activity.phoneEdit.getText().toString())){
			DensityUtil.showToast(activity,"手机号格式有误", R.drawable.global_waring);
		}else{
			WebHelper helper = new WebHelper();
			helper.setServiceIp("https://userapi.example/api/");
			helper.setModule("v2/user/isRegisted");
			helper.setMethod(WebMethod.POST);
			// Flag 0 sends no session id with this query.
			helper.setNeedSIDFlag(0);
			ArrayList<WebParam> param = new ArrayList<WebParam>();
			// The JSON {"tel": number} is DES-encrypted with a fresh randomString key and sent as
			// the single "Params" parameter. If encryption throws, the trace is printed and the
			// request is still sent with an empty parameter list.
			try {
				Map<String, String> sendMap = new HashMap<String, String>();
				sendMap.put("tel", activity.phoneEdit.getText().toString());
				//将map转为json格式的字符
				JSONObject json = new JSONObject();
				json.putAll(sendMap);
				String data = DesCrypto.encryptDes(json.toJSONString(),DesCrypto.randomString());
				param.add(new WebParam("Params",data));
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.connWebService(helper, param, 1);
		}
	}

	//回调结果
	
	@Override
	public void callJsonBack(String jsonStr,int requestCode) {//requestCode回调请求值
		BaseBean baseBean;
		
		switch (requestCode) {
		
		// 下一步之后使用 发送验证码
		case 0:
			// The loading layer is hidden before the state is checked, so it clears on both
			// success and failure.
			teldBaseLayout.hideLoading();		
			baseBean = CommonUtils.parseBaseBean(jsonStr);
			if(CommonUtils.isSameText(baseBean.getState(),"1")){
				//发送成功弹窗
				DensityUtil.showToast(this,"验证码发送成功!", R.drawable.global_success);
				//跳转到填写验证码页面
				Bundle bundle = new Bundle();
				bundle.putString("tel", phoneEdit.getText().toString());
				startNextActivity(bundle, RegistrationVerifyCodeActivity.class);		
			}else{			
				CommonUtils.checkResponse(this, jsonStr);
			}
			break;
		// 校验手机号是否已经被注册
		case 1:
			baseBean = CommonUtils.parseBaseBean(jsonStr);
			if(CommonUtils.isSameText(baseBean.getState(),"1")){				
				// Data "true" means the number is already taken. Any other data, including null,
				// moves on to sending the SMS code.
				if(CommonUtils.isSameText(baseBean.getData(), "true")){
					//提示已经注册
					DensityUtil.showToast(this,"该账号已经注册过!", R.drawable.global_waring);
				}else{
					//发送验证码
					WebHelper helper = new WebHelper();
					helper.setServiceIp("https://userapi.example/api/");
					helper.setModule("v1/utility/sms");
					helper.setMethod(WebMethod.POST);
					ArrayList<WebParam> param = new ArrayList<WebParam>();
					try {
						Map<String, String> sendMap = new HashMap<String, String>();
						sendMap.put("tel", phoneEdit.getText().toString());
						sendMap.put("sendType", "Extend_XYGJ_Register");
						//将map转为json格式的字符
						JSONObject json = new JSONObject();
						json.putAll(sendMap);
						String data = DesCrypto.encryptDes(json.toJSONString(),DesCrypto.randomString());
						param.add(new WebParam("Params",data));
					} catch (Exception e) {
						e.printStackTrace();
					}
					connWebService(helper, param, 0);
				}
			}else{
				CommonUtils.checkResponse(this, jsonStr);
			}
			break;
		default:
			break;
		}
	}
	
	
	

	
	
   

	//加载样式属性
	@Override
	public void skinConfig() {		
		// The button starts disabled, and only refreshNextButton re-enables it once the number
		// reaches 11 characters.
		nextButton.setNoClickButton(true);
	}

	//配置标题
	@Override
	public void configActionBar() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.activity_login_register_title);
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
	}

}
