/*
 * Reacts to the user's answer when asked whether to switch to the city found by location. On
 * confirm, the located city becomes AppState.currentCity and moves to the front of a stored
 * history of at most three cities; a "last city" record is stamped with the located city, the time
 * and a true flag. On cancel, the record instead keeps the current city, names the declined city
 * and gets a false flag. Both paths write preferences with one commit, dismiss the dialog and copy
 * cityIndex into AppState.navigationMode; only confirm goes on to startShakeJump.
 */
package com.zenvonex.teld.app;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.entity.LastCityChangeHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

final class CityChangeListener implements DialogCallback {
	final TeldCarApplication application;
	private final ConfirmDialog dialog;
	/**
	 * Copied into AppState.navigationMode whichever button is pressed.
	 */
	private final int cityIndex;
	
	CityChangeListener(TeldCarApplication application, ConfirmDialog dialog, int cityIndex)
	{
		this.application = application;
		this.dialog = dialog;
		this.cityIndex = cityIndex;
	}
	
	@Override
	public final void onConfirm() {
    	AppState.currentCity=LocationHelper.matchedCity;
    	PreferenceHelper ph = new PreferenceHelper(TeldCarApplication.baseActionBarActivity);
    	String jsonStr=ph.getString("ChoiceCity_HistoryCity", "");
    	// An empty or unparseable history gives an empty list, so the new city ends up alone at
    	// the front.
    	List<CityInfo> citys=new ArrayList<CityInfo>();
    	if(!TextUtils.isEmpty(jsonStr)){
    		List<CityInfo> citysTemp = JSONObject.parseArray(jsonStr, CityInfo.class);
    		if(citysTemp!=null){
    			citys.addAll(citysTemp);
    		}
    	}
    	// Entries are matched by city code, not by object, so a stored copy of the same city is
    	// found and removed before re-insertion, which keeps the list free of duplicates.
    	int index = -1;
		for(int i=0; i<citys.size(); i++){
			if(TextUtils.equals(AppState.currentCity.getCityCode(), citys.get(i).getCityCode())){
				index = i;
				break;
			}
		}
		if(index!=-1){
			citys.remove(index);
		}
		citys.add(0, AppState.currentCity);
		// Keeps the three most recent cities: with history [A, B, C], choosing B gives [B, A, C],
		// while choosing a new D gives [D, A, B, C] and then drops C.
		while(citys.size()>3){
			citys.remove(citys.size()-1);
		}
		String str = ph.getString("CITYINFO_LASTCITYFLAG", "");
		LastCityChangeHelper helper = null;
		
		if(!TextUtils.isEmpty(str)){
			helper = JSONObject.parseObject(str, LastCityChangeHelper.class);
		}
		
		if(helper==null){
			helper = new LastCityChangeHelper();
		}
		
		// An empty compare name together with the true flag records that the located city was
		// accepted.
		helper.setCampareCityName("");
		helper.setLastLocationCityInfo(LocationHelper.matchedCity);
		helper.setLastTime(System.currentTimeMillis());
		helper.setLastLocationFlag(true);
		
		// The three values go into one commit, so the record, the change flag and the history are
		// saved together.
		ph.putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(helper))
			.putBoolean("MAIN_CHANGECITYFLAG", true)
			.putString("ChoiceCity_HistoryCity", JSONObject.toJSONString(citys))
			.commit();
    	dialog.dismiss();
    	
		AppState.navigationMode = cityIndex;
		this.application.startShakeJump();
	}
	
	@Override
	public final void onCancel() {
		PreferenceHelper ph = new PreferenceHelper(TeldCarApplication.baseActionBarActivity);
		String str = ph.getString("CITYINFO_LASTCITYFLAG", "");
		LastCityChangeHelper helper = null;
		
		if(!TextUtils.isEmpty(str)){
			helper = JSONObject.parseObject(str, LastCityChangeHelper.class);
		}
		
		if(helper==null){
			helper = new LastCityChangeHelper();
		}
		
		// LocationHelper.matchedCity must be set here, since its name is read without a check; the
		// declined city's name is stored while the current city stays unchanged.
		helper.setCampareCityName(LocationHelper.matchedCity.getCityName());
		helper.setLastLocationFlag(false);
		helper.setLastTime(System.currentTimeMillis());
		helper.setLastLocationCityInfo(AppState.currentCity);
		ph.putString("CITYINFO_LASTCITYFLAG", JSONObject.toJSONString(helper)).commit();
		dialog.dismiss();
		AppState.navigationMode = cityIndex;
	}
}
