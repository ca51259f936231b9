/*
 * Signs a user in with an SMS code sent to the phone number passed in the intent extras under
 * "tel". Three requests chain through callJsonBack by tag: 0 sends the code, 1 checks the typed
 * code, and 2, posted only when the check returns data "true", performs the login and stores the
 * user in AppState. A countdown handler gets message -1 at start and after a successful send, and
 * message 1 after a failed send; all its pending messages are dropped in onDestroy. The login
 * button starts disabled, and updateLoginButtonState enables it once the code has four characters.
 * The loading view is hidden on each failure of tag 1 and after every tag 2 reply.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyCodeLoginActivity extends ActionBarActivity implements View.OnClickListener {

    private TextView telText;
    EditText codeInput;
    ImageView clearCodeButton;
    Button sendCodeButton;
    ButtonView loginButton;
    String code;
    private String formattedTel;
    /**
     * Intent extras; "tel" must be present, because onCreate, verifyCode, the resend click and the
     * login request all read it.
     */
    Bundle arguments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_code_login);
        arguments = this.getIntent().getExtras();
        formattedTel = arguments.getString("tel");
        // Groups an 11-digit number as 3-4-4, so "12345678901" becomes "123 4567 8901"; a value
        // shorter than 11 characters makes substring throw, and any characters past the eleventh
        // are dropped.
        formattedTel = formattedTel.substring(0, 3) + " " + formattedTel.substring(3, 7) + " "
                + formattedTel.substring(7, 11);

        codeInput = (EditText) findViewById(R.id.verify_code_login_code_editText);
        clearCodeButton = (ImageView) findViewById(R.id.verify_code_login_code_clear_imageview);
        sendCodeButton = (Button) findViewById(R.id.verify_code_login_send_code_btn);
        // Sends the handler the same message -1 that callJsonBack sends after a successful code
        // send.
        countdownHandler.sendEmptyMessage(-1);
        loginButton = (ButtonView) findViewById(R.id.verify_code_login_btn);
        loginButton.setText("登录");
        loginButton.setTextSize(18);
        telText = (TextView) findViewById(R.id.verify_code_tel_text_view);
        telText.setText(formattedTel);
        ((TextView) findViewById(R.id.navi_bar_name_tv)).setText("输入验证码");

        clearCodeButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        loginButton.setOnButtonClickListener(new VerifyCodeLoginConfirmListener(this));
        findViewById(R.id.verify_code_login_send_code_btn).setOnClickListener(this);
        findViewById(R.id.navi_back_btn).setOnClickListener(this);
        // Code edits go to a separate watcher object that holds this activity.
        codeInput.addTextChangedListener(new VerifyCodeLoginTextWatcher(this));
        skinConfig();
    }

    /**
     * Instance field initializers run before onCreate, so countdownHandler already exists when
     * onCreate first messages it, even though these lines come later in the class.
     */
    int countdownSeconds = 60;
    Handler countdownHandler = new VerifyCodeLoginCountdownHandler(this);

    /**
     * Reads the code field, which must already be non-null; four or more characters enable login
     * and fewer disable it, so "123" leaves login disabled and "1234" enables it.
     */
    static void updateLoginButtonState(VerifyCodeLoginActivity activity) {
        if (activity.code.length() >= 4) {
            activity.loginButton.setNoClickButton(false);
        } else {
            activity.loginButton.setNoClickButton(true);
        }
    }

    /**
     * Rejects an empty input with a toast; otherwise it posts the phone number, the login send
     * type and the untrimmed code for checking, tagged 1.
     */
    static void verifyCode(VerifyCodeLoginActivity activity) {
        if (TextUtils.isEmpty(activity.codeInput.getText().toString())) {
            DensityUtil.showToast(activity, "验证码不能为空", R.drawable.error);
        } else {
            WebHelper webHelper = new WebHelper();
            webHelper.setServiceIp("https://userapi.evcharge.example/api/");
            webHelper.setModule("v1/utility/verifySMSCode");
            webHelper.setMethod(WebHelper.WebMethod.POST);
            webHelper.setNeedSIDFlag(0);
            List<WebParam> paramList = new ArrayList<WebParam>();
            try {
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("tel", activity.arguments.getString("tel"));
                // The same send type is used when the code is requested and again in the login
                // request.
                paramMap.put("sendType", "Extend_XYGJ_LoginByMobile");
                paramMap.put("validateCode", activity.codeInput.getText().toString());
                JSONObject jsonObject = new JSONObject();
                jsonObject.putAll(paramMap);
                String Params = jsonObject.toJSONString();
                // The encrypted body is sent as Params; if building it throws, the request still
                // goes out with no parameters.
                Params = DesCrypto.encryptDes(Params, DesCrypto.randomString());
                paramList.add(new WebParam("Params", Params));
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.connWebService(webHelper, paramList, 1);
        }
    }

    /**
     * The resend button's colour follows its enabled state: spcolor5 when enabled and
     * textcolor_deep when disabled.
     */
    static void updateSendCodeButtonColor(VerifyCodeLoginActivity activity) {
        if (activity.sendCodeButton.isEnabled()) {
            activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.spcolor5));
        } else {
            activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.textcolor_deep));
        }
    }

    @Override
    public void configActionBar() {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_code_login_code_clear_imageview:
                codeInput.setText("");
                break;
            case R.id.verify_code_login_send_code_btn:
                // Requests a new SMS code for the same number; the reply is handled as tag 0.
                WebHelper webHelper = new WebHelper();
                webHelper.setServiceIp("https://userapi.evcharge.example/api/");
                webHelper.setModule("v1/utility/sms");
                webHelper.setMethod(WebHelper.WebMethod.POST);
                List<WebParam> paramList = new ArrayList<WebParam>();
                try {
                    Map<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("tel", arguments.getString("tel"));
                    paramMap.put("sendType", "Extend_XYGJ_LoginByMobile");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putAll(paramMap);
                    String Params = jsonObject.toJSONString();
                    Params = DesCrypto.encryptDes(Params, DesCrypto.randomString());
                    paramList.add(new WebParam("Params", Params));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connWebService(webHelper, paramList, 0);
                break;
            case R.id.navi_back_btn:
                // The keyboard is hidden before leaving the screen.
                DensityUtil.hideSoftInput(this);
                onBackPressed();
                break;
        }
    }

    @Override
    public void requestJsonOnSucceed(String json, int type) {
        // Loading is hidden here only for tag 2, after callJsonBack returns; for tag 1,
        // callJsonBack hides it on its failure paths.
        callJsonBack(json, type);
        if (type == 2) {
            teldBaseLayout.hideLoading();
        }
    }
    
    @Override
    public void callJsonBack(String json, int type) {
        BaseBean baseBean = null;
        switch (type) {
        case 0:
            baseBean = CommonUtils.parseBaseBean(json);
            if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                DensityUtil.showToast(this, "验证码发送成功!", R.drawable.info);
                // A successful send re-sends -1 to the countdown handler; a failure sends 1 after
                // checkResponse has reported the error.
                countdownHandler.sendEmptyMessage(-1);
            } else {
                CommonUtils.checkResponse(this, json);
                countdownHandler.sendEmptyMessage(1);
            }
            break;
        case 1:
            baseBean = CommonUtils.parseBaseBean(json);
            if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                // The login request is built only when state is "1" and data matches "true";
                // otherwise a toast is shown and the loading view is hidden.
                if (CommonUtils.isSameText(baseBean.getData(), "true")) {
                    WebHelper webHelper = new WebHelper();
                    webHelper.setServiceIp("https://userapi.evcharge.example/api/");
                    webHelper.setModule("v2/user/smsCodeLogin");
                    webHelper.setMethod(WebHelper.WebMethod.POST);
                    webHelper.setTeldSidFlag(true);
                    webHelper.setNeedSIDFlag(0);// 接口需要传SID但是不登录接口不需要
                    List<WebParam> paramList = new ArrayList<WebParam>();
                    try {
                        // A null push client id is sent as an empty string.
                        String clientID = PushManager.getInstance().getClientid(this);
                        if(clientID == null){
                            clientID = "";
                        }
                        Map<String, Object> paramMap = new HashMap<String, Object>();
                        paramMap.put("username", arguments.getString("tel"));
                        paramMap.put("validateCode", codeInput.getText().toString());
                        paramMap.put("regSource", "3");
                        paramMap.put("deviceID", DensityUtil.getDeviceId(this));
                        paramMap.put("clientID", clientID);
                        paramMap.put("sendType", "Extend_XYGJ_LoginByMobile");
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.putAll(paramMap);
                        String Params = jsonObject.toJSONString();
                        Params = DesCrypto.encryptDes(Params, DesCrypto.randomString());
                        paramList.add(new WebParam("Params", Params));
                    } catch (Exception e) {
                    }
                    // The login reply arrives as tag 2.
                    connWebService(webHelper, paramList, 2);
                } else {
                    DensityUtil.showToast(this, "验证码输入有误，请重试", R.drawable.error);
                    teldBaseLayout.hideLoading();
                }
            } else {
                CommonUtils.checkResponse(this, json);
                teldBaseLayout.hideLoading();
            }
            break;
        case 2:
            // An empty reply returns after a toast; requestJsonOnSucceed then still hides the
            // loading view.
            if (TextUtils.isEmpty(json)) {
                DensityUtil.showToast(this, "数据返回为空", R.drawable.error);
                return;
            }
            baseBean = CommonUtils.parseBaseBean(json);
            if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                // 获得userInfo json data
                JSONObject jo = JSONObject.parseObject(baseBean.getData());
                UserInfo userInfo = JSONObject.parseObject(jo.getString("userInfo"), UserInfo.class);
                
                if (userInfo != null) {
                    LocationHelper.uploadGeolocation(this);
                    AppState.currentUser = userInfo;
                    AppState.currentUser.setPassWord("");
                    AppState.currentUser.setLastTime(String.valueOf(System.currentTimeMillis()));
                    AppState.currentUser.setCookieSID(GlobalConfig.userId);
                    new PreferenceHelper(VerifyCodeLoginActivity.this).putString(
                            "Login_Mobile", AppState.currentUser.getMobile()).commit();

                    new VerifyCodeLoginLoadUserThread(this).start();
                    // 缓存session
                    AppState.refreshSession(this);
                    // Finishes through a runnable posted 100 ms later, after the user has been
                    // stored and the session refreshed.
                    new Handler().postDelayed(new VerifyCodeLoginMainStartRunnable(this), 100);
                }
            } else {
                // Any non-success login reply clears the current user, drops the cached UserInfo
                // table and logs out before an error is shown.
                AppState.currentUser = null;
                DbHelper.dropTable(UserInfo.class);
                AppState.logout(this);
                try {
                    final JSONObject errObj = JSONObject.parseObject(json);
                    // A message is shown only when state is absent or "0"; any other failing state
                    // ends with no message.
                    if ((errObj.getString("state") == null || errObj.getString("state").equals("0"))) {
                        String errcode = null;
                        String errmsg = null;
                        try {
                            errcode = errObj.getString("errcode");
                            errmsg = errObj.getString("errmsg");
                        } catch (Exception x) {
                            errmsg = null;
                        }
                        // A missing errcode becomes "" so the equals comparisons below cannot
                        // throw.
                        if (TextUtils.isEmpty(errcode)) {
                            errcode = "";
                        }
                        // Codes 410, 411 and 412 get a single-button dialog showing the server's
                        // message or a fallback text; break then leaves the switch at once.
                        if (errcode.equals("410") || errcode.equals("411") || errcode.equals("412")) {
                            final ConfirmDialog dialog = new ConfirmDialog(this);
                            dialog.setLockedButtonText("确定");
                            dialog.setSingleButton(true);
                            if (TextUtils.isEmpty(errmsg)) {
                                errmsg = "帐号异常";
                            }
                            dialog.setMessage(errmsg);
                            dialog.setCallback(new VerifyCodeLoginDialogListener(this, dialog));
                            dialog.show();
                            break;
                        } else {
                            // For other codes a fallback message is chosen only when errmsg is
                            // empty: 500 and 000 give the generic system-error text and 400 a
                            // missing-parameter text; any other code with no message shows
                            // nothing.
                            if (TextUtils.isEmpty(errmsg)) {
                                if (errcode.equals("500") || errcode.equals("000")) {
                                    errmsg = "系统异常,请稍后重试";
                                }
                                if (errcode.equals("400")) {
                                    errmsg = "参数不能为空";
                                }
                            }
                            if (!TextUtils.isEmpty(errmsg)) {
                                DensityUtil.showToast(this, errmsg, R.drawable.error);
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while reading the error reply, such as a null parse result,
                    // ends in the generic system-error toast.
                    DensityUtil.showToast(this, "系统异常,请稍后重试", R.drawable.error);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void skinConfig() {
        // Login starts disabled whatever the skin type.
        loginButton.setNoClickButton(true);
    }

    @Override
    protected void onDestroy() {
        // Drops every pending countdown message and callback so none of them reach the views after
        // the activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
