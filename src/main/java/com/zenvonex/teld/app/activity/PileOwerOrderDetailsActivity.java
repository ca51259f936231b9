/*
 * Shows one charging-pile reservation to the pile owner and lets the owner accept, reject or
 * cancel it. onCreate reads the order from the launching intent and fills the views. It uses the
 * order's state code to choose the reason row, the state colour and the buttons to show, then
 * builds the reason popup and wires listener objects that each receive this activity.
 * submitOrderHandle sends an action to the server under request code 2000, and callJsonBack
 * redraws the screen from the actionCode and dealDesc fields once the answer arrives. A successful
 * answer sets refreshFlag, which onBackPressed turns into a RESULT_OK result for the calling
 * screen.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.ChargePileOrderMessageModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PileOwerOrderDetailsActivity extends ActionBarActivity implements View.OnClickListener {

    /**
     * Order taken from the "pileModle" extra; onCreate, showAcceptDialog, submitOrderHandle and
     * onClick all read it, and onCreate may replace a null deal description in it with an empty
     * string.
     */
    ChargePileOrderMessageModel orderModel;
    private com.zenvonex.teld.libs.widget.TeldImageView userHeadImage, stationImage;
    private TextView stationNameView, terminalCodeView, startTimeView, endTimeView, stateView, userNameView, phoneView;
    private Button acceptButton, rejectButton;
    private ButtonView cancelButtonView;
    int pageIndex;
    /**
     * Reason popup built once in onCreate from the popup_reason layout, with its own dismiss
     * listener attached there.
     */
    PopupWindow confirmPopup;
    /**
     * Read by callJsonBack: actionCode ("01", "02" or "04") picks which new state to draw, and
     * dealDesc supplies the reason text for a reject or cancel. submitOrderHandle does not write
     * them, so they need to hold the current action and reason by the time the 2000 answer
     * arrives.
     */
    String actionCode, dealDesc;
    /**
     * Sentence naming who cancelled, placed before the stored reason when the order is in state
     * 04.
     */
    private String ownerCancelPrefix;
    private RelativeLayout commentLayout;
    /**
     * Set by any successful server answer; onBackPressed reports it once to the caller and then
     * clears it.
     */
    private boolean refreshFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pile_ower_order_details);
        CommonUtils.setTitleBar(this, "预约详情");
        findViewById(R.id.viewBackLayout).setOnClickListener(this);
        commentLayout = (android.widget.RelativeLayout) findViewById(R.id.comment_layout);
        commentLayout.setOnClickListener(this);
        // Needs the starting intent to carry extras with a ChargePileOrderMessageModel under
        // "pileModle"; getExtras() returns null without extras, and every later line dereferences
        // orderModel.
        orderModel = (ChargePileOrderMessageModel) getIntent().getExtras().getSerializable("pileModle");
        stationImage = (com.zenvonex.teld.libs.widget.TeldImageView) findViewById(R.id.stationImage);
        stationImage.setRectValue(8.0F);
        userHeadImage = (com.zenvonex.teld.libs.widget.TeldImageView) findViewById(R.id.userHeadImage);
        userHeadImage.setRectValue(8.0F);
        userNameView = (TextView) findViewById(R.id.userNameView);
        // Caps the name width at ConstantValues.displayWidth minus 188dp in pixels. For example, if
        // dip2px(188) gives 564, the cap is displayWidth − 564.
        userNameView.setMaxWidth(ConstantValues.displayWidth - DensityUtil.dip2px(188.0F));
        phoneView = (TextView) findViewById(R.id.phoneView);
        stationNameView = (TextView) findViewById(R.id.stationNameView);
        terminalCodeView = (TextView) findViewById(R.id.terminalCodeView);
        startTimeView = (TextView) findViewById(R.id.startTimeView);
        endTimeView = (TextView) findViewById(R.id.endTimeView);
        stateView = (TextView) findViewById(R.id.stateView);
        acceptButton = (Button) findViewById(R.id.acceptButton);
        acceptButton.setText("接受预约");
        rejectButton = (Button) findViewById(R.id.rejectButton);
        rejectButton.setText("不接受预约");
        cancelButtonView = (ButtonView) findViewById(R.id.cancelButtonView);
        cancelButtonView.setText("取消预约");
        ImageLoader.display(userHeadImage, orderModel.getOrderUserHeadImg(), R.drawable.action_user_photo_normal);
        userNameView.setText(orderModel.getOrderUserName());
        stationNameView.setText(orderModel.getStationName());
        terminalCodeView.setText(orderModel.getTerminalCode());
        startTimeView.setText(orderModel.getStartTime());
        endTimeView.setText(orderModel.getEndTime());
        stateView.setText(orderModel.getStateName());
        // TextUtils.equals is null-safe, so a null or any value other than exactly "true" picks
        // the car-owner prefix.
        if (TextUtils.equals("true", orderModel.getIsTerminalOwnerCancel())) {
            ownerCancelPrefix = "桩主取消预约。";
        } else {
            ownerCancelPrefix = "车主取消预约。";
        }
        // A String switch throws NullPointerException on null, so the order must have a state
        // code. Only 03 and 04 reveal the reason row; every other code leaves it as the layout
        // defines it.
        switch (orderModel.getStateCode()) {
            case "03":
                findViewById(R.id.dealDescLine).setVisibility(View.VISIBLE);
                findViewById(R.id.dealDescLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.dealDescTitleLine).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.dealDescTitleView)).setText("失败原因");
                // Writes an empty string back into the model so the value shown is never null; in
                // the 04 branch this keeps the concatenation from printing "null" after the
                // prefix.
                if (orderModel.getOrderDealDesc() == null) {
                    orderModel.setOrderDealDesc("");
                }
                ((TextView) findViewById(R.id.dealDescView)).setText(orderModel.getOrderDealDesc());
                break;
            case "04":
                findViewById(R.id.dealDescLine).setVisibility(View.VISIBLE);
                findViewById(R.id.dealDescLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.dealDescTitleLine).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.dealDescTitleView)).setText("取消原因");
                if (orderModel.getOrderDealDesc() == null) {
                    orderModel.setOrderDealDesc("");
                }
                ((TextView) findViewById(R.id.dealDescView)).setText(ownerCancelPrefix + orderModel.getOrderDealDesc());
                break;
        }

        phoneView.setOnClickListener(this);
        cancelButtonView.setOnButtonClickListener(new OrderDetailsShowPopupCallback(this));
        rejectButton.setOnClickListener(new OrderDetailsRejectClickListener(this));
        acceptButton.setOnClickListener(new OrderDetailsCancelClickListener(this));
        // Second pass over the same state code sets the state badge colour and which action
        // buttons appear. 01 shows accept and reject, 02 shows cancel only when allowed, and 03,
        // 04 and 06 hide the whole button area. An unlisted code changes none of these.
        switch (orderModel.getStateCode()) {
            case "01":
                stateView.setTextColor(getResources().getColor(R.color.status_4));
                stateView.setBackgroundResource(com.zenvonex.teld.app.R.drawable.status_4_bg);
                cancelButtonView.setVisibility(View.GONE);
                acceptButton.setVisibility(View.VISIBLE);
                rejectButton.setVisibility(View.VISIBLE);
                findViewById(R.id.extLayout).setVisibility(View.VISIBLE);
                break;
            case "02":
                stateView.setTextColor(getResources().getColor(R.color.status_1));
                stateView.setBackgroundResource(com.zenvonex.teld.app.R.drawable.status_1_bg);
                acceptButton.setVisibility(View.GONE);
                rejectButton.setVisibility(View.GONE);
                // Only the exact string "true" shows the cancel button; otherwise the whole button
                // area is hidden rather than just the button.
                if (TextUtils.equals("true", orderModel.getCanCancel())) {
                    cancelButtonView.setVisibility(View.VISIBLE);
                    findViewById(R.id.extLayout).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.extButtonLayout).setVisibility(View.GONE);
                }
                break;
            case "03":
                stateView.setTextColor(getResources().getColor(R.color.status_6));
                stateView.setBackgroundResource(com.zenvonex.teld.app.R.drawable.status_6_bg);
                findViewById(R.id.extButtonLayout).setVisibility(View.GONE);
                break;
            case "04":
                stateView.setTextColor(getResources().getColor(R.color.status_5));
                stateView.setBackgroundResource(com.zenvonex.teld.app.R.drawable.status_5_bg);
                findViewById(R.id.extButtonLayout).setVisibility(View.GONE);
                break;
            case "06":
                stateView.setTextColor(getResources().getColor(R.color.status_6));
                stateView.setBackgroundResource(com.zenvonex.teld.app.R.drawable.status_6_bg);
                findViewById(R.id.extButtonLayout).setVisibility(View.GONE);
                break;
        }
        //不接受
        View reasonPopupView = LayoutInflater.from(this).inflate(R.layout.popup_reason, null);
        TextView titleView = (TextView) reasonPopupView.findViewById(R.id.reasonTitleView);
        TextView descView = (TextView) reasonPopupView.findViewById(R.id.descView);
        EditText reasonEdit = (EditText) reasonPopupView.findViewById(R.id.reasonEdit);
        // A touch alone does not give the field focus or raise the keyboard.
        reasonEdit.setFocusableInTouchMode(false);
        ImageView tabPosationImage = (ImageView) reasonPopupView.findViewById(R.id.tabPosationImage);
        ImageView tabDevFaultImage = (ImageView) reasonPopupView.findViewById(R.id.tabDevFaultImage);
        ImageView tabUserCancelImage = (ImageView) reasonPopupView.findViewById(R.id.tabUserCancelImage);
        LinearLayout tabPosation = (LinearLayout) reasonPopupView.findViewById(R.id.tabPosation);
        // The popup receives the title, the description and all three tab images at construction,
        // so it can set them itself.
        confirmPopup = new OrderDetailsReasonPopupWindow(this, reasonPopupView, titleView, descView, tabPosationImage,
                tabDevFaultImage, tabUserCancelImage);
        CommonUtils.setupPopup(confirmPopup);


        tabPosation.setOnClickListener(new OrderDetailsTabSelectClickListener(this,
                tabPosationImage, tabDevFaultImage, tabUserCancelImage, reasonEdit));
        ((LinearLayout) reasonPopupView.findViewById(R.id.tabDevFault)).setOnClickListener(new OrderDetailsTabResetClickListener(this,
                tabDevFaultImage, tabPosationImage, tabUserCancelImage, reasonEdit));
        ((LinearLayout) reasonPopupView.findViewById(R.id.tabUserCancel)).setOnClickListener(new OrderDetailsInputFocusClickListener(this,
                reasonEdit, tabUserCancelImage, tabPosationImage, tabDevFaultImage));

        ButtonView submitButton = (ButtonView) reasonPopupView.findViewById(R.id.submitButton);
        submitButton.setText("提交");
        submitButton.setOnButtonClickListener(new ReasonSubmitListener(this,reasonEdit,tabPosationImage,tabDevFaultImage,tabUserCancelImage));


        reasonEdit.setOnClickListener(new OrderDetailsEditFocusClickListener(this, reasonEdit));

        ImageView closeView = (ImageView) reasonPopupView.findViewById(R.id.closeView);
        LinearLayout emptyLayout = (LinearLayout) reasonPopupView.findViewById(R.id.emptyLayout);

        titleView.setOnClickListener(new OrderDetailsEmptyClickListener(this));
        closeView.setOnClickListener(new OrderDetailsHideKeyboardClickListener(this,reasonEdit));
        emptyLayout.setOnClickListener(new OrderDetailsNoopClickListener(this));
        confirmPopup.setOnDismissListener(new OrderDetailsPopupDismissListener(this));

        // Runs last because it styles acceptButton, rejectButton and phoneView, which are only
        // assigned above; calling it earlier would dereference null fields.
        skinConfig();
    }

    /**
     * Only asks for confirmation: the message names the requesting user, and the callback receives
     * both this activity and the dialog, so whatever happens on confirm runs from that callback,
     * not here.
     */
    static void showAcceptDialog(PileOwerOrderDetailsActivity activity) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setButtonTexts("接受", "取消");
        confirmDialog.setMessage("是否接受  " + activity.orderModel.getOrderUserName()
                + "  的预约充电申请?");
        confirmDialog.setCallback(new OrderDetailsCancelDialogCallback(activity, confirmDialog));
        confirmDialog.show();
    }

    // Sends the owner's decision (type) and its reason for this reservation; the answer arrives in callJsonBack with code 2000
    static void submitOrderHandle(PileOwerOrderDetailsActivity activity, String type, String dealDesc) {
        // Turns the progress and loading indicators on before the request is queued.
        activity.setAnimProsgressFlag(true);
        activity.setAnimLoadingFlag(true);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://baseapi.service.example/api/");
        webHelper.setModule("PersonalCancelReservation/BespokeV3");
        webHelper.setMethod(WebHelper.WebMethod.PUT);
        webHelper.setNeedSIDFlag(1);
        List<WebParam> webParams = new ArrayList<>();
        // The server receives three fields: the order id from orderModel, the action type and the
        // reason, sent as given, including null.
        webParams.add(new WebParam("orderId", activity.orderModel.getOrderId()));
        webParams.add(new WebParam("type", type));
        webParams.add(new WebParam("dealDesc", dealDesc));
        webHelper.setWebList(webParams);
        // Request code 2000 must match the case in callJsonBack, or the answer is never handled.
        activity.connWebService(webHelper, null, 2000);
    }

    @Override
    public void configActionBar() {

    }

    @Override
    public void callJsonBack(String jsonText, int requestCode) {
        // Only request code 2000 is handled; answers under any other code are ignored.
        switch (requestCode) {
            case 2000:
                BaseBean baseBean = CommonUtils.parseBaseBean(jsonText);
                // A state of "1" counts as success; any other state shows the server's errmsg as a
                // toast and leaves the screen unchanged.
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    // Set for every successful answer, even when actionCode matches none of the
                    // three branches below; in that case only the flag changes.
                    refreshFlag = true;
                    // Accept ("01"): the badge takes the same colour and background onCreate uses
                    // for state 02. Accept and reject are hidden and the cancel button is shown.
                    if (TextUtils.equals("01", actionCode)) {
                        DensityUtil.showToast(this, "您已接受预约！", Toast.LENGTH_SHORT);
                        stateView.setText("预约成功");
                        stateView.setTextColor(getResources().getColor(R.color.status_1));
                        stateView.setBackgroundResource(com.zenvonex.teld.app.R.drawable.status_1_bg);
                        acceptButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        cancelButtonView.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals("04", actionCode)) {
                        DensityUtil.showToast(this, "您已取消预约！", Toast.LENGTH_SHORT);
                        acceptButton.setVisibility(View.GONE);
                        stateView.setText("已取消预约");
                        stateView.setTextColor(getResources().getColor(R.color.status_5));
                        stateView.setBackgroundResource(com.zenvonex.teld.app.R.drawable.status_5_bg);
                        findViewById(R.id.extLayout).setVisibility(View.GONE);
                        findViewById(R.id.extButtonLayout).setVisibility(View.GONE);
                        acceptButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        cancelButtonView.setVisibility(View.GONE);
                        findViewById(R.id.dealDescLine).setVisibility(View.VISIBLE);
                        findViewById(R.id.dealDescLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.dealDescTitleLine).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.dealDescTitleView)).setText("取消原因");
                        ((TextView) findViewById(R.id.dealDescView)).setText("桩主取消预约。" + dealDesc);
                    } else if (TextUtils.equals("02", actionCode)) {
                        DensityUtil.showToast(this, "您已拒绝该预约！", Toast.LENGTH_SHORT);
                        findViewById(R.id.extLayout).setVisibility(View.GONE);
                        findViewById(R.id.extButtonLayout).setVisibility(View.GONE);
                        acceptButton.setVisibility(View.GONE);
                        rejectButton.setVisibility(View.GONE);
                        cancelButtonView.setVisibility(View.GONE);
                        stateView.setText("预约失败");
                        stateView.setTextColor(getResources().getColor(R.color.status_6));
                        stateView.setBackgroundResource(com.zenvonex.teld.app.R.drawable.status_6_bg);
                        findViewById(R.id.dealDescLine).setVisibility(View.VISIBLE);
                        findViewById(R.id.dealDescLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.dealDescTitleLine).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.dealDescTitleView)).setText("失败原因");
                        ((TextView) findViewById(R.id.dealDescView)).setText(dealDesc);
                    }
                } else {
                    DensityUtil.showToast(this, baseBean.getErrmsg(), Toast.LENGTH_SHORT);
                }
                break;
        }

    }

    /**
     * Fades the view from fully transparent to fully opaque over 500 ms. setFillAfter(true) keeps
     * it opaque after the animation ends instead of reverting, and the listener receives the view
     * so it can act on it around the animation.
     */
    static void startFadeInAnimation(PileOwerOrderDetailsActivity activity, View view) {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setAnimationListener(new OrderDetailsShowViewAnimationListener(activity, view));
        alphaAnimation.setDuration(500L);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    @Override
    public void skinConfig() {
        CommonUtils.applyButtonSkin(this, acceptButton);
        CommonUtils.applyButtonSkin(this, rejectButton);
        switch (AppState.skinType) {
            case 1:
                Drawable blueDrawable = getResources().getDrawable(R.drawable.phone_color);
                blueDrawable.setBounds(0, 0, blueDrawable.getMinimumWidth(), blueDrawable.getMinimumHeight());
                phoneView.setCompoundDrawables(blueDrawable, null, null, null);
                phoneView.setTextColor(getResources().getColor(R.color.status_1));
                break;
            case 2:
                Drawable redDrawable = getResources().getDrawable(R.drawable.phone_red_color);
                redDrawable.setBounds(0, 0, redDrawable.getMinimumWidth(), redDrawable.getMinimumHeight());
                phoneView.setCompoundDrawables(redDrawable, null, null, null);
                phoneView.setTextColor(getResources().getColor(R.color.red));
                break;
        }


    }

    @Override
    public void onClick(View v) {
        // Back returns through onBackPressed so any pending refresh result is still sent; the
        // comment row opens the requesting user's comment list; the phone row asks before calling.
        switch (v.getId()) {
            case R.id.viewBackLayout:
                onBackPressed();
                break;
            case R.id.comment_layout:
                // The comment list screen receives the user's id, head image and name under the
                // keys "UserId", "HeadImg" and "NickName".
                Bundle bundle = new Bundle();
                bundle.putString("UserId", orderModel.getOrderUserId());
                bundle.putString("HeadImg", orderModel.getOrderUserHeadImg());
                bundle.putString("NickName", orderModel.getOrderUserName());
                startNextActivity(bundle, MyCommentListActivity.class);
                break;
            case R.id.phoneView:
                // The number is captured once here and handed to both the dialog message and the
                // callback, so both use the same value.
                final String phone = orderModel.getOrderUserMobile();
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setButtonTexts("确定", "取消");
                confirmDialog.setMessage("是否拨打电话  " + phone);

                confirmDialog.setCallback(new OrderDetailsCallPhoneCallback(this,phone, confirmDialog));
                confirmDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // setResult has to run before super.onBackPressed, which finishes the activity; the flag
        // is cleared first so the result is sent only once.
        if (refreshFlag) {
            refreshFlag = false;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("refreshFlag", true);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}
