/*
 * Base activity that subclasses extend for shared startup, navigation and web-request handling. On
 * first creation it measures the display and stores size, density, status bar and title bar
 * heights in static fields of ConstantValues and ScreenInfo. Requests go through connWebService,
 * which hands a WebListAsset to a RequestExecutor with this activity as the WebRequestListener, so
 * results come back through the abstract requestJson methods that subclasses implement. Starting
 * activities, pressing back and finishing all apply slide transitions while animActivityFlag is
 * true.
 */
package com.zenvonex.teld.libs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.zenvonex.teld.libs.R;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.callback.WebRequestListener;
import com.zenvonex.teld.libs.request.RequestExecutor;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ScreenInfo;
import com.zenvonex.teld.libs.util.StatusBarUtils;

import java.util.List;

public abstract class TeldBaseActivity extends FragmentActivity implements WebRequestListener {

    public WebListAsset curListAsset2;

    /**
     * When false, the start, back and finish methods skip overridePendingTransition, so the
     * platform's default animations are used.
     */
    public boolean animActivityFlag = true;

    @Override
    public abstract void requestJsonOnStart(int msgFlag);

    @Override
    public abstract void requestJsonOnSucceed(String webJson, int msgFlag);

    public abstract void requestJsonOnSIDError(int msgFlag, boolean needRelogin);

    public void callJsonBack(String webJson, int msgFlag) {
        //可供外部调用，获取返回的json
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and any setContentView in a subclass.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示程序的标题栏
        super.onCreate(savedInstanceState);

        // The static values stay cached for the whole process, so only the first activity created
        // measures the display; later ones see a positive width and skip this block.
        if (ConstantValues.displayWidth <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ConstantValues.ratio = dm.density;
            ConstantValues.displayWidth = dm.widthPixels;
            ConstantValues.displayHeight = dm.heightPixels;
            ScreenInfo.screenWidth = dm.widthPixels;
            ScreenInfo.screenHeight = dm.heightPixels;
            // Looks up the platform status bar dimension by name; if no id is found (0), both
            // status bar height fields are set to 0.
            int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            ConstantValues.statusBarHeight = ScreenInfo.statusBarHeight =
                    statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : 0;
            ConstantValues.titleBarHeight = getResources().getDimensionPixelSize(R.dimen.topBarHeight);
        }
    }

    public void setTopStatusBarBg(int color, boolean darkIcon, boolean isBackFill){
        StatusBarUtils.setStatusBarColor(this, color, isBackFill);//--状态栏颜色
        StatusBarUtils.setStatusBarDarkIcon(this, darkIcon);//--状态栏字体
    }

    /**
     * 连接后台服务,无等待框的
     * @param webHelper 后台列表辅助类,内包含方法名称与后台URL路徑
     * @param params 参数内容
     * @param msgFlag 区别标志
     */
    public void connWebService(WebHelper webHelper, List<WebParam> params, int msgFlag) {
        // msgFlag is stored in the asset and passed back in every listener callback, which lets
        // one activity tell its requests apart.
        WebListAsset webListAsset = new WebListAsset(this, params, webHelper, msgFlag);
        connWebService(webListAsset);
    }

    public void connWebService(WebListAsset webListAsset) {
        if (webListAsset != null) {
            RequestExecutor requestExecutor = new RequestExecutor(webListAsset,this);
            try {
                requestExecutor.execute();
            } catch (Exception e) {

            }
        }
    }

    public void startNextActivity(Bundle bundle, Class<?> next) {

        // Fills the screen size fields on the first navigation if they are still unset.
        if (ConstantValues.screenWidth <= 0) {
            ConstantValues.screenWidth = DensityUtil.getScreenWidth(this);
            ConstantValues.screenHeight = DensityUtil.getScreenHeight(this);
        }

        Intent intent = new Intent(this, next);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // overridePendingTransition only takes effect right after startActivity or finish, so it
        // follows the start immediately.
        if (animActivityFlag) {
            overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
        }
    }

    public void startNextActivity(Bundle bundle, Class<?> next, boolean isCloseSelf) {

        if (ConstantValues.screenWidth <= 0) {
            ConstantValues.screenWidth = DensityUtil.getScreenWidth(this);
            ConstantValues.screenHeight = DensityUtil.getScreenHeight(this);
        }
        Intent intent = new Intent(this, next);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (animActivityFlag) {
            overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
        }
        // Calls super.finish rather than this class's finish, so the right-to-left animation set
        // just above is not replaced by the left-to-right exit animation.
        if (isCloseSelf)
            super.finish();
    }

    /**
     * 跳到下一个Activity
     * @param bundle 需要传递的参数
     * @param next 跳转到的目标Activity
     * @param requestCode 请求码
     */
    public void startNextActivityForResult(Bundle bundle, Class<?> next, int requestCode) {
        Intent intent = new Intent(this, next);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        if (animActivityFlag) {
            overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
        }
    }
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Each call resets the resources' configuration to Configuration defaults, for example
        // fontScale 1.0, so text sized in sp ignores the system font size; the getResources calls
        // in onCreate go through this too.
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }
    @Override
    public void onBackPressed() {
        try {
            // Hides the soft keyboard before leaving; when no view has focus, getCurrentFocus
            // returns null and the resulting exception is caught, so back handling still runs.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(TeldBaseActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
        }
        super.onBackPressed();
        if (animActivityFlag) {
            overridePendingTransition(R.anim.enter_lefttoright, R.anim.exit_lefttoright);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (animActivityFlag) {
            overridePendingTransition(R.anim.enter_lefttoright, R.anim.exit_lefttoright);
        }
    }
}
