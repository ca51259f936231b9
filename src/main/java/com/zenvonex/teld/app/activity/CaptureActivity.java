/*
 * Runs a screen for starting a charge by scanning a terminal QR code with the camera, decoding one
 * from a picked photo, or typing the terminal code by hand. Each of these paths ends in
 * queryTerminalByCode, and callJsonBack handles its reply (request id 21) by opening the terminal
 * details screen or by showing a balance dialog first. The public scanEnabled flag is shared state
 * that stops scheduleDecodeRestart from acting while the guide, the input tab, the photo picker or
 * the city dialog is active. initCamera opens the camera and maps the on-screen crop frame into
 * camera coordinates, and releaseCamera closes it and resets the flash controls. Separate requests
 * load the user's car list (id 101) and check for a charge already in progress (id 31).
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.google.zxing.Result;
import com.zenvonex.teld.app.scan.decode.ImageDecodeTask;
import com.zenvonex.teld.app.bean.ChargingStationModel;
import com.zenvonex.teld.app.bean.MyAccount;
import com.zenvonex.teld.app.bean.MyCarListModel;
import com.zenvonex.teld.app.bean.Terminal;
import com.zenvonex.teld.app.helper.GuideCaptureDialog;
import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ActionDialog;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.VerticalSeekBar;
import com.zenvonex.teld.app.widget.VerticalSeekBarContainer;
import com.zenvonex.teld.app.zxing.camera.CameraManager;
import com.zenvonex.teld.app.zxing.utils.BeepManager;
import com.zenvonex.teld.app.zxing.utils.CaptureActivityHandler;
import com.zenvonex.teld.app.zxing.utils.InactivityTimer;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * 扫码页面
 */
@SuppressLint("HandlerLeak")
public class CaptureActivity extends ActionBarActivity implements View.OnClickListener {
	/**
	 * Shows which tab is visible. Photo results and decode results turn scanning back on only when
	 * this is SCAN_PAGE, so a pick made from the input tab leaves the camera gate off.
	 */
	enum CurrentPage{SCAN_PAGE,INPUT_PAGE};
	CurrentPage currentPage = CurrentPage.SCAN_PAGE;
	SurfaceView surfaceView = null;
	RelativeLayout surfaceViewContainer;
	RelativeLayout scanFrameLayout;
	ImageView scanLineImage;
	private ImageView scanFrameImage;
	private RelativeLayout inputLayout;
	private TextView flashLabel;
	private ImageView flashToggleButton;
	private Button submitButton;
	EditText terminalCodeInput;
	ImageView clearInputButton;
	private TextView flashLabelBottom;
	private ImageView flashToggleBottom;
	private TextView scanTabText,inputTabText;
	private ImageView scanTabIcon,inputTabIcon;
	private ImageView bottomTorchIcon;
	private TextView bottomTorchLabel;
	ImageView stationIconLeft,stationIconRight;
	private TextView loginHintText;
	private TextView carBrandText;
	private TextView switchCarTypeText;
	GuideCaptureDialog guideDialog;
	/**
	 * Recognition area in camera coordinates, computed by initCamera from the crop view's position
	 * inside the preview container. It stays null until the camera opens.
	 */
	Rect framingRect = null;
	/**
	 * Last code passed to handleScannedCode, sent as terminalCode when the request 21 reply opens
	 * the details screen.
	 */
	String lastScanResult;
	CaptureActivityHandler captureHandler;
	private InactivityTimer inactivityTimer;
	BeepManager beepManager; 
	private Terminal terminal; 
	private MyAccount myAccount;
	private String picturePath;
	CameraManager cameraManager;
	/**
	 * Car type whose charging tips are shown. It goes into the tips URL and is saved under
	 * CAR_TYPE_ID.
	 */
	private String selectedCarTypeId;
	/**
	 * Copy of AppState.myCarList, plus a trailing entry rebuilt from the OTHER_* preferences when
	 * one is saved.
	 */
	private List<MyCarListModel> carList;
	/**
	 * Gate checked by scheduleDecodeRestart. It is turned off while the guide, the input tab, the
	 * photo picker or the city-switch dialog is active. handleDecodeResult, a cancelled or empty
	 * photo pick and the scan tab turn it back on.
	 */
	public boolean scanEnabled = true;
	VerticalSeekBarContainer zoomContainer = null;
	private VerticalSeekBar zoomSeekBar = null;
	private RelativeLayout zoomPanel = null;
	/**
	 * Starts at -1 and is set to 0 only when onCreate runs without a logged-in user. onResume then
	 * rebuilds the car views if a user has appeared since.
	 */
	int carLoadState = -1;

	/**
	 * Returns null until initCamera has built the handler.
	 */
	public final Handler getCaptureHandler() {
		return captureHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewNoStatus(R.layout.main_app_layout_capture);
		setTopStatusBarBg(0, false, true);

		// The timer is created and paused straight away, and onResume restarts it, so it only
		// counts while the screen is in front.
		inactivityTimer = new InactivityTimer(this);
		inactivityTimer.onPause();

		// Keeps the display on while the preview runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceViewContainer = (RelativeLayout) findViewById(R.id.scan_container_layout);
		scanFrameLayout = (RelativeLayout) findViewById(R.id.capture_crop_view);
		scanLineImage = (ImageView) findViewById(R.id.capture_scan_line);
		flashToggleButton = (ImageView) findViewById(R.id.scan_scan_flash_toggle);
		flashLabel = (TextView) findViewById(R.id.scan_scan_flash_label);
		scanFrameImage = (ImageView) findViewById(R.id.zxing_viewfinder_view);
		inputLayout = (RelativeLayout) findViewById(R.id.scan_input_layout);
		submitButton = (Button) findViewById(R.id.scan_input_button);
		terminalCodeInput = (EditText) findViewById(R.id.scan_input_text);
		flashToggleBottom = (ImageView) findViewById(R.id.bottom_torch_button);
		flashLabelBottom = (TextView) findViewById(R.id.bottom_torch_label);
		scanTabIcon = (ImageView) findViewById(R.id.scan_tab_icon);
		scanTabText = (TextView) findViewById(R.id.scan_tab_text);
		inputTabIcon = (ImageView) findViewById(R.id.input_tab_icon);
		inputTabText = (TextView) findViewById(R.id.input_tab_text);
		bottomTorchIcon = (ImageView) findViewById(R.id.bottom_torch_icon);
		bottomTorchLabel = (TextView) findViewById(R.id.bottom_torch_text);
		stationIconLeft = (ImageView) findViewById(R.id.scan_station_icon_left);
		stationIconRight = (ImageView) findViewById(R.id.scan_station_icon_right);
		loginHintText = (TextView) findViewById(R.id.scan_login_hint);
		carBrandText = (TextView) findViewById(R.id.scan_carbrand_view);
		switchCarTypeText = (TextView) findViewById(R.id.scan_switch_car_view);
		// Underlines the three tappable text links and anti-aliases them.
		loginHintText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		loginHintText.getPaint().setAntiAlias(true);
		carBrandText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		carBrandText.getPaint().setAntiAlias(true);
		switchCarTypeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		switchCarTypeText.getPaint().setAntiAlias(true);
		loginHintText.setOnClickListener(this);
		carBrandText.setOnClickListener(this);
		switchCarTypeText.setOnClickListener(this);
		
		// Station icons are shown and tappable only when AppState.teldAppBean is set, and both
		// load the same image.
		if(AppState.teldAppBean!=null){
			stationIconLeft.setVisibility(View.VISIBLE);
			stationIconRight.setVisibility(View.VISIBLE);
			stationIconLeft.setOnClickListener(this);
			stationIconRight.setOnClickListener(this);
			// On displays 900 pixels tall or less, the viewfinder image is forced to 20 dip high.
			if(ConstantValues.displayHeight<=900){
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(20.0F));
				scanFrameImage.setLayoutParams(params);
			}
			loadStationImage(stationIconLeft);
			loadStationImage(stationIconRight);
		}
		
		clearInputButton = (ImageView) findViewById(R.id.scan_input_clear);

		// 设置皮肤
		switch (AppState.skinType) {
		// Skin types 1 and 2 recolour the submit button, torch icon and tab icons. Any other value
		// keeps the layout's defaults.
		case 1:
			submitButton.setBackgroundResource(R.drawable.selector_button_blue);
			bottomTorchIcon.setBackgroundResource(R.drawable.bottom_blue_torch_icon);
			scanTabIcon.setBackgroundResource(R.drawable.scan_page_tab_scan_blue);
			inputTabIcon.setBackgroundResource(R.drawable.scan_page_tab_input_blue);
			scanTabText.setTextColor(getResources().getColor(R.color.skin_primary_color));
			break;
		case 2:
			submitButton.setBackgroundResource(R.drawable.selector_button_org);
			bottomTorchIcon.setBackgroundResource(R.drawable.bottom_org_torch_icon);
			inputTabIcon.setBackgroundResource(R.drawable.scan_page_tab_input_org);
			scanTabIcon.setBackgroundResource(R.drawable.scan_page_tab_scan_org);
			scanTabText.setTextColor(getResources().getColor(R.color.skin_secondary_color));
			break;
		}
		terminalCodeInput.addTextChangedListener(new CaptureInputWatcher(this));
		flashToggleButton.setOnClickListener(this);
		flashLabel.setOnClickListener(this);
		flashLabelBottom.setOnClickListener(this);
		flashToggleBottom.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		clearInputButton.setOnClickListener(this);
		findViewById(R.id.capture_tab_view1).setOnClickListener(this);
		findViewById(R.id.capture_tab_view2).setOnClickListener(this);
		findViewById(R.id.scan_searchmap_button).setOnClickListener(this);
		findViewById(R.id.btn_scan_back).setOnClickListener(this);
		findViewById(R.id.btn_scan_photo).setOnClickListener(this);

		// 增加焦距调节
		zoomContainer = (VerticalSeekBarContainer) findViewById(R.id.capture_zoom_container);
		zoomSeekBar = (VerticalSeekBar) findViewById(R.id.zoom_seekbar);
		// The seek bar drives zoom through CaptureZoomSeekBarListener. The panel starts hidden and
		// is handed to the container, which initCamera later tells whether zoom is supported.
		zoomSeekBar.setOnSeekBarChangeListener(new CaptureZoomSeekBarListener(this));
		zoomPanel = (RelativeLayout) findViewById(R.id.zoom_seekbar_draw);
		zoomPanel.setVisibility(View.GONE);
		zoomContainer.setSeekbar(zoomSeekBar);
		zoomContainer.setSeekBarContainer(zoomPanel);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// With needChargingFlag set and a user logged in, request 31 asks whether a charge is
			// already running, and callJsonBack may leave this screen for ChargingActivity.
			if (bundle.getBoolean("needChargingFlag", false)&&AppState.currentUser!=null) {
				WebHelper webHelper = new WebHelper();
				webHelper.setServiceIp("https://baseapi.example/api/");
				webHelper.setModule("ChargeInfo/ChargeV2");
				webHelper.setNeedSIDFlag(1);
				webHelper.setMethod(WebMethod.GET);
				List<WebParam> params = new ArrayList<WebParam>();
				connWebService(new WebListAsset(this, params, webHelper, 31));
			}
		}
		((TextView) findViewById(R.id.tv_title)).setText("扫码充电");
		
		EventTracker.trackEvent(this, getString(R.string.page_click_scan));
		// Marks a screen opened without a user so onResume can refresh the car views after login.
		if(AppState.currentUser==null){
			carLoadState = 0;
		}
		initCarTypeView();
	}


	/**
	 * Fills the car-tip links from the car list and preferences, then shows the first-use guide.
	 * When a user is logged in but AppState.myCarList is still null, the car views are left as
	 * they are until the request 101 reply calls this again.
	 */
	private void initCarTypeView() {
		if (AppState.currentUser != null) {
			if(AppState.myCarList!=null){
				loginHintText.setVisibility(View.GONE);
				carList = new ArrayList<MyCarListModel>();
				carList.addAll(AppState.myCarList);
				PreferenceHelper pref= new PreferenceHelper(this);
				// An empty string means no saved choice, and the first car is then used.
				selectedCarTypeId=pref.getString("CAR_TYPE_ID", "");
				// A saved "other" car is appended as an extra entry, so it can match the saved
				// CAR_TYPE_ID like any owned car.
				if(!TextUtils.isEmpty(pref.getString("OTHER_CARTYPEID", ""))){
					MyCarListModel temp= new MyCarListModel();
					temp.setCarType(pref.getString("OTHER_CARTYPEID", ""));
					temp.setCarTypeName(pref.getString("OTHER_CARTYPENAME", ""));
					temp.setBrandName(pref.getString("OTHER_CARNAME", ""));
					temp.setCarTypeImg(pref.getString("OTHER_CARIMAGE", ""));
					temp.setOtherCarModel(true);
					carList.add(temp);;
				}
				if (carList.size() > 0) {
					if(!TextUtils.isEmpty(selectedCarTypeId)){
						boolean isSet = false;
						// The loop does not break, so with duplicate car types the last match sets
						// the text.
						for(int i=0;i<carList.size();i++){
							if(selectedCarTypeId.equals(carList.get(i).getCarType())){
								carBrandText.setText(carList.get(i).getBrandName() + carList.get(i).getCarTypeName() + "充电贴士");
								selectedCarTypeId = carList.get(i).getCarType();
								isSet=true;
							}
						}
						
						// A saved id that is no longer in the list falls back to entry 0 and
						// replaces selectedCarTypeId.
						if(!isSet){
							carBrandText.setText(carList.get(0).getBrandName() + carList.get(0).getCarTypeName() + "充电贴士");
							selectedCarTypeId = carList.get(0).getCarType();
						}
						switchCarTypeText.setText("切换车型");
					}else{
						carBrandText.setText(carList.get(0).getBrandName() + carList.get(0).getCarTypeName() + "充电贴士");
						switchCarTypeText.setText("切换车型");
						selectedCarTypeId = carList.get(0).getCarType();
					}
				} else {
					// An empty list hides both text links and leaves only the prompt to choose a
					// car.
					loginHintText.setVisibility(View.GONE);
					carBrandText.setVisibility(View.GONE);
					switchCarTypeText.setText("选择车型，查看充电贴士");
				}
			}
		} else {
			loginHintText.setText("登录后查看爱车充电贴士，点我登录");
		}
		
		// The guide shows until GUIDE_CAPTURE_TEACH_NEW is true. Scanning is gated off and the
		// bottom anchor hidden while it is up, and its message joins the login hint with the car
		// tip text.
		if (!new PreferenceHelper(this).getBoolean("GUIDE_CAPTURE_TEACH_NEW", false)) {
			scanEnabled = false;
			guideDialog = new GuideCaptureDialog(this);
			findViewById(R.id.scan_bottom_anchor).setVisibility(View.INVISIBLE);
			guideDialog.setTextMessage(loginHintText.getText().toString()+carBrandText.getText().toString());
			guideDialog.setOnGuideCaptureDialogCallBack(new CaptureGuideCallback(this));
			guideDialog.show();
		}
	}

	/**
	 * Loads the little-image URL stretched to the view's bounds, with CaptureLittleImageCallback
	 * receiving the load result.
	 */
	private void loadStationImage(ImageView stationIcon) {
		ImageOptions options = new ImageOptions.Builder()
		.setImageScaleType(ImageView.ScaleType.FIT_XY).build();
		ImageLoader.displayWithCallback(stationIcon, AppState.teldAppBean.getLittleImgUrl(), options,new CaptureLittleImageCallback(this));
	}

	/**
	 * Each resume restarts the inactivity timer and sends message 0 to a new CaptureHandler bound
	 * to this activity. It then either requests the car list or refreshes the car views.
	 */
	@Override
	public void onResume() {
		super.onResume();
		inactivityTimer.onResume();
		new CaptureHandler(this).sendEmptyMessage(0);
		if(AppState.currentUser!=null){
			// The car list is fetched once per app state with the loading and progress flags off.
			// Its reply (id 101) stores the list globally and rebuilds the views.
			if(AppState.myCarList==null){
				setAnimLoadingFlag(false);
				setAnimProsgressFlag(false);
				WebHelper webHelper = new WebHelper();
				webHelper.setServiceIp("https://atmsapisg.example/api");
				webHelper.setModule("invoke?SID=ATMSSG-GetCarCertificationInfoByUserID&operatorID=&userID='"+AppState.currentUser.getUserID()+"'");
				webHelper.setMethod(WebMethod.GET);
				webHelper.setNeedSIDFlag(1);
				List<WebParam> params = new ArrayList<WebParam>();
				connWebService(new WebListAsset(this, params, webHelper, 101));
			}else{
				// A screen opened without a user whose login has since loaded a car list gets its
				// links rebuilt here without a network call.
				if(carLoadState==0){
					initCarTypeView();
				}
			}
		}
	}

	// 扫描线上下循环移动
	static void startScanAnimation(CaptureActivity activity) {
		// Moves the line from the top of its parent to 90% of the parent height over 4.5 seconds.
		// RESTART snaps it back to the top on each of its endless repeats.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.9f);
		animation.setDuration(4500);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		activity.scanLineImage.startAnimation(animation);
	}

	/**
	 * The camera is released on every pause, so it is reopened after the screen comes back.
	 */
	@Override
	public void onPause() {
		super.onPause();
		releaseCamera();
	}

	/**
	 * Stops the scan line, the decode handler, the timer and the beeper, then closes the camera.
	 * It also resets both torch controls to their off state, because closing the driver turns the
	 * light off.
	 */
	final void releaseCamera() {
		scanLineImage.clearAnimation();
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
		}
		inactivityTimer.onPause();
		if(beepManager!=null)
			beepManager.close();
		flashLabel.setText("开灯");
		flashLabelBottom.setText("开灯");
		flashToggleButton.setSelected(false);
		flashToggleBottom.setSelected(false);
		// If initCamera never ran, cameraManager is null and the exception is swallowed, so pause
		// and destroy still complete.
		try {
			cameraManager.closeDriver();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		// The timer is shut down before the shared release, which pauses it again before the
		// superclass teardown.
		inactivityTimer.shutdown();
		releaseCamera();
		super.onDestroy();
	}

	/**
	 * Does nothing while scanEnabled is false. Otherwise it beeps and, 200 ms later, runs
	 * CaptureDecodeTask with the raw result on the capture handler.
	 */
	public final void scheduleDecodeRestart(Result rawResult) {
		if(!scanEnabled){
			return;
		}
		inactivityTimer.onActivity();
		beepManager.playBeepSoundAndVibrate();
		if (captureHandler != null) {
			// With no capture handler, the beep still plays but no task is posted.
			captureHandler.postDelayed(new CaptureDecodeTask(this, rawResult),200);
		}
	}

	/**
	 * Static bridge that lets other classes in this package reach the private handleScannedCode.
	 */
	static void deliverScanResult(CaptureActivity activity, String scanCode) {
		activity.handleScannedCode(scanCode);
	}

	private void handleScannedCode(String scanCode) {
		// Stored before validation, so even an empty scan overwrites the previous code.
		lastScanResult = scanCode;
		if (TextUtils.isEmpty(scanCode)) {
			DensityUtil.showToast(this, "扫描结果不合法", Toast.LENGTH_SHORT);
			// An empty code restarts the preview so scanning continues without leaving the screen.
			if (captureHandler != null) {
				captureHandler.sendEmptyMessage(R.id.restart_preview);
			}
		} else {
			queryTerminalByCode(scanCode);
		}
	}

	/**
	 * Shared by camera scans, photo decodes and the manual input button. It turns on the loading
	 * and progress flags and sends the code as pillCode, with the reply arriving in callJsonBack
	 * as request 21.
	 */
	private void queryTerminalByCode(String scanCode) {
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://baseapi.example/api/");
		webHelper.setModule("GetPillDetails/StaV2");
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(2);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("pillCode", scanCode));
		connWebService(new WebListAsset(CaptureActivity.this, params,webHelper, 21));
	}

	@Override
	public void callJsonBack(String json, int requestId) {
		switch (requestId) {
		case 21:
			BaseBean baseBean21 = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(baseBean21.getState(), "1")) {
				JSONObject json2 = JSONObject.parseObject(baseBean21.getData().toString());
				String terminalJson = json2.getString("terminal");
				// A successful reply without a terminal object does nothing further.
				if (!TextUtils.isEmpty(terminalJson)) {
					terminal = JSONObject.parseObject(terminalJson, Terminal.class);
					myAccount = JSONObject.parseObject(json2.getString("myAccount"), MyAccount.class);
					// Without a logged-in user, the details screen opens at once with the full
					// reply JSON and no balance checks, and the camera is released.
					if (AppState.currentUser == null) {
						Bundle bundle = new Bundle();
						bundle.putString("terminalCode", lastScanResult);
						bundle.putString("tag", "1");
						bundle.putString("terminalJson", json);
						bundle.putString("umengPathStr", "captureactivity");
						startNextActivity(bundle, TerminalDetailsActivity.class);
						releaseCamera();
					} else {
						// The checks run in order. isMoneyNotEnough "true" blocks with the balance
						// dialog, and otherwise isHintRecharge "true" shows the recharge hint and
						// carries the reply JSON on. A missing account shows the balance as "--".
						if ("true".equals(terminal.getIsMoneyNotEnough())) {
							if (myAccount != null) {
								showBalanceNotEnoughDialog(myAccount.getBalance(), terminal.getCanChargeMoney());
							} else {
								showBalanceNotEnoughDialog("--", terminal.getCanChargeMoney());
							}
						} else if ("true".equals(terminal.getIsHintRecharge())) {
							if (myAccount != null) {
								showRechargeHintDialog(myAccount.getBalance(),json);
							} else {
								showRechargeHintDialog("--",json);
							}
						} else {
							// Unlike the logged-out path, this bundle adds isCapture true.
							Bundle bundle = new Bundle();
							bundle.putString("terminalCode", lastScanResult);
							bundle.putString("tag", "1");
							bundle.putBoolean("isCapture", true);
							bundle.putString("terminalJson", json);
							bundle.putString("umengPathStr", "captureactivity");
							startNextActivity(bundle, TerminalDetailsActivity.class);
							releaseCamera();
						}
					}
				}
			} else {
				// On a failed state the raw JSON is read again. A dialog appears only when state
				// is missing or "0", so any other state value shows nothing.
				String errcode = null;
				String errmsg = null;
				try {
					JSONObject tempJson = JSON.parseObject(json);
					if (tempJson.getString("state") == null
							|| tempJson.getString("state").equals("0")) {
						try {
							// A missing errcode or errmsg stays null.
							errcode = tempJson.getString("errcode");
							errmsg = tempJson.getString("errmsg");
						} catch (Exception ex) {
						}
						// A missing errcode becomes "", so the string comparisons below cannot hit
						// null.
						errcode = TextUtils.isEmpty(errcode) ? "" : errcode;
						// Only an empty errmsg is filled in. For example,
						// {"state":"0","errcode":"400"} gets the empty-parameter message, while
						// errcode "123" with no errmsg leaves it null and falls back to
						// showErrorDialog's default text.
						if (TextUtils.isEmpty(errmsg)) {
							try {
								if (errcode.equals("500")
										|| errcode.equals("000")) {
									errmsg = "系统异常,请稍后重试";
								}
								if (errcode.equals("400")) {
									errmsg = "参数不能为空";
								}
							} catch (Exception ex) {
							}
						}
						showErrorDialog(errmsg);
					}
				} catch (Exception ex) {
					// Unparseable JSON shows the dialog with its default terminal-not-found text.
					showErrorDialog("");
				}
			}
			break;
		case 31:
			BaseBean baseBean31 = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(baseBean31.getState(), "1")) {
				List<ChargingStationModel> chargingStationList = JSONObject
						.parseArray(baseBean31.getData(),
								ChargingStationModel.class);
				// A non-empty list of charging stations sets charging state "0" and opens
				// ChargingActivity. An empty or null list sets "1".
				if (chargingStationList != null && chargingStationList.size() > 0) {
					AppState.currentUser.setChargingState("0");
					startNextActivity(null, ChargingActivity.class, true);
				}else{
					AppState.currentUser.setChargingState("1");
				}
			}else{
				CommonUtils.checkResponse(this, json);
			}
			break;
		case 101:
			BaseBean baseBean = CommonUtils.parseBaseBean(json);
			// On success the global list is replaced, even with an empty array, and the car views
			// are rebuilt from it.
			if(CommonUtils.isSameText(baseBean.getState(), "1")){
				AppState.myCarList = JSONObject.parseArray(baseBean.getData(),MyCarListModel.class);
				initCarTypeView();
			}else{
				CommonUtils.checkResponse(this, json);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Single-button dialog whose message falls back to a terminal-not-found text when errmsg is
	 * null or empty.
	 */
	private void showErrorDialog(String errmsg) {
		ConfirmDialog dialog = new ConfirmDialog(CaptureActivity.this);
		dialog.setLockedButtonText("确定");
		dialog.setSingleButton(true);
		dialog.setMessage(TextUtils.isEmpty(errmsg) ? "充电终端编号不存在" : errmsg);
		dialog.setCallback(new CaptureSimpleDialogListener(CaptureActivity.this, dialog));
		dialog.show();
	}

	/**
	 * Shown when a picked image yields no code or empty text. It uses the scan-page listener
	 * rather than the one in showErrorDialog.
	 */
	private void showNoQrCodeDialog() {
		ConfirmDialog dialog = new ConfirmDialog(CaptureActivity.this);
		dialog.setLockedButtonText("确定");
		dialog.setSingleButton(true);
		dialog.setMessage("未能找到终端二维码，请换张图片试试");
		dialog.setCallback(new CaptureScanPageDialogListener(CaptureActivity.this, dialog));
		dialog.show();
	}

	/**
	 * Shown by initCamera when opening the driver or computing the crop fails.
	 */
	final void showCameraErrorDialog() {
		ConfirmDialog dialog = new ConfirmDialog(CaptureActivity.this);
		dialog.setLockedButtonText("确定");
		dialog.setSingleButton(true);
		dialog.setMessage("相机打开出错，请稍后重试");
		dialog.setCallback(new CaptureDialogListener(CaptureActivity.this, dialog));
		dialog.show();
	}


	/**
	 * Reads the status bar height via the internal dimen resource found by reflection. Any failure
	 * returns 0, which leaves the crop top in window coordinates.
	 */
	final int getStatusBarHeight() {
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(o).toString());
			return getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public void onClick(View v) {
		// Handles every click listener registered in onCreate, plus the two tab views and the
		// title-bar buttons.
		switch (v.getId()) {
		case R.id.scan_login_hint:
			startNextActivity(null, LoginActivity.class);
			break;
		case R.id.scan_carbrand_view:
			Bundle tipsBundle = new Bundle();
			// The current time is added to the tips URL so each open uses a distinct address.
			tipsBundle.putString("loadUrl", "https://cv.example/Content/ChargeTIPS/Charge.html?carTypeID="+selectedCarTypeId+"&v="+System.currentTimeMillis());
			startNextActivity(tipsBundle, WebViewActivity.class);
			break;
		case R.id.scan_switch_car_view:
			Bundle bundle = new Bundle();
			bundle.putInt("isGuess", 4);
			// The chosen car comes back in onActivityResult under request code 1.
			startNextActivityForResult(bundle, MyLoveCarChoiceCarsActivity.class,1);
			break;
		case R.id.scan_station_icon_left:
		case R.id.scan_station_icon_right:
			if (AppState.currentUser != null) {
				Bundle jumpBundle = new Bundle();
				// The customer ID is joined with "&" when the jump URL already has a query,
				// otherwise with "?". For example, "a?b=1" becomes "a?b=1&TELDCusID=…".
				if(AppState.teldAppBean.getJumpto().contains("?")){
					jumpBundle.putString("loadUrl", AppState.teldAppBean.getJumpto()+"&TELDCusID="+AppState.currentUser.getCustomerID());
				}else{
					jumpBundle.putString("loadUrl", AppState.teldAppBean.getJumpto()+"?TELDCusID="+AppState.currentUser.getCustomerID());
				}
				startNextActivity(jumpBundle, WebViewActivity.class);
			}else{
				startNextActivity(null, LoginActivity.class);
			}
			break;
		case R.id.scan_scan_flash_toggle:
		case R.id.scan_scan_flash_label:
		case R.id.bottom_torch_button:
		case R.id.bottom_torch_label:
			// The torch state is held in flashToggleButton's selected flag, and the bottom
			// controls are kept in step with it. If the driver call throws, for example with no
			// camera opened, the same no-flash toast appears.
			try {
				if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
					if (!flashToggleButton.isSelected()) {
						flashLabel.setText("关灯");
						flashLabelBottom.setText("关灯");
						cameraManager.turnOnFlash();
						flashToggleButton.setSelected(true);
						flashToggleBottom.setSelected(true);
					} else {
						flashLabel.setText("开灯");
						flashLabelBottom.setText("开灯");
						cameraManager.turnOffFlash();
						flashToggleButton.setSelected(false);
						flashToggleBottom.setSelected(false);
					}
				} else {
					DensityUtil.showToast(this, "当前设备没有闪光灯", 1);
				}
			} catch (Exception e) {
				DensityUtil.showToast(this, "当前设备没有闪光灯", 1);
			}
			break;

		case R.id.scan_input_button:
			// Manual input uses the same lookup as scanning. An empty field only shows a toast.
			if (TextUtils.isEmpty(terminalCodeInput.getText().toString())) {
				DensityUtil.showToast(this, "充电终端编号不能为空", Toast.LENGTH_SHORT);
			}else{
				queryTerminalByCode(terminalCodeInput.getText().toString());
			}
			break;

		case R.id.scan_input_clear:
			terminalCodeInput.setText("");
			break;

		// Switching back to the scan tab restarts the preview and reopens the scanEnabled gate.
		case R.id.capture_tab_view1:
			((TextView) findViewById(R.id.tv_title)).setText("扫码充电");
			switch (AppState.skinType) {
			case 1:
				scanTabIcon.setBackgroundResource(R.drawable.scan_page_tab_scan_blue);
				scanTabText.setTextColor(getResources().getColor(R.color.skin_primary_color));
				break;
			case 2:
				scanTabIcon.setBackgroundResource(R.drawable.scan_page_tab_scan_org);
				scanTabText.setTextColor(getResources().getColor(R.color.skin_secondary_color));
				break;
			}
			HashMap<String, String> scanEventParams = new HashMap<String, String>();
			scanEventParams.put("source", "scan");
			EventTracker.trackEvent(this, getString(R.string.page_click_scan),scanEventParams);
			inputTabIcon.setBackgroundResource(R.drawable.scan_page_tab_input_gray);
			inputTabText.setTextColor(getResources().getColor(R.color.egold_order_gray_deep));
			surfaceViewContainer.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
			if (captureHandler != null) {
				captureHandler.sendEmptyMessage(R.id.restart_preview);
			}
			scanEnabled = true;
			currentPage = CurrentPage.SCAN_PAGE;
			break;
		// Switching to the input tab hides the preview and closes the gate, so camera decodes are
		// ignored while typing.
		case R.id.capture_tab_view2:
			HashMap<String, String> inputEventParams = new HashMap<String, String>();
			inputEventParams.put("source", "input");
			EventTracker.trackEvent(this, getString(R.string.page_click_scan),inputEventParams);
			((TextView) findViewById(R.id.tv_title)).setText("输入终端编号充电");
			switch (AppState.skinType) {
			case 1:
				inputTabIcon.setBackgroundResource(R.drawable.scan_page_tab_input_blue_selected);
				inputTabText.setTextColor(getResources().getColor(R.color.skin_primary_color));
				break;
			case 2:
				inputTabIcon.setBackgroundResource(R.drawable.scan_page_tab_input_org_selected);
				inputTabText.setTextColor(getResources().getColor(R.color.skin_secondary_color));
				break;
			}
			scanTabText.setTextColor(getResources().getColor(R.color.egold_order_gray_deep));
			scanTabIcon.setBackgroundResource(R.drawable.scan_page_tab_scan_gray);
			surfaceViewContainer.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
			scanEnabled = false;
			currentPage = CurrentPage.INPUT_PAGE;
			break;
		case R.id.scan_searchmap_button:
			// With no matched city the search opens directly. A matched city without stations only
			// shows a toast.
			if (LocationHelper.matchedCity!=null) {
				if(TextUtils.equals(LocationHelper.matchedCity.getHasStation(), "Y")){
					// The switch dialog appears only when the located city differs from the
					// current one, and scanning is gated off while it is up.
					if(!TextUtils.equals(LocationHelper.matchedCity.getCityName(), AppState.currentCity.getCityName())){
						scanEnabled = false;
						// The previous navigation mode is kept and handed to the dialog listener
						// before the global is set to 3.
						int navigationMode = AppState.navigationMode;
						ConfirmDialog confirmDialog = new ConfirmDialog(this);
						confirmDialog.setButtonTexts("切换", "取消");
						confirmDialog.setMessage("系统定位您在"+LocationHelper.matchedCity.getCityName()+"，是否切换？");
						AppState.navigationMode = 3;
						confirmDialog.setCallback(new CityChoiceDialogListener(this,confirmDialog,navigationMode));
						confirmDialog.show();
					}else{
						openStationSearch();
					}
				}else{
					DensityUtil.showToast(this, LocationHelper.matchedCity.getCityName()+"市暂未建设电站，敬请期待", Toast.LENGTH_SHORT);
				}
			}else{
				openStationSearch();
			}
			break;

		case R.id.btn_scan_photo:
			HashMap<String, String> pictureEventParams = new HashMap<String, String>();
			pictureEventParams.put("source", "picture");
			EventTracker.trackEvent(CaptureActivity.this, getString(R.string.page_click_scan),pictureEventParams);
			// A single picture is requested without the camera option, and the result returns as
			// request 35.
			Bundle pickerBundle = new Bundle();
			pickerBundle.putBoolean("showCameraFlag", false);
			pickerBundle.putInt("maxPicNum", 1);
			startNextActivityForResult(pickerBundle, PhotoPickerActivity.class, 35);
			// Scanning stays off while the picker is open. handleDecodeResult, or a cancelled or
			// empty pick, turns it back on.
			scanEnabled = false;
			break;
			
		case R.id.btn_scan_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * Opens station search at the last known location with empty keyword and address filters. It
	 * runs as a new task with a right-to-left slide transition.
	 */
	final void openStationSearch() {
		AMapLocation location = LocationHelper.getLastLocation(this);
		Intent intent = new Intent();
		Bundle searchBundle = new Bundle();
		searchBundle.putDouble("staArmLatD", location.getLatitude());
		searchBundle.putDouble("staArmLngD", location.getLongitude());
		searchBundle.putBoolean("isMyLocationFlag", true);
		searchBundle.putBoolean("mapFlag", false);
		searchBundle.putString("keyWord", "");
		searchBundle.putString("armAddrWord", "");
		intent.putExtras(searchBundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(this, StationSearchActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * Blocking dialog shown when the balance is below the terminal's minimum. Its listener is
	 * CaptureDialogListener2.
	 */
	private void showBalanceNotEnoughDialog(String balance,String canChargeMoney) {
		ActionDialog dialog = new CaptureDialog(this, this);
		dialog.setMessage("当前余额：" +balance+ "元。余额多于"+canChargeMoney+"元才能启动充电，请先充值");
		dialog.setLoading(true);
		dialog.setListener(new CaptureDialogListener2(this, dialog));
		dialog.show();
	}

	/**
	 * Warning dialog that keeps the reply JSON, so CaptureDialogListener3 can still continue to
	 * the terminal.
	 */
	private void showRechargeHintDialog(String balance,String terminalDetailJson) {
		ActionDialog dialog = new CaptureDialog2(this, this);
		dialog.setMessage("当前余额：" + balance + "元。余额即将不足，为保证充电不中断，请先充值");
		dialog.setLoading(false);
		dialog.setListener(new CaptureDialogListener3(this, dialog,terminalDetailJson));
		dialog.show();
	}
	
	/**
	 * Restyles the shared title bar for this screen and shows the photo button in place of the
	 * right-hand icon.
	 */
	@Override
	public void configActionBar(){
		// 设置 标题栏 文字颜色
		((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.title_txt_home_color));

		// 隐藏 标题栏 右按钮
		findViewById(R.id.iv_2da_code).setVisibility(View.GONE);

		// 设置 标题栏 背景颜色
		findViewById(R.id.main_title_show).setBackgroundColor(getResources().getColor(R.color.title_bg_home_color));

		// 2维码相册点击区域及颜色设置
		findViewById(R.id.btn_scan_photo).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_scan_photo).setBackgroundResource(R.drawable.title_divider);
	}

	@Override
	public void skinConfig(){
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, except that a cancelled photo pick re-enables scanning.
		// Cancelled car choices do nothing here.
		if (requestCode == 35 && resultCode != RESULT_OK && currentPage == CurrentPage.SCAN_PAGE) {
			scanEnabled = true;
		}
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			// Applies the chosen car at once and saves it under CAR_TYPE_ID. carName already holds
			// the full label, so it is shown with only the tip suffix added.
			case 1:
				if(data!=null){
					Bundle bundle = data.getExtras();
					String carName= bundle.getString("carName");
					String carID= bundle.getString("carID");
					String carImage= bundle.getString("carImage");
					selectedCarTypeId = carID;
					boolean isOtherCar = bundle.getBoolean("isOtherCar");
					carBrandText.setVisibility(View.VISIBLE);
					carBrandText.setText(carName+"充电贴士");
					switchCarTypeText.setText("切换车型");
					PreferenceHelper pref= new PreferenceHelper(this);
					// For an "other" car, OTHER_CARTYPENAME is stored empty. initCarTypeView later
					// joins brand and type name, which rebuilds the same label from OTHER_CARNAME
					// alone.
					if(isOtherCar){
						pref.putString("OTHER_CARNAME", carName)
						.putString("OTHER_CARTYPENAME", "")
						.putString("OTHER_CARTYPEID", carID)
						.putString("OTHER_CARIMAGE", carImage).commit();
					}
					pref.putString("CAR_TYPE_ID", selectedCarTypeId).commit();
				}
				break;
				
			case 35:
				// Only the first path is used, since the picker was limited to one image. An empty
				// list or null path shows a toast and, on the scan tab, reopens the gate.
				ArrayList<String> result = data.getStringArrayListExtra("pickerImgList");
				if (result.size() <= 0) {
					DensityUtil.showToast(this, "选择图片出错", Toast.LENGTH_SHORT);
					if (currentPage == CurrentPage.SCAN_PAGE) {
						scanEnabled = true;
					}
					return;
				}
				picturePath = result.get(0);
				if(picturePath==null){
					DensityUtil.showToast(this, "图片路径错误", Toast.LENGTH_SHORT);
					if (currentPage == CurrentPage.SCAN_PAGE) {
						scanEnabled = true;
					}
					return;
				}
				Handler mHandler = new Handler();
				// Two things start together: ScanPickedImageRunnable runs 300 ms later on the main
				// thread, and ImageDecodeTask starts its decode of the file, reporting through
				// decodeHandler.
				mHandler.postDelayed(new ScanPickedImageRunnable(CaptureActivity.this),300);
				new ImageDecodeTask(decodeHandler, picturePath).start();				
				break;
        default:
        	break;
			}
			break;
		}
	}
	
	/**
	 * Created with the activity and bound to it, so decode results from ImageDecodeTask return on
	 * this instance.
	 */
	private CaptureHandler2 decodeHandler = new CaptureHandler2(this);
	
	/**
	 * Sends a non-empty decoded text through the same path as a camera scan. A null result or
	 * empty text shows the no-code dialog.
	 */
	public final void handleDecodeResult(Result result) {
		try{
			if(result!=null){
				String code = result.getText();
				if (code != null && !"".equals(code)) {
					handleScannedCode(code);
				} else {
					showNoQrCodeDialog();
				}
			}else{
				showNoQrCodeDialog();
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Runs even after an exception, so a failed decode cannot leave scanning off on the
			// scan tab.
			if(currentPage==CurrentPage.SCAN_PAGE){
				scanEnabled = true;
			}
		}
	}

	// 打开相机并按取景框在预览中的位置换算出相机坐标系下的识别区域
	static void initCamera(CaptureActivity activity, SurfaceHolder surfaceHolder) {
		// A null holder throws at once, before any camera object is made.
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		// A new CameraManager is built on each call, replacing the field and the handler that goes
		// with it.
		activity.cameraManager = new CameraManager(activity);
		if (!activity.cameraManager.isOpen()) {
			try {
				activity.cameraManager.openDriver(surfaceHolder);
				activity.captureHandler = new CaptureActivityHandler(activity, activity.cameraManager);
				// The resolution's y becomes the width and its x the height, so they line up with
				// the portrait container.
				int cameraWidth = activity.cameraManager.getCameraResolution().y;
				int cameraHeight = activity.cameraManager.getCameraResolution().x;
				int[] location = new int[2];
				activity.scanFrameLayout.getLocationInWindow(location);
				int cropLeft = location[0];
				// The crop view's window position is moved into the container's frame by
				// subtracting the status bar height.
				int cropTop = location[1] - activity.getStatusBarHeight();
				int cropWidth = activity.scanFrameLayout.getWidth();
				int cropHeight = activity.scanFrameLayout.getHeight();
				int containerWidth = activity.surfaceViewContainer.getWidth();
				int containerHeight = activity.surfaceViewContainer.getHeight();
				// Each value is scaled by camera size over container size, multiplying first so
				// integer division loses less. For example, a 720x1280 container with resolution
				// x=1920, y=1080, crop left 110, top 300 and size 500x500 gives Rect(165, 450,
				// 915, 1200).
				int x = cropLeft * cameraWidth / containerWidth;
				int y = cropTop * cameraHeight / containerHeight;
				int width = cameraWidth * cropWidth / containerWidth;
				int height = cameraHeight * cropHeight / containerHeight;
				activity.framingRect = new Rect(x, y, width + x, height + y);
				// Zoom support is reported only after the driver opens, so the zoom container
				// learns it here.
				activity.zoomContainer.setZoomSupported(activity.cameraManager.isZoomSupported());
			} catch (IOException | RuntimeException e) {
				// A zero-sized container makes the scaling divide by zero. That
				// ArithmeticException is caught here with any other open failure and shows the
				// camera error dialog.
				activity.showCameraErrorDialog();
			}
		}
	}
	
}
