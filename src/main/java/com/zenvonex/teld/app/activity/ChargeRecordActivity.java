/*
 * Shows the user's charging orders in a paged pull-to-refresh list and lets the user confirm which
 * car model did a charge. Page requests go out through connWebService with index 12, and
 * callJsonBack merges each page into chargeRecordList, the same list the adapter draws from.
 * Refresh resets to page 1, while load-more moves the page forward and rolls it back on failure. A
 * separate chain keyed 100, 101 and 102 reads a charge's order and times, asks an analysis service
 * for guessed car models, shows them in a popup or falls back to a car-choice screen, and then
 * posts the chosen model. Public static fields hold the selected order and confirmed car names so
 * that onResume and the 102 response can patch the matching record in place.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.CarSpeculateAdapter;
import com.zenvonex.teld.app.adapter.ChargeRecordAdapter;
import com.zenvonex.teld.app.bean.CarSpeculateModel;
import com.zenvonex.teld.app.bean.ChargeDetialModel;
import com.zenvonex.teld.app.bean.ChargeRecodeModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ChargeRecordActivity extends ActionBarActivity implements XListViewListener{
    /**
     * Static, so these values outlive any one instance; onResume and the 102 response both find
     * the record to patch by comparing each record id with selectedOrderId.
     */
    public static String selectedOrderId, orderStateName, orderStateCode, carBrandName, carTypeName;
    private XListView listView;
    private ChargeRecordAdapter chargeRecordAdapter;
    /**
     * Holds only the most recently parsed page; its size decides whether pull-to-load stays
     * enabled.
     */
    private List<ChargeRecodeModel> chargeRecords = new ArrayList<ChargeRecodeModel>();
    /**
     * Accumulates every loaded page and is the same list object handed to the adapter, so clearing
     * or appending here changes what the list shows once notifyDataSetChanged runs.
     */
    List<ChargeRecodeModel> chargeRecordList = new ArrayList<ChargeRecodeModel>();
    /**当前页*/
    private int currentPage=1;
    /**是否加载更多*/
    private boolean isLoadMore=false;
    /**总页数*/
    private int pageCount;
    /**
     * Kept as a field so the close button, the dismiss path and a successful confirm can all reach
     * the popup built in the 101 response.
     */
    public PopupWindow carPopupWindow;
    String carId;
    /**
     * Set from the first charge entry in the 100 response and sent later by confirmCarModel as
     * orderID, so a confirm refers to the most recently inspected charge.
     */
    private String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, and skinConfig needs listView, so these
        // steps must stay in this order.
        this.setContentView(R.layout.activity_chargerecord);
        setAnimProsgressFlag(false);
        setAnimLoadingFlag(true);
        teldBaseLayout.showLoading();
        CommonUtils.setTitleBar(this,"我的订单");
        listView =(XListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new ChargeRecordItemClickListener(this));
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        // The adapter receives chargeRecordList itself rather than a copy, which is why the
        // response handlers only need to mutate that list and notify.
        chargeRecordAdapter = new ChargeRecordAdapter(ChargeRecordActivity.this, chargeRecordList);
        listView.setAdapter(chargeRecordAdapter);
        skinConfig();
        // The first load passes isAnim true so the full-screen loading animation shows; refresh
        // and load-more pass false and rely on the list's own indicators.
        loadChargeRecords(currentPage, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from another screen with an order selected, the matching record is
        // patched locally instead of reloading; the state code is always copied, while the name
        // and car fields are copied only when non-empty, so an empty value never overwrites
        // existing text.
        if (!TextUtils.isEmpty(selectedOrderId)) {
            for (int i = 0; i < chargeRecordList.size(); i++) {
                if (chargeRecordList.get(i).getId().equals(selectedOrderId)) {
                    chargeRecordList.get(i).setOrderStateCode(orderStateCode);
                    if (!TextUtils.isEmpty(orderStateName)) {
                        chargeRecordList.get(i).setOrderStateName(orderStateName);
                    }
                    if (!TextUtils.isEmpty(carBrandName)) {
                        chargeRecordList.get(i).getCarTypeConfirm().setCarBrandName(carBrandName);
                        chargeRecordList.get(i).getCarTypeConfirm().setCarTypeName(carTypeName);
                        chargeRecordList.get(i).getCarTypeConfirm().setIsConfirmed("true");
                    }
                    // Runs once per matching id inside the loop, so records sharing an id are each
                    // updated and trigger a redraw.
                    chargeRecordAdapter.setRecords(chargeRecordList);
                    chargeRecordAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 加载充电记录
     * */

    private void loadChargeRecords(int pageNum, boolean isAnim) {
        // The small progress indicator is shown only while loading more; the loading overlay
        // follows isAnim.
        setAnimProsgressFlag(isLoadMore);
        setAnimLoadingFlag(isAnim);

        WebHelper item = new WebHelper();
        item.setServiceIp("https://api.evcharge.example/api/");
        item.setModule("ChargeRecord/ChargeV2");
        item.setNeedSIDFlag(1);
        item.setMethod(WebHelper.WebMethod.GET);
        List<WebParam> params=new ArrayList<WebParam>();
        params.add(new WebParam("pageNum",pageNum+""));
        // Pages are fixed at 20 records; pageCount from the reply is based on this size.
        params.add(new WebParam("itemNumPerPage","20"));

        // Index 12 routes the reply to the first branch of callJsonBack and to the page rollback
        // in requestJsonOnError.
        connWebService(item,params,12);
    }
    /**
     * 加载动画避开标题栏
     */
    @Override
    public void configActionBar() {
        setAnimMagin(DensityUtil.dp2px(50.0F), 0, 0, 0);
        // Also turns on the failure view of the loading overlay.
        setAnimLoadingFailureFlag(true);
    }
    @Override
    public void skinConfig() {
        // Skin types 1 and 2 each swap in their own refresh animation; any other value keeps the
        // list's default.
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
    public void callJsonBack(String strJson, int methodIndex) {
     // Parsed once for all branches; branch 100 parses the same text again into its own bean.
     BaseBean baseResultBean = CommonUtils.parseBaseBean(strJson);
        switch (methodIndex) {
            case 12:
                if (CommonUtils.isSameText(baseResultBean.getState(), "1")) {
                    JSONObject jsonObject = JSONObject.parseObject(baseResultBean.getData());
                    // The page number the server reports, not currentPage, decides whether to
                    // clear: a page-1 reply replaces the list, and any later page is appended.
                    if (Integer.valueOf(jsonObject.get("currentPage").toString()) == 1){
                        chargeRecordList.clear();
                    }
                        chargeRecords = JSONObject.parseArray(jsonObject.get("charges").toString(),ChargeRecodeModel.class);
                        chargeRecordList.addAll(chargeRecords);
                        chargeRecordAdapter.setRecords(chargeRecordList);
                    chargeRecordAdapter.notifyDataSetChanged();
                    pageCount= Integer.valueOf(jsonObject.get("pageCount").toString());
                    //xlistview加载完成
                    listView.setVisibility(View.VISIBLE);
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    // Pull-to-load stays on only when the page returned more than 7 records; for
                    // example a last page of 5 turns it off, and a full page of 20 keeps it on.
                    if (chargeRecords.size() > 7) {
                        listView.setPullLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(false);
                    }
                    // With pageCount 3, two load-mores bring currentPage to 3 and the no-more-data
                    // flag is set; a refresh resets currentPage to 1 and clears the flag again.
                    if(currentPage>=pageCount){
                        listView.setNoMoreDataFlag(true);
                    } else {
                        listView.setNoMoreDataFlag(false);
                    }
                } else {
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    // A failed load-more undoes the increment from onLoadMore so the next attempt
                    // asks for the same page; a failed refresh leaves page 1 alone.
                    if (isLoadMore && currentPage > 1) {
                        currentPage--;
                    }
                    DensityUtil.showToast(this, baseResultBean.getErrmsg(), 0);
                }
                break;
            case 100:
                BaseBean baseBean = CommonUtils.parseBaseBean(strJson);

                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    JSONObject jsonObject = JSONObject.parseObject(baseBean.getData());
                    try {
                      // Only the first entry of chargeInfo is used; an empty array sends no
                      // request, and any parse failure is caught below and only logged.
                      List<ChargeDetialModel> chargeDetialModels= JSONArray.parseArray(jsonObject.get("chargeInfo").toString(),ChargeDetialModel.class);
                        if (chargeDetialModels != null ) {
                            if(chargeDetialModels.size() > 0){
                                orderId = chargeDetialModels.get(0).getOrderId();
                                final String id = orderId;
                                String startDate = chargeDetialModels.get(0).getStartTime();
                                String endDate = chargeDetialModels.get(0).getEndTime();
                                setAnimProsgressFlag(true);
                                setAnimLoadingFlag(true);
                                WebHelper item = new WebHelper();
                                item.setServiceIp("https://analysis.evcharge.example:62589/SG/api/");
                                try {
                                    // The times are URL-encoded and then slashes are put back and
                                    // encoded line breaks removed, so for example "a/b c" becomes
                                    // "a%2Fb+c" and then "a/b+c" before it is put in the query.
                                    startDate = URLEncoder.encode(startDate, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String newStartDate = startDate.replaceAll("%2F","/").replaceAll("%0A","");

                                try {
                                    endDate = URLEncoder.encode(endDate, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                String newEndDate = endDate.replaceAll("%2F","/").replaceAll("%0A","");
                                String billId = id;
                                if (billId != null) {
                                    try {
                                        billId = URLEncoder.encode(billId, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // All parameters travel inside the module string, each value
                                // wrapped in single quotes, so the parameter list passed below is
                                // empty.
                                item.setModule("invoke?SID=CarModelAnalyse-GetCarModelNameByBillID&token=YOUR_API_TOKEN&billid='" + billId + "'&beginTime='" +newStartDate + "'&endTime='" + newEndDate + "'");
                                item.setNeedSIDFlag(1);
                                item.setMethod(WebHelper.WebMethod.GET);

                                // Index 101 routes the guessed car models to the popup branch.
                                connWebService(item, new ArrayList<WebParam>(), 101);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DensityUtil.showToast(this, baseBean.getErrmsg(), 0);
                }
                break;
            case 101:
                if (CommonUtils.isSameText(baseResultBean.getState(), "1")) {
                    List<CarSpeculateModel> carSpeculateModelList= JSONArray.parseArray(baseResultBean.getData(),CarSpeculateModel.class);
                    // With at least one guess, a catch-all entry with empty id, name and accuracy
                    // fields is appended at the end, so the list always offers a choice outside
                    // the guesses.
                    if (carSpeculateModelList.size() > 0) {
                        CarSpeculateModel model = new CarSpeculateModel();
                        model.setCarBrandlName("其他车型");
                        model.setAccuracyRate("");
                        model.setCarModelID("");
                        model.setCarModelName("");
                        carSpeculateModelList.add(model);

                        View popupView = LayoutInflater.from(ChargeRecordActivity.this).inflate(R.layout.layout_select_car_popupwindow, null);
                        // The popup fills the whole window; the separate popupMask view supplies
                        // the dimmed background through fadeView.
                        carPopupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        ListView listView = (ListView) popupView.findViewById(R.id.speculate_car_list);
                        CarSpeculateAdapter carSpeculateAdapter = new CarSpeculateAdapter(ChargeRecordActivity.this);
                        listView.setAdapter(carSpeculateAdapter);
                        // The models are assigned straight to the adapter's field, so the notify
                        // call after it is what makes them appear.
                        carSpeculateAdapter.models = carSpeculateModelList;
                        carSpeculateAdapter.notifyDataSetChanged();
                        Button close = (Button) popupView.findViewById(R.id.select_car_dismiss);
                        close.setOnClickListener(new Button.OnClickListener() {
                                                     @Override
                                                     public void onClick(View v) {
                                                         carPopupWindow.dismiss();
                                                     }
                                                 }
                        );

                        carPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // The mask fades out only if it is still visible, so a second
                                // dismiss does not start a new fade.
                                if (findViewById(R.id.popupMask).getVisibility() == View.VISIBLE) {
                                    fadeView(findViewById(R.id.popupMask), 1f, 0f);
                                }
                            }
                        });
                        CommonUtils.setupPopup(carPopupWindow);
                        fadeView(findViewById(R.id.popupMask), 0f, 1f);
                        // The mask fades in first, and then the popup is anchored to the bottom of
                        // the record list.
                        carPopupWindow.showAtLocation((View) findViewById(R.id.listview), Gravity.BOTTOM, 0, 0);
                    } else {
                        // With no guesses, the full car-choice screen opens with isGuess 1 under
                        // request code 1, whose result onActivityResult turns into a confirm.
                        Bundle bundle = new Bundle();
                        bundle.putInt("isGuess", 1);
                        startNextActivityForResult(bundle, MyLoveCarChoiceCarsActivity.class, 1);
                    }
                } else {
                    // A failed guess request falls back to the same car-choice screen, so the user
                    // can still pick a model.
                    Bundle bundle = new Bundle();
                    bundle.putInt("isGuess", 1);
                    startNextActivityForResult(bundle, MyLoveCarChoiceCarsActivity.class, 1);
                }
                break;
            case 102:
                if (CommonUtils.isSameText(baseResultBean.getState(), "1")) {
                    for (int i = 0; i < chargeRecordList.size(); i++) {
                        // Marks the record for the selected order as confirmed with the car names
                        // stored in the static fields, which onActivityResult sets before it calls
                        // confirmCarModel.
                        if (chargeRecordList.get(i).getId().equals(selectedOrderId)) {
                            chargeRecordList.get(i).getCarTypeConfirm().setIsConfirmed("true");
                            chargeRecordList.get(i).getCarTypeConfirm().setCarBrandName(carBrandName);
                            chargeRecordList.get(i).getCarTypeConfirm().setCarTypeName(carTypeName);
                            chargeRecordAdapter.setRecords(chargeRecordList);
                            chargeRecordAdapter.notifyDataSetChanged();
                        }
                    }

                    DensityUtil.showIconToast(this, "确认成功", R.drawable.icon_succeed);
                    // The popup may not exist when the car-choice screen was used instead, hence
                    // the null check.
                    if (carPopupWindow != null) {
                        carPopupWindow.dismiss();
                    }
                } else {
                    DensityUtil.showToast(this, baseResultBean.getErrmsg(), 0);
                }
                break;
        }
    }

    @Override
    public void requestJsonOnError(int methodIndex, WebListAsset mWebListAsset) {
        super.requestJsonOnError(methodIndex, mWebListAsset);
        // Any failed request stops both list indicators, so pull-to-refresh and load-more can be
        // used again.
        listView.stopRefresh();
        listView.stopLoadMore();
        // Only record-page failures roll the page back; car-model requests leave paging state
        // untouched.
        if (methodIndex == 12 && isLoadMore && currentPage > 1) {
            currentPage--;
        }

        setAnimProsgressFlag(false);
        setAnimLoadingFlag(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked: returned data triggers a confirm, and no data clears the
        // stored car names.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // The names are stored before confirmCarModel so the 102 response can write
                    // them into the record.
                    carTypeName = bundle.getString("car");
                    carBrandName = bundle.getString("carName");
                    confirmCarModel(bundle.getString("carID"));
                } else {
                    carTypeName = "";
                    carBrandName = "";
                }
                break;
        }
    }

    @Override
    public final void onRefresh() {
        // Refresh restarts from page 1 and clears isLoadMore, so a failure here does not decrement
        // the page.
        isLoadMore = false;
        currentPage=1;
        loadChargeRecords(currentPage, false);

    }

    @Override
    public final void onLoadMore() {
        isLoadMore = true;
        // The page is advanced before the request; callJsonBack or requestJsonOnError undoes it if
        // the request fails.
        currentPage++;
        loadChargeRecords(currentPage, false);

    }
    public final void confirmCarModel(String carId) {
        setAnimProsgressFlag(true);
        setAnimLoadingFlag(true);
        WebHelper item = new WebHelper();
        item.setServiceIp("https://api.evcharge.example/api/");
        item.setNeedSIDFlag(1);
        item.setModule("ConfirmCarModel/ChargeV3");
        item.setMethod(WebHelper.WebMethod.POST);
        List<WebParam> params=new ArrayList<WebParam>();
        String vin = "";
        // The VIN comes from the user's saved car whose id equals carId; if none matches or the
        // list is empty, an empty VIN is sent.
        if (AppState.myCarList != null && AppState.myCarList.size() > 0) {
            for (int i = 0; i < AppState.myCarList.size(); i++) {
                if (carId.equals(AppState.myCarList.get(i).getId())) {
                    vin = AppState.myCarList.get(i).getVin();
                    break;
                }
            }
        }
        params.add(new WebParam("vin", vin));
        // orderId is whatever the last 100 response stored, so a confirm before any such response
        // sends a null order.
        params.add(new WebParam("orderID", orderId));
        params.add(new WebParam("carTypeID", carId));
        // Index 102 routes the reply to the branch that marks the record confirmed and closes the
        // popup.
        connWebService(item,params,102);
    }
    /**
     * 设置弹出框渐变动画
     */
    final void fadeView(View view, float start, float end) {
        // Wrapping one alpha animation in a set keeps the calling code uniform; the duration is
        // 500 milliseconds.
        AnimationSet set = new AnimationSet(true);

        AlphaAnimation alphaAniam = new AlphaAnimation(start, end);
        alphaAniam.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A view animation does not leave its final alpha on the view, so the end value is
                // applied here; without this a faded-out mask would jump back to full opacity.
                view.setAlpha(end);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        alphaAniam.setDuration(500);

        set.addAnimation(alphaAniam);

        view.startAnimation(set);
    }


}
