/*
 * Shows one charging reservation passed in through the intent extras, lets the user cancel it with
 * a reason, or start charging on its terminal. onCreate puts the reservation into a one-item list
 * adapter and requests the terminal details. It also builds the cancel-reason popup, whose
 * listener classes call back into the static helpers here. Every server reply comes back through
 * callJsonBack, keyed by request code: 100 terminal detail, 102 start charging, 200 account
 * status, 2000 cancel. canGoBack is cleared while a start request is in flight so back presses are
 * ignored until its reply or error arrives. The appointment, terminal, chargeMode and
 * chargeApplyTime fields are shared across these steps.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.AppointmentListAdapter;
import com.zenvonex.teld.app.bean.ChargingAppointmentModel;
import com.zenvonex.teld.app.bean.NoPay;
import com.zenvonex.teld.app.bean.Terminal;
import com.zenvonex.teld.app.bean.UserAccountInfo;
import com.zenvonex.teld.app.entity.TimingModle;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.MyCarCircPerView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChargingAppointmentDetialActivity extends ActionBarActivity implements View.OnClickListener, XListViewListener {
    /**
     * The same instance is the adapter's single row, so edits made to it after a cancel show up in
     * the list.
     */
    public ChargingAppointmentModel appointment;
    public ButtonView chargeButton;
    Button cancelButton;
    private String tempSource = "";
    int pendingIndex = -1;
    /**
     * False only between sending a start-charge request and getting its reply or error;
     * onBackPressed does nothing while it is false.
     */
    boolean canGoBack = true;
    PopupWindow timePopup;
    /**
     * Not assigned within this class; written into the reservation as its cancel description when
     * request 2000 succeeds.
     */
    String dealDesc;
    /**
     * Copy of chargeApplyTime taken each time terminal details load.
     */
    int applyTimeBackup;
    PopupWindow loadingPopup;
    MyCarCircPerView loadingCircle;
    TextView loadingText;
    private AppointmentListAdapter adapter;
    private XListView listView;
    private LinearLayout timingLayout;
    private List<TimingModle> timingList = new ArrayList<TimingModle>();
    /**
     * Timeout in seconds read from the terminal; startCharging multiplies it by 1000. It stays 0
     * until request 100 succeeds.
     */
    int chargeApplyTime = 0;
    /**
     * 0 means charge now; any other value means timed charging. It picks the server module in
     * startCharging and the wording in showStartChargeDialog.
     */
    int chargeMode = 0;
    float defaultAlpha = 0f;
    /**
     * Set to 2 when the cancel button opens the reason popup.
     */
    int operationType;
    /**
     * Counts start-charge replies that fall into the default error branch; nothing in this class
     * resets it.
     */
    private int failureCount = 0;
    /**
     * Read from the reservation after terminal details load; true shows the charge button, false
     * shows the timing layout instead.
     */
    private boolean isTeldStation = false;
    private Terminal terminal;

    @Override
    public void configActionBar() {
        // Offsets the base loading animation by 50dp and enables its failure state.
        setAnimMagin(DensityUtil.dp2px(50f), 0, 0, 0);
        setAnimLoadingFailureFlag(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charging_appointment_detail);
        Bundle bundle = getIntent().getExtras();
        // Without extras, or without the "appointment" entry, an empty model is used, so later
        // getters run on a non-null object.
        if (bundle != null) {
            appointment = (ChargingAppointmentModel) bundle.getSerializable("appointment");
        }
        if (appointment == null) {
            appointment = new ChargingAppointmentModel();
        }
        adapter = new AppointmentListAdapter(this);
        // The adapter holds exactly this one reservation; the cancel handler reads and replaces
        // index 0.
        adapter.appointments.add(appointment);
        listView = (XListView) findViewById(R.id.listView);
        // Only pull-to-refresh is enabled, which is why onLoadMore is empty.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setAdapter(adapter);
        CommonUtils.setTitleBar(this, "预约详情");
        cancelButton = (Button) findViewById(R.id.btn_charge);
        cancelButton.setText("取消预约");
        cancelButton.setOnClickListener(this);
        timingLayout = (LinearLayout) findViewById(R.id.ll_timing);
        chargeButton = (ButtonView) findViewById(R.id.btn_charging);
        chargeButton.setText("立即充电");
        chargeButton.setNoClickButton2(true);
        chargeButton.setVisibleTop(false);
        // 充电回调方法
        chargeButton.setOnButtonClickListener(new ChargingRetryCallback(this));
        // skinConfig uses listView, so it must run after findViewById above has set it.
        loadTerminalDetail(true);
        skinConfig();

        // Builds the cancel-reason popup. Only the "plan changed" row and the free-text "other"
        // row stay visible; the second reason row, its radio image and its label are hidden.
        View rootTime = LayoutInflater.from(this).inflate(R.layout.popupwindow_cancel_reason, null);
        TextView reason_title_tv = (TextView) rootTime.findViewById(R.id.reason_title_tv);
        final TextView reason_confirm_tv = (TextView) rootTime.findViewById(R.id.reason_confirm_tv);
        final EditText reason_input_et = (EditText) rootTime.findViewById(R.id.reason_input_et);
        final ImageView radioButton_five = (ImageView) rootTime.findViewById(R.id.reason_radio_five);
        final ImageView radioButton_six = (ImageView) rootTime.findViewById(R.id.reason_radio_six);
        final ImageView radioButton_other = (ImageView) rootTime.findViewById(R.id.reason_radio_other);
        LinearLayout reason_paln_change = (LinearLayout) rootTime.findViewById(R.id.reason_paln_change);
        TextView reason_paln_change_tv = (TextView) rootTime.findViewById(R.id.reason_paln_change_tv);
        reason_paln_change_tv.setText("个人行程有变");
        LinearLayout reason_intend_change = (LinearLayout) rootTime.findViewById(R.id.reason_intend_change);
        reason_intend_change.setVisibility(View.GONE);
        TextView reason_intend_change_tv = (TextView) rootTime.findViewById(R.id.reason_intend_change_tv);
        radioButton_six.setVisibility(View.GONE);
        reason_intend_change_tv.setVisibility(View.GONE);

        // The three radio images are passed to each listener so that picking one option can update
        // the others.
        timePopup = new CancelPopupWindow(ChargingAppointmentDetialActivity.this, rootTime, reason_confirm_tv, reason_title_tv, radioButton_five, radioButton_six, radioButton_other);
        CommonUtils.setupPopup(timePopup);

        reason_paln_change.setOnClickListener(new RadioOptionOneClickListener(ChargingAppointmentDetialActivity.this, radioButton_five, radioButton_six, radioButton_other, reason_input_et));

        reason_intend_change.setOnClickListener(new RadioOptionTwoClickListener(ChargingAppointmentDetialActivity.this, radioButton_six, radioButton_five, radioButton_other, reason_input_et));

        LinearLayout reason_other_layout = (LinearLayout) rootTime.findViewById(R.id.reason_other_layout);
        reason_other_layout.setOnClickListener(new ReasonInputClickListener(ChargingAppointmentDetialActivity.this, reason_input_et, radioButton_other, radioButton_five, radioButton_six));

        ButtonView reason_confirm = (ButtonView) rootTime.findViewById(R.id.reason_confirm);
        reason_confirm.setText("提交");
        reason_confirm.setOnButtonClickListener(new CancelReasonConfirmCallback(ChargingAppointmentDetialActivity.this, reason_input_et, radioButton_five, radioButton_six, radioButton_other));

        reason_input_et.setOnClickListener(new CursorVisibleClickListener(ChargingAppointmentDetialActivity.this, reason_input_et));

        LinearLayout reason_whole = (LinearLayout) rootTime.findViewById(R.id.reason_whole);
        ImageView reason_back = (ImageView) rootTime.findViewById(R.id.img_back);

        reason_title_tv.setOnClickListener(new AppointmentDetailClickListener(ChargingAppointmentDetialActivity.this));

        reason_back.setOnClickListener(new HideKeyboardDismissListener(ChargingAppointmentDetialActivity.this, reason_input_et));

        reason_whole.setOnClickListener(new NoOpClickListener(ChargingAppointmentDetialActivity.this));

        // The dismiss listener gets the activity so it can act on the page once the popup closes.
        timePopup.setOnDismissListener(new PopupDismissListener(ChargingAppointmentDetialActivity.this));
    }

    /**
     * 取消预约请求
     */
    static void cancelAppointment(ChargingAppointmentDetialActivity activity, String type, String dealDesc) {
        activity.setAnimProsgressFlag(true);
        activity.setAnimLoadingFlag(true);
        WebHelper helper = new WebHelper();
        helper.setServiceIp("https://baseapi.example/api/");
        helper.setModule("PersonalCancelReservation/BespokeV3");
        helper.setMethod(WebHelper.WebMethod.PUT);
        helper.setNeedSIDFlag(1);
        List<WebParam> paras = new ArrayList<WebParam>();
        paras.add(new WebParam("orderId", activity.appointment.getOrderId()));
        paras.add(new WebParam("type", type));
        paras.add(new WebParam("dealDesc", dealDesc));
        helper.setWebList(paras);
        // Parameters are already attached with setWebList, so the parameter-list argument is null
        // here.
        activity.connWebService(helper, null, 2000);
    }

    @Override
    protected void onResume() {
        // The result-loading popup is rebuilt on every resume. Its outer ring colour follows the
        // skin: skinType 1 uses skin1, and any other value uses skin2.
        super.onResume();
        // 显示动画弹出框
        View rootPos = LayoutInflater.from(this).inflate(
                R.layout.popw_charge_result_loading, null);
        loadingPopup = new PopupWindow(rootPos,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        loadingPopup.setOutsideTouchable(true);
        loadingCircle = (MyCarCircPerView) rootPos
                .findViewById(R.id.loading_circle);
        loadingCircle.setMiddleColor(getResources().getColor(
                R.color.white));
        loadingCircle.setOutSideRoundBlackgroundColor(getResources()
                .getColor(R.color.result_blackcolor));

        if (AppState.skinType == 1) {
            loadingCircle.setOutSideRoundColor(getResources().getColor(
                    R.color.skin1));
        } else {
            loadingCircle.setOutSideRoundColor(getResources().getColor(
                    R.color.skin2));
        }
        loadingCircle.setOutSideRadius(12);
        loadingText = (TextView) rootPos.findViewById(R.id.loading_tv);
    }

    @Override
    public void skinConfig() {
        // Skin values other than 1 and 2 leave the list's refresh animation as it is.
        switch (AppState.skinType) {
            case 1:
                listView.setRefreshAnim(R.anim.skin1_anim);
                break;
            case 2:
                listView.setRefreshAnim(R.anim.skin2_anim);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is handled. The root view fades from alpha 0 to 1 over 500ms, and
        // the reason popup appears at the bottom centre.
        switch (v.getId()) {
            case R.id.btn_charge:
                operationType = 2;
                fadeView(findViewById(R.id.whole), 0, 1f);
                timePopup.showAtLocation(teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @Override
    public void callJsonBack(String json, final int param) {
        BaseBean baseBean;
        switch (param) {
            case 100:
                baseBean = CommonUtils.parseBaseBean(json);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // The terminal sits under data.terminal, so the data object is parsed first
                    // and the inner value is then parsed as a Terminal.
                    String terminal = JSONObject.parseObject(baseBean.getData().toString()).get("terminal").toString();
                    if (!TextUtils.isEmpty(terminal)) {
                        this.terminal = JSONObject.parseObject(terminal, Terminal.class);
                    }
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    // If no terminal was parsed, the list and buttons stay as they were and the
                    // refresh is simply stopped.
                    if (this.terminal != null) {
                        adapter.terminal = this.terminal;
                        adapter.notifyDataSetChanged();
                        this.isTeldStation = appointment.getTeldStation();
                        // 充电申请超时时间
                        chargeApplyTime = Integer.parseInt(this.terminal.getChargeApplyTime());
                        applyTimeBackup = chargeApplyTime;
                        if (isTeldStation) {
                            timingLayout.setVisibility(View.GONE);
                            chargeButton.setVisibility(View.VISIBLE);
                        } else {
                            timingLayout.setVisibility(View.VISIBLE);
                            chargeButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    CommonUtils.checkResponse(this, json);
                    teldBaseLayout.hideLoading();
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
                break;
            // On success this closes the page, but onBackPressed only does so while canGoBack is
            // true.
            case 101:
                if (CommonUtils.isSameText(CommonUtils.parseBaseBean(json).getState(), "1")) {
                    onBackPressed();
                } else {
                    CommonUtils.checkResponse(this, json);
                }
                break;
            // Reply to startCharging. Back navigation is re-enabled first, and the handler
            // receives message -1 before the result is examined.
            case 102:// 开始充电
                canGoBack = true;
                handler.sendEmptyMessage(-1);
                baseBean = CommonUtils.parseBaseBean(json);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // On success, ChargingActivity opens with the terminal code and a refresh
                    // flag. CLEAR_TOP is set and this page finishes, so it is not left underneath.
                    Intent intent = new Intent(ChargingAppointmentDetialActivity.this, ChargingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("reFreshFlag", true);
                    bundle.putString("terminalCode", appointment.getTerminalCode());
                    AppState.currentUser.setChargingState("0");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.enter_righttoleft, R.anim.exit_righttoleft);
                } else {
                    // On any failure the button text is reset and setNoClickButton2 is called with
                    // false before the error code is examined.
                    chargeButton.setText("立即充电");
                    chargeButton.setNoClickButton2(false);
                    switch (baseBean.getErrcode()) {
                        case "44":// 有未支付的订单
                            // Error 44 carries the unpaid orders in data; the dialog only appears
                            // when that list parses as non-null.
                            List<NoPay> noPays = JSONObject.parseArray(baseBean.getData(), NoPay.class);
                            if (noPays != null) {
                                ConfirmDialog orderDialog = new ConfirmDialog(this);
                                orderDialog.setButtonTexts("去支付", "暂不支付");
                                orderDialog.setMessage("您有未支付的充电订单，完成支付后才能启动充电。");
                                orderDialog.setCallback(new NoPayDialogCallback(this, noPays, orderDialog));
                                orderDialog.show();
                            }
                            break;
                        case "73":// 用户信息失效
                            /*
                             * 1.注销用户 2.重新加载用户信息 3.显示弹出框
                             */
                            AppState.logout(ChargingAppointmentDetialActivity.this);
                            // 重新预加载用户信息
                            new PreloadUserInfoThread(this).start();
                            ConfirmDialog loginDialog = new ConfirmDialog(this);
                            loginDialog.setMessage("您的登录信息已失效，请重新登录");
                            loginDialog.setSingleButton(false);
                            loginDialog.setButtonTexts("去登录", "取消");
                            loginDialog.setCallback(new LoginDialogCallback(this, loginDialog));
                            loginDialog.show();
                            break;
                        case "88":// 用户判断是否交押金、余额、用户状态查询
                            // Error 88 queries the account with no parameters. The reply comes
                            // back as code 200, which offers the deposit dialog.
                            setAnimLoadingFlag(true);
                            setAnimProsgressFlag(true);
                            WebHelper helper = new WebHelper();
                            helper.setServiceIp("https://baseapi.example/api/");
                            helper.setModule("GetAccount/AccountV2");
                            helper.setMethod(WebHelper.WebMethod.GET);
                            helper.setNeedSIDFlag(1);
                            ArrayList<WebParam> paras = new ArrayList<WebParam>();
                            connWebService(new WebListAsset(this, paras, helper, 200));
                            break;

                        // Error 1024 shows the server's own message in a dialog that offers a
                        // top-up.
                        case "1024"://余额不足
                            String erromsg = baseBean.getErrmsg();
                            ConfirmDialog dialog = new ConfirmDialog(this);
                            dialog.setButtonTexts("去充值", "取消");
                            dialog.setMessage(erromsg);
                            dialog.setCallback(new BalanceDialogCallback(this, dialog));
                            dialog.show();
                            break;
                        default:
                            // Worked sequence: failures 1 and 2 only run checkResponse; failure 3
                            // adds a single-button dialog; failure 4 shows no dialog; failure 5
                            // and every later one show the contact dialog. checkResponse runs in
                            // every default case, after any dialog.
                            failureCount += 1;
                            if (failureCount == 3) {
                                ConfirmDialog failureDialog = new ConfirmDialog(this);
                                failureDialog.setLockedButtonText("确定");
                                failureDialog.setSingleButton(true);
                                failureDialog.setMessage("启动充电失败，请检查充电枪是否连接到位");
                                failureDialog.setCallback(new DismissDialogCallback(this, failureDialog));
                                failureDialog.show();
                            } else if (failureCount >= 5) {
                                ConfirmDialog failureDialog = new ConfirmDialog(this);
                                failureDialog.setButtonTexts("source", "取消");
                                failureDialog.setMessage("启动充电失败，请联系客服");
                                failureDialog.setCallback(new CallServiceDialogCallback(this, failureDialog));
                                failureDialog.show();
                            }
                            CommonUtils.checkResponse(this, json);
                            break;
                    }
                }
                // Runs after every branch of the 102 reply, success included, so the loading
                // overlay is always hidden.
                teldBaseLayout.hideLoading();
                break;
            case 200:// 充电申请之前的、用户状态
                baseBean = CommonUtils.parseBaseBean(json);
                teldBaseLayout.hideLoading();
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // The deposit amount from the account reply is handed to the dialog callback,
                    // which uses it when the user chooses to pay.
                    UserAccountInfo accountInfo = JSONObject.parseObject(baseBean.getData(), UserAccountInfo.class);
                    String depositMoney = accountInfo.getDepositMoney();
                    // 提示交押金
                    ConfirmDialog depositDialog = new ConfirmDialog(this);
                    depositDialog.setMessage("您需要交押金后，才能启动充电");
                    depositDialog.setSingleButton(false);
                    depositDialog.setButtonTexts("交押金", "取消");
                    depositDialog.setCallback(new DepositDialogCallback(this, depositMoney, depositDialog));
                    depositDialog.show();
                } else {
                    CommonUtils.checkResponse(this, json);
                }
                break;
            case 2000: // 取消预约请求
                // On success the cancel button is hidden. The same model is removed and re-added
                // with state code "04" and dealDesc, then returned to the caller under result code
                // 35 with the key "cancelItem".
                if (CommonUtils.isSameText(CommonUtils.parseBaseBean(json).getState(), "1")) {
                    DensityUtil.showToast(this, "取消预约成功!", Toast.LENGTH_SHORT);
                    cancelButton.setVisibility(View.GONE);
                    ChargingAppointmentModel model = adapter.appointments.get(0);
                    adapter.appointments.clear();
                    model.setStateCode("04");
                    model.setOrderDealDesc(dealDesc);
                    adapter.appointments.add(model);
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("cancelItem", adapter.appointments.get(0));
                    setResult(35, intent);
                } else {
                    CommonUtils.checkResponse(this, json);
                }
                break;
            case 3000:
                // Same handling as 101: close the page on success, otherwise report the error.
                if (CommonUtils.isSameText(CommonUtils.parseBaseBean(json).getState(), "1")) {
                    onBackPressed();
                } else {
                    CommonUtils.checkResponse(this, json);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求获得充电桩信息
     */
    private void loadTerminalDetail(boolean isLoading) {
        setAnimLoadingFlag(isLoading);
        setAnimProsgressFlag(false);
        WebHelper helper = new WebHelper();
        helper.setServiceIp("https://baseapi.example/api/");
        helper.setModule("GetPillDetails/StaV2");
        helper.setMethod(WebHelper.WebMethod.GET);
        helper.setNeedSIDFlag(2);
        List<WebParam> paras = new ArrayList<WebParam>();
        paras.add(new WebParam("pillCode", appointment.getTerminalCode()));
        connWebService(helper, paras, 100);
    }

    /**
     * 动态改变充电按钮状态
     */
    public final void setChargeButtonEnabled(boolean enabled) {
        // Also makes the button's top part visible before applying the flag.
        chargeButton.setVisibleTop(true);
        chargeButton.setNoClickButton2(enabled);
    }

    /**
     * 取消预约按钮 显示与隐藏
     */
    public final void setCancelButtonVisibility(int visibility) {
        if (cancelButton != null) {
            cancelButton.setVisibility(visibility);
        }
    }

    /**
     * 启动充电确认对话框
     */
    static void showStartChargeDialog(ChargingAppointmentDetialActivity activity) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setButtonTexts("确定", "取消");
        if (activity.chargeMode == 0) {
            dialog.setMessage("确定启动充电？");
        } else {
            dialog.setMessage("确定启动定时充电？");
        }
        dialog.setCallback(new ChargeStartDialogCallback(activity, dialog));
        dialog.show();
    }

    /**
     * Joins every slot whose start time is set into "start#end" entries separated by ", "; a slot
     * with no end time gives "start#". Slots with no start time are skipped.
     */
    protected final void submitTimingRange() {
        String timeRange = "";
        for (int i = 0; i < timingList.size(); i++) {
            TimingModle modle = timingList.get(i);
            // Example: slots 08:00–10:00, --:-- to --:--, and 22:00 to --:-- build "08:00#10:00,
            // 22:00#, ". The trailing ", " is then cut off, leaving "08:00#10:00, 22:00#".
            if (!modle.getStartTime().equals("--:--")) {
                if (modle.getEndTime().equals("--:--")) {
                    timeRange += modle.getStartTime() + "#";
                } else {
                    timeRange += modle.getStartTime() + "#" + modle.getEndTime();
                }
                timeRange += ", ";
            }
        }
        // Any accepted slot adds at least a start time plus "#, ", so a length under 4 means that
        // no slot was set.
        if (timeRange.length() < 4) {
            DensityUtil.showToast(this, "请设置充电时间!", Toast.LENGTH_SHORT);
        } else {
            timeRange = timeRange.substring(0, timeRange.length() - 2);
            PreferenceHelper preferenceHelper = new PreferenceHelper(this);
            // The whole list, unset slots included, is stored as JSON before charging starts.
            preferenceHelper.putString("TerminalDetailsActivity_times", JSONArray.toJSON(timingList).toString())
                    .commit();
            startCharging(timeRange);
        }
    }

    /**
     * Static entry point that lets helper classes in this package start charging with a prepared
     * time range.
     */
    static void requestCharging(ChargingAppointmentDetialActivity activity, String timeRange) {
        activity.startCharging(timeRange);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new CountdownHandler(this);

    /**
     * 启动充电
     */
    private void startCharging(String timeRange) {
        // Nothing is sent when no user is logged in; canGoBack then stays unchanged.
        if (AppState.currentUser != null) {
            WebHelper helper = new WebHelper();
            helper.setServiceIp("https://baseapi.example/api/");
            helper.setMethod(WebHelper.WebMethod.POST);
            helper.setNeedSIDFlag(1);
            List<WebParam> paras = new ArrayList<WebParam>();
            // If building or encrypting the parameters throws, nothing is sent and canGoBack stays
            // true.
            try {
                HashMap<String, String> map = new HashMap<String, String>();
                String source = "app";
                map.put("source", source);
                map.put("merchantCode", "");
                map.put("companyId", "");
                map.put("terminalCode", appointment.getTerminalCode());
                map.put("thirdpartyOrderCode", "");
                // Timed charging uses a different module and is the only case that sends
                // timeRange.
                if (chargeMode == 0) {
                    helper.setModule("ChargeImmediately/ChargeV2");
                } else {
                    helper.setModule("ChargeWithTimer/ChargeV2");
                    map.put("timeRange", timeRange);
                }
                map.put("deviceID", DensityUtil.getDeviceId(this));
                JSONObject json = new JSONObject();
                json.putAll(map);
                // The JSON is DES-encrypted with a freshly generated random string and sent as the
                // single "Params" value.
                String random = DesCrypto.randomString();
                String createdParm = DesCrypto.encryptDes(json.toJSONString(), random);// 加密过程
                paras.add(new WebParam("Params", createdParm));
                // Back is blocked just before connecting; the 102 reply or requestJsonOnError sets
                // it back to true.
                canGoBack = false;
                // If terminal details have not loaded yet, chargeApplyTime is still 0, so the
                // timeout becomes 0.
                helper.setConnTimeOut(chargeApplyTime * 1000);
                connWebService(helper, paras, 102);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void requestJsonOnError(int requestCode, WebListAsset asset) {
        // A failed start request only re-enables back navigation. Other failures go to the base
        // handler, and the list's refresh and load-more animations are stopped.
        if (102 == requestCode) {
            canGoBack = true;
        } else {
            super.requestJsonOnError(requestCode, asset);
            listView.stopLoadMore();
            listView.stopRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        if (canGoBack) {
            super.onBackPressed();
        }
    }

    static void fadeOutView(ChargingAppointmentDetialActivity activity, View v) {
        // Fades the view from fully visible to invisible.
        activity.fadeView(v, 1f, 0f);
    }

    final void fadeView(View v, float x, float y) {
        // Animates alpha from x to y over 500ms. setFillAfter keeps the final alpha once the
        // animation ends, and ShowViewStartListener receives the view when the animation starts.
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation aa = new AlphaAnimation(x, y);
        aa.setAnimationListener(new ShowViewStartListener(this, v));
        aa.setDuration(500);
        as.addAnimation(aa);
        as.setFillAfter(true);
        v.startAnimation(as);
    }

    /**
     * 拨打电话
     */
    public final void callPhone(final String phoneNumber) {
        // The number is shown in the prompt and passed to the callback that acts on the user's
        // choice.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setButtonTexts("确定", "取消");
        dialog.setMessage("是否拨打电话  " + phoneNumber);
        dialog.setCallback(new CallPhoneDialogCallback(this, phoneNumber, dialog));
        dialog.show();
    }

    @Override
    public final void onRefresh() {
        // Reloads terminal details without the full loading animation; the 100 reply or an error
        // stops the refresh header.
        loadTerminalDetail(false);
    }

    @Override
    public final void onLoadMore() {
    }
}
