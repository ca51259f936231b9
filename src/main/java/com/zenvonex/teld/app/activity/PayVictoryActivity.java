/*
 * Shows the outcome of a paid charge. The paid amount, station name and charge time arrive as
 * intent extras and are shown, and the electricity figure is kept for the share text. An ad image
 * from AppState is shown when one exists. Clicks open the order's charge detail, a share panel,
 * the ad's web page or the main screen. The integer extra type decides where Back leads once any
 * share panel is closed, and onSelected posts a share record for the order as request 18.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.callback.SelectCallback;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.SharePopupHelper;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayVictoryActivity extends ActionBarActivity implements View.OnClickListener, SelectCallback {
    private Button doneButton;
    private TextView detailView;
    private TextView moneyView;
    private TextView amountView;
    private TextView timeView;
    private TextView stationView;
    private Button homeButton;
    private ImageView shareImage;
    private ImageView adImage;


    /**
     * Order id from the extras; it is used by the detail screen and by the share record request.
     */
    private String orderId;
    private String payMoney;
    /**
     * Passed unchanged into the share link and share text.
     */
    private String electricity;
    SharePopupHelper shareHelper;
    /**
     * 1 selects the first share page link; any other value selects the second.
     */
    int shareType;

    /**
     * Controls Back routing. 1 goes to charge records, 3 to the main screen and 4 to the charging
     * screen; 2 or any other value simply returns.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_victory);

        // 设置导航栏标题
        CommonUtils.setTitleBar(this, "支付成功");

        this.doneButton = (Button) findViewById(R.id.return_button);
        this.doneButton.setOnClickListener(this);
        this.doneButton.setVisibility(View.VISIBLE);
        this.doneButton.setText("完成");
        this.doneButton.setTextColor(getResources().getColorStateList(R.color.topbarright_text));
        this.detailView = (TextView) findViewById(R.id.pay_victory_detail);
        this.detailView.setOnClickListener(this);
        this.detailView.setBackgroundResource(R.drawable.shape_trans_border);
        this.findViewById(R.id.menu_button).setVisibility(View.INVISIBLE);

        this.shareImage = (ImageView) findViewById(R.id.pay_victory_share);
        this.shareImage.setOnClickListener(this);

        this.moneyView = (TextView) findViewById(R.id.money_text);
        this.stationView = (TextView) findViewById(R.id.station_text);
        this.timeView = (TextView) findViewById(R.id.time_text);
        this.amountView = (TextView) findViewById(R.id.amount_text);

        this.homeButton = (Button) findViewById(R.id.pay_victory_enough);
        this.homeButton.setOnClickListener(this);

        // getExtras() is used without a null check, so the launcher must supply extras with these
        // keys.
        Bundle bundle = getIntent().getExtras();
        this.orderId = bundle.getString("orderId");
        this.payMoney = bundle.getString("payMoney");
        this.electricity = bundle.getString("electricity");
        this.type = bundle.getInt("type");

        this.moneyView.setText(this.payMoney);
        this.stationView.setText(bundle.getString("stationName"));
        // Converts the "yyyy-MM-dd HH:mm:ss" text to a shorter month-day-time form. If the extra
        // is missing or malformed, the exception is swallowed and this code leaves the time view
        // unset.
        try {
            String timeText = bundle.getString("chatgeTime");
            SimpleDateFormat formater = new SimpleDateFormat("MM月dd日  HH:mm");
            SimpleDateFormat receiver = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = receiver.parse(timeText);
            timeText = formater.format(date);
            this.timeView.setText(timeText);
        } catch (Exception e) {
        }
        // The runnable runs 200 ms later through a Handler made on the main thread, so it runs
        // after onCreate has returned.
        new Handler().postDelayed(new PayVictoryInitRunnable(this), 200);
        this.adImage = (ImageView) findViewById(R.id.pay_victory_ad);
        // The ad image is made visible and clickable only when an ad bean is present.
        if(AppState.teldAppBeanAlt!=null){
            this.adImage.setVisibility(View.VISIBLE);
            this.adImage.setOnClickListener(this);
            ImageLoader.display(this.adImage, AppState.teldAppBeanAlt.getLittleImgUrl(), -1);
        }
        skinConfig();
    }

    @Override
    public void configActionBar() {
        setAnimProsgressFlag(false);
        setAnimLoadingFlag(false);
    }

    @Override
    public void skinConfig() {
        // Skin 1 uses the default text color and share image, and skin 2 uses the green versions.
        // Other values keep the layout's styling.
        int defaultTextColor = getResources().getColor(R.color.TextColor003);
        int greenTextColor = getResources().getColor(R.color.TextColor008);
        switch (AppState.skinType) {
            case 1:
                this.moneyView.setTextColor(defaultTextColor);
                this.amountView.setTextColor(defaultTextColor);
                this.shareImage.setBackgroundResource(R.drawable.jljs);
                break;
            case 2:
                this.moneyView.setTextColor(greenTextColor);
                this.amountView.setTextColor(greenTextColor);
                this.shareImage.setBackgroundResource(R.drawable.jljs_g);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both top-bar buttons go through onBackPressed, so they follow the same type-based
            // routing as the Back key.
            case R.id.menu_button:
                onBackPressed();
                break;
            case R.id.return_button:
                onBackPressed();
                break;
            case R.id.pay_victory_detail:
                Bundle bundle = new Bundle();
                bundle.putString("id", this.orderId);
                startNextActivity(bundle, ChargeDetailActivity.class);
                break;
            case R.id.pay_victory_share:
                // payMoney must be a plain decimal string, or the BigDecimal constructor throws.
                // It is divided by 2.25 and rounded half-up to two places, so "10" gives 4.44 and
                // "45" gives 20.00. The result goes into the share text.
                String amount = new BigDecimal(this.payMoney).divide(new BigDecimal("2.25"), 2, RoundingMode.HALF_UP).toString();
                String url = "";
                // shareType picks which share page is linked; both links carry the same power and
                // money query values.
                if (shareType == 1) {
                    url = "http://smsapi.evcharge.example/AppShare/PageEarth?power=" + this.electricity + "&money=" + this.payMoney;
                } else {
                    url = "http://smsapi.evcharge.example/AppShare/PageTree?power=" + this.electricity + "&money=" + this.payMoney;
                }
                // Nothing is shown when no share helper exists.
                if (this.shareHelper != null) {
                    this.shareHelper.setShareUrl(url);
                    this.shareHelper.setDefaultShareText("ExampleCharge-专业电动汽车充电服务平台");
                    this.shareHelper.setShareText("我在用ExampleCharge给爱车充电，本次共充电" + this.electricity + "度，可节油" + amount + "升。");
                    this.shareHelper.show(this.teldBaseLayout);
                }
                break;
            case R.id.pay_victory_ad:
                // Without a logged-in user, the ad opens the login screen instead.
                if (AppState.currentUser != null) {
                    bundle = new Bundle();
                    // The customer id is added with '&' when the jump URL already has a query
                    // string and with '?' otherwise, so a URL ending in ?a=1 becomes
                    // ...?a=1&TELDCusID=<id>.
                    if (AppState.teldAppBeanAlt.getJumpto().contains("?"))
                        bundle.putString("loadUrl", AppState.teldAppBeanAlt.getJumpto() + "&TELDCusID=" + AppState.currentUser.getCustomerID());
                    else
                        bundle.putString("loadUrl", AppState.teldAppBeanAlt.getJumpto() + "?TELDCusID=" + AppState.currentUser.getCustomerID());
                    startNextActivity(bundle, WebViewActivity.class);
                } else
                    startNextActivity(null, LoginActivity.class);
                break;
            case R.id.pay_victory_enough:
                try {
                    Intent intent = new Intent(this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task to the
                    // top and closes the activities above it; finish() then removes this screen as
                    // well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.turn_right_in, R.anim.turn_left_out);
                    finish();
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSelected(int requestID, String selected) {
        // Only request 3 is handled. It sends the selected text, with a charge-share prefix, as a
        // Type 0 record for this order under request id 18.
        if (requestID == 3) {
            setAnimProsgressFlag(false);
            setAnimLoadingFlag(false);
            WebHelper helper = new WebHelper();
            helper.setServiceIp("https://smsapi.evcharge.example/api/");
            helper.setModule("ChargeOrderOperation");
            helper.setNeedSIDFlag(1);
            helper.setMethod(WebHelper.WebMethod.POST);
            List<WebParam> params = new ArrayList<WebParam>();
            params.add(new WebParam("OrderID", this.orderId));
            params.add(new WebParam("Type", "0"));
            params.add(new WebParam("Content", "充电分享:" + selected));
            connWebService(helper, params, 18);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the share helper when one exists.
        if (this.shareHelper != null) {
            this.shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.shareHelper != null) {
            this.shareHelper.release();
        }
    }

    @Override
    public void onBackPressed() {
        // An open share panel is closed first and the screen stays; only the next Back navigates.
        if (this.shareHelper != null && this.shareHelper.isShowing()) {
            this.shareHelper.dismiss();
        } else {
            // Each branch starts its target with CLEAR_TOP, and super.onBackPressed then finishes
            // this screen in every branch.
            if (type == 1) {
                Intent intent = new Intent(this, ChargeRecordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.turn_right_in, R.anim.turn_left_out);
            } else if (type == 2) {
                // 直接返回上一页
            } else if (type == 3) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.turn_right_in, R.anim.turn_left_out);
            } else if (type == 4) {
                Intent intent = new Intent(this, ChargingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.turn_right_in, R.anim.turn_left_out);
            }
            super.onBackPressed();
        }
    }
}
