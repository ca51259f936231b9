/*
 * Shows the user's account balance and deposit state, and routes to the recharge, deposit payment,
 * balance details and deposit refund screens. onCreate wires the views and shows any balance
 * passed in the intent extras. onResume requests the account on every return to the screen
 * (request code 100), and callJsonBack fills accountInfo, the deposit views, the charge button
 * label and depositBlocked from the account's new-user, paid and frozen flags. The charge button's
 * callback reads depositBlocked to choose between the deposit screen and the recharge screen.
 * refund() posts the refund request under code 101, and a successful reply opens the deposit
 * screen in return mode.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.UserAccountInfo;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.app.widget.MessageDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class BalanceActivity extends ActionBarActivity implements View.OnClickListener {
    private ButtonView chargeButton;
    private LinearLayout depositLayout;
    private TextView depositMoneyText;
    private TextView depositHintText;
    private ImageView depositHintIcon, helpIcon;
    private TextView depositDetailsText;
    private TextView rechargeRecordText;
    private TextView refundText;
    private TextView balanceText;
    /**
     * Balance text handed in by the launching screen; it is shown until the account reply replaces
     * it.
     */
    private String balance;
    /**
     * Null until the first successful code-100 reply, so most click paths check it before using
     * it.
     */
    UserAccountInfo accountInfo;

    /**
     * Built anew on each tap of the refund text, with a BalanceConfirmCallback as its listener.
     */
    MessageDialog refundDialog;

    // true while a deposit has to be paid before the account can be recharged
    boolean depositBlocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        CommonUtils.setTitleBar(this, "我的余额");

        Button balanceDetail = (Button) findViewById(R.id.right_text);
        chargeButton = (ButtonView) findViewById(R.id.balance_recharge);
        chargeButton.setText("充值");
        chargeButton.setOnButtonClickListener(new ActionCallback() {
            @Override
            public void execute() {

                // depositBlocked is only set by the code-100 reply. For example, a new user who
                // has not paid ends up true, so the tap opens DepositActivity with the deposit
                // price from accountInfo.
                if (depositBlocked) {
                    // a deposit cannot be paid again while the refund is in progress
                    if (!isDepositRefunding()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("depositPrice", accountInfo.getDepositMoney());
                        startNextActivity(bundle, DepositActivity.class);
                    }
                } else if (accountInfo != null) {
                    startNextActivity(null, WebVBalanceActivity.class);
                }

            }
        });
        depositHintText = (TextView) findViewById(R.id.deposit_invalid_hint_text);
        depositHintIcon = (ImageView) findViewById(R.id.deposit_hint_icon);
        depositDetailsText = (TextView) findViewById(R.id.deposit_details_text);
        rechargeRecordText = (TextView) findViewById(R.id.recharge_record_text);

        balanceText = (TextView) findViewById(R.id.balance_money);

        depositLayout = (LinearLayout) findViewById(R.id.deposit_layout);
        depositMoneyText = (TextView) findViewById(R.id.deposit_money_view);
        helpIcon = (ImageView) findViewById(R.id.others_help_icon);
        refundText = (TextView) findViewById(R.id.refund_text);
        balanceDetail.setVisibility(View.VISIBLE);
        balanceDetail.setText("余额明细");

        balanceDetail.setTextColor(getResources().getColorStateList(R.color.maintab_Selected));
        balanceDetail.setOnClickListener(this);

        // Extras are optional here; with none, the balance stays empty until the account reply
        // arrives.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            balance = bundle.getString("balance");
            balanceText.setText(balance);
        }

        rechargeRecordText.setOnClickListener(this);
        depositDetailsText.setOnClickListener(this);
        depositHintIcon.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        refundText.setOnClickListener(this);

        skinConfig();
    }

    @Override
    public void configActionBar() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account refresh runs with the loading animation flag off, while refund() turns it
        // on.
        setAnimLoadingFlag(false);

        WebHelper helper = new WebHelper();
        helper.setServiceIp("https://baseapi.evcharge.example/api/");
        helper.setModule("GetAccount/AccountV2");
        helper.setMethod(WebMethod.GET);
        helper.setNeedSIDFlag(1);
        List<WebParam> params = new ArrayList<>();
        // Code 100 routes the reply to the first case of callJsonBack; the parameter list is
        // empty.
        connWebService(new WebListAsset(this, params, helper, 100));
    }

    @Override
    public void skinConfig() {

    }

    @Override
    public void onClick(View view) {

        // One bundle serves every case, but only the deposit details and help cases put extras in
        // it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.right_text:
                startNextActivity(null, BalanceDetailsActivity.class);
                break;
            case R.id.recharge_record_text:
                if (null != accountInfo) {
                    startNextActivity(null, RechargeRecordActivity.class);
                }
                break;
            case R.id.deposit_details_text:
                if (null != accountInfo) {
                    // Reuses BalanceDetailsActivity, which the right_text case opens with no
                    // extras, and marks it with isDeposit.
                    bundle.putBoolean("isDeposit", true);
                    startNextActivity(bundle, BalanceDetailsActivity.class);
                }
                break;
            case R.id.refund_text:
                refundDialog = new MessageDialog(this);

                refundDialog.setTitle("退押金");
                refundDialog.setButtonTexts("确定", "取消");

                // New users get the longer warning that charging is unavailable during the refund
                // period.
                if ("true".equalsIgnoreCase(accountInfo.getIsNewUser())) {
                    refundDialog.setSubTitle("押金退还时间为2-7个工作日，在此期间您的账号将无法给爱车充电。是否仍然退押金？");
                } else {
                    refundDialog.setSubTitle("押金退款时间为2-7个工作日，确定退押金？");
                }
                refundDialog.show();
                // The listener is attached after show(); it decides what happens on confirm.
                refundDialog.setListener(new BalanceConfirmCallback(this));
                break;
            case R.id.others_help_icon:
            // Both help icons fall through to the same help page, passed to WebChargeHelpActivity
            // as "url".
            case R.id.deposit_hint_icon:
                bundle.putString("url", "https://cmsapi.evcharge.example/Helpinfo/PurchaseCarHelp?hiCode=CD1005");
                startNextActivity(bundle, WebChargeHelpActivity.class);
                break;
        }
    }

    @Override
    public void callJsonBack(String JsonBack, int requestCode) {
        // Every reply is parsed into BaseBean first; a state of "1" means success in both cases.
        BaseBean tempBean = CommonUtils.parseBaseBean(JsonBack);

        switch (requestCode) {
            case 100:
                if (CommonUtils.isSameText(tempBean.getState(), "1")) {
                    accountInfo = JSONObject.parseObject(tempBean.getData(), UserAccountInfo.class);
                    balanceText.setText(accountInfo.getBalance());
                    // For new users there are three outcomes. Unpaid shows the hint and blocks
                    // recharge. Paid and frozen shows the refund-in-progress hint and blocks, so a
                    // charge tap then reaches the isDepositRefunding toast. Paid and not frozen
                    // shows the deposit amount and unblocks.
                    if ("true".equalsIgnoreCase(accountInfo.getIsNewUser())) {//新用户
                        if (!accountInfo.isPaidDeposit()) {
                            //未缴押金
                            depositHintText.setVisibility(View.VISIBLE);
                            depositHintIcon.setVisibility(View.VISIBLE);
                            chargeButton.setText("交押金");
                            depositBlocked = true;

                        } else if (accountInfo.isPaidDeposit()) {

                            if (accountInfo.isDepositBeFrozen()) {
                                depositHintText.setVisibility(View.VISIBLE);
                                depositHintIcon.setVisibility(View.VISIBLE);
                                depositHintText.setText("押金正在退款中，在此期间您的账户将无法启动充电");
                                chargeButton.setText("交押金");
                                depositBlocked = true;
                            } else {
                                //已缴押金
                                depositHintText.setVisibility(View.GONE);
                                depositHintIcon.setVisibility(View.GONE);
                                depositLayout.setVisibility(View.VISIBLE);
                                depositMoneyText.setText("已交押金" + accountInfo.getDepositMoney() + "元");
                                chargeButton.setText("充值");
                                depositBlocked = false;
                            }
                        }

                        // New users see the deposit details entry whatever their deposit state.
                        depositDetailsText.setVisibility(View.VISIBLE);
                        findViewById(R.id.deposit_view_v).setVisibility(View.VISIBLE);

                    } else { //老用户
                        // Old users are never blocked. The three branches cover paid and frozen,
                        // paid and not frozen, and neither; unpaid but frozen matches none and
                        // leaves the views and depositBlocked as they were.
                        if (accountInfo.isPaidDeposit() && accountInfo.isDepositBeFrozen()) {
                            depositLayout.setVisibility(View.GONE);
                            depositDetailsText.setVisibility(View.VISIBLE);
                            findViewById(R.id.deposit_view_v).setVisibility(View.VISIBLE);
                            depositBlocked = false;
                        } else if (accountInfo.isPaidDeposit() && !accountInfo.isDepositBeFrozen()) {
                            //已缴押金
                            depositLayout.setVisibility(View.VISIBLE);

                            depositDetailsText.setVisibility(View.VISIBLE);
                            findViewById(R.id.deposit_view_v).setVisibility(View.VISIBLE);

                            depositMoneyText.setText("已交押金" + accountInfo.getDepositMoney() + "元");
                            depositBlocked = false;
                        } else if (!accountInfo.isPaidDeposit() && !accountInfo.isDepositBeFrozen()) {
                            depositLayout.setVisibility(View.GONE);
                            depositDetailsText.setVisibility(View.GONE);
                            findViewById(R.id.deposit_view_v).setVisibility(View.GONE);

                            depositBlocked = false;
                        }
                        // Old users always get the recharge label, even when the deposit is
                        // frozen.
                        chargeButton.setText("充值");
                    }
                } else {
                    // On failure the raw JSON, not the parsed bean, goes to
                    // CommonUtils.checkResponse.
                    CommonUtils.checkResponse(this, JsonBack);
                }
                break;
            // A successful refund application opens DepositActivity with isReturnDeposit set and
            // the deposit amount.
            case 101:
                if (CommonUtils.isSameText(tempBean.getState(), "1")) {
                    Bundle data = new Bundle();
                    data.putBoolean("isReturnDeposit", true);
                    data.putString("depositPrice", accountInfo.getDepositMoney());
                    startNextActivity(data, DepositActivity.class);
                } else {
                    int img = R.drawable.icon_toast_warning;
                    // The error text is read from the raw JSON's errmsg field and shown with a
                    // warning icon.
                    DensityUtil.showIconToast(this, JSON.parseObject(JsonBack).getString("errmsg").toString(), img);
                }
                break;
        }
    }

    /**
     * Turns the loading and progress flags on and POSTs the refund application with no parameters;
     * the reply arrives in callJsonBack under code 101.
     */
    void refund() {
        setAnimLoadingFlag(true);
        setAnimProsgressFlag(true);

        WebHelper helper = new WebHelper();
        helper.setServiceIp("https://baseapi.evcharge.example/api/");
        helper.setModule("ApplyRefundDeposit/BalanceV3");
        helper.setMethod(WebMethod.POST);
        helper.setNeedSIDFlag(1);
        List<WebParam> params = new ArrayList<>();
        connWebService(new WebListAsset(this, params, helper, 101));
    }

    /**
     * Returns true and shows a toast when the deposit is frozen, which tells the charge button not
     * to open the deposit screen. It is only reached when depositBlocked is true, which the
     * code-100 reply sets after filling accountInfo.
     */
    boolean isDepositRefunding() {
        boolean refunding = false;
        if (accountInfo.isDepositBeFrozen()) {
            DensityUtil.showToast(this, "押金正在退款中，退款成功后才能充押金", 0);
            refunding = true;
        }
        return refunding;
    }

}
