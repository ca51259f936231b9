/*
 * Lets a signed-in user set a login password and then signs in again with it. Both inputs feed
 * afterTextChanged, which shows or hides their clear icons and enables the save button once each
 * trimmed value has at least six characters. The save tap goes to UserSetPasswordConfirmListener,
 * which holds this activity; validatePassword and submitPassword are static helpers that take the
 * activity. submitPassword sends an update request tagged 0, and case 0 of callJsonBack answers a
 * success by posting a login request tagged 200. Case 200 stores the returned user in AppState and
 * leaves the screen, or on failure clears the user and opens LoginActivity.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.UserInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ButtonView;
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
import java.util.regex.Pattern;

public class UserSetPasswordActivity extends ActionBarActivity implements TextWatcher, View.OnClickListener{

    private ButtonView saveButton;
    private ImageView clearPasswordButton;
    private ImageView clearConfirmButton;
    EditText passwordInput;
    EditText confirmInput;
    /**
     * Trimmed copies of the two inputs, refreshed by afterTextChanged and validatePassword;
     * password is later sent as newPwd and again as the re-login password.
     */
    String password, confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_password);
        CommonUtils.setTitleBar(this, "设置登录密码");
        setTitle(R.string.action_mine);

        passwordInput = (EditText) findViewById(R.id.user_password_editText);
        confirmInput = (EditText) findViewById(R.id.user_password_confirm_editText);
        clearPasswordButton = (ImageView) findViewById(R.id.user_password_clear_imageview);
        clearConfirmButton = (ImageView) findViewById(R.id.user_password_confirm_clear_imageview);
        saveButton = (ButtonView) findViewById(R.id.user_set_password_button);
        saveButton.setText("保存");
        saveButton.setTextSize(18);
        // The save tap does not go through onClick but through a separate listener object that
        // holds this activity.
        saveButton.setOnButtonClickListener(new UserSetPasswordConfirmListener(this));
        clearPasswordButton.setOnClickListener(this);
        clearConfirmButton.setOnClickListener(this);
        // Both fields share one watcher, so afterTextChanged re-checks both inputs whichever field
        // changed.
        passwordInput.addTextChangedListener(this);
        confirmInput.addTextChangedListener(this);

        // Starts with save disabled for skin types 1 and 2 until afterTextChanged sees two values
        // that are long enough.
        skinConfig();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
       
    }
    @Override
    public void afterTextChanged(Editable s) {
        // An empty field's clear icon is made INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if(!TextUtils.isEmpty(passwordInput.getText().toString())){
            clearPasswordButton.setVisibility(View.VISIBLE);
        }else{
            clearPasswordButton.setVisibility(View.INVISIBLE);
        }
        if(!TextUtils.isEmpty(confirmInput.getText().toString())){
            clearConfirmButton.setVisibility(View.VISIBLE);
        }else{
            clearConfirmButton.setVisibility(View.INVISIBLE);
        }
        password = passwordInput.getText().toString().trim();
        confirmPassword = confirmInput.getText().toString().trim();
        // Only length is checked here; a mismatch, the 20-character limit and all-digit values are
        // caught later by validatePassword. Example: "abc" and "abcdef" keep save disabled, while
        // "abcdef" typed twice enables it.
        if(password.length() >= 6 && confirmPassword.length() >= 6){
            // Skin types 1 and 2 fall through to the setNoClickButton call after the switch; any
            // other skin type returns and leaves the button unchanged.
            switch (AppState.skinType) {
            case 1:
                saveButton.setNoClickButton(false);
                break;
            case 2:
                break;
            default:
                return;
            }
            saveButton.setNoClickButton(false);
        }else{
            switch (AppState.skinType) {
            case 1:
                saveButton.setNoClickButton(true);
                break;
            case 2:
                break;
            default:
                return;
            }
            saveButton.setNoClickButton(true);
        }
    }
    
    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, including taps on the clear icons.
        DensityUtil.hideSoftInput(UserSetPasswordActivity.this);
        switch (v.getId()) {
            case R.id.navi_back_btn:
                onBackPressed();
                break;
            case R.id.user_password_clear_imageview:
                // Clearing a field fires afterTextChanged, which hides its icon and disables save
                // again.
                passwordInput.setText("");
                break;
            case R.id.user_password_confirm_clear_imageview:
                confirmInput.setText("");
                break;
            default:
                break;
        }

    }

    // Checks both inputs and shows a hint when they are empty, differ or are not a valid password
    static boolean validatePassword(UserSetPasswordActivity activity) {
        // Re-reads the inputs instead of trusting the fields, so the check sees the text present
        // at tap time.
        activity.password = activity.passwordInput.getText().toString().trim();
        activity.confirmPassword = activity.confirmInput.getText().toString().trim();
        // Checks run in this order: either field empty, then a mismatch, then a length of 6 to 20
        // with at least one non-digit; each failure shows its own toast and returns false.
        if (!activity.password.equals("") && !activity.confirmPassword.equals("")) {
            if (!activity.password.equals(activity.confirmPassword)) {
                DensityUtil.showToast(activity, "两次密码输入不一致", R.drawable.error);
            } else {
                if (activity.password.length() >= 6 && activity.password.length() <= 20) {
                    // "[0-9]*" must match the whole string, so only all-digit passwords are
                    // rejected: "123456" fails and "abc123" passes.
                    if (!Pattern.compile("[0-9]*").matcher(activity.password).matches()) {
                        return true;
                    }
                }
                DensityUtil.showToast(activity, "请输入6-20位密码,不能是纯数字", R.drawable.error);
            }
        } else {
            DensityUtil.showToast(activity, "请输入登录密码", R.drawable.error);
        }
        return false;
    }

    /**
     * Shows the loading overlay and sends a PUT that carries the current password field to the
     * password-update endpoint.
     */
    static void submitPassword(UserSetPasswordActivity activity) {
        DensityUtil.hideSoftInput(activity);
        activity.setAnimMagin(0, 0, 0, 0);
        activity.setAnimProsgressFlag(true);
        activity.setAnimLoadingFlag(true);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://userapi.evcharge.example/api/");
        webHelper.setModule("v2/user/updatePassword");
        webHelper.setMethod(WebHelper.WebMethod.PUT);
        webHelper.setNeedSIDFlag(1);
        List<WebParam> paramList = new ArrayList<WebParam>();
        try {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            // oldPwd is sent empty; only the new password comes from this screen.
            paramMap.put("oldPwd", "");
            paramMap.put("newPwd", activity.password);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putAll(paramMap);
            String Params = jsonObject.toJSONString();
            // The JSON body goes through encryptDes and is sent as the single Params field; if
            // building it throws, the stack trace is printed and the request goes out with an
            // empty parameter list.
            Params = DesCrypto.encryptDes(Params, DesCrypto.randomString());
            paramList.add(new WebParam("Params", Params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tag 0 routes the reply to case 0 of callJsonBack.
        activity.connWebService(webHelper, paramList, 0);
    }
    
    @Override
    public void configActionBar() {}

    @Override
    public void callJsonBack(String json, int type) {
        BaseBean baseBean = null;
        switch (type) {
        case 0:
            // 保存
            baseBean = CommonUtils.parseBaseBean(json);
            // State "1" means success; any other state shows the server's errmsg in a toast.
            if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                DensityUtil.showToast(this, "设置成功", R.drawable.info);
                // The in-memory user is marked as having a password, but the password text is not
                // kept.
                AppState.currentUser.setPassWord("");
                AppState.currentUser.setHasPassword("True");
                new UserSetPasswordReloadUserThread(this).start();
                
                // Logs in again with the user's mobile number and the new password; the reply is
                // handled as tag 200 below.
                WebHelper webHelper = new WebHelper();
                webHelper.setServiceIp("https://userapi.evcharge.example/api/");
                webHelper.setModule("v2/user/login");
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
                    paramMap.put("username", AppState.currentUser.getMobile());
                    paramMap.put("password", password);
                    paramMap.put("deviceID", DensityUtil.getDeviceId(this));
                    paramMap.put("clientID", clientID);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.putAll(paramMap);
                    String Params = jsonObject.toJSONString();
                    Params = DesCrypto.encryptDes(Params, DesCrypto.randomString());
                    paramList.add(new WebParam("Params", Params));
                } catch (Exception e) {
                }
                connWebService(webHelper, paramList, 200);
            } else {
                DensityUtil.showToast(this, baseBean.getErrmsg(), R.drawable.error);
            }
            break;
        case 200:
            // An empty body stops here with a toast, before any parsing.
            if(TextUtils.isEmpty(json)){
                DensityUtil.showToast(this, "数据返回为空", R.drawable.error);
                return;
            }
            baseBean = CommonUtils.parseBaseBean(json);
            if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                //获得userInfo json data
                JSONObject jo = JSONObject.parseObject(baseBean.getData());
                UserInfo userInfo = JSONObject.parseObject(jo.getString("userInfo"), UserInfo.class);
                EventTracker.trackEvent(this, getString(R.string.label_login));
                
                if (userInfo != null) {
                    LocationHelper.uploadGeolocation(this);
                    AppState.currentUser = userInfo;
                    AppState.currentUser.setPassWord("");
                    AppState.currentUser.setLastTime(String.valueOf(System.currentTimeMillis()));
                    // The cookie session id is copied from GlobalConfig.userId.
                    AppState.currentUser.setCookieSID(GlobalConfig.userId);
                    new PreferenceHelper(UserSetPasswordActivity.this).putString(
                            "Login_Mobile", AppState.currentUser.getMobile()).commit();

                    new UserSetPasswordLoadUserThread(this).start();
                    // 缓存session
                    AppState.refreshSession(this);
                    // Leaves through a runnable posted 100 ms later, after the user has been
                    // stored and the session refreshed.
                    new Handler().postDelayed(new UserSetPasswordBackRunnable(this), 100);
                }
            } else {
                // A failed re-login logs out fully: it clears the current user, drops the cached
                // UserInfo table and opens LoginActivity.
                AppState.currentUser = null;
                DbHelper.dropTable(UserInfo.class);
                AppState.logout(this);
                startNextActivity(null, LoginActivity.class);
            }
            
            break;
        default:
            break;
        }
    }

    @Override
    public void skinConfig() {
        findViewById(R.id.navi_bar).setBackgroundResource(R.color.bgcolor_topfoot);
        // Skin types 1 and 2 both start with save disabled; other skin types keep the button's
        // default state.
        switch (AppState.skinType) {
        case 1:
            saveButton.setNoClickButton(true);
            break;
        case 2:
            saveButton.setNoClickButton(true);
            break;
        default:
            break;
        }
        
    }

}
