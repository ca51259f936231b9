/*
 * Shows the signed-in user's cars in a pull-to-refresh list fetched from a web gateway. Each reply
 * arrives in callJsonBack under flag 101, where it replaces carList and the shared
 * AppState.myCarList and is handed to the adapter. onCreate loads once with the full loading
 * animation, and every later onResume reloads with the transparent progress instead. The top-right
 * button opens the car authentication screen only when the network is up and fewer than three cars
 * are listed.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.MyCarListAdapter;
import com.zenvonex.teld.app.bean.MyCarListModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class MyCarListActivity extends ActionBarActivity implements View.OnClickListener,XListViewListener{
	
	/**
	 * Starts empty so the adapter has a list before the first reply; callJsonBack swaps in a new
	 * list object, so the adapter is given it again through setCars.
	 */
	private List<MyCarListModel> carList=new ArrayList<MyCarListModel>();
	private MyCarListAdapter carAdapter;
	
	private XListView listView;
	private Button addButton;
	private boolean firstLoad=true;//解决onResume中初始化执行加载一次会请求两次接口的情况

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar_list);

		CommonUtils.setTitleBar(this,"我的爱车");
		
		addButton=(Button) findViewById(R.id.btn_arrow_right);
		addButton.setOnClickListener(this);
		//是否显示右侧加号按钮
		addButton.setBackgroundResource(R.drawable.btn_sync);
		addButton.setVisibility(View.VISIBLE);
		
		listView=(XListView)findViewById(R.id.listview_brand_model);
		// Only pull-to-refresh is used; load-more stays off, which matches the empty onLoadMore.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		carAdapter=new MyCarListAdapter(this, carList);
		listView.setAdapter(carAdapter);
		
		//调用获取我的爱车接口
		loadCars(true, false);
		// Must run after listView is assigned, because skinConfig sets its selector.
		skinConfig();
	}
	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dpToPx(50.0F),0,0,0);
		setAnimLoadingFailureFlag(true);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(!firstLoad){
			//调用获取我的爱车接口
			loadCars(false, true);
		}
		// onResume runs right after onCreate, so the first call only clears the flag and the next
		// resume reloads.
		firstLoad=false;
	}
	
	@Override
	public void skinConfig() {
		int skinType=AppState.skinType;
		// Skin type 1 picks the grey selector and 2 the red one; any other value keeps the list's
		// default selector.
		switch (skinType) {
		case 1:
			listView.setSelector(R.drawable.class_list_grey_selector);
			break;
		case 2:
			listView.setSelector(R.drawable.class_list_red_selector);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_arrow_right://点击右上角增加图标
			if(!DensityUtil.isNetworkConnected(this))
			{
				DensityUtil.showToast(this, "网络在开小差,检查后再试吧",Toast.LENGTH_SHORT);
				// Leaving the switch here skips both the count check and the navigation while
				// offline.
				break;
			}
			//若车辆信息>=3，不能增加
			if(carList.size()>=3)
			{
				DensityUtil.showToast(this, "最多可添加三辆爱车",Toast.LENGTH_SHORT);
			}
			else {
				//跳入添加页(爱车认证)
				startNextActivity(null, MyCarAuthenticateActivity.class);
			}
			// With three cars listed, size 3 meets the limit and only the toast is shown.
			break;
		default:
			break;					
		}
	}
	
	@Override
	public void callJsonBack(String json, int flag) {
		// Parsed before the switch, so every flag pays for it even if it is not handled.
		BaseBean baseBean = CommonUtils.parseBaseBean(json);
		switch (flag) {
		case 101:
		//车辆列表
			if(CommonUtils.isSameText(baseBean.getState(),"1"))
			{								
				carList = JSONObject.parseArray(baseBean.getData(),MyCarListModel.class );
				// Published in app state so other screens can read the same list.
				AppState.myCarList=carList;
				//将车辆列表信息传入adapter
				listView.stopRefresh();
				listView.stopLoadMore();
				carAdapter.setCars(carList);
				carAdapter.notifyDataSetChanged();
			}else{
				// On a failed reply only the refresh header is stopped; the list keeps its earlier
				// contents.
				listView.stopRefresh();
				CommonUtils.checkResponse(this, json);
			}				
		break;			
		default:
			break;
	}
  }
	/**
	 * 获取车辆列表
	 */
	private void loadCars(boolean showLoadingProgress,boolean showTransProgress)
	{
		//加载过程动画显示
		this.setAnimLoadingFlag(showLoadingProgress);
		// The two flags choose the animation: onCreate passes (true, false), onResume (false,
		// true), and a pull refresh (false, false) because the pull header already shows progress.
		this.setAnimProsgressFlag(showTransProgress);
		WebHelper webHelper = new WebHelper();
    	webHelper.setServiceIp("https://gateway-api.example/api");
    	// The user ID is put into the query string wrapped in single quotes, so
    	// AppState.currentUser must be set before this runs.
    	webHelper.setModule("invoke?SID=ATMSSG-GetCarCertificationInfoByUserID&operatorID=&userID='"+AppState.currentUser.getUserID()+"'");//我的爱车
		webHelper.setMethod(WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		ArrayList<WebParam> webParams = new ArrayList<WebParam>();
		// A GET carries its input in the module string, so the parameter list stays empty; the
		// reply comes back to callJsonBack with flag 101.
		connWebService(new WebListAsset(this, webParams, webHelper,101));

	}
	@Override
	public final void onRefresh() {
		//加载我的爱车接口
		loadCars(false, false);
	}
	/**
	 * Left empty because load-more is disabled in onCreate.
	 */
	@Override
	public final void onLoadMore() {
	}
}
