/*
 * Shows one charging station in two switchable tabs, details and terminal list, and handles
 * favouriting, comments, replies, likes, sharing, move-car messages and feedback for it. Each
 * server call is built with WebHelper and sent through connWebService with a numeric action id.
 * The result comes back into callJsonBack, requestJsonOnSucceed or requestJsonOnError, which
 * branch on that id. Loading the details (801) chains into the comment load (804) and then into
 * either the car certification load (14) followed by vehicles (805), or vehicles directly.
 * onResume reloads that data on later visits and applies terminal changes stored in preferences
 * under TerminalCode_ keys. onBackPressed writes the station summary to preferences and returns
 * the comments as the activity result.
 */
package com.zenvonex.teld.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.DynamicPraiseListModel;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
import com.zenvonex.teld.app.bean.MyCarListModel;
import com.zenvonex.teld.app.bean.MyCommentsLikeUserModel;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.bean.PlantStationDetailModel;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.bean.TagInfo;
import com.zenvonex.teld.app.callback.SelectCallback;
import com.zenvonex.teld.app.helper.PlantDetailHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.utils.SharePopupHelper;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.FaceView;
import com.zenvonex.teld.app.widget.ObservableScrollView;
import com.zenvonex.teld.app.widget.OnSubmitListener;
import com.zenvonex.teld.app.widget.StationDetialView;
import com.zenvonex.teld.app.widget.TerminaListView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for its own buttons, share menu choices through SelectCallback and comment
 * submissions through OnSubmitListener. Several fields are public and are read or changed from
 * outside this class, so their values can change between calls.
 */
@SuppressWarnings("deprecation")
public class PlantStationDetailsActivity extends ActionBarActivity implements View.OnClickListener, SelectCallback,
        OnSubmitListener {

    /**
     * Terminal tab. Its stationAdapter.terminals list is read by the detail tab click to count
     * terminals by state, and it is patched in onResume.
     */
    private TerminaListView terminalListView;
    /**
     * Detail tab. Favouriting, feedback and the summary written on back all read element 0 of its
     * lists, so they need at least one loaded entry.
     */
    public StationDetialView stationDetailView;
    /**
     * Read from the launch intent in onCreate and sent with every station request; nothing in this
     * class reassigns it.
     */
    String stationId;

    public boolean filterChanged = false;
    public boolean searchMode = false;
    public String orderBy = "";
    public String keyword = "";
    /**
     * Filter map passed to loadTerminals from the terminal tab. loadTerminals puts stationId,
     * keyword and orderBy into it in place, so those keys stay in this map after the first load.
     */
    public Map<String, String> extraParams = new HashMap<String, String>();
    public boolean showDetailFlag = true;
    public boolean showTerminalFlag = true;

    public Button collectButton;
    /**
     * Small menu anchored under the action bar's more button; one of its items opens actionPopup,
     * the full-screen list of station actions.
     */
    PopupWindow dropdownMenu;
    PopupWindow actionPopup;
    SharePopupHelper resultHandler;

    View anchorView;
    public int commentMode = -1;
    public boolean refreshEnabled = true;
    public boolean loadMoreEnabled = true;

    /**
     * Stays false until the first onResume ends, so the first resume skips the comment and vehicle
     * reloads that the 801 details response already starts.
     */
    private boolean resumed = false;
    /**
     * Set after the terminal tab first fetches its list, so switching tabs later keeps the list
     * already loaded instead of requesting it again.
     */
    private boolean dataLoaded = false;
    private Button terminalTabButton;
    private Button detailTabButton;
    private LinearLayout containerLayout;
    // 评论输入面板
    private FaceView faceView;
    // 当前评论的ID
    private String commentId;
    // 当前回复对象的ID
    private String replyToId = "";
    /**
     * Empty when the comment itself is the reply target; setReplyTarget picks the input
     * placeholder from it and onSubmit sends it as ReplyToName.
     */
    private String replyToName = "";
    // 分享的时间戳
    private long lastShareTime = 0;
    // 评论内容
    public List<StationCommentsModel> stationComments = new ArrayList<>();
    /**
     * Set by showMoveCarDialog and read back when the move-car message request (333) succeeds, to
     * open the chat screen for that user.
     */
    private String chatTagId;
    private String chatNickName;
    // 为true时，下次onResume不重新加载评论和车辆筛选
    public boolean skipNextResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With adjust-resize the window shrinks when the soft keyboard opens, so the comment input
        // panel at the bottom stays above it.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.activity_plantstationdetail);

        detailTabButton = (Button) findViewById(R.id.tvw_planDetail_stationDetialBtn);
        terminalTabButton = (Button) findViewById(R.id.tvw_planDetail_terminalBtn);
        collectButton = (Button) findViewById(R.id.tvw_planDetail_collectBtn);
        detailTabButton.setOnClickListener(this);
        terminalTabButton.setOnClickListener(this);
        findViewById(R.id.tvw_planDetail_stationDetialBtn2).setOnClickListener(this);
        findViewById(R.id.tvw_planDetail_terminalBtn2).setOnClickListener(this);
        findViewById(R.id.btn_actionbar_back).setOnClickListener(this);
        findViewById(R.id.btn_actionbar_more).setOnClickListener(this);

        faceView = (FaceView) findViewById(R.id.faceview_planDetailFace);
        faceView.setOnSubmitListener(this);

        collectButton.setOnClickListener(this);

        // The detail tab starts selected. A disabled button marks the current tab, and onClick
        // swaps the two enabled states when the user changes tab.
        detailTabButton.setEnabled(false);
        terminalTabButton.setEnabled(true);

        // 创建电站详情ListView
        containerLayout = (LinearLayout) findViewById(R.id.layout_planDetail_content);
        // Both tab views go into the same container and only one is visible at a time. They must
        // exist before loadStationDetails below, which calls stationDetailView.setLoading.
        stationDetailView = new StationDetialView(this);
        terminalListView = new TerminaListView(this);
        containerLayout.addView(stationDetailView);
        containerLayout.addView(terminalListView);
        terminalListView.setVisibility(View.GONE);

        anchorView = findViewById(R.id.mainCenterLayout);

        // 获取上一页面传过来的参数
        Bundle bundle = getIntent().getExtras();
        // Launching without extras throws here. A missing stationId leaves the field null, and
        // every request below then sends a null station id.
        stationId = bundle.getString("stationId");

        // 初始化功能选择浮层
        View popupView = LayoutInflater.from(PlantStationDetailsActivity.this)
                .inflate(R.layout.popup_select_2, null);
        // Full-screen popup of station actions; each button gets its own listener object holding
        // this activity.
        actionPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        Button correctLocationButton = (Button) popupView.findViewById(R.id.btn_selector2_correctLocation);
        Button positionDescButton = (Button) popupView.findViewById(R.id.btn_selector2_positionDesc);
        Button parkFeeButton = (Button) popupView.findViewById(R.id.btn_selector2_parkFee);
        Button navigateOptionButton = (Button) popupView.findViewById(R.id.btn_selector2_navigateOption);
        Button actionButton = (Button) popupView.findViewById(R.id.btn_selector2_action);
        Button cancelButton = (Button) popupView.findViewById(R.id.btn_selector2_cancel);

        correctLocationButton.setOnClickListener(new CorrectLocationClickListener(PlantStationDetailsActivity.this));

        positionDescButton.setOnClickListener(new PositionDescClickListener(PlantStationDetailsActivity.this));

        parkFeeButton.setOnClickListener(new ParkFeeClickListener(PlantStationDetailsActivity.this));

        navigateOptionButton.setOnClickListener(new NavigateOptionClickListener(PlantStationDetailsActivity.this));

        actionButton.setOnClickListener(new StationActionClickListener(PlantStationDetailsActivity.this));

        cancelButton.setOnClickListener(new DismissClickListener(PlantStationDetailsActivity.this));

        // The dismiss listener restores the screen after the popup closes; setupPopup then applies
        // shared popup settings.
        actionPopup.setOnDismissListener(new StationPopupDismissAlphaListener(PlantStationDetailsActivity.this));

        CommonUtils.setupPopup(actionPopup);

        // Starts the request chain. The 801 response fills the detail view, then loads comments
        // and the user's cars or the vehicle list.
        loadStationDetails(true);

        View dropdownMenuView = LayoutInflater.from(PlantStationDetailsActivity.this).inflate(R.layout.popup_dropdown_menu, null);
        // Fixed 120dp width; the height wraps the menu's two items.
        this.dropdownMenu = new PopupWindow(DensityUtil.dp2px(120), ViewGroup.LayoutParams.WRAP_CONTENT);
        dropdownMenuView.findViewById(R.id.imv_popup_menu_item_shadow_bar).setOnClickListener(new ShareClickListener2(PlantStationDetailsActivity.this));

        dropdownMenuView.findViewById(R.id.imv_popup_menu_item_more_bar).setOnClickListener(new PopupShowListener(PlantStationDetailsActivity.this));
        dropdownMenu.setOnDismissListener(new StationPopupDismissListener(PlantStationDetailsActivity.this));
        dropdownMenu.setOutsideTouchable(true);
        dropdownMenu.setFocusable(true);
        dropdownMenu.setContentView(dropdownMenuView);
        // Together with outside-touchable and focusable, a non-null background lets a tap outside
        // the menu dismiss it; onBackPressed also closes it.
        dropdownMenu.setBackgroundDrawable(new ColorDrawable());

        // Clears the global loading overlay flags so the background loads below do not block the
        // screen.
        setAnimProsgressFlag(false);
        setAnimLoadingFlag(false);
        setAnimLoadingFailureFlag(false);

        // 加载筛选条件
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
        webHelper.setModule("GetTerminalConditions/StaV3");
        webHelper.setMethod(WebMethod.GET);
        webHelper.setNeedSIDFlag(2);
        List<WebParam> webParams = new ArrayList<WebParam>();
        webParams.add(new WebParam("stationId", stationId));
        WebListAsset webAsset = new WebListAsset(PlantStationDetailsActivity.this, webParams, webHelper, 803);
        connWebService(webAsset);


        // Posting queues the share setup on the main thread, so it runs after onCreate has
        // returned.
        Handler handler = new Handler();
        handler.post(new ShareSetupTask(PlantStationDetailsActivity.this));

        skinConfig();

        EventTracker.trackEvent(this, getString(R.string.enterPlantDetail));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 加载电站评论标签。
        loadCommentTags();

        // Resets a static value shared by all ObservableScrollView instances each time this screen
        // comes to the front.
        ObservableScrollView.maxOverScrollX = 0;
        // First resume: resumed is false, nothing reloads. Later resume with skipNextResume true:
        // only the flag is cleared. Otherwise comments reload and cars or vehicles follow, with
        // the same branching as the 801 response.
        if (resumed) {
            if (skipNextResume) {
                skipNextResume = false;
            } else {
                // 如果已经不是第一次加载此页面，则重新加载评论
                loadStationComments();

                // 已经注册-加载我的车辆和筛选
                // 未注册-加载筛选
                if (AppState.currentUser != null) {
                    // A null list means the user's cars were never fetched, and a non-empty list
                    // means filtering by car applies, so both fetch certification first. Only a
                    // fetched empty list goes straight to vehicles.
                    if (AppState.myCarList == null) {
                        // 我的车辆未加载过
                        loadCarCertification();
                    } else if (AppState.myCarList.size() > 0) {
                        // 我的车辆已加载过，如果有数据就加载我的车辆筛选
                        loadCarCertification();
                    } else {
                        // 我的车辆已经加载，而且没有数据，则只加载筛选
                        loadVehicles();
                    }
                } else {
                    loadVehicles();
                }
            }
        }

        resumed = true;

        // 更新详情页收藏等状态，从电桩页返回
        PreferenceHelper ph = new PreferenceHelper(this);
        boolean colFlag = ph.getBoolean("TerminalCode_ColFlag", false);
        String id = ph.getString("TerminalCode_Id", "");
        String terminalCode_StateCode = ph.getString("TerminalCode_StateCode", "");
        String terminalCode_StateName = ph.getString("TerminalCode_StateName", "");
        // With no pending id, or before the terminal tab has loaded, it returns early and the
        // preference keys stay as they are.
        if (id == null || "".equals(id)
                || terminalListView.stationAdapter.terminals.size() <= 0) {
            return;
        }
        // Every terminal whose code equals the stored id is updated, so duplicates in the list all
        // receive the same values.
        for (int i = 0; i < terminalListView.stationAdapter.terminals.size(); i++) {
            if (terminalListView.stationAdapter.terminals.get(i).getTerminalCode().equals(id)) {
                if (colFlag) {
                    terminalListView.stationAdapter.terminals.get(i).setCollected("Y");
                } else {
                    terminalListView.stationAdapter.terminals.get(i).setCollected("N");
                }
                terminalListView.stationAdapter.terminals.get(i).setStateCode(terminalCode_StateCode);
                terminalListView.stationAdapter.terminals.get(i).setStateName(terminalCode_StateName);
            }
        }
        terminalListView.stationAdapter.notifyDataSetChanged();
        // Clears the id and flag after applying them, so the same update is not applied again on
        // the next resume.
        ph.putString("TerminalCode_Id", "")
                .putBoolean("TerminalCode_ColFlag", false)
                .putString("TerminalCode_State", "")
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the comment list held here; release2 lets the share helper free its own resources
        // when it has been set up.
        stationComments.clear();

        if (resultHandler != null) {
            resultHandler.release2();
        }
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard before any click action, so a tab switch or popup never opens over an
        // open input.
        DensityUtil.hideSoftKeyboardForActivity(PlantStationDetailsActivity.this);
        WebHelper webHelper;
        List<WebParam> webParams;
        switch (view.getId()) {
            case R.id.btn_actionbar_back: {
                onBackPressed();
                break;
            }
            case R.id.tvw_planDetail_stationDetialBtn:
            case R.id.tvw_planDetail_stationDetialBtn2: {
                detailTabButton.setEnabled(false);
                terminalTabButton.setEnabled(true);
                detailTabButton.setTextColor(getResources().getColor(R.color.tvw_white));
                terminalTabButton.setTextColor(getResources().getColor(CommonUtils.getSkinStyleRes()));
                stationDetailView.setVisibility(View.VISIBLE);
                terminalListView.setVisibility(View.GONE);
                collectButton.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_actionbar_more).setVisibility(View.VISIBLE);

                // Counts terminals by state code for the detail tab. For 10 terminals with 3 fast
                // ones at "01", 2 other ones at "01", 1 at "03" and 1 at "08", the fields become
                // 3, 2, 1, 1 and using = 10-3-2-1-1 = 3.
                int fastIdleTerminalNum = 0;
                int slowIdleTerminalNum = 0;
                int outNetworkTerminalNum = 0;
                int unKnowTerminalNum = 0;
                // Any exception, including an empty detailModels list or a null field on a
                // terminal, silently abandons the update and the tab switch still completes.
                try {
                    for (int i = 0; i < terminalListView.stationAdapter.terminals
                            .size(); i++) {
                        if (terminalListView.stationAdapter.terminals.get(i).getIsFast()
                                .equals("Y")
                                && terminalListView.stationAdapter.terminals.get(i)
                                .getStateCode().equals("01")) {
                            fastIdleTerminalNum = fastIdleTerminalNum + 1;
                        }
                        // A terminal at "01" whose fast flag is anything other than "Y" counts as
                        // slow, so the two idle counts together cover every "01" terminal.
                        if (!terminalListView.stationAdapter.terminals.get(i).getIsFast()
                                .equals("Y")
                                && terminalListView.stationAdapter.terminals.get(i)
                                .getStateCode().equals("01")) {
                            slowIdleTerminalNum = slowIdleTerminalNum + 1;
                        }
                        if (terminalListView.stationAdapter.terminals.get(i).getStateCode()
                                .equals("03")
                                || terminalListView.stationAdapter.terminals.get(i)
                                .getStateCode().equals("07")) {
                            outNetworkTerminalNum = outNetworkTerminalNum + 1;
                        }
                        if (terminalListView.stationAdapter.terminals.get(i).getStateCode()
                                .equals("08")) {
                            unKnowTerminalNum = unKnowTerminalNum + 1;
                        }
                    }
                    // The counts are stored as strings in the first detail model. onBackPressed
                    // parses them back with Integer.parseInt.
                    stationDetailView.listAdapter.detailModels.get(0).setFastTerminalIdleNum(
                            String.valueOf(fastIdleTerminalNum));
                    stationDetailView.listAdapter.detailModels.get(0).setSlowTerminalIdleNum(
                            String.valueOf(slowIdleTerminalNum));
                    stationDetailView.listAdapter.detailModels.get(0).setOutNetworkTerminalNum(
                            String.valueOf(outNetworkTerminalNum));
                    stationDetailView.listAdapter.detailModels.get(0).setUnKnowTerminalNum(
                            String.valueOf(unKnowTerminalNum));
                    // The in-use count is whatever is left over after the four counted groups. It
                    // can only be right if no terminal is counted in two groups, which the
                    // state-code tests keep.
                    stationDetailView.listAdapter.detailModels
                            .get(0)
                            .setUsingTerminalNum(
                                    (terminalListView.stationAdapter.terminals.size()
                                            - fastIdleTerminalNum
                                            - slowIdleTerminalNum
                                            - outNetworkTerminalNum - unKnowTerminalNum)
                                            + "");
                    stationDetailView.listAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }

                break;
            }
            case R.id.tvw_planDetail_terminalBtn:
            case R.id.tvw_planDetail_terminalBtn2: {
                EventTracker.trackEvent(this, this.getString(R.string.enterTerminalList));

                detailTabButton.setEnabled(true);
                terminalTabButton.setEnabled(false);
                detailTabButton.setTextColor(getResources().getColor(CommonUtils.getSkinStyleRes()));
                terminalTabButton.setTextColor(getResources().getColor(R.color.tvw_white));
                stationDetailView.setVisibility(View.GONE);
                terminalListView.setVisibility(View.VISIBLE);
                collectButton.setVisibility(View.GONE);
                findViewById(R.id.btn_actionbar_more).setVisibility(View.GONE);

                // The terminal list is fetched only on the first switch to this tab, with the
                // current orderBy, keyword and extraParams and the list's own loading view.
                if (!dataLoaded) {
                    loadTerminals(true, orderBy, keyword, extraParams, false);
                    dataLoaded = true;
                }
                break;
            }
            case R.id.tvw_planDetail_collectBtn: {
                // A logged-out user is sent to login. Before details load there is nothing to
                // toggle, so the click is ignored. Otherwise the current collected flag picks
                // delete (12) or add (11).
                if (AppState.currentUser == null) {
                    startNextActivity(null, LoginActivity.class);
                } else if (stationDetailView.stationDetails == null
                        || stationDetailView.stationDetails.size() == 0
                        || stationDetailView.stationDetails.get(0) == null) {
                    return;
                } else {
                    if ("Y".equals(stationDetailView.stationDetails.get(0).getCollected())) {
                        setAnimLoadingFlag(true);
                        setAnimProsgressFlag(true);
                        setAnimLoadingFailureFlag(false);
                        webHelper = new WebHelper();
                        webHelper
                                .setServiceIp("https://baseapi.evcharge.example/api/");
                        webHelper.setModule("DeleteUserStation/UserStaV2");
                        webHelper.setNeedSIDFlag(1);
                        webHelper.setMethod(WebMethod.DELETE);
                        webParams = new ArrayList<WebParam>();
                        webParams.add(new WebParam("staID",
                                stationId));
                        webHelper.setWebList(webParams);
                        // Delete attaches its parameters with setWebList and passes null, while
                        // add passes the list directly. The 11 or 12 response flips the model's
                        // collected flag and the button's selected state.
                        connWebService(webHelper, null, 12);
                    } else {
                        setAnimLoadingFailureFlag(false);
                        setAnimLoadingFlag(true);
                        setAnimProsgressFlag(true);
                        webHelper = new WebHelper();
                        webHelper
                                .setServiceIp("https://baseapi.evcharge.example/api/");
                        webHelper.setModule("PostAddUserStation/UserStaV2");
                        webHelper.setMethod(WebMethod.POST);
                        webHelper.setNeedSIDFlag(1);
                        webParams = new ArrayList<WebParam>();
                        webParams.add(new WebParam("staID",
                                stationId));
                        connWebService(webHelper, webParams, 11);
                    }
                }
                break;
            }
            case R.id.btn_actionbar_more: {
                // Fades the main centre layout in from transparent while the dropdown menu opens
                // under the more button.
                fadeView(anchorView, 0, 1);
                dropdownMenu.showAsDropDown(findViewById(R.id.btn_actionbar_more));
                break;
            }
            default:
                break;
        }
    }

    /**
     * 加载电站评论标签
     */
    public final void loadCommentTags() {
        // Tags are requested with SID flag 0, unlike the station requests below, and the response
        // id 1000 routes the result to the tag list.
        setAnimLoadingFlag(false);

        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
        webHelper.setModule("stationcommentarytags");
        webHelper.setMethod(WebMethod.GET);
        webHelper.setNeedSIDFlag(0);
        List<WebParam> params = new ArrayList<WebParam>();
        params.add(new WebParam("stationId", stationId));

        connWebService(webHelper, params, 1000);
    }

    /**
     * 加载详情
     */
    public final void loadStationDetails(boolean loading) {
        setAnimLoadingFlag(false);
        setAnimProsgressFlag(false);
        setAnimLoadingFailureFlag(false);

        // Shows the detail view's own loading state. requestJsonOnSucceed or requestJsonOnError
        // clears it for id 801.
        stationDetailView.setLoading(loading);

        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
        webHelper.setModule("GetStationDetails/StaV3");
        webHelper.setMethod(WebMethod.GET);
        webHelper.setNeedSIDFlag(2);
        List<WebParam> webParams = new ArrayList<WebParam>();
        webParams.add(new WebParam("stationId", stationId));
        // Sends the last known AMap location with coordinateType "gaode" to name its coordinate
        // system. The location object is read directly, with no null check before use.
        AMapLocation location = LocationHelper.getLastLocation(this);

        webParams.add(new WebParam("lng", location.getLongitude() + ""));
        webParams.add(new WebParam("lat", location.getLatitude() + ""));
        webParams.add(new WebParam("coordinateType", "gaode"));
        WebListAsset webAsset = new WebListAsset(PlantStationDetailsActivity.this, webParams, webHelper, 801);
        connWebService(webAsset);
    }

    /**
     * 加载评论
     */
    private void loadStationComments() {
        // 加载评论
        setAnimLoadingFlag(false);
        setAnimProsgressFlag(false);
        setAnimLoadingFailureFlag(false);

        WebHelper webHelperComment = new WebHelper();
        webHelperComment.setServiceIp("https://smsapi.evcharge.example/api/");
        // The station id travels in the module's query string rather than as a WebParam, which is
        // why null is passed as the parameter list below.
        webHelperComment.setModule("StationCommentaryAm/GetStationCommentaryAPPMain?StaID=" + stationId);
        webHelperComment.setMethod(WebMethod.GET);
        webHelperComment.setNeedSIDFlag(2);
        WebListAsset webAssetComment = new WebListAsset(PlantStationDetailsActivity.this, null, webHelperComment, 804);
        connWebService(webAssetComment);
    }

    // 加载充电桩列表
    public final void loadTerminals(boolean loading, String currentOrderBy, String currentKeyword, Map<String, String> params, boolean merge) {
        setAnimProsgressFlag(false);
        setAnimLoadingFlag(false);

        // Loading with merge shows the activity-wide progress overlay. Loading without merge shows
        // only the terminal list's loading view, which the 802 success or error callback hides.
        // Loading false shows neither.
        if (loading) {
            if (merge) {
                setAnimLoadingFlag(true);
                setAnimProsgressFlag(true);
            } else {
                terminalListView.setLoadingVisible(true);
            }
        }

        setAnimLoadingFailureFlag(false);

        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
        webHelper.setModule("GetTerminalOfStation/StaV3");
        webHelper.setMethod(WebMethod.POST);
        webHelper.setNeedSIDFlag(2);
        webHelper.setJsonTypeFlag(true);
        List<WebParam> webParams = new ArrayList<WebParam>();

        // 设置参数
        new HashMap<String, String>();
        // The given map is changed in place, so these three keys overwrite any entries of the same
        // name the caller put in it.
        params.put("stationId", stationId);
        params.put("keyword", currentKeyword);
        params.put("orderBy", currentOrderBy);
        // All entries are sent as one JSON body parameter, with setJsonTypeFlag marking the
        // request as JSON. The 802 response resets filterActive and fills the terminal list.
        JSONObject keyValue = new JSONObject();
        keyValue.putAll(params);
        webParams.add(new WebParam(keyValue.toJSONString()));
        WebListAsset webAsset = new WebListAsset(PlantStationDetailsActivity.this, webParams, webHelper, 802);
        connWebService(webAsset);
    }

    @Override
    public void callJsonBack(String result, int actionId) {
        // Dispatches each response by the action id given when the request was sent. Most branches
        // parse a BaseBean and treat state "1" as success.
        BaseBean baseBean;
        switch (actionId) {
            // Response to adding a favourite. On success the first detail model is marked "Y" and
            // the collect button is selected, so the next click sends a delete.
            case 11:
                setAnimLoadingFlag(true);
                setAnimProsgressFlag(true);
                baseBean = CommonUtils.parseBaseBean(result);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    DensityUtil.showToastSafe(PlantStationDetailsActivity.this, "收藏成功", R.drawable.ic_toast_done);
                    stationDetailView.stationDetails.get(0).setCollected("Y");
                    collectButton.setSelected(true);
                } else {
                    DensityUtil.showToastSafe(PlantStationDetailsActivity.this, baseBean.getErrmsg(), R.drawable.ic_toast_error);
                }
                break;
            // Response to removing a favourite, the mirror of case 11: it marks the model "N" and
            // deselects the button.
            case 12:
                baseBean = CommonUtils.parseBaseBean(result);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    stationDetailView.stationDetails.get(0).setCollected("N");
                    collectButton.setSelected(false);
                    DensityUtil.showToastSafe(PlantStationDetailsActivity.this, "取消收藏成功", R.drawable.ic_toast_done);
                } else {
                    DensityUtil.showToastSafe(PlantStationDetailsActivity.this, baseBean.getErrmsg(), R.drawable.ic_toast_error);
                }
                break;
            // The old tag list is always cleared. A null parse result leaves it empty, and the
            // adapter still refreshes.
            case 1000: {
                baseBean = CommonUtils.parseBaseBean(result);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    List<TagInfo> tags = com.alibaba.fastjson.JSONObject.parseArray(baseBean.getData(), TagInfo.class);
                    this.stationDetailView.listAdapter.tagInfos.clear();
                    if (tags != null) {
                        this.stationDetailView.listAdapter.tagInfos.addAll(tags);
                    }
                    this.stationDetailView.listAdapter.notifyDataSetChanged();
                } else {
                    CommonUtils.checkResponse(PlantStationDetailsActivity.this, result);
                }
                break;
            }
            // Certification list for the logged-in user. A null parse becomes an empty list, so
            // later loads skip certification and load vehicles only. Vehicles load right after
            // either way.
            case 14:
                baseBean = CommonUtils.parseBaseBean(result);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    List<MyCarListModel> cars = com.alibaba.fastjson.JSONObject.parseArray(baseBean.getData(), MyCarListModel.class);
                    AppState.myCarList = cars == null ? new ArrayList<MyCarListModel>() : cars;
                    loadVehicles();
                } else {
                    CommonUtils.checkResponse(PlantStationDetailsActivity.this, result);
                }
                break;
            // Response to the move-car message. It opens the chat screen only when data carries a
            // row id, with the tag id and nickname remembered by showMoveCarDialog.
            case 333:
                baseBean = CommonUtils.parseBaseBean(result);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("chatMsgTagId", chatTagId);
                    bundle.putString("chatMsgTagNickName", chatNickName);
                    bundle.putString("chatMsgRowId", baseBean.getData());
                    bundle.putString("type", "moveCar");
                    if (baseBean.getData() != null) {
                        startNextActivity(bundle, ChatMsgDetailActivity.class);
                    } else {
                        DensityUtil.showToast(PlantStationDetailsActivity.this, "服务器错误，请稍后再试", Toast.LENGTH_SHORT);
                    }
                } else {
                    DensityUtil.showToast(PlantStationDetailsActivity.this, baseBean.getErrmsg(), Toast.LENGTH_SHORT);
                }
                break;
            // Feedback submitted. The success toast is posted to run after this callback returns.
            case 2:
                baseBean = CommonUtils.parseBaseBean(result);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    new Handler().post(new SubmitSuccessToast(PlantStationDetailsActivity.this));
                } else {
                    DensityUtil.showToastSafe(PlantStationDetailsActivity.this, baseBean.getErrmsg(), R.drawable.ic_toast_error);
                }
                break;
            // Reply or comment posted. On success comments reload and the input panel is cleared;
            // on failure the text stays for another try.
            case 103:
                // 回复评论成功后重新加载评论
                baseBean = CommonUtils.parseBaseBean(result);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    loadStationComments();
                    faceView.clear();
                } else {
                    DensityUtil.showToastSafe(this, baseBean.getErrmsg(), R.drawable.ic_toast_error);
                }
                break;
            // On success it shows the deleted toast and reloads comments, so the list reflects the
            // removal.
            case 104:
                baseBean = CommonUtils.parseBaseBean(result);
                if (CommonUtils.isSameText(baseBean.getState(), "1")) {
                    DensityUtil.showToastSafe(PlantStationDetailsActivity.this, "已删除", R.drawable.ic_toast_done);
                    loadStationComments();
                } else {
                    DensityUtil.showToastSafe(PlantStationDetailsActivity.this, baseBean.getErrmsg(), R.drawable.ic_toast_error);
                }
                break;
            // Details arrived. Filling the detail view comes first, then the dependent loads,
            // using the same car branching as onResume.
            case 801:
                stationDetailView.setStationList(result);
                loadStationComments();

                // 加载完详情，如果已经注册，则加载我的车辆和筛选
                // 如果未注册，则加载筛选
                if (AppState.currentUser != null) {
                    if (AppState.myCarList == null) {
                        // 我的车辆未加载过
                        loadCarCertification();
                    } else if (AppState.myCarList.size() > 0) {
                        // 我的车辆已加载过，如果有数据就加载我的车辆筛选
                        loadCarCertification();
                    } else {
                        // 我的车辆已经加载，而且没有数据，则只加载筛选
                        loadVehicles();
                    }
                } else {
                    loadVehicles();
                }

                break;
            case 803:
                terminalListView.loadFilterConditions(result);
                break;
            // The flag is reset before the list is filled, so the new list is shown as an
            // unfiltered result.
            case 802:
                terminalListView.stationAdapter.filterActive = false;
                terminalListView.setStationDetail(result);
                break;
            // Charge list (806), vehicle types (805) and comments (804) are passed raw to the
            // detail view, which parses them itself.
            case 806:
                stationDetailView.setChargeList(result);
                break;
            case 805:
                stationDetailView.setStationCarType(result);
                break;
            case 804:
                stationDetailView.setStationComment(result);
                break;
            default:
                break;
        }
    }

    // 加载车辆
    private void loadVehicles() {
        setAnimLoadingFlag(false);
        setAnimProsgressFlag(false);
        setAnimLoadingFailureFlag(false);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
        webHelper.setModule("GetVehiclesListBySta/StaV3?staID=" + stationId);
        webHelper.setMethod(WebMethod.GET);
        webHelper.setNeedSIDFlag(2);
        WebListAsset webAsset = new WebListAsset(PlantStationDetailsActivity.this, null, webHelper, 805);
        connWebService(webAsset);
    }

    // 加载收费标准
    public final void loadChargeList() {
        setAnimLoadingFlag(false);
        setAnimProsgressFlag(false);
        setAnimLoadingFailureFlag(false);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://baseapi.evcharge.example/api/");
        webHelper.setModule("GetChargeListBySta/StaV3?staID="
                + stationId
                +
                "&itemNumPerPage=50&pageNum=1");
        webHelper.setMethod(WebMethod.GET);
        webHelper.setNeedSIDFlag(2);
        WebListAsset webAsset = new WebListAsset(PlantStationDetailsActivity.this, null, webHelper, 806);
        connWebService(webAsset);
    }

    /**
     * 加载车辆认证信息
     */
    private void loadCarCertification() {
        // Does nothing when logged out. The user id is wrapped in single quotes inside the query,
        // and the 14 response stores AppState.myCarList and then loads vehicles.
        if (AppState.currentUser != null) {
            setAnimLoadingFlag(false);
            setAnimProsgressFlag(false);
            WebHelper webHelper = new WebHelper();
            webHelper.setServiceIp("https://atmsapisg.evcharge.example/api");
            webHelper.setModule("invoke?SID=ATMSSG-GetCarCertificationInfoByUserID&operatorID=&userID='"
                    + AppState.currentUser.getUserID() + "'");
            webHelper.setMethod(WebMethod.GET);
            webHelper.setNeedSIDFlag(1);
            List<WebParam> webParams = new ArrayList<>();
            WebListAsset webAsset = new WebListAsset(PlantStationDetailsActivity.this,
                    webParams,
                    webHelper,
                    14);
            connWebService(webAsset);
        }
    }

    @Override
    public void configActionBar() {
        // Offsets the loading animation 51dp from the left and sets the more and collect button
        // backgrounds.
        setAnimLoadingFlag(true);
        setAnimProsgressFlag(false);
        setAnimMagin(DensityUtil.dp2px(51), 0, 0, 0);
        findViewById(R.id.btn_actionbar_more).setBackgroundResource(R.drawable.bg_btn_more2);
        findViewById(R.id.tvw_planDetail_collectBtn).setBackgroundResource(R.drawable.boc_collect_btn);
    }

    @Override
    public void skinConfig() {
        findViewById(R.id.actionbarLayout).setBackgroundResource(
                R.color.tel_bg_orange);
        // Skin 1 uses the orange tab and collect backgrounds and skin 2 the blue ones; any other
        // value keeps the layout's defaults.
        switch (AppState.skinType) {
            case 1:
                detailTabButton.setBackgroundResource(R.drawable.shape_btn_bg_btn_left_orange);
                terminalTabButton.setBackgroundResource(R.drawable.shape_btn_bg_btn_right_orange);
                collectButton
                        .setBackgroundResource(R.drawable.boc_collect_btn);
                break;
            case 2:
                detailTabButton.setBackgroundResource(R.drawable.shape_btn_bg_btn_left_blue);
                terminalTabButton.setBackgroundResource(R.drawable.shape_btn_bg_btn_right_blue);
                collectButton
                        .setBackgroundResource(R.drawable.boc_collect_btn_blue);
                break;
            default:
                break;
        }

        // Text colours always match the detail tab being selected, as at creation. Calling this
        // while the terminal tab is showing would leave the colours out of step with the tabs.
        detailTabButton.setTextColor(getResources().getColor(R.color.tvw_white));
        terminalTabButton.setTextColor(getResources().getColor(CommonUtils.getSkinStyleRes()));
    }

    @Override
    public void onBackPressed() {
        // Back closes the topmost open layer first, in this order: search panel, share popup,
        // keyboard of the comment panel, dropdown menu, action popup. Only when none is open does
        // it save state and leave.
        if (searchMode) {
            terminalListView.hidePanel(true);
        } else if (resultHandler != null && resultHandler.isShowing()) {
            resultHandler.dismiss();
        } else if (faceView != null && faceView.getVisibility() == View.VISIBLE) {
            faceView.hideKeyboard();
        } else if (dropdownMenu != null && dropdownMenu.isShowing()) {
            dropdownMenu.dismiss();
        } else if (actionPopup != null && actionPopup.isShowing()) {
            actionPopup.dismiss();
        } else {
            // 保存此时的详情状态，传到充电桩详情页
            try {
                // With no detail model, the screen closes with no preferences written and no
                // comment result set.
                if (stationDetailView.listAdapter != null && stationDetailView.listAdapter.detailModels != null) {
                    if (stationDetailView.listAdapter.detailModels.size() <= 0) {
                        super.onBackPressed();
                        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                        return;
                    }
                } else {
                    super.onBackPressed();
                    overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                    return;
                }
                PlantStationDetailModel model = stationDetailView.listAdapter.detailModels.get(0);
                // 电站空闲、未知、全满总数
                int spareNum = Integer.parseInt(model.getSlowTerminalIdleNum())
                        + Integer.parseInt(model.getFastTerminalIdleNum());
                int statesNum = (Integer.parseInt(model.getSlowTerminalNum())
                        + Integer.parseInt(model.getFastTerminalNum()));
                // 是否是个人桩
                if ("true".equals(model.getIsPersonalTerminal()) && "false".equals(model.getIsTeldPersonalTerminal())) {
                    // 个人桩不需要提供电站空闲、未知、全满等
                } else {
                    // 电站状态
                    String state;
                    if (spareNum > 0) {
                        state = "空闲" + spareNum;
                    } else if ((Integer.parseInt(model.getOutNetworkTerminalNum())
                            + Integer.parseInt(model.getUnKnowTerminalNum())) == statesNum) {
                        state = Integer.parseInt(model.getOutNetworkTerminalNum()) == 0
                                ? "未知" : "离网";
                    } else {
                        state = "全满";
                    }
                    // Stores the station id, collected state, summary label and counts under
                    // PlantStationDetail_ keys for the previous screen to read.
                    PreferenceHelper ph = new PreferenceHelper(PlantStationDetailsActivity.this);
                    ph.putString("PlantStationDetail_Id", stationId)
                            .putBoolean("PlantStationDetail_ColFlag", collectButton.isSelected())
                            .putString("PlantStationDetail_State", state)
                            .putString("PlantStationDetail_Using", model.getUsingTerminalNum())
                            .putString("PlantStationDetail_Slow", model.getSlowTerminalIdleNum())
                            .putString("PlantStationDetail_Fast", model.getFastTerminalIdleNum())
                            .putString("PlantStationDetail_OutNetwork", model.getOutNetworkTerminalNum())
                            .commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 保存评论的修改结果
            returnCommentsResult(stationComments);
            super.onBackPressed();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
    }

    /**
     * Converts each comment's likes and replies into PlantDetailHelper entries keyed by comment
     * ID, and sets them as the OK result under updateByPlantDetail. An empty or null list sets no
     * result.
     */
    private void returnCommentsResult(List<StationCommentsModel> comments) {
        if (comments == null || comments.size() <= 0) {
            return;
        }
        ArrayList<PlantDetailHelper> helpers = new ArrayList<>();
        for (int i = 0; i < comments.size(); i++) {
            StationCommentsModel model = comments.get(i);
            PlantDetailHelper h = new PlantDetailHelper();
            h.setID(model.getID());
            ArrayList<DynamicPraiseListModel> praiseList = new ArrayList<>();
            // A null like list or reply list gives an empty list in the helper rather than null.
            if (model.getLikeUser() != null) {
                for (int praiseIndex = 0; praiseIndex < model.getLikeUser().size(); praiseIndex++) {
                    MyCommentsLikeUserModel praiseModel = model.getLikeUser().get(praiseIndex);
                    DynamicPraiseListModel newPraiseModel = new DynamicPraiseListModel();
                    newPraiseModel.setPraiseId(praiseModel.getUser());
                    newPraiseModel.setUserPraise(praiseModel.getAlias());
                    praiseList.add(newPraiseModel);
                }
            }
            h.setPraiseList(praiseList);
            ArrayList<DynamicReplyListModel> replyList = new ArrayList<>();
            if (model.getReply() != null) {
                for (int replyIndex = 0; replyIndex < model.getReply().size(); replyIndex++) {
                    MyCommentsReplyModel replyModel = model.getReply().get(replyIndex);
                    DynamicReplyListModel newReplyModel = new DynamicReplyListModel();
                    newReplyModel.setContent(replyModel.getContent());
                    newReplyModel.setID(replyModel.getID());
                    newReplyModel.setReplyAlias(replyModel.getReplyAlias());
                    newReplyModel.setReplyTime(replyModel.getReplyTime());
                    newReplyModel.setReplyTimeValue(replyModel.getReplyTimeValue());
                    String replyToAlias = replyModel.getReplyToAlias();
                    // An empty alias and the "####" marker both become "", so the receiver sees a
                    // single form for a reply with no target.
                    if (TextUtils.isEmpty(replyToAlias) || TextUtils.equals("####", replyToAlias)) {
                        replyToAlias = "";
                    }
                    newReplyModel.setReplyToAlias(replyToAlias);
                    newReplyModel.setReplyToID(replyModel.getReplyToID());
                    newReplyModel.setReplyToUserID(replyModel.getReplyToUserID());
                    newReplyModel.setReplyUserID(replyModel.getReplyUserID());
                    replyList.add(newReplyModel);
                }
            }
            h.setCommentList(replyList);
            helpers.add(h);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("updateByPlantDetail", helpers);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        PlantStationDetailsActivity.this.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void requestJsonOnSucceed(String result, int actionId) {
        // Hides the detail or terminal loading view for 801 and 802 first, then passes the result
        // on to the base class.
        switch (actionId) {
            case 801:
                stationDetailView.setLoading(false);
                break;
            case 802:
                terminalListView.setLoadingVisible(false);
                break;
            default:
                break;
        }
        super.requestJsonOnSucceed(result, actionId);
    }

    @Override
    public void requestJsonOnError(int actionId, WebListAsset webAsset) {
        // Errors for details and terminals pass "" to the same setters used on success, so each
        // view shows its empty state and stops its loading indicators. A comment error shows the
        // failed-comments message. Other ids go to the base handler.
        switch (actionId) {
            case 801:
                stationDetailView.setStationList("");
                terminalListView.stationListView.stopRefresh();
                terminalListView.stationListView.stopLoadMore();
                stationDetailView.setLoading(false);
                break;
            case 802:
                terminalListView.setStationDetail("");
                terminalListView.setLoadingVisible(false);
                break;
            case 804:
                // 显示评论加载错误信息
                stationDetailView.listAdapter.commentLoadFailed = true;
                stationDetailView.listAdapter.notifyDataSetChanged();
                break;
            default:
                super.requestJsonOnError(actionId, webAsset);
                break;
        }
    }

    /**
     * 电站操作
     *
     * @param type    操作类型，0-分享
     * @param content 内容
     */
    final void postStationOperation(String type, String content) {
        // Posts an operation record for this station under id 10000. The only call here is from
        // onSelected, with type "0" for a share.
        setAnimProsgressFlag(false);
        setAnimLoadingFlag(false);
        setAnimLoadingFailureFlag(false);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
        webHelper.setModule("StationOperation");
        webHelper.setNeedSIDFlag(2);
        webHelper.setMethod(WebMethod.POST);
        List<WebParam> webParams = new ArrayList<>();
        webParams.add(new WebParam("Type", type));
        webParams.add(new WebParam("Content", content));
        webParams.add(new WebParam("StaID", stationId));
        WebListAsset webAsset = new WebListAsset(PlantStationDetailsActivity.this, webParams, webHelper, 10000);
        connWebService(webAsset);
    }

    public final void showReportDialog(final String location, final String phoneNumber) {
        // The message is the location text; the callback object receives the phone number and the
        // dialog itself.
        ConfirmDialog reportDialog = new ConfirmDialog(this);
        reportDialog.setButtonTexts("确定", "取消");
        reportDialog.setMessage(location);
        reportDialog.setCallback(new CallServiceDialogListener2(this, phoneNumber, reportDialog));
        reportDialog.show();
    }

    public final void showMoveCarDialog(final String tagId, final String nickName) {
        // The tag id and nickname are stored in fields so the 333 response can open the chat. A
        // second dialog before that response overwrites them.
        ConfirmDialog chatMsgDialog = new ConfirmDialog(PlantStationDetailsActivity.this);
        chatMsgDialog.setButtonTexts("确定", "取消");
        chatMsgDialog.setMessage("确定提醒车友移车？");
        chatTagId = tagId;
        chatNickName = nickName;
        chatMsgDialog.setCallback(new StationDialogListener(this, chatMsgDialog, tagId));
        chatMsgDialog.show();
    }

    public final void showAddCarDialog() {
        // Prompts a user with no car to add one; AuthenticateDialogListener handles the confirm
        // choice.
        ConfirmDialog confirmDialog = new ConfirmDialog(PlantStationDetailsActivity.this);
        confirmDialog.setButtonTexts("去添加", "取消");
        confirmDialog.setMessage("添加爱车后，可查看您的爱车充电适配情况");
        confirmDialog.setCallback(new AuthenticateDialogListener(this, confirmDialog));
        confirmDialog.show();
    }

    /**
     * 发送提醒移车的私信
     */
    static void sendMoveCarRequest(PlantStationDetailsActivity activity, String destUserId) {
        // Static and given the activity explicitly, so dialog listeners holding the activity can
        // call it. It sends the private message request whose 333 response opens the chat.
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
        webHelper.setModule("UserPrivateMsg");
        webHelper.setNeedSIDFlag(1);
        webHelper.setMethod(WebMethod.GET);
        List<WebParam> webParams = new ArrayList<>();
        webParams.add(new WebParam("destUserId", destUserId));
        activity.connWebService(webHelper, webParams, 333);
    }

    /**
     * 电站评价
     *
     * @param title 评价内容
     */
    @Override
    public final void onSubmit(String title) {
        // Posts the text as a comment or reply using commentId, replyToId and replyToName from
        // setReplyTarget. commentId is null until that has run. The text is trimmed, ReplySource
        // is always "0", and 103 handles the response.
        setAnimLoadingFailureFlag(false);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
        webHelper.setModule("StationCommentary?rep=v1.0");
        webHelper.setMethod(WebMethod.POST);
        webHelper.setNeedSIDFlag(2);
        List<WebParam> webParams = new ArrayList<WebParam>();
        webParams.add(new WebParam("SCID", commentId));
        webParams.add(new WebParam("Content", title.trim()));
        webParams.add(new WebParam("ReplyToID", replyToId));
        webParams.add(new WebParam("ReplyToName", replyToName));
        webParams.add(new WebParam("ReplySource", "0"));
        connWebService(webHelper, webParams, 103);
    }

    /***
     * 分享回调
     */
    @Override
    public final void onSelected(int index, String data) {
        // Share records are throttled, and every attempt resets the timer. At t=0 a post goes out.
        // At t=3000 none does, but the timer moves to 3000, so t=7000 (4000 later) is also
        // suppressed.
        if (index == 3) {
            if (System.currentTimeMillis() - lastShareTime > 5000) {
                lastShareTime = System.currentTimeMillis();
                postStationOperation("0", "电站分享");
            } else {
                lastShareTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the share helper, when one exists, so share flows that return a
        // result can finish.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 评论点赞
     *
     * @param commentId  评论ID
     * @param praiseType 点赞类型
     */
    public final void postCommentPraise(String commentId, String praiseType) {
        // The praise type is sent in the query string and the comment id as SCID; action id 102 is
        // used for the response.
        setAnimLoadingFailureFlag(false);
        setAnimLoadingFlag(false);
        setAnimProsgressFlag(false);
        WebHelper webHelper = new WebHelper();
        webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
        webHelper.setModule("StationCommentary?prais=v1.0&type=" + praiseType);
        webHelper.setMethod(WebMethod.POST);
        webHelper.setNeedSIDFlag(2);
        List<WebParam> webParams = new ArrayList<WebParam>();
        webParams.add(new WebParam("SCID", commentId));
        connWebService(webHelper, webParams, 102);
    }

    /**
     * @param commentId 评论ID
     * @param hint      输入框提示信息
     * @param replyToId 回复对象ID
     */
    public final void setReplyTarget(String commentId, String hint, String replyToId, String replyToName) {
        // Stores the reply target that the next onSubmit sends, then opens the input panel. The
        // placeholder shows the target name when there is one and a generic prompt otherwise.
        this.commentId = commentId;
        this.replyToId = replyToId;
        this.replyToName = replyToName;
        // 打开面板
        if (replyToName == null || "".equals(replyToName)) {
            faceView.show(hint, "", "写点评论吧");
        } else {
            faceView.show(hint, "", "回复:" + replyToName);
        }
    }

    /**
     * @param view 执行动画的视图
     * @param from 透明度从
     * @param to   透明度到
     */
    final void fadeView(View view, float from, float to) {
        // Runs a 500ms alpha animation. The listener receives the end alpha, so it can hold the
        // view at that value once the animation ends.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation anim = new AlphaAnimation(from, to);
        anim.setAnimationListener(new AlphaAnimationListener(this, view, to));
        anim.setDuration(500);
        set.addAnimation(anim);
        view.startAnimation(set);
    }

    /**
     * 类型为"1"时打开选项页，否则提交反馈
     */
    static void submitFeedback(PlantStationDetailsActivity activity, String content, String type) {
        // Static so popup listeners can call it with the activity. Type "1" opens the option
        // screen with request code 11 instead of posting. Both paths read element 0 of
        // stationDetails, so details must already be loaded.
        if ("1".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "5");
            bundle.putString("stationId", activity.stationDetailView.stationDetails.get(0).getStationId());
            bundle.putString("stationName", activity.stationDetailView.stationDetails.get(0).getStationName());
            activity.startNextActivityForResult(bundle, OptionReceiveActivity.class, 11);
        } else {
            activity.setAnimLoadingFlag(true);
            activity.setAnimProsgressFlag(true);
            activity.setAnimLoadingFailureFlag(false);
            WebHelper webHelper = new WebHelper();
            webHelper.setServiceIp("https://cmsapi.evcharge.example/api/");
            webHelper.setModule("Feedback");
            webHelper.setMethod(WebMethod.POST);
            webHelper.setNeedSIDFlag(2);
            List<WebParam> webParams = new ArrayList<>();
            webParams.add(new WebParam("Content", content));
            // The source string has the form "app:" followed by the station name, a comma and the
            // station id. The phone is empty for a logged-out user. Title and Type both carry the
            // type value, and id 2 handles the response.
            webParams.add(new WebParam("sourcefrom",
                    "app:" + activity.stationDetailView.stationDetails.get(0).getStationName() + ","
                            + activity.stationDetailView.stationDetails.get(0).getStationId()));
            if (AppState.currentUser == null) {
                webParams.add(new WebParam("Tel", ""));
            } else {
                webParams.add(new WebParam("Tel", AppState.currentUser.getMobile()));
            }
            webParams.add(new WebParam("Title", type));
            webParams.add(new WebParam("Type", type));
            activity.connWebService(webHelper, webParams, 2);
        }
    }
}
