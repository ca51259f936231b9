/*
 * Shows each of the user's ongoing charging orders as a page of a ViewPager and keeps the pages
 * current from several web requests. Order-list responses (ids 30 and 31) replace
 * chargingStations, set the recharge and arrow buttons, and request live figures for SH orders (id
 * 41). They also detect orders that ended elsewhere and post a rebuild of the cards. Per-page
 * power curves come back as id 1000 + page index, ending a charge is sent as id 36, and the car
 * list (id 101) fills each card's car-type tip text. chargingViews, chargingStations and
 * powerCurveMap are all addressed by page index and must stay aligned. Back-press collapse
 * animations and a one-second daemon timer round out the page.
 */
package com.zenvonex.teld.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.ViewPagerAdapter;
import com.zenvonex.teld.app.bean.ChargingPowerCurveModel;
import com.zenvonex.teld.app.bean.ChargingStationModel;
import com.zenvonex.teld.app.bean.MyCarListModel;
import com.zenvonex.teld.app.entity.ChargingViewHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.ArcSeekBar;
import com.zenvonex.teld.app.widget.AutofitTextView;
import com.zenvonex.teld.app.widget.ChargingRoundView;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.PowerCurveChartView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.AesCipher;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.DesCrypto;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.widget.TeldNoScrollViewPager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/*
 * 充电页面
 */
public class ChargingActivity extends ActionBarActivity implements ViewPager.OnPageChangeListener,
	View.OnClickListener
{
    private RelativeLayout bottomLayout;
    /**
     * One entry per page. Index i here, in chargingStations and as key i in powerCurveMap all
     * refer to the same order, so any removal must update all three together.
     */
    public List<ChargingViewHelper> chargingViews = new ArrayList<ChargingViewHelper>();
    /**
     * Replaced wholesale by each successful order-list response; updatePage and onPageSelected
     * read it by page index.
     */
    public List<ChargingStationModel> chargingStations = new ArrayList<ChargingStationModel>();
    private TextView statusText;
    TeldNoScrollViewPager viewPager;
    ViewPagerAdapter pagerAdapter;
    View placeholderView;
    View cardView;
    View firstCardView, secondCardView, overlayView, thirdCardView, fourthCardView;
    private Button backButton, rechargeButton, prevButton, nextButton;
    /**
     * Cleared by endCharge and set again when the end-charge reply or any request error arrives.
     * While false, onBackPressed ignores the press and an order-list reply leaves the loading view
     * up.
     */
    private boolean backEnabled = true;

    // 充电桩终端码
    public String terminalCode = "";

    // 充电订单号
    public String chargeId;

    // 当前充电订单所在的终端码
    public String currentTerminalCode;

    /**
     * Rebuilt for each card in refreshCarType from AppState.myCarList plus an optional stored
     * other car.
     */
    private List<MyCarListModel> carList;
    boolean isPaused = false;
    /**
     * Type id of the car whose charging tips are shown; persisted as CAR_TYPE_ID when the user
     * picks a car.
     */
    String selectedCarTypeId;
    /**
     * True until the first order-list response that reaches the card-building branch, or until
     * endCharge. Only while it is true does an empty response with no cards send the user to the
     * scan page.
     */
    private boolean isFirstLoad = true;

    // 保存上次充电列表的长度
    private int lastListSize = -1;
    /**
     * Daemon timer started in onCreate and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * Power curve points keyed by page index, filled from responses with id 1000 + index.
     */
    private HashMap<Integer, List<ChargingPowerCurveModel>> powerCurveMap = new HashMap<Integer, List<ChargingPowerCurveModel>>();
    int currentPage = 0;
    // 未挂起的订单数少于该值时显示“再充一辆”按钮
    private static final int MAX_CARD_COUNT = 3;

    /**
     * Number of orders in the latest order-list response, hung ones included; drives the prev/next
     * arrow visibility.
     */
    private int pageCount = 0;
    /**
     * Set to 1 in onPageSelected once a curve request is made for a page whose order reports SoC.
     */
    int socLoadedFlag = 0;
    private int loadState = -1;

    /**
     * Receives the numbered messages 0, 3, 6 and -1 posted in this class. Every path that leaves
     * for another page removes 0, 3 and 6 first.
     */
    public Handler messageHandler = new ChargingHandler(this);

    boolean pendingFlag = false;

    Handler tickHandler = new ChargingHandler2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);

	setContentViewNoStatus(R.layout.chargingview);
	setTopStatusBarBg(0, false, true);

	viewPager = (TeldNoScrollViewPager) findViewById(R.id.viewPager01);
	rechargeButton = (Button) findViewById(R.id.btnRecharge);
	rechargeButton.setText("再充一辆");
	rechargeButton.setVisibility(View.GONE);
	rechargeButton.setOnClickListener(this);
	nextButton = (Button) findViewById(R.id.btnNext);
	nextButton.setOnClickListener(new NextPageClickListener(this));
	prevButton = (Button) findViewById(R.id.btnPrev);
	prevButton.setOnClickListener(new PreviousPageClickListener(this));
	bottomLayout = (RelativeLayout) findViewById(R.id.layCord);
	statusText = (TextView) findViewById(R.id.myState2);
	statusText.setTextColor(Color.WHITE);
	statusText.setText("充电中");
	backButton = (Button) findViewById(R.id.backButton);
	backButton.setVisibility(View.VISIBLE);
	backButton.setTextColor(Color.parseColor("#00f0ff"));

	backButton.setOnClickListener(this);
	backEnabled = true;
	setAnimLoadingFlag(true);
	setAnimProsgressFlag(true);
	try
	{
	    // A bundle without the key yields null here, and any exception while reading the extras
	    // resets terminalCode to empty.
	    Intent sourceIntent = getIntent();
	    Bundle bundle = sourceIntent.getExtras();
	    if (bundle != null)
	    {
		terminalCode = bundle.getString("terminalCode");
	    }
	}
	catch (Exception e)
	{
	    terminalCode = "";
	}

	// The adapter wraps the live chargingViews list, so later edits to that list show after
	// notifyDataSetChanged.
	viewPager.setOnPageChangeListener(this);
	pagerAdapter = new ViewPagerAdapter(chargingViews);
	viewPager.setAdapter(pagerAdapter);
	try
	{
	    Intent sourceIntent = getIntent();
	    Bundle bundle = sourceIntent.getExtras();

	    // 刷新开关，默认为false
	    if (bundle != null && (bundle.getBoolean("reFreshFlag", false) == true))
	    {
		// With reFreshFlag true, message 3 is queued to run three seconds later.
		messageHandler.sendEmptyMessageDelayed(3, 3000);
	    }
	}
	catch (Exception e)
	{
	}

	// 定时器任务
	timer = new Timer(true);
	// First run after 1 s, then every 1 s, until onDestroy cancels the timer.
	timer.schedule(new PollTimerTask(this), 1000, 1000);
    }

    @Override
    public void onResume()
    {
	isPaused = false;
	// Each return to the page starts again from the first card index.
	currentPage = 0;
	super.onResume();

	messageHandler.sendEmptyMessage(-1);

	if (AppState.currentUser != null)
	{
	    // The car list is fetched only while AppState.myCarList is still null. The id 101 reply
	    // stores it and refreshes every card.
	    if (AppState.myCarList == null)
	    {
		setAnimLoadingFlag(false);
		setAnimProsgressFlag(false);

		// 获取车型
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://atms-sg.example/api");
		// The user ID is embedded in single quotes inside the query string itself, so the params
		// list sent stays empty.
		String module = "invoke?SID=ATMSSG-GetCarCertificationInfoByUserID&operatorID=&userID='"
			+ AppState.currentUser.getUserID() + "'";
		helper.setModule(module);
		helper.setMethod(WebHelper.WebMethod.GET);
		helper.setNeedSIDFlag(1);
		List<WebParam> params = new ArrayList<WebParam>();
		connWebService(new WebListAsset(this, params, helper, 101));
	    }
	    else
	    {
		// Otherwise the cached list is reused, and the cards are refreshed only when loadState is
		// 0.
		if (loadState == 0)
		{
		    refreshCarType();
		}
	    }
	}
    }

    @Override
    protected void onPause()
    {
	isPaused = true;
	super.onPause();
    }

    @Override
    public void callJsonBack(String jsonStr, int id)
    {
	// Curve replies carry id 1000 + page index; e.g. id 1002 stores its points under key 2 and
	// redraws page 2. Such ids then reach the switch's default branch.
	if (id >= 1000)
	{
	    // 充电曲线
	    List<ChargingPowerCurveModel> modelList = JSONObject.parseArray(jsonStr, ChargingPowerCurveModel.class);
	    powerCurveMap.put(id - 1000, modelList);
	    updatePage(id - 1000);
	}
	switch (id)
	{
	// 充电订单列表
	case 30:
	case 31:
	    BaseBean baseBean = CommonUtils.parseBaseBean(jsonStr);
	    if (CommonUtils.isSameText(baseBean.getState(), "1"))
	    {
		List<ChargingStationModel> list = JSONObject.parseArray(baseBean.getData(),
			ChargingStationModel.class);

		List<ChargingStationModel> list1 = new ArrayList<ChargingStationModel>();
		int count1 = 0;
		// Counts orders that are not hung. For example, 4 orders with 2 hung give count1 = 2,
		// which is below MAX_CARD_COUNT, so the recharge button shows.
		for (int i = 0; list != null && i < list.size(); i++)
		{
		    if (list.get(i).isHangOrder() == false)
		    {
			list1.add(list.get(i));
			count1++;
		    }
		}

		// A null data array is treated as an empty list, so pageCount becomes 0 and both arrows
		// hide.
		chargingStations = list == null ? new ArrayList<ChargingStationModel>() : list;
		pageCount = list == null ? 0 : list.size();
		if (count1 < MAX_CARD_COUNT)
		{
		    rechargeButton.setVisibility(View.VISIBLE);
		}
		else
		{
		    rechargeButton.setVisibility(View.GONE);
		}

		// Same arrow rule as onPageSelected: the first page shows only next, the last only prev,
		// middle pages both. For example, pageCount 3 and currentPage 1 show both.
		if (pageCount <= 1)
		{
		    prevButton.setVisibility(View.GONE);
		    nextButton.setVisibility(View.GONE);
		}
		else
		{
		    if (currentPage == 0)
		    {
			prevButton.setVisibility(View.GONE);
			nextButton.setVisibility(View.VISIBLE);
		    }
		    else if (currentPage == pageCount - 1)
		    {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.GONE);
		    }
		    else
		    {
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
		    }
		}

		// 如果原有列表和现在列表数目为0，则跳转到扫码页面
		if (chargingViews.size() <= 0 && (list == null || list.size() <= 0))
		{
		    // 首次加载时跳转到扫码页面
		    if (isFirstLoad)
		    {
			AppState.currentUser.setChargingState("1");
			Bundle bundle = new Bundle();
			bundle.putBoolean("needChargingFlag", false);
			// Pending handler messages are dropped before leaving for the scan page.
			messageHandler.removeMessages(0);
			messageHandler.removeMessages(3);
			messageHandler.removeMessages(6);
			startNextActivity(bundle, CaptureActivity.class, true);
		    }
		}
		else
		{
		    // The tracker event fires on the first response reaching here and again whenever the
		    // order count differs from the previous one; e.g. counts 2, 2, 3 fire it twice.
		    if (list != null && (lastListSize == -1 || lastListSize != list.size()))
		    {
			lastListSize = list.size();
			EventTracker.trackEvent(this, getString(R.string.tracker_home_chargingpagecomplete));
		    }

		    // 获取订单的充电数据
		    requestStationInfo(list);

		    {
			isFirstLoad = false;
			// When the server returns fewer orders than there are cards, a card is treated as
			// finished elsewhere if it is not on currentTerminalCode and its chargeId is missing
			// from the new list. The card on currentTerminalCode is left to onEndChargeResult.
			if (list != null && list.size() < chargingViews.size())
			{
			    for (int i = 0; i < chargingViews.size(); i++)
			    {
				if (chargingViews.get(i) == null || chargingViews.get(i).getChargingStationModel() == null)
				{
				    continue;
				}
				else
				{
				    boolean flag = !TextUtils.equals(chargingViews.get(i).getChargingStationModel()
					    .getTerminalCode(), currentTerminalCode);
				    if (flag)
				    {
					for (int j = 0; j < list.size(); j++)
					{
					    if (TextUtils.equals(list.get(j).getChargeId(), chargingViews.get(i)
						    .getChargingStationModel().getChargeId()))
					    {
						flag = false;
						break;
					    }
					}
				    }

				    if (flag == true)
				    {
					try
					{
					    DensityUtil.showToast(ChargingActivity.this, "结束充电成功!", Toast.LENGTH_SHORT);
					}
					catch (Exception e)
					{
					}
					String tempChargeId = chargingViews.get(i).getChargingStationModel().getChargeId();
					Bundle bundle = new Bundle();
					bundle.putString("id", tempChargeId);
					// If other orders remain, RemoveStationRunnable drops the card 500 ms later
					// and the detail page opens with type 4. With none left, the handler messages
					// are cleared and the detail page opens with type 3 through the three-argument
					// form.
					if (list.size() > 0)
					{
					    new Handler().postDelayed(new RemoveStationRunnable(this, tempChargeId), 500);
					    bundle.putInt("type", 4);
					    startNextActivity(bundle, ChargeDetailActivity.class);
					}
					else
					{
					    messageHandler.removeMessages(0);
					    messageHandler.removeMessages(3);
					    messageHandler.removeMessages(6);
					    AppState.currentUser.setChargingState("1");
					    bundle.putInt("type", 3);
					    startNextActivity(bundle, ChargeDetailActivity.class, true);
					}
				    }
				}
			    }
			}
			if (list != null && list.size() > 0)
			{
			    // Rebuilding the cards for the new list is posted to messageHandler through
			    // StationListUpdater instead of being done inline.
			    messageHandler.post(new StationListUpdater(this, list));
			}
			else
			{
			    if (!isFirstLoad)
			    {
				break;
			    }
			    AppState.currentUser.setChargingState("1");
			    Bundle bundle = new Bundle();
			    bundle.putBoolean("needChargingFlag", false);
			    messageHandler.removeMessages(0);
			    messageHandler.removeMessages(3);
			    messageHandler.removeMessages(6);
			    startNextActivity(bundle, CaptureActivity.class, true);
			}
			if (pagerAdapter != null)
			{
			    pagerAdapter.notifyDataSetChanged();
			}
		    }
		}
	    }
	    else
	    {
		CommonUtils.checkResponse(this, jsonStr);
	    }
	    break;
	// 结束充电
	case 36:
	    // The end-charge reply, successful or not, re-enables back navigation before it is
	    // processed.
	    backEnabled = true;
	    onEndChargeResult(jsonStr);
	    break;
	// 根据充电订单号获取充电信息
	case 41:
	    onChargeInfoResult(jsonStr);
	    break;

	// 获取我的车型
	case 101:
	    BaseBean baseBean1 = CommonUtils.parseBaseBean(jsonStr);
	    if (CommonUtils.isSameText(baseBean1.getState(), "1"))
	    {
		List<MyCarListModel> list = JSONObject.parseArray(baseBean1.getData(), MyCarListModel.class);
		AppState.myCarList = list;
		refreshCarType();
	    }
	    else
	    {
		CommonUtils.checkResponse(this, jsonStr);
	    }
	    break;
	default:
	    break;
	}
    }

    @Override
    public void onBackPressed()
    {
	// While an end-charge request is pending, back does nothing.
	if (backEnabled)
	{
	    // 如果未展开，则展开；否则跳到首页
	    if (viewPager.isScrollable() == false)
	    {
		viewPager.setScrollble(true);
		// 收缩第一张卡片
		animateCardOut(firstCardView, 0f, 0f, 0.228f, -0.96f, 80, true);

		// The collapse steps are staggered at 80, 160 and 240 ms after the 80 ms first-card
		// animation. ClearRoundViewsRunnable runs at 1000 ms, which matches the fade duration in
		// fadeView.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new CollapsePanelRunnable(this), 80);
		mHandler.postDelayed(new CollapseOtherRunnable(this), 160);
		mHandler.postDelayed(new CollapseRoundViewRunnable(this), 240);

		// 第二张卡片渐显，第三张、第四张卡片渐隐
		this.fadeView(secondCardView, 0.0f, 1.0f);
		this.fadeView(thirdCardView, 1.0f, 0.0f);
		this.fadeView(fourthCardView, 1.0f, 0.0f);
		mHandler.postDelayed(new ClearRoundViewsRunnable(this), 1000);

		return;
	    }

	    // 跳转到首页
	    Intent intent = new Intent(this, MainActivity.class);
	    Bundle bundle = new Bundle();
	    bundle.putString("terminalCode", terminalCode);
	    // CLEAR_TOP brings back an existing MainActivity in the task and removes the activities
	    // above it. terminalCode is handed back to it.
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    intent.putExtras(bundle);
	    startActivity(intent);
	    finish();
	    overridePendingTransition(R.anim.main_to_nearby_in, R.anim.main_to_nearby_out);
	}
    }

    // 结束充电点击后的返回信息
    private void onEndChargeResult(String jsonStr)
    {
	BaseBean baseBean = CommonUtils.parseBaseBean(jsonStr);
	// 若结束充电成功
	if (CommonUtils.isSameText(baseBean.getState(), "1"))
	{
	    EventTracker.trackEvent(this, getString(R.string.tracker_home_chargingpageendendsuccessful));
	    try
	    {
		DensityUtil.showToast(ChargingActivity.this, "结束充电成功!", Toast.LENGTH_SHORT);
	    }
	    catch (Exception e)
	    {
	    }
	    Bundle bundle = new Bundle();
	    // The detail page receives the current value of the chargeId field.
	    bundle.putString("id", chargeId);

	    // 移除已结束充电的终端
	    for (int u = 0; u < chargingViews.size(); u++)
	    {
		if (chargingViews.get(u).getChargingStationModel() != null)
		{
		    if (CommonUtils.isSameText(chargingViews.get(u).getChargingStationModel().getTerminalCode(),
			    currentTerminalCode))
		    {
			// Only the first card on currentTerminalCode is removed. The curve keys after it shift
			// down one: with three cards and u = 1, key 1 is removed, then key 2 moves to key 1,
			// so the curves stay aligned with the page indexes.
			chargingViews.remove(u);
			// chargingStations may be shorter than chargingViews, hence the bounds check.
			if (u < chargingStations.size())
			{
			    chargingStations.remove(u);
			}
			powerCurveMap.remove(u);
			for (int k = u; k < chargingViews.size(); k++)
			{
			    powerCurveMap.put(k, powerCurveMap.remove(k + 1));
			}
			break;
		    }
		}
	    }

	    // 没有其他充电订单时关闭本页面并进入充电详情
	    if (chargingViews.size() <= 0)
	    {
		AppState.currentUser.setChargingState("1");
		messageHandler.removeMessages(0);
		messageHandler.removeMessages(3);
		messageHandler.removeMessages(6);
		bundle.putInt("type", 3);
		startNextActivity(bundle, ChargeDetailActivity.class, true);
	    }
	    else
	    {
		bundle.putInt("type", 4);
		startNextActivity(bundle, ChargeDetailActivity.class);
		// A new adapter is set rather than only notified, which makes the pager rebuild its pages
		// from the shortened list.
		pagerAdapter = new ViewPagerAdapter(chargingViews);
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
	    }
	}
	else
	{
	    CommonUtils.checkResponse(this, jsonStr);
	}
    }

    // 获取上海数据中心订单的充电数据
    private void requestStationInfo(List<ChargingStationModel> list)
    {
	if (list != null && list.size() > 0)
	{
	    String chargeIds = "", module;
	    // Only orders whose data center is SH are queried here. For example, ids A and B build
	    // A,B, and the trailing comma is then cut off. With no SH orders, no request is sent.
	    for (int i = 0; i < list.size(); i++)
	    {
		if (TextUtils.equals(list.get(i).getDataCenterLocation(), "SH"))
		{
		    chargeIds += list.get(i).getChargeId() + ",";
		}
	    }

	    if (!TextUtils.isEmpty(chargeIds))
	    {
		chargeIds = chargeIds.substring(0, chargeIds.length() - 1);

		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://baseapi-sh.example/api/");
		helper.setShangHaiFlag(true);
		module = "ChargeInfoByIds/ChargeV2";
		helper.setModule(module);
		helper.setNeedSIDFlag(1);
		helper.setMethod(WebHelper.WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("orderIds", chargeIds));
		// The reply arrives as id 41 and is merged by onChargeInfoResult.
		connWebService(new WebListAsset(this, params, helper, 41));
	    }
	}
    }

    // 获取单充电订单信息结果返回后，拟充电订单信息界面的动态变化
    private void onChargeInfoResult(String jsonStr)
    {
	BaseBean baseBean = CommonUtils.parseBaseBean(jsonStr);
	if (CommonUtils.isSameText(baseBean.getState(), "1"))
	{
	    List<ChargingStationModel> models = JSONObject.parseArray(baseBean.getData(), ChargingStationModel.class);
	    if (models != null && models.size() > 0)
	    {
		// 更新拟充电列表的值
		for (int i = 0; i < models.size(); i++)
		{
		    // Each returned order replaces the model of the card with the same chargeId and
		    // rebinds that card; orders with no matching card are ignored. chargingStations is not
		    // touched, so updatePage still reads the model from the last order-list response.
		    for (int j = 0; j < chargingViews.size(); j++)
		    {
			ChargingStationModel tempModel = chargingViews.get(j).getChargingStationModel();
			if (tempModel != null
				&& TextUtils.equals(tempModel.getChargeId(), models.get(i).getChargeId()))
			{
			    chargingViews.get(j).setChargingStationModel(models.get(i));
			    bindCard(chargingViews.get(j).getView(), models.get(i));
			    pagerAdapter.notifyDataSetChanged();
			    break;
			}
		    }
		}
		pagerAdapter.notifyDataSetChanged();
	    }
	}
	else
	{
	    CommonUtils.checkResponse(this, jsonStr);
	}
    }

    // 结束充电确认对话框
    static void showEndChargeDialog(ChargingActivity activity, String terminalCode, String dataCenterLocation,
	    String chargeId)
    {
	// Nothing is requested until the user confirms. EndChargeDialogListener receives the order's
	// terminal, data center and chargeId.
	ConfirmDialog dialog = new ConfirmDialog(activity);
	dialog.setButtonTexts("确定", "取消");
	dialog.setMessage("确定结束充电？");
	dialog.setCallback(new EndChargeDialogListener(activity, dialog, dataCenterLocation, terminalCode,
		chargeId));
	dialog.show();
    }

    // 创建视图
    public final View createPageView()
    {
	// Inflated with no parent, so the root's XML layout parameters apply only once it is attached
	// to a container.
	return LayoutInflater.from(this).inflate(R.layout.chargingview_inner, null);
    }

    // 更新单个页面
    public final void updatePage(int index)
    {
	// 变换状态
	ChargingStationModel stationModel = null;
	// An index outside chargingStations leaves the status text unchanged but still updates the
	// curve.
	if (chargingStations.size() > index)
	{
	    stationModel = chargingStations.get(index);
	}
	if (stationModel != null)
	{
	    // The server's state name is shown unless it is empty or contains a percent sign. In that
	    // case code 01 shows charging and any other code shows paused.
	    if (!TextUtils.isEmpty(stationModel.getTerminalStateName())
		    && !stationModel.getTerminalStateName().contains("%"))
	    {
		this.statusText.setText(stationModel.getTerminalStateName());
	    }
	    else
	    {
		if ("01".equals(stationModel.getTerminalStateCode()))
		{
		    this.statusText.setText("充电中");
		}
		else
		{
		    this.statusText.setText("已暂停");
		}
	    }
	}

	// 充电曲线
	if (chargingViews != null && index < chargingViews.size())
	{
	    View view = chargingViews.get(index).getView();
	    if (view != null)
	    {
		PowerCurveChartView curveView = (PowerCurveChartView) view
			.findViewById(R.id.powerCurve_chargingPage);
		// Orders that cannot report SoC (N) get a curve started from the current power and start
		// time. Otherwise, including a null model, the stored points for this page are used, and
		// these are null until the id 1000 + index reply arrives.
		if (stationModel != null && "N".equals(stationModel.getIsGetSoc()))
		{
		    curveView.setChargingStart(stationModel.getPower(), stationModel.getStartTime());
		}
		else
		{
		    curveView.setModelList(powerCurveMap.get(index));
		}
	    }
	}
    }

    // 绑定数据
    public final void bindCard(View view, ChargingStationModel model)
    {
	final Button actionButton = (Button) view.findViewById(R.id.btn_show_nearby_ct_right);
	final Button closeButton = (Button) view.findViewById(R.id.btn_close_ct_right);
	final View overlayView = view.findViewById(R.id.view_overlay_right);
	// The scroll area gets a new touch listener on every bind.
	view.findViewById(R.id.viewScroll).setOnTouchListener(new TouchListener(ChargingActivity.this));

	final ChargingRoundView nearbyCircle1 = (ChargingRoundView) view.findViewById(R.id.nearbyCircle1);
	final ChargingRoundView nearbyCircle2 = (ChargingRoundView) view.findViewById(R.id.nearbyCircle2);
	final ChargingRoundView nearbyCircle3 = (ChargingRoundView) view.findViewById(R.id.nearbyCircle3);
	final ChargingRoundView nearbyCircle4 = (ChargingRoundView) view.findViewById(R.id.nearbyCircle4);
	// All four round buttons share one item listener, which is given the order model and the
	// collapse listener. The overlay and the close button both collapse the menu.
	actionButton.setOnClickListener(new ShowMenuClickListener(this, nearbyCircle1, nearbyCircle2, nearbyCircle3,
		nearbyCircle4, actionButton, overlayView, closeButton));
	CollapseClickListener collapseListener = new CollapseClickListener(this, nearbyCircle4, actionButton,
		overlayView, closeButton, nearbyCircle3, nearbyCircle2, nearbyCircle1);
	NearbyMenuItemListener listener = new NearbyMenuItemListener(this, model, collapseListener);
	nearbyCircle1.setOnRoundBtnClicked(listener);
	nearbyCircle2.setOnRoundBtnClicked(listener);
	nearbyCircle3.setOnRoundBtnClicked(listener);
	nearbyCircle4.setOnRoundBtnClicked(listener);

	nearbyCircle1.setRoundView(R.drawable.circle_meishi, "美食");
	nearbyCircle2.setRoundView(R.drawable.circle_qiche, "汽车");
	nearbyCircle3.setRoundView(R.drawable.circle_xishou, "洗手间");
	nearbyCircle4.setRoundView(R.drawable.circle_jiudian, "酒店");

	overlayView.setOnClickListener(collapseListener);
	closeButton.setOnClickListener(collapseListener);

	// With a null model only the menu wiring is done, and the charging figures keep their previous
	// text.
	if (model != null)
	{

	    final ArcSeekBar seekbar = (ArcSeekBar) view.findViewById(R.id.seekbar_cpdv);
	    ((TextView) view.findViewById(R.id.txv_dlt_cpdv)).setText("已充电量(度)");

	    // 能获取SOC时显示SOC进度
	    if (TextUtils.equals("Y", model.getIsGetSoc()))
	    {
		seekbar.setShowSoc(true);
		seekbar.setCurProgress(model.getSoc());
		seekbar.invalidate();
		seekbar.invalidate();

		((TextView) view.findViewById(R.id.txv_care_leave_time_cpdv)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.txv_leave_time_cpdv)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.txv_care_leave_time_cpdv)).setText("剩余充满时间");
		((TextView) view.findViewById(R.id.txv_leave_time_cpdv)).setText(model.getChargingLastTime());
	    }
	    // 否则进度条满格
	    else
	    {
		seekbar.setShowSoc(false);
		seekbar.setCurProgress(100f);
		seekbar.invalidate();

		((TextView) view.findViewById(R.id.txv_care_leave_time_cpdv)).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.txv_leave_time_cpdv)).setVisibility(View.GONE);
	    }
	    ((TextView) view.findViewById(R.id.txv_dlv_cpdv)).setVisibility(View.VISIBLE);

	    // An unparsable energy value is shown as 0.
	    float tempElectric = 0;
	    try
	    {
		tempElectric = Float.parseFloat(model.getChargeElectric());
	    }
	    catch (Exception e)
	    {
	    }

	    // The #.00 pattern drops a zero integer part, e.g. 0.5 formats as .50, so an empty first
	    // piece is shown as 0. For example, 12.3 gives 12.30 and is shown as 12. and 30. The
	    // English symbols keep the dot as separator for the split.
	    DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ENGLISH));
	    String electricNum = df.format(tempElectric);

	    String[] electricNumList = electricNum.split("[.]");
	    if ("".equals(electricNumList[0]))
	    {
		((TextView) view.findViewById(R.id.txv_dli_cpdv)).setText("0.");
	    }
	    else
	    {
		((TextView) view.findViewById(R.id.txv_dli_cpdv)).setText(electricNumList[0] + ".");
	    }
	    ((TextView) view.findViewById(R.id.txv_dlv_cpdv)).setText(electricNumList[1]);
	    ((TextView) view.findViewById(R.id.txv_name_mcicpdv)).setText(model.getStationName());
	    ((TextView) view.findViewById(R.id.txv_procode_cpdv)).setText(model.getTerminalName());
	    ((TextView) view.findViewById(R.id.txv_default_cpdv)).setText(model.getParkCar());

	    final TextView txvTypeTitle = (TextView) view.findViewById(R.id.txv_chargetype_cpdv);
	    final TextView txvType = (TextView) view.findViewById(R.id.txv_type_cpdv);
	    final ImageView imgArrow = (ImageView) view.findViewById(R.id.img_passwordarrow_cpdv);
	    txvTypeTitle.setText(model.getChargeTypeName());
	    txvType.setText(model.getChargeTypeName());
	    txvType.setVisibility(View.VISIBLE);
	    ((TextView) view.findViewById(R.id.txv_litr_cpdv)).setText(model.getChargeElectric() + "度");
	    // Total cost is the energy fee plus the service fee, rounded half-up to 2 places; e.g.
	    // 1.234 + 0.5 shows 1.73元. Both fields must hold numeric strings.
	    BigDecimal electric = new BigDecimal(model.getElectricMoney());
	    BigDecimal service = new BigDecimal(model.getServiceMoney());
	    BigDecimal price = electric.add(service);

	    ((TextView) view.findViewById(R.id.txv_paynum_cpdv)).setText(price.setScale(2, BigDecimal.ROUND_HALF_UP)
		    .toString() + "元");
	    ((TextView) view.findViewById(R.id.txv_voltage_cpdv)).setText(model.getVoltage() + "伏");
	    ((TextView) view.findViewById(R.id.txv_amount_cpdv)).setText(model.getGalvanic() + "安");
	    ((TextView) view.findViewById(R.id.txv_power_cpdv)).setText(model.getPower() + "瓦");
	    // With time ranges, the type text becomes a tappable selector with an arrow and the title
	    // hides. Without them, only the title shows.
	    if (model.getTimeRange() != null && model.getTimeRange().size() > 0)
	    {
		txvTypeTitle.setVisibility(View.GONE);
		imgArrow.setVisibility(View.VISIBLE);
		txvType.setOnClickListener(new TimeRangeClickListener(this, model, imgArrow));
	    }
	    else
	    {
		imgArrow.setVisibility(View.GONE);
		txvTypeTitle.setVisibility(View.VISIBLE);
		txvType.setVisibility(View.GONE);
	    }
	    Button btnSetChargeState = (Button) view.findViewById(R.id.btn_setChargeState);
	    btnSetChargeState.setOnClickListener(new ChargeStateClickListener(this, model));
	}
    }

    // 刷新车型名字
    final void refreshCarType()
    {
	// 刷新车型
	for (int i = 0; i < chargingViews.size(); i++)
	{
	    // Cards without a view are skipped.
	    if (chargingViews.get(i).getView() != null)
	    {
		TextView loginText = (TextView) chargingViews.get(i).getView()
			.findViewById(R.id.txv_wq_control_stake);
		TextView carTypeText = (TextView) chargingViews.get(i).getView()
			.findViewById(R.id.txv_cartype_charging);
		TextView switchCarText = (TextView) chargingViews.get(i).getView()
			.findViewById(R.id.txv_switchcar_charging);
		// All three texts are underlined and rewired on every refresh, whatever the login state.
		loginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		loginText.getPaint().setAntiAlias(true);
		carTypeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		carTypeText.getPaint().setAntiAlias(true);
		switchCarText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		switchCarText.getPaint().setAntiAlias(true);
		loginText.setOnClickListener(new LoginClickListener(ChargingActivity.this));
		carTypeText.setOnClickListener(new ChargeTipsClickListener(ChargingActivity.this));
		switchCarText.setOnClickListener(new CarChoiceClickListener(ChargingActivity.this));

		// A logged-in user whose car list is not loaded yet gets no text change here.
		if (AppState.currentUser != null)
		{
		    if (AppState.myCarList != null)
		    {
			loginText.setVisibility(View.GONE);

			carList = new ArrayList<MyCarListModel>();
			carList.addAll(AppState.myCarList);
			PreferenceHelper helper = new PreferenceHelper(this);
			selectedCarTypeId = helper.getString("CAR_TYPE_ID", "");

			// A car picked as other is stored in preferences and appended here as an extra list
			// entry.
			if (!TextUtils.isEmpty(helper.getString("OTHER_CARTYPEID", "")))
			{
			    MyCarListModel myCar = new MyCarListModel();
			    myCar.setCarType(helper.getString("OTHER_CARTYPEID", ""));
			    myCar.setCarTypeName(helper.getString("OTHER_CARTYPENAME", ""));
			    myCar.setBrandName(helper.getString("OTHER_CARNAME", ""));
			    myCar.setCarTypeImg(helper.getString("OTHER_CARIMAGE", ""));
			    myCar.setOtherCarModel(true);
			    carList.add(myCar);
			}

			if (carList.size() > 0)
			{
			    if (!TextUtils.isEmpty(selectedCarTypeId))
			    {
				boolean flag = false;
				// The loop does not stop at the first match, so with duplicate car types the last
				// match sets the text. With no match, the first car is shown and becomes the
				// selection.
				for (int k = 0; k < carList.size(); k++)
				{
				    if (selectedCarTypeId.equals(carList.get(k).getCarType()))
				    {
					flag = true;
					carTypeText.setText(carList.get(k).getBrandName()
						+ carList.get(k).getCarTypeName() + "充电贴士");
					selectedCarTypeId = carList.get(k).getCarType();
				    }
				}

				if (flag == false)
				{
				    carTypeText.setText(carList.get(0).getBrandName()
					    + carList.get(0).getCarTypeName() + "充电贴士");
				    selectedCarTypeId = carList.get(0).getCarType();
				}

				switchCarText.setText("切换车型");
			    }
			    else
			    {
				carTypeText.setText(carList.get(0).getBrandName() + carList.get(0).getCarTypeName()
					+ "充电贴士");
				switchCarText.setText("切换车型");
				selectedCarTypeId = carList.get(0).getCarType();
			    }
			}
			else
			{
			    // An empty list hides both texts and prompts the user to choose a car.
			    loginText.setVisibility(View.GONE);
			    carTypeText.setVisibility(View.GONE);
			    switchCarText.setText("选择车型，查看充电贴士");
			}
		    }
		}
		else
		{
		    // Logged-out users see only the login prompt.
		    loginText.setText("登录后查看爱车充电贴士，点我登录");
		}
	    }
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	if (resultCode == Activity.RESULT_OK)
	{
	    switch (requestCode)
	    {
	    // Request 1 returns the chosen car, whose name replaces the tip text on every card.
	    case 1:
		if (data != null)
		{
		    Bundle bundle = data.getExtras();
		    String carName = bundle.getString("carName");
		    String carID = bundle.getString("carID");
		    String carImage = bundle.getString("carImage");
		    selectedCarTypeId = carID;
		    boolean isOtherCar = bundle.getBoolean("isOtherCar");

		    for (int i = 0; i < chargingViews.size(); i++)
		    {
			if (chargingViews.get(i).getView() != null)
			{
			    chargingViews.get(i).getView().findViewById(R.id.txv_wq_control_stake);
			    TextView carTypeText = (TextView) chargingViews.get(i).getView()
				    .findViewById(R.id.txv_cartype_charging);
			    TextView switchCarText = (TextView) chargingViews.get(i).getView()
				    .findViewById(R.id.txv_switchcar_charging);
			    carTypeText.setVisibility(View.VISIBLE);
			    carTypeText.setText(carName + "充电贴士");
			    switchCarText.setText("切换车型");
			}
		    }
		    PreferenceHelper helper = new PreferenceHelper(this);
		    // A car outside the user's own list is saved under the OTHER_ keys so that
		    // refreshCarType can re-add it. The selection itself is always saved as CAR_TYPE_ID.
		    if (isOtherCar)
		    {
			helper.putString("OTHER_CARNAME", carName).putString("OTHER_CARTYPENAME", "")
				.putString("OTHER_CARTYPEID", carID).putString("OTHER_CARIMAGE", carImage)
				.commit();
		    }
		    helper.putString("CAR_TYPE_ID", selectedCarTypeId).commit();
		}
		break;

	    default:
		break;
	    }
	}
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int index)
    {
	currentPage = index;
	if (pageCount <= 1)
	{
	    prevButton.setVisibility(View.GONE);
	    nextButton.setVisibility(View.GONE);
	}
	else
	{
	    if (currentPage == 0)
	    {
		prevButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.VISIBLE);
	    }
	    else if (currentPage == pageCount - 1)
	    {
		prevButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.GONE);
	    }
	    else
	    {
		prevButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
	    }
	}
	// Curve data is requested on every selection, but only for orders reporting SoC (Y);
	// chargingStations must hold an entry for the index.
	if (this.chargingStations.get(currentPage) != null)
	{
	    if ("Y".equals(this.chargingStations.get(currentPage).getIsGetSoc()))
	    {
		// 加载数据
		loadPowerCurve(currentPage);
		socLoadedFlag = 1;
	    }
	}
	updatePage(currentPage);
	refreshCarType();
    }

    @Override
    public void onClick(View view)
    {
	switch (view.getId())
	{
	case R.id.btnRecharge:
	    EventTracker.trackEvent(this, getString(R.string.tracker_home_chargingpagechargeagain));
	    // 跳转到扫码页面
	    Bundle bundle = new Bundle();
	    // The scan page opens through the two-argument form with needChargingFlag set to false.
	    bundle.putBoolean("needChargingFlag", false);
	    startNextActivity(bundle, CaptureActivity.class);
	    break;
	case R.id.backButton:
	    onBackPressed();
	    break;
	default:
	    break;
	}
    }

    @Override
    public void configActionBar()
    {
    }

    @Override
    public void skinConfig()
    {
    }

    // 获取充电订单详细信息
    public final void loadChargeInfo(int requestCode)
    {
	if (AppState.currentUser != null)
	{
	    // No parameters are sent. The caller's requestCode comes back as the response id, so 30 or
	    // 31 is handled as an order list.
	    WebHelper helper = new WebHelper();
	    helper.setServiceIp("https://baseapi.example/api/");
	    helper.setModule("ChargeInfo/ChargeV2");
	    helper.setNeedSIDFlag(1);
	    helper.setMethod(WebHelper.WebMethod.GET);
	    List<WebParam> params = new ArrayList<WebParam>();
	    connWebService(new WebListAsset(this, params, helper, requestCode));
	}
    }

    // 加载充电曲线
    public final void loadPowerCurve(int index)
    {
	// Requires a logged-in user and a card with a model at the index.
	if (AppState.currentUser != null && chargingViews.size() > 0 && chargingViews.size() >= index + 1
		&& chargingViews.get(index) != null && chargingViews.get(index).getChargingStationModel() != null)
	{
	    // The order id and start time are wrapped in single quotes, and a missing start time falls
	    // back to a fixed value.
	    String chargeId = "'" + chargingViews.get(index).getChargingStationModel().getChargeId() + "'";
	    String startTime = "";
	    if (chargingViews.get(index).getChargingStationModel().getStartTime() != null
		    && !"".equals(chargingViews.get(index).getChargingStationModel().getStartTime()))
	    {
		startTime = "'" + chargingViews.get(index).getChargingStationModel().getStartTime() + "'";
	    }
	    else
	    {
		startTime = "'20170412133005'";
	    }
	    // 加密订单号
	    String encyptryDecode = "";
	    // If encryption throws, billID is sent empty.
	    try
	    {
		encyptryDecode = AesCipher.encryptAes(chargeId, "REPLACE_WITH_32_CHAR_AES_KEY_XXX",
			"REPLACE_WITH_IV_");
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
	    }
	    WebHelper helper = new WebHelper();
	    helper.setServiceIp("https://bdpapp.example:62589/SG/api/");
	    helper.setModule("invoke");

	    helper.setNeedSIDFlag(1);
	    helper.setMethod(WebHelper.WebMethod.GET);
	    List<WebParam> params = new ArrayList<WebParam>();
	    params.add(new WebParam("SID", "BDP-CMOLAP-GetSpecCMDataByBillID"));
	    params.add(new WebParam("billID", encyptryDecode));
	    params.add(new WebParam("strStartTime", startTime));
	    params.add(new WebParam("strEndTime", ""));
	    params.add(new WebParam("fields", "'timestamp,DirectPower'"));
	    // The response id 1000 + index ties the reply back to this page in callJsonBack.
	    connWebService(new WebListAsset(this, params, helper, 1000 + index));

	}
    }

    // 结束充电
    public final void endCharge(String terminalCode, String dataCenterLocation)
    {
	if (AppState.currentUser != null)
	{
	    WebHelper helper = new WebHelper();

	    String module;
	    // 如果是上海的数据中心的终端
	    if (TextUtils.equals(dataCenterLocation, "SH"))
	    {
		helper.setServiceIp("https://baseapi-sh.example/api/");
		helper.setShangHaiFlag(true);
	    }
	    else
	    {
		helper.setServiceIp("https://baseapi.example/api/");
	    }

	    module = "EndCharge/ChargeV2";
	    helper.setModule(module);
	    helper.setNeedSIDFlag(1);
	    helper.setMethod(WebHelper.WebMethod.PUT);
	    List<WebParam> params = new ArrayList<WebParam>();
	    try
	    {
		// The body is a terminalCode JSON object DES-encrypted with a fresh random string on each
		// call. If encryption throws, the request goes out without Params.
		params.add(new WebParam("Params", DesCrypto.encryptDes("{\"terminalCode\":\"" + terminalCode
			+ "\"}", DesCrypto.randomString())));
	    }
	    catch (Exception e)
	    {
	    }
	    connWebService(new WebListAsset(this, params, helper, 36));
	    // Back is blocked until the id 36 reply or an error arrives. Clearing isFirstLoad keeps a
	    // later empty order list from taking the first-load scan redirect.
	    backEnabled = false;
	    isFirstLoad = false;
	}
    }

    @Override
    public void requestJsonOnStart(int index)
    {
	// Only order-list (30) and end-charge (36) requests show the loading view.
	if (index == 30 || index == 36)
	{
	    teldBaseLayout.showLoading();
	}
    }

    @Override
    public void requestJsonOnError(int index, WebListAsset asset)
    {
	if (index == 30 || index == 36)
	{
	    teldBaseLayout.hideLoading();
	}

	// Any failed request re-enables back, including one unrelated to ending a charge.
	backEnabled = true;
	super.requestJsonOnError(index, asset);
    }

    @Override
    public void requestJsonOnSucceed(String jsonStr, int index)
    {
	// An order-list reply that arrives while an end-charge request is pending leaves the loading
	// view up; the 36 reply hides it instead.
	if (index == 30 && backEnabled)
	{
	    teldBaseLayout.hideLoading();
	}
	else if (index == 36)
	{
	    teldBaseLayout.hideLoading();
	}
	callJsonBack(jsonStr, index);
    }

    // 透明度动画
    public final void fadeView(View view, float fromAlpha, final float toAlpha)
    {
	if (view != null)
	{
	    // A 1000 ms alpha change, whose listener is given the view and the target alpha.
	    AnimationSet animationSet = new AnimationSet(true);

	    AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
	    alpha.setAnimationListener(new FadeAnimationListener(this, view, toAlpha));
	    alpha.setDuration(1000);
	    animationSet.addAnimation(alpha);

	    view.startAnimation(animationSet);
	}
    }

    // 卡片移动缩放动画
    public final void animateCardOut(View view, float fromXValue, float fromYValue, float toXValue, float toYValue,
	    long duration, boolean isOut)
    {
	if (view != null)
	{
	    AnimationSet animationSet = new AnimationSet(true);

	    TranslateAnimation translateAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, fromXValue,
		    TranslateAnimation.RELATIVE_TO_SELF, toXValue, TranslateAnimation.RELATIVE_TO_SELF, fromYValue,
		    TranslateAnimation.RELATIVE_TO_SELF, toYValue);
	    translateAnim.setAnimationListener(new SlideAnimationListener(ChargingActivity.this, view, isOut));
	    ScaleAnimation scaleAnim;
	    RotateAnimation rotateAnim;

	    // With isOut the card shrinks from full size to 0.1 and turns -10 degrees; otherwise it
	    // grows from 0.1 and turns +10. Scaling is centred at 50% of the view's width and 40% of
	    // its height.
	    if (!isOut)
	    {
		rotateAnim = new RotateAnimation(0.0f, 10.0f, 0.5f, 0.5f);
		scaleAnim = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
			ScaleAnimation.RELATIVE_TO_SELF, 0.4f);
	    }
	    else
	    {
		rotateAnim = new RotateAnimation(0.0f, -10.0f, 0.5f, 0.5f);
		scaleAnim = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
			ScaleAnimation.RELATIVE_TO_SELF, 0.4f);
	    }
	    translateAnim.setDuration(duration);
	    // Scale and rotation last 1.2 times the translation; e.g. 80 ms gives 96 ms.
	    double k = 1.2;
	    scaleAnim.setDuration((long) (k * duration));
	    rotateAnim.setDuration((long) (k * duration));
	    animationSet.addAnimation(scaleAnim);
	    animationSet.addAnimation(translateAnim);
	    animationSet.addAnimation(rotateAnim);
	    // setAnimation followed by startNow starts the whole set at once.
	    view.setAnimation(animationSet);
	    animationSet.startNow();
	}
    }

    public final void rotateView(View view, float fromDegrees, final float toDegrees, long duration, int flag)
    {
	AnimationSet mAnimationSet = new AnimationSet(true);
	// This constructor takes its pivot in pixels, so the view turns about a point at its top-left
	// edge.
	RotateAnimation mAnimation = new RotateAnimation(fromDegrees, toDegrees, 0.5f, 0f);
	mAnimation.setAnimationListener(new PulseAnimationListener(this, flag, view, toDegrees, duration));
	mAnimation.setDuration(duration);

	mAnimationSet.addAnimation(mAnimation);
	view.startAnimation(mAnimationSet);
    }

    @Override
    protected void onDestroy()
    {
	super.onDestroy();
	// Stops the one-second polling task started in onCreate.
	if (timer != null)
	{
	    timer.cancel();
	}
    }

    // 将时间字符串转换为毫秒
    private static long parseStartTime(String beginTime) throws ParseException
    {
	// Parses a 14-digit yyyyMMddHHmmss text in the default time zone, and throws ParseException
	// when the text does not start with that form.
	return new SimpleDateFormat("yyyyMMddHHmmss").parse(beginTime).getTime();
    }

    // 刷新各卡片的已充电时长
    static void updateChargeTime(ChargingActivity activity)
    {
	if (activity.chargingViews != null)
	{
	    for (int i = 0; i < activity.chargingViews.size(); i++)
	    {
		ChargingViewHelper helper = activity.chargingViews.get(i);
		if (helper != null && helper.getChargingStationModel() != null && helper.getView() != null)
		{
		    // 立即充时按开始时间计算已充时长
		    if ("立即充".equals(helper.getChargingStationModel().getChargeTypeName()))
		    {
			try
			{
			    long startMillis = parseStartTime(helper.getChargingStationModel().getStartTime());
			    // Formatting now and parsing it back drops the milliseconds, so the elapsed value
			    // is in whole seconds.
			    long nowMillis = parseStartTime(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			    // A start time in the future, or a hung order, shows the server's chargeTime
			    // instead.
			    if (nowMillis - startMillis >= 0 && !helper.getChargingStationModel().isHangOrder())
			    {
				long elapsed = nowMillis - startMillis;
				int secondMillis = 1000;
				int minuteMillis = secondMillis * 60;
				int hourMillis = minuteMillis * 60;
				// For example, an elapsed 3,725,000 ms gives 1 h, 2 min and 5 s, shown as
				// 01小时02分05秒. Hours of 10 or more are not padded.
				long hours = elapsed / hourMillis;
				long minutes = (elapsed - hourMillis * hours) / minuteMillis;
				long seconds = (elapsed - hourMillis * hours - minuteMillis * minutes) / secondMillis;
				StringBuffer buffer = new StringBuffer();
				if (hours == 0)
				{
				    buffer.append("00小时");
				}
				else if (hours > 0 && hours < 10)
				{
				    buffer.append("0" + hours + "小时");
				}
				else
				{
				    buffer.append(hours + "小时");
				}
				if (minutes == 0)
				{
				    buffer.append("00分");
				}
				else if (minutes > 0 && minutes < 10)
				{
				    buffer.append("0" + minutes + "分");
				}
				else
				{
				    buffer.append(minutes + "分");
				}
				if (seconds == 0)
				{
				    buffer.append("00秒");
				}
				else if (seconds > 0 && seconds < 10)
				{
				    buffer.append("0" + seconds + "秒");
				}
				else
				{
				    buffer.append(seconds + "秒");
				}
				((AutofitTextView) helper.getView().findViewById(R.id.txv_time_cpdv)).setText(buffer
					.toString());
				continue;
			    }
			    ((AutofitTextView) helper.getView().findViewById(R.id.txv_time_cpdv)).setText(helper
				    .getChargingStationModel().getChargeTime());
			    continue;
			}
			catch (Exception e)
			{
			    // A parse failure falls through to the server's chargeTime set below.
			    e.printStackTrace();
			}
		    }
		    ((AutofitTextView) helper.getView().findViewById(R.id.txv_time_cpdv)).setText(helper
			    .getChargingStationModel().getChargeTime());
		}
	    }
	}
    }

}
