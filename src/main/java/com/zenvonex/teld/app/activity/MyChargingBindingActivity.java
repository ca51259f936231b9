/*
 * Lets the user submit a charging terminal code in one of three ways: a live camera scan, decoding
 * a picked image, or typing it in. Camera and image results reach handleScanResult, which passes
 * non-empty text to onTerminalCodeEntered. That method, like the save button, calls
 * submitTerminalCode, which sends a GET request tagged with request id 21. callJsonBack then
 * either opens the next screen with the code or shows an error dialog. The shared scanEnabled and
 * currentPage fields decide whether live results are accepted, while initCamera and resetScanner
 * open and release the camera around the activity lifecycle.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;
import com.zenvonex.teld.app.scan.decode.ImageDecodeTask;
import com.google.zxing.Result;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.VerticalSeekBar;
import com.zenvonex.teld.app.widget.VerticalSeekBarContainer;
import com.zenvonex.teld.app.zxing.camera.CameraManager;
import com.zenvonex.teld.app.zxing.utils.BeepManager;
import com.zenvonex.teld.app.zxing.utils.CaptureActivityHandler;
import com.zenvonex.teld.app.zxing.utils.InactivityTimer;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds a personal charging pile: the terminal code is scanned with the camera,
 * read from a picked image or typed in by hand.
 */
@SuppressLint("HandlerLeak")
public class MyChargingBindingActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Replaced by a new instance on every initCamera call and still null before the first one, so
     * calls on it elsewhere may throw.
     */
    CameraManager cameraManager;
    /**
     * Set only after openDriver succeeds, so it stays null when the camera is not open; every use
     * in this class checks for null first.
     */
    CaptureActivityHandler captureHandler;
    /**
     * Created paused in onCreate, resumed in onResume, paused by resetScanner and shut down in
     * onDestroy.
     */
    private InactivityTimer inactivityTimer;
    BeepManager beepManager;
    /**
     * 二维码扫描界面
     */
    RelativeLayout scanLayout;
    /**
     * Its position and size in the window set the crop area that initCamera maps into camera
     * pixels.
     */
    RelativeLayout previewFrame;
    ImageView scanLine;
    private ImageView imageView2;
    private TextView textView2;
    private RelativeLayout relativeLayout1;
    private Button botton;
    /**
     * 输入二维码
     */
    EditText editText1;
    /**
     * Decides whether scanEnabled is turned back on after a picker result or a decoded image; the
     * tab clicks switch it.
     */
    CurrentPage currentPage = CurrentPage.SCAN_PAGE;
    SurfaceView surfaceView = null;
    /**
     * Crop rectangle in portrait camera-resolution pixels, built in initCamera from previewFrame's
     * place inside scanLayout.
     */
    Rect framingRect = null;
    /**
     * Gate for onCodeScanned. It is cleared on the input tab and while the picker is open, and set
     * again on the scan tab or when a result finishes on the scan page.
     */
    public boolean scanEnabled = true;
    VerticalSeekBarContainer zoomContainer = null;
    private VerticalSeekBar zoomSeekBar = null;
    private RelativeLayout zoomLayout = null;
    private ImageView imageView3;
    private ImageView imageView4;
    private TextView textView3;
    private ImageView imageView5;
    private TextView textView4, textView6;
    ImageView imageView6;

    /**
     * 图片二维码解析结果回调
     */
    private MyChargingBindingHandler decodeCallback = new MyChargingBindingHandler(this);


    /**
     * May return null until initCamera has opened the camera.
     */
    public final Handler getHandler() {
        return captureHandler;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_my_charging_bind_activity);
        setTopStatusBarBg(0, false, true);

        inactivityTimer = new InactivityTimer(this);
        // The timer is paused straight away and only runs once onResume resumes it.
        inactivityTimer.onPause();

        // keep the screen on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        surfaceView = (SurfaceView) findViewById(R.id.sfv_preview);
        scanLayout = (RelativeLayout) findViewById(R.id.scan_layout);
        previewFrame = (RelativeLayout) findViewById(R.id.rl_preview_frame);
        scanLine = (ImageView) findViewById(R.id.iv_scan_line);
        imageView3 = (ImageView) findViewById(R.id.slip_hole);
        textView2 = (TextView) findViewById(R.id.my_powl);
        relativeLayout1 = (RelativeLayout) findViewById(R.id.edt_layout);
        botton = (Button) findViewById(R.id.botton);
        editText1 = (EditText) findViewById(R.id.input_edt);
        imageView2 = (ImageView) findViewById(R.id.flash_icon);
        textView3 = (TextView) findViewById(R.id.slip_hole_txt);
        imageView4 = (ImageView) findViewById(R.id.scan_icon);
        textView4 = (TextView) findViewById(R.id.scan_hole_txt);
        imageView5 = (ImageView) findViewById(R.id.input_icon);
        textView6 = (TextView) findViewById(R.id.input_hole_txt);
        imageView6 = (ImageView) findViewById(R.id.input_delete);
        // Skin types 1 and 2 pick themed drawables and colours for the save button and the scan
        // tab, which starts selected. Any other value keeps the layout's defaults.
        switch (AppState.skinType) {
            case 1:
                botton.setBackgroundResource(R.drawable.ic_save_d);
                imageView4.setBackgroundResource(R.drawable.ic_scanning_d);
                imageView5.setBackgroundResource(R.drawable.ic_keypad_d);
                textView4.setTextColor(getResources().getColor(R.color.theme_month_color_d));
                break;
            case 2:
                botton.setBackgroundResource(R.drawable.ic_save_y);
                imageView5.setBackgroundResource(R.drawable.ic_keypad_y);
                imageView4.setBackgroundResource(R.drawable.ic_scanning_y);
                textView4.setTextColor(getResources().getColor(R.color.theme_month_color_y));
                break;
        }

        editText1.addTextChangedListener(new MyChargingBindingTextWatcher(this));
        // The four torch controls (two icons, two labels) share one case in onClick.
        imageView3.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        botton.setOnClickListener(this);
        imageView6.setOnClickListener(this);
        findViewById(R.id.scan_tab_layout).setOnClickListener(this);
        findViewById(R.id.input_tab_layout).setOnClickListener(this);
        findViewById(R.id.act_base_top_left_layout).setOnClickListener(this);
        findViewById(R.id.take_photo_layout).setOnClickListener(this);

        // The zoom container is given both the seek bar and its layout. The layout starts hidden,
        // and initCamera later reports whether zoom is supported.
        zoomContainer = (VerticalSeekBarContainer) findViewById(R.id.zoom_layout);

        zoomSeekBar = (VerticalSeekBar) findViewById(R.id.zoomSeekBar);

        zoomSeekBar.setOnSeekBarChangeListener(new MyChargingBindingSeekBarListener(this));

        zoomLayout = (RelativeLayout) findViewById(R.id.scan_zoom_layout);

        zoomLayout.setVisibility(View.GONE);

        zoomContainer.setSeekbar(zoomSeekBar);

        zoomContainer.setSeekBarContainer(zoomLayout);

        ((TextView) findViewById(R.id.act_base_top_center)).setText("绑定示例能源个人桩");

    }

    @Override
    public void onResume() {
        super.onResume();

        inactivityTimer.onResume();

        // A new handler is built on every resume, and message 0 is sent to it; the camera work is
        // left to that handler rather than done inline.
        MyChargingBindingScanHandler mScanHandler = new MyChargingBindingScanHandler(this);

        mScanHandler.sendEmptyMessage(0);
    }

    /**
     * 扫描线上下移动的动画
     */
    void startScanAnimation() {
        // Moves the scan line vertically from the top of its parent to 0.9 of the parent's height,
        // with no horizontal movement.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        // Each pass takes 4.5 seconds and restarts from the top, so the line sweeps downward
        // forever until resetScanner clears it.
        animation.setDuration(4500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the scanner on every pause; onResume sets it up again through a fresh handler.
        resetScanner();
    }

    /**
     * Tears down the scanner in a fixed order: stop the animation, stop the capture handler, pause
     * the timer, close the beeper, reset the torch UI to off, then close the camera driver. It is
     * called from onPause, onDestroy and after a successful check.
     */
    private void resetScanner() {
        scanLine.clearAnimation();

        if (captureHandler != null) {
            captureHandler.quitSynchronously();
        }

        inactivityTimer.onPause();

        if (beepManager != null) {
            beepManager.close();
        }

        // Both torch labels and both icons go back to the off state so a later torch click starts
        // by turning the light on.
        textView2.setText("开灯");
        textView3.setText("开灯");

        imageView2.setSelected(false);

        imageView3.setSelected(false);

        // Any failure here is swallowed, including a null cameraManager when initCamera never ran.
        try {
            cameraManager.closeDriver();
        } catch (Exception ignore) {

        }

    }

    @Override
    public void onDestroy() {
        // The timer is shut down before resetScanner runs, and resetScanner then pauses it again.
        inactivityTimer.shutdown();
        resetScanner();

        super.onDestroy();


    }

    // 扫描结果处理
    public final void onCodeScanned(Result result) {
        // Live results are dropped while scanning is disabled, for example on the input tab or
        // while the picker is open.
        if (!scanEnabled) {
            return;
        }

        inactivityTimer.onActivity();

        beepManager.playBeep();

        if (captureHandler != null) {

            // The result is handled 200 ms later on the capture handler. If that handler is null,
            // the beep still plays but the result is dropped.
            captureHandler.postDelayed(new MyChargingBindingResultRunnable(this, result),
                    200L);
        }
    }

    /**
     * Stores the code and submits it when non-empty. An empty code shows a toast and asks the
     * capture handler to restart the preview, so scanning continues.
     */
    void onTerminalCodeEntered(final String terminalCode) {

        this.terminalCode = terminalCode;
        if (TextUtils.isEmpty(terminalCode)) {
            DensityUtil.showToast(this, "扫描结果不合法", Toast.LENGTH_SHORT);
            // 扫描失败，进行下一次扫描
            if (captureHandler != null) {
                captureHandler.sendEmptyMessage(R.id.zxl_restart_preview);
            }

        } else {
            submitTerminalCode(terminalCode);
        }

    }

    /**
     * Last code handed to onTerminalCodeEntered or submitTerminalCode; callJsonBack reads it as
     * the "sn" for the next screen, so it always reflects the most recent submission.
     */
    private String terminalCode;

    /**
     * Shared by the scan path and the save button. It turns on the progress and loading flags and
     * sends the code as "sn" with the session flag set. Request id 21 must match the case in
     * callJsonBack.
     */
    private void submitTerminalCode(final String terminalCode) {
        this.terminalCode = terminalCode;
        setAnimProsgressFlag(true);
        setAnimLoadingFlag(true);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://baseapi.example/api/");
        webHelper.setModule("CheckSN/PersonalPileV3");
        webHelper.setMethod(WebHelper.WebMethod.GET);
        webHelper.setNeedSIDFlag(1);
        List<WebParam> paramTmpList = new ArrayList<WebParam>();
        paramTmpList.add(new WebParam("sn", terminalCode));
        connWebService(new WebListAsset(this, paramTmpList, webHelper,
                21));
    }

    @Override
    public void callJsonBack(String content, final int requestId) {
        // Only request id 21 is handled; responses with any other id are ignored.
        switch (requestId) {
            case 21: {

                String state = CommonUtils.parseBaseBean(content).getState();

                // State "1" counts as success.
                if (CommonUtils.isSameText(state, "1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("sn", terminalCode);
                    // The next screen gets the code under "sn"; the camera is then released and
                    // this screen leaves through onBackPressed.
                    startNextActivity(bundle, MyChargingMessageModifyActivity.class);
                    resetScanner();
                    onBackPressed();
                } else {
                    String errcode, errmsg;
                    try {
                        // On failure the raw content is parsed again to read the error fields.
                        JSONObject jsonObject =
                                JSON.parseObject(content);
                        // 请求失败，状态码state=0
                        if (jsonObject.getString("state") == null
                                || jsonObject.getString("state").equals("0")) {
                            // Only a missing state or state "0" leads to an error dialog. Any
                            // other state, such as "2", reaches the break below and shows nothing.
                            errcode = "";
                            errmsg = "";
                            // getString returns null for a missing key. The checks below turn a
                            // missing errcode into "" and leave a missing errmsg empty.
                            try {
                                errcode = jsonObject.getString("errcode");
                                errmsg = jsonObject.getString("errmsg");
                            } catch (Exception e) {
                            }
                            // Turns a missing errcode into "", so the equals calls below compare
                            // against a string rather than null.
                            if (TextUtils.isEmpty(errcode)) {
                                errcode = "";
                            }
                            // Without a server message, errcode "500" or "000" gives a
                            // system-error text and "400" gives a parameter text. Any other code,
                            // for example "404", leaves errmsg empty, so showErrorDialog uses its
                            // default text.
                            if (TextUtils.isEmpty(errmsg)) {
                                try {
                                    if (errcode.equals("500")
                                            || errcode.equals("000")) {
                                        errmsg = "系统异常,请稍后重试";
                                    }
                                    if (errcode.equals("400")) {
                                        errmsg = "参数不能为空";
                                    }
                                } catch (Exception e) {
                                }
                            }
                            showErrorDialog(errmsg);
                        }
                        // Reached whenever the parsing above succeeds, so the fallback dialog
                        // below runs only when something in the try block throws.
                        break;
                    } catch (Exception e) {

                    }
                    // 返回内容无法解析
                    showErrorDialog("");
                }
            }
        }
    }


    /**
     * 扫描页面的错误弹窗提示
     *
     * @param msg
     */
    private void showErrorDialog(String msg) {
        // A single-button dialog. An empty or null message falls back to the
        // terminal-number-not-found text.
        ConfirmDialog yzmgqDialog = new ConfirmDialog(this);
        yzmgqDialog.setLockedButtonText("确定");
        yzmgqDialog.setSingleButton(true);
        yzmgqDialog.setMessage(TextUtils.isEmpty(msg) ? "充电终端编号不存在" : msg);
        yzmgqDialog
                .setCallback(new MyChargingBindingDialogListener(this, yzmgqDialog));
        yzmgqDialog.show();
    }

    /**
     * 未识别
     */
    private void showUnrecognizedDialog() {
        // Shown when a live or image result has no text; it uses a different callback class than
        // the error dialog.
        ConfirmDialog yzmgqDialog = new ConfirmDialog(this);
        yzmgqDialog.setLockedButtonText("确定");
        yzmgqDialog.setSingleButton(true);
        yzmgqDialog.setMessage("未能找到终端二维码，请换张图片试试");
        yzmgqDialog.setCallback(new MyChargingBindingScanDialogListener(this,
                yzmgqDialog));
        yzmgqDialog.show();
    }

    /**
     * 扫描页面相机打开失败时的弹窗提示
     */
    final void showCameraErrorDialog() {

        // Shown by initCamera when the camera cannot be opened; its callback is a third listener
        // class.
        ConfirmDialog yzmgqDialog = new ConfirmDialog(this);
        yzmgqDialog.setLockedButtonText("确定");
        yzmgqDialog.setSingleButton(true);
        yzmgqDialog.setMessage("相机打开出错，请稍后重试");
        yzmgqDialog
                .setCallback(new MyChargingBindingCloseDialogListener(this,
                        yzmgqDialog));
        yzmgqDialog.show();
    }

    /**
     * 获取状态栏高度
     */
    final int getStatusBarHeight() {
        // Looks up the status_bar_height resource id through reflection on the internal dimen
        // class, then resolves it to pixels. Any failure prints the trace and returns 0, which
        // leaves the crop top unshifted.
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.flash_icon:
            case R.id.my_powl:
            case R.id.slip_hole_txt:
            case R.id.slip_hole:

                try {
                    // The torch state lives in imageView3's selected flag, and both icons and both
                    // labels are kept in step. Any exception, such as a camera manager that is not
                    // open yet, shows the same no-flash toast.
                    if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                        if (!imageView3.isSelected()) {
                            textView2.setText("关灯");
                            textView3.setText("关灯");
                            cameraManager.openFlashlight();
                            imageView3.setSelected(true);
                            imageView2.setSelected(true);
                        } else {
                            textView2.setText("开灯");
                            textView3.setText("开灯");
                            cameraManager.closeFlashlight();
                            imageView3.setSelected(false);
                            imageView2.setSelected(false);
                        }
                    } else {
                        DensityUtil.showToast(this, "当前设备没有闪光灯", Toast.LENGTH_LONG);
                    }

                } catch (Exception e) {
                    DensityUtil.showToast(this, "当前设备没有闪光灯", Toast.LENGTH_LONG);
                }
                break;
            case R.id.botton:

                // The text is submitted as typed, without trimming, so a code of only spaces still
                // counts as non-empty.
                if (TextUtils.isEmpty(editText1.getText().toString())) {
                    DensityUtil.showToast(this, "充电终端编号不能为空", Toast.LENGTH_SHORT);
                } else {
                    submitTerminalCode(editText1.getText().toString());

                }

                break;

            case R.id.input_delete:
                editText1.setText("");
                break;

            // Scan tab: highlight the scan icon for the skin, grey out the input icon, show the
            // scan layout, restart the preview if the camera is open, and accept live results
            // again.
            case R.id.scan_tab_layout:
                ((TextView) findViewById(R.id.act_base_top_center)).setText("绑定示例能源个人桩");
                switch (AppState.skinType) {
                    case 1:
                        imageView4.setBackgroundResource(R.drawable.ic_scanning_d);
                        textView4.setTextColor(getResources().getColor(
                                R.color.theme_month_color_d));
                        break;
                    case 2:
                        imageView4.setBackgroundResource(R.drawable.ic_scanning_y);
                        textView4.setTextColor(getResources().getColor(
                                R.color.theme_month_color_y));
                        break;
                }
                imageView5.setBackgroundResource(R.drawable.ic_keypad_normal_d);
                textView6.setTextColor(getResources().getColor(
                        R.color.theme_month_color_normal_d));
                scanLayout.setVisibility(View.VISIBLE);
                relativeLayout1.setVisibility(View.GONE);

                if (captureHandler != null) {
                    captureHandler.sendEmptyMessage(R.id.zxl_restart_preview);
                }

                scanEnabled = true;
                currentPage = CurrentPage.SCAN_PAGE;
                break;

            // Input tab: the reverse of the scan tab. scanEnabled is cleared, so live results are
            // ignored while the input layout is shown.
            case R.id.input_tab_layout:
                ((TextView) findViewById(R.id.act_base_top_center)).setText("绑定示例能源个人桩");
                switch (AppState.skinType) {
                    case 1:
                        imageView5.setBackgroundResource(R.drawable.ic_keypad_d_selected);
                        textView6.setTextColor(getResources().getColor(
                                R.color.theme_month_color_d));
                        break;
                    case 2:
                        imageView5.setBackgroundResource(R.drawable.ic_keypad_y_selected);
                        textView6.setTextColor(getResources().getColor(
                                R.color.theme_month_color_y));
                        break;
                }
                textView4.setTextColor(getResources().getColor(
                        R.color.theme_month_color_normal_d));
                imageView4.setBackgroundResource(R.drawable.ic_scanning_normal_d);

                scanLayout.setVisibility(View.GONE);
                relativeLayout1.setVisibility(View.VISIBLE);

                scanEnabled = false;
                currentPage = CurrentPage.INPUT_PAGE;
                break;

            case R.id.act_base_top_left_layout:
                onBackPressed();
                break;

            // Opens the photo picker for one picture with no camera option, under request code 35.
            // Live results are blocked until onActivityResult or a decode result turns scanning
            // back on.
            case R.id.take_photo_layout:
                Bundle paramBundle = new Bundle();
                paramBundle.putBoolean("showCameraFlag", false);
                paramBundle.putInt("maxPicNum", 1);
                startNextActivityForResult(paramBundle, PhotoPickerActivity.class,
                        35);
                scanEnabled = false;

                break;
        }
    }


    @Override
    public void configActionBar() {
        //标题的显示字体颜色
        ((TextView) findViewById(R.id.act_base_top_center)).setTextColor(getResources().getColor(R.color.theme_actionbar_ft_color));

        //隐藏标题栏底部分割线
        findViewById(R.id.action_bar_line).setVisibility(View.GONE);

        //设置标题栏背景颜色
        findViewById(R.id.act_base_top_layout).setBackgroundColor(getResources().getColor(R.color.theme_actionbar_bg_color));

        //显示相册按钮并设置背景
        findViewById(R.id.take_photo_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.take_photo_layout).setBackgroundResource(R.drawable.ic_pick);
    }

    @Override
    public void skinConfig() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker on the scan page re-enables scanning at once. After RESULT_OK,
        // scanning stays off until handleScanResult's finally block runs.
        if (requestCode == 35 && resultCode != Activity.RESULT_OK
                && currentPage == CurrentPage.SCAN_PAGE) {
            scanEnabled = true;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 35:
                    // On RESULT_OK the intent is expected to carry the "pickerImgList" extra.
                    ArrayList<String> imgList = data
                            .getStringArrayListExtra("pickerImgList");
                    int length = imgList.size();
                    if (length <= 0) {
                        DensityUtil.showToast(this, "选择图片出错",
                                Toast.LENGTH_SHORT);
                    } else {

                        // Only the first path is used, which matches the one-picture limit passed
                        // to the picker.
                        imagePath = imgList.get(0);
                        if (imagePath == null) {
                            DensityUtil.showToast(this, "图片路径错误",
                                    Toast.LENGTH_SHORT);
                        } else {
                            // Posts a runnable on a new main-thread Handler to run 300 ms later,
                            // then starts decoding right away; the decoded result comes back
                            // through decodeCallback.
                            new Handler().postDelayed(new MyChargingBindingDecodeRunnable(this), 300);
                            // 扫描图片二维码
                            new ImageDecodeTask(decodeCallback, imagePath)
                                    .start();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Path of the last picked image; it is overwritten on each pick and never cleared.
     */
    private String imagePath;

    /**
     * Used for both live and image results. Non-empty text goes to onTerminalCodeEntered, while a
     * null result or empty text shows the unrecognised dialog. Exceptions are only printed, and
     * the finally block re-enables scanning whenever the scan page is showing.
     */
    public final void handleScanResult(Result result) {
        try {
            if (result != null) {
                String strResult = result.getText();
                if (strResult != null && !"".equals(strResult)) {

                    onTerminalCodeEntered(strResult);

                } else {
                    showUnrecognizedDialog();
                }

            } else {
                showUnrecognizedDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (currentPage == CurrentPage.SCAN_PAGE) {
                scanEnabled = true;
            }
        }

    }

    /**
     * 打开相机并按取景框位置计算识别区域
     */
    void initCamera(SurfaceHolder surfaceHolder) {
        // A null holder is rejected before any camera work starts.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // A new manager is built on every call, so the isOpen check is made against this fresh
        // instance.
        cameraManager = new CameraManager(this);
        if (!cameraManager.isOpen()) {
            try {
                cameraManager.openDriver(surfaceHolder);
                // The capture handler exists only once the driver has opened.
                captureHandler = new CaptureActivityHandler(this, cameraManager);
                // 预览为竖屏，相机分辨率的宽高互换
                int cameraWidth = cameraManager.getCameraResolution().y;
                int cameraHeight = cameraManager.getCameraResolution().x;
                int[] location = new int[2];
                previewFrame.getLocationInWindow(location);
                int cropLeft = location[0];
                // The frame's window y is lowered by the status bar height before scaling.
                int cropTop = location[1] - getStatusBarHeight();
                int cropWidth = previewFrame.getWidth();
                int cropHeight = previewFrame.getHeight();
                int containerWidth = scanLayout.getWidth();
                int containerHeight = scanLayout.getHeight();
                // Scales the frame proportionally from scanLayout size to camera size. For
                // example, with container 1080x1800, camera 1080x1920, frame at (140, 400) and
                // size 800x800, the result is left 140, top 426, width 800 and height 853, giving
                // Rect(140, 426, 940, 1279).
                int left = cropLeft * cameraWidth / containerWidth;
                int top = cropTop * cameraHeight / containerHeight;
                int width = cameraWidth * cropWidth / containerWidth;
                int height = cameraHeight * cropHeight / containerHeight;
                framingRect = new Rect(left, top, width + left, height + top);
                zoomContainer.setZoomSupported(cameraManager.isZoomSupported());
            } catch (IOException | RuntimeException e) {
                showCameraErrorDialog();
            }
        }
    }

    /**
     * Which tab is showing; it controls whether scanEnabled is restored after asynchronous
     * results.
     */
    enum CurrentPage {
        /**
         * 二维码扫描界面
         */
        SCAN_PAGE,
        /**
         * 输入二维码界面
         */
        INPUT_PAGE
    }

}
