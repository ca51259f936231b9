/*
 * Lets the user pick a car type from a brand list, or see which car types a charging station
 * supports, with the user's own cars merged into a 我的 section. onCreate reads the intent extras
 * and either requests brands (tagged 12, with a cached database copy shown first) or a station's
 * vehicles (tagged 13). onResume requests the user's cars (tagged 14) when AppState does not hold
 * them yet. All three responses land in callJsonBack, which fills brandList or displayList, sorts
 * it with CarTypeComparator and hands it to carAdapter; static helpers act on this activity's
 * fields, and every listener and thread here is built with this activity.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.CarTypeListAdapter;
import com.zenvonex.teld.app.adapter.CarTypeAdapter;
import com.zenvonex.teld.app.bean.CarTypeDataModel;
import com.zenvonex.teld.app.bean.CarTypeModel;
import com.zenvonex.teld.app.bean.MyCarListModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.CarSideBar;
import com.zenvonex.teld.app.widget.DrawerLayout;
import com.zenvonex.teld.app.widget.DrawerStateListener;
import com.zenvonex.teld.app.widget.TitledCarListView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyLoveCarChoiceCarsActivity extends ActionBarActivity{
	
	CarTypeAdapter carAdapter;
	TitledCarListView carListView;
	ListView modelListView;
	/**
	 * Brands from the cache or the server; in station mode it instead holds the station's vehicles
	 * plus the appended 我的 entries.
	 */
	List<CarTypeDataModel> brandList;
	/**
	 * Models of one brand, replaced on each showCarModels call and shown in modelListView.
	 */
	List<CarTypeModel> carModels;
	private Button actionButton;
	private CarSideBar sideBar;
	private TextView letterHint;
	/**
	 * Brands plus 我的 entries, shown only when guessMode is 4; it must be cleared before each
	 * rebuild, because buildDisplayList only appends.
	 */
	List<CarTypeDataModel> displayList = new ArrayList<CarTypeDataModel>();
	DrawerLayout drawerLayout;
	
	private CarTypeComparator sortComparator;
	
	/** 入口类型，取自 isGuess 参数，为 4 时列表中加入我的爱车 **/
	int guessMode = 0;
	boolean inVisible = false;//为 true 时标题为“支持充电车型”
	/**
	 * Set to true only when the isChargingApply extra is the exact string "true"; any other value,
	 * or no extra, leaves it false.
	 */
	Boolean chargingApply = false;

	/**
	 * Station ID from the staID extra; when non-empty, station vehicles load instead of brands,
	 * and a later user-car response reloads them.
	 */
	private String staId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_car_type_choice);
		sortComparator = new CarTypeComparator();
		
		actionButton = (Button) findViewById(R.id.btn_in_title);
		
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerListener(drawerListener);
		// The drawer starts locked, the same mode updateDrawerLock sets for false, so the model
		// drawer cannot be swiped open before a brand is chosen.
		drawerLayout.setDrawerLockMode(1);
		drawerLayout.setScrimColor(getBaseContext().getResources().getColor(R.color.transparent));
		
		carListView = (TitledCarListView)findViewById(R.id.carlist);
		sideBar = (CarSideBar)findViewById(R.id.sidrbar);
		letterHint = (TextView)findViewById(R.id.dialog);
		sideBar.setTextView(letterHint);
		sideBar.setOnTouchingLetterChangedListener(new CarSectionScrollListener(this));
		carListView.setOnItemClickListener(itemClickListener);
		
		carAdapter = new CarTypeAdapter(this, drawerLayout);
		carListView.setAdapter(carAdapter);
		modelListView = (ListView)findViewById(R.id.modelList);
		
		actionButton.setOnClickListener(buttonClickListener);
		
		// No extras means a plain brand picker. Otherwise mode 4 shows brands merged with the
		// user's cars, an empty staID also shows brands, and a station ID shows station vehicles;
		// the title then depends on isInVisible first and guessMode second.
		Bundle bundle = getIntent().getExtras();
		if(bundle==null){
			CommonUtils.setTitleBar(this, "选择车型");
			actionButton.setText("其它车型");
			actionButton.setVisibility(View.VISIBLE);
			loadBrands();
		}else{
			staId = bundle.getString("staID");
			guessMode = bundle.getInt("isGuess");
			inVisible = bundle.getBoolean("isInVisible");
			if(guessMode==4){
				loadBrands();
				CommonUtils.setTitleBar(this, "选择车型");
				actionButton.setText("其它车型");
				actionButton.setVisibility(View.VISIBLE);
			}else{
				if(TextUtils.isEmpty(staId)){
					CommonUtils.setTitleBar(this, "选择车型");
					actionButton.setText("其它车型");
					actionButton.setVisibility(View.VISIBLE);
					loadBrands();
				}else{
					loadCarsByStation(staId);
				}
				
				if(inVisible){
					CommonUtils.setTitleBar(this, "支持充电车型");
				}else if(guessMode==2||guessMode==1){
					CommonUtils.setTitleBar(this, "确定车型");
				}else if(guessMode==3){
					CommonUtils.setTitleBar(this, "选择车型");
				}else if(guessMode==4){
					
					actionButton.setVisibility(View.VISIBLE);
				}else{
					CommonUtils.setTitleBar(this, "选择车型");
					actionButton.setText("其它车型");
					actionButton.setVisibility(View.VISIBLE);
				}
			}
			// The default "" keeps a missing extra from counting as true.
			if(TextUtils.equals("true", bundle.getString("isChargingApply", ""))){
				chargingApply = true;
			}
		}
		skinConfig();
	}
	
	
	/**
	 * Field initializers run before onCreate, so this listener and the drawer and button listeners
	 * below already exist when onCreate registers them.
	 */
	private AdapterView.OnItemClickListener itemClickListener = 
			new CarTypeItemClickListener(this);


	/**
	 * Starts at -1 and is set to 0 only through resetDrawerOpenState; onResume rebuilds the merged
	 * list locally only when it is 0.
	 */
	int drawerOpenState = -1;
	
	static void resetDrawerOpenState(MyLoveCarChoiceCarsActivity activity) {
		activity.drawerOpenState = 0;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(AppState.currentUser!=null){
			if(AppState.myCarList==null){
				loadUserCars(true);
			}else{
				if(AppState.myCarList.size()>0){
					if(drawerOpenState==0 && guessMode==4){
						displayList.clear();
						buildDisplayList();
					}else 
						loadUserCars(false);
				}
			}
		}
		
	}
	/**
	 * Requests the user's certified cars; isAnim selects whether the loading animation shows. The
	 * response is tagged 14 so callJsonBack can route it.
	 */
	private void loadUserCars(boolean isAnim){
		if (AppState.currentUser == null) {
			return;
		}
		setAnimLoadingFlag(isAnim);
		setAnimProsgressFlag(false);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://sg-api.example/api");
		// The user ID is wrapped in single quotes inside the query string.
		webHelper.setModule("invoke?SID=ATMSSG-GetCarCertificationInfoByUserID&operatorID=&userID=" +
                "'" + AppState.currentUser.getUserID() + "'");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		webHelper.setNeedSIDFlag(1);
		ArrayList<WebParam> params = new ArrayList<WebParam>();
		WebListAsset data = new WebListAsset(this,
                params, webHelper, 14);
		connWebService(data);
	}
	
	/**
	 * 显示某品牌下的车型列表
	 */
	static void showCarModels(MyLoveCarChoiceCarsActivity activity, String json, String title) {
		// A null parse result leaves the model list and its adapter unchanged; otherwise every
		// model gets the brand title so the click listener and rows can show it.
		activity.carModels = JSON.parseArray(json, CarTypeModel.class);
		if (activity.carModels != null) {
			for (CarTypeModel model : activity.carModels) {
				model.setTitle(title);
			}
			CarTypeListAdapter modelAdapter = new CarTypeListAdapter(activity, activity.carModels);
			// In "支持充电车型" mode the adapter is told to highlight its rows.
			if (activity.inVisible) {
				modelAdapter.highlighted = true;
			}
			activity.modelListView.setAdapter(modelAdapter);
			activity.modelListView.setOnItemClickListener(new CarTypeItemClickListener2(activity, title));
		}
	}
	
	@Override
	public void configActionBar() {
		// Offsets the loading animation by 50dp converted to pixels in its first margin argument.
		setAnimMagin(DensityUtil.dip2px(50.0F),0,0,0);
	}
	
	@Override
	public void skinConfig() {
		actionButton.setTextColor(getResources().getColorStateList(R.color.selector_label_text));
	}
	
	private void loadBrands(){
		// A cached brand list is shown at once without the loading animation; without one the
		// loading animation shows until the server reply. Either way a fresh list is then
		// requested under tag 12.
		brandList = DbHelper.findAll2(CarTypeDataModel.class);
		if(brandList!=null){
			setAnimProsgressFlag(false);
			setAnimLoadingFlag(false);
			buildDisplayList();
		}else{
			setAnimProsgressFlag(false);
			setAnimLoadingFlag(true);
		}
		
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://base-api.example/api/");
		webHelper.setModule("GetCarBrand/VehiclesV2");
		webHelper.setMethod(WebHelper.WebMethod.GET);
		connWebService(webHelper,null, 12);
	}
	
	private void loadCarsByStation(String staId){
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://base-api.example/api/");
		webHelper.setModule("GetVehiclesInfoBySta/StaV3?staID="+staId);
		webHelper.setMethod(WebHelper.WebMethod.GET);
		connWebService(webHelper,null, 13);
	}
	
	private DrawerStateListener drawerListener = new CarListToggleListener(this);
	
	/**
	 * 构建显示列表
	 */
	private void buildDisplayList(){
		// Appends to displayList without clearing it, so callers must clear it first. Example: 3
		// brands, no saved other car and 2 user cars yield 6 entries before sorting (3 + 2 + 0, or
		// 3 + 1 placeholder when the user has no cars... with cars it is 5).
		displayList.addAll(brandList);
		PreferenceHelper preference = new PreferenceHelper(this);
		// A car saved in preferences under OTHER_CARNAME is shown as a 我的 entry whose name joins
		// the car name and type name.
		if(!TextUtils.isEmpty(preference.getString("OTHER_CARNAME", ""))){
			CarTypeDataModel otherModel = new CarTypeDataModel();
			otherModel.setBrandId(preference.getString("OTHER_CARTYPEID", ""));
			otherModel.setBrandName(preference.getString("OTHER_CARNAME", "")+preference.getString("OTHER_CARTYPENAME", ""));
			otherModel.setBrandImg(preference.getString("OTHER_CARIMAGE", ""));
			otherModel.setOtherCarModel(true);
			otherModel.setMyCar(true);
			otherModel.setFirstLetter("我的");
			otherModel.setTitle("我的爱车");
			displayList.add(otherModel);
		}
		if(AppState.myCarList!=null&&AppState.myCarList.size()>0){
			for(int i=0;i<AppState.myCarList.size();i++){
				CarTypeDataModel brdModel = new CarTypeDataModel();
				brdModel.setBrandId(AppState.myCarList.get(i).getCarType());
				brdModel.setBrandName(AppState.myCarList.get(i).getBrandName()+
						AppState.myCarList.get(i).getCarTypeName());
				brdModel.setBrandImg(AppState.myCarList.get(i).getCarTypeImg());
				brdModel.setFirstLetter("我的");
				brdModel.setMyCar(true);
				brdModel.setTitle("我的爱车");
				displayList.add(brdModel);
			}
		}else{
			CarTypeDataModel otherModel = new CarTypeDataModel();
			otherModel.setBrandImg("");
			otherModel.setMyCar(true);
			otherModel.setFirstLetter("我的");
			otherModel.setTitle("我的爱车");
			otherModel.setBrandName("您还没有添加爱车，点我去添加");
			displayList.add(otherModel);
		}
		
		if(guessMode==4){
			Collections.sort(displayList, sortComparator);
			carAdapter.setCars(displayList);
			carListView.setOnScrollListener(carAdapter);
		}else{
			Collections.sort(brandList, sortComparator);
			carAdapter.setCars(brandList);
			carListView.setOnScrollListener(carAdapter);
		}
	}
	
	
	
	@Override
	public void callJsonBack(String response, int requestor_status) {
		// The response is parsed before the switch, and each case reads only what its own request
		// returned.
		BaseBean baseData = CommonUtils.parseBaseBean(response);
		switch(requestor_status){
		case 12:
			if(CommonUtils.isSameText(baseData.getState(), "1")){
				brandList = JSON.parseArray(baseData.getData(), CarTypeDataModel.class);
				if(brandList==null){
					brandList = new ArrayList<CarTypeDataModel>();
				}
				
				// Same merge as buildDisplayList, but the list is cleared first, so a cached list
				// shown earlier is replaced rather than duplicated.
				if(guessMode==4){
					displayList.clear();
					displayList.addAll(brandList);
					PreferenceHelper preference = new PreferenceHelper(this);
					if(!TextUtils.isEmpty(preference.getString("OTHER_CARNAME", ""))){
						CarTypeDataModel otherModel = new CarTypeDataModel();
						otherModel.setBrandId(preference.getString("OTHER_CARTYPEID", ""));
						otherModel.setBrandName(preference.getString("OTHER_CARNAME", "")+preference.getString("OTHER_CARTYPENAME", ""));
						otherModel.setBrandImg(preference.getString("OTHER_CARIMAGE", ""));
						otherModel.setOtherCarModel(true);
						otherModel.setMyCar(true);
						otherModel.setFirstLetter("我的");
						otherModel.setTitle("我的爱车");
						displayList.add(otherModel);
					}
					
					if(AppState.myCarList!=null&&AppState.myCarList.size()>0){
						for(int i=0;i<AppState.myCarList.size();i++){
							CarTypeDataModel brdModel = new CarTypeDataModel();
							brdModel.setBrandId(AppState.myCarList.get(i).getCarType());
							brdModel.setBrandName(AppState.myCarList.get(i).getBrandName()+
									AppState.myCarList.get(i).getCarTypeName());
							brdModel.setBrandImg(AppState.myCarList.get(i).getCarTypeImg());
							brdModel.setFirstLetter("我的");
							brdModel.setMyCar(true);
							brdModel.setTitle("我的爱车");
							displayList.add(brdModel);
						}
					}else{
						CarTypeDataModel otherModel = new CarTypeDataModel();
						otherModel.setBrandImg("");
						otherModel.setMyCar(true);
						otherModel.setFirstLetter("我的");
						otherModel.setTitle("我的爱车");
						otherModel.setBrandName("您还没有添加爱车，点我去添加");
						displayList.add(otherModel);
					}
					Collections.sort(displayList, sortComparator);
					carAdapter.setCars(displayList);
					carListView.setOnScrollListener(carAdapter);
				}else{
					Collections.sort(brandList, sortComparator);
					carAdapter.setCars(brandList);
					carListView.setOnScrollListener(carAdapter);
				}
				
				// Started after each successful brand reply, once the new list is already on
				// screen.
				new CarTypeDataLoadThread(this).start();
			}else{
				DensityUtil.showToast(this, baseData.getErrmsg(), 0);
			}
			break;
		case 13:
			if(CommonUtils.isSameText(baseData.getState(), "1")){
				brandList = JSON.parseArray(baseData.getData(), CarTypeDataModel.class);
				if(brandList==null){
					brandList = new ArrayList<CarTypeDataModel>();
				}
				// Station mode: a logged-out user gets one prompt row instead of support results.
				if(AppState.currentUser==null){
					CarTypeDataModel otherModel = new CarTypeDataModel();
					otherModel.setBrandImg("");
					otherModel.setFirstLetter("我的");
					otherModel.setTitle("我的爱车");
					otherModel.setBrandName("登录后查看爱车充电适配情况");
					brandList.add(otherModel);
				}else if(AppState.myCarList!=null&&AppState.myCarList.size()>0){
					for(int i=0;i<AppState.myCarList.size();i++){
						CarTypeDataModel brdModel = new CarTypeDataModel();
						brdModel.setBrandImg(AppState.myCarList.get(i).getCarTypeImg());
						brdModel.setFirstLetter("我的");
						brdModel.setTitle("我的爱车");
						boolean isMyCar=false;
						// A car counts as supported when any returned vehicle's carType contains
						// the user's carType as a substring. Example: a station entry "A1,B2" and
						// a user car "B2" give "(支持)" with text color 1; with no match the row
						// gets "(不支持)" and color 2.
						for(int j=0;j<brandList.size();j++){
							if(!TextUtils.isEmpty(brandList.get(j).getCarType())&&
									brandList.get(j).getCarType().contains(AppState.myCarList.get(i).getCarType())){
								isMyCar=true;
							}
						}
						if(isMyCar){
							brdModel.setTextColor(1);
							brdModel.setBrandName(AppState.myCarList.get(i).getBrandName()+
									AppState.myCarList.get(i).getCarTypeName()+"(支持)");
						}else{
							brdModel.setTextColor(2);
							brdModel.setBrandName(AppState.myCarList.get(i).getBrandName()+
									AppState.myCarList.get(i).getCarTypeName()+"(不支持)");
						}
						brandList.add(brdModel);
					}
				}else{
					CarTypeDataModel otherModel = new CarTypeDataModel();
					otherModel.setBrandImg("");
					otherModel.setFirstLetter("我的");
					otherModel.setTitle("我的爱车");
					otherModel.setBrandName("您还没有添加爱车，点我去添加");
					// The placeholder carries an extra message that explains why adding a car
					// matters here.
					otherModel.setMessage("添加爱车后，可查看爱车充电适配情况");
					brandList.add(otherModel);
				}
				Collections.sort(brandList, sortComparator);
				carAdapter.setCars(brandList);
				carListView.setOnScrollListener(carAdapter);
			}else{
				DensityUtil.showToast(this, baseData.getErrmsg(), 0);
			}
			break;
		case 14:
			BaseBean infoBase = CommonUtils.parseBaseBean(response);
			if(CommonUtils.isSameText(infoBase.getState(), "1")){
				List<MyCarListModel> models = JSONObject.parseArray(infoBase.getData(), MyCarListModel.class);
				// A null parse result is stored as an empty list, so onResume sees a non-null list
				// and does not request it again with the animation.
				AppState.myCarList = models==null?new ArrayList<MyCarListModel>():models;
				// In mode 4 the merged list is rebuilt so the "我的爱车" entries reflect the cars just loaded.
				if(guessMode==4 && brandList!=null){
					displayList.clear();
					buildDisplayList();
				}
				// The station list is reloaded because its support labels depend on the cars just
				// stored.
				if(!TextUtils.isEmpty(staId)){
					loadCarsByStation(staId);
				}
			}else{
				// Failures are passed to CommonUtils.checkResponse with the raw response, unlike
				// the toast shown for tags 12 and 13.
				CommonUtils.checkResponse(this, response);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * true 时解锁侧滑抽屉，否则锁定关闭
	 */
	static void updateDrawerLock(MyLoveCarChoiceCarsActivity activity, Boolean unlocked) {
		// Unboxing means a null argument throws instead of choosing a branch.
		if (unlocked) {
			activity.drawerLayout.setDrawerLockMode(0);
		} else {
			activity.drawerLayout.setDrawerLockMode(1);
		}
	}
	
	private View.OnClickListener buttonClickListener = 
			new CarChoiceButtonListener(this);
}
