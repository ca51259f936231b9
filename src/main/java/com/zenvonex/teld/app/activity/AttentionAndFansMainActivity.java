/*
 * Shows two pager pages, the users followed by a given user and that user's fans, with the counts
 * shown in the tab headers. The user id comes from the intent extras. onCreate builds the pages
 * and requests the first page of the followed list, and onResume requests the counts. Every
 * request goes out through connWebService with an integer flag, and callJsonBack routes the reply
 * by that flag: 12 and 13 feed the two list views, 111 sets the tab counts, and 222 confirms a
 * follow change. changeConcern stores the target user, operation and source tab in fields so the
 * later 222 reply knows which list entry to update.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PlantStationViewPagerAdapter;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.AttentionView;
import com.zenvonex.teld.app.widget.FansView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AttentionAndFansMainActivity extends ActionBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	/**
	 * Pager order is fixed here: index 0 is the followed list and index 1 the fans list, which
	 * onPageSelected and onClick both rely on.
	 */
	private List<View> pages = new ArrayList<View>();
	
	private TextView attentionTab,fansTab;
	
	private ImageView attentionIndicator,fansIndicator;
	
	private ViewPager viewPager;
	
	private PlantStationViewPagerAdapter pagerAdapter;
	
	private AttentionView attentionView;
	
	private FansView fansView;
	
	// 0 = follow, 1 = cancel follow
	private int followType;
	
	// 1 = attention list, 2 = fans list
	private int sourceTab;
	
	/**
	 * Id of the user whose lists are shown, sent as userId in every list and count request; it
	 * stays empty when the intent carries no extras.
	 */
	public String userId = "";
	
	public String beUserName = "";
	
	/**
	 * Page size sent as itemNumPerPage with each list request.
	 */
	private final String itemsPerPage = "20";
	
	/**
	 * Written by changeConcern and read only when the 222 reply arrives, to find the matching list
	 * entries.
	 */
	private String targetUserId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attention_fans_main);
		setAnimMagin(DensityUtil.dip2px(92.0f), 0, 0, 0);
		Bundle bundle = new Bundle();
		bundle = this.getIntent().getExtras();
		if(bundle != null){
			userId = bundle.getString("UserId");
			beUserName = bundle.getString("beUserName");
			// With no logged-in user, or when the shown id differs from the logged-in user's id,
			// the title uses beUserName; only the viewer's own id gets the first-person title.
			if(AppState.currentUser == null){
				CommonUtils.setTitleBar(this, beUserName + "的好友");
			}else{
				if(!userId.equals(AppState.currentUser.getUserID())){
					CommonUtils.setTitleBar(this, beUserName + "的好友");
				}else{
					CommonUtils.setTitleBar(this, "我的好友");
				}
			}
			
		}else{
			CommonUtils.setTitleBar(this, "我的好友");
		}
		
		attentionTab = (TextView)this.findViewById(R.id.attentionTab);
		fansTab = (TextView)this.findViewById(R.id.fansTab);
		
		attentionIndicator = (ImageView)this.findViewById(R.id.attentionIndicator);
		fansIndicator = (ImageView)this.findViewById(R.id.fansIndicator);
		
		viewPager = (ViewPager)this.findViewById(R.id.collectViewPager);
		
		attentionView = new AttentionView(this);
		fansView = new FansView(this);
		
		pages.add(attentionView);	
		pages.add(fansView);
		pagerAdapter = new PlantStationViewPagerAdapter(pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		// A limit of 3 exceeds the two pages, so both pages stay attached and keep their loaded
		// lists when the user switches tabs.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		attentionTab.setOnClickListener(this);
		fansTab.setOnClickListener(this);
		// Loads page 1 of the followed list (module 2, reply flag 12) with the loading animation;
		// the fans list is fetched only when its tab is first selected.
		loadPage(2, 12, true, 1);		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tab counts are requested on every resume, including the first one right after onCreate.
		loadUserInfo(userId);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {	
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	
	}

	@Override
	public void onPageSelected(int position) {
	
		// Highlights the selected page's tab: shows its indicator, colors its text by
		// AppState.skinType and turns the other tab black; skin 0 or any unknown value leaves the
		// selected tab's color unchanged.
		switch(position){
			case 0:
	        	this.attentionIndicator.setVisibility(View.VISIBLE);
	        	this.fansIndicator.setVisibility(View.INVISIBLE);
	        	
	        	switch (AppState.skinType) {
	    			case 0:
	    				break;
	    			case 1:
	    				this.attentionTab.setTextColor(getResources().getColor(R.color.day_sky_blue));
	    				break;
	    			case 2:
	    				this.attentionTab.setTextColor(getResources().getColor(R.color.night_sky_blue));
	    				break;
	    			default:
	    				break;
	    		}
	        	this.fansTab.setTextColor(getResources().getColor(R.color.black));
	        	
	        	// The first page is requested only while the list is empty, so returning to a tab
	        	// that already has data does not reload it.
	        	if(attentionView.attentionList.size() == 0)
	        		loadPage(2, 12, true, 1);
	        	break;
	        	
	        case 1:
	        	this.attentionIndicator.setVisibility(View.INVISIBLE);
	        	this.fansIndicator.setVisibility(View.VISIBLE);
	        	
	        	switch (AppState.skinType) {
	    			case 0:
	    				break;
	    			case 1:
	    				this.fansTab.setTextColor(getResources().getColor(R.color.day_sky_blue));
	    				break;
	    			case 2:
	    				this.fansTab.setTextColor(getResources().getColor(R.color.night_sky_blue));
	    				break;
	    			default:
	    				break;
	    		}
	        	this.attentionTab.setTextColor(getResources().getColor(R.color.black));
	        	
	        	// Same lazy load for fans, using module 3 and reply flag 13.
	        	if(fansView.fansList.size() == 0)
	        		loadPage(3, 13, true, 1);
	        	break;
	        default:
	        		break;
		}
	}

	@Override
	public void configActionBar() {
		
	}

	@Override
	public void skinConfig() {
		
	}

	@Override
	public void callJsonBack(String json, int webConnFlag) {
		// Parsed once for every flag, though cases 12 and 13 hand the raw json to the views
		// instead.
		BaseBean bean = CommonUtils.parseBaseBean(json);
		switch (webConnFlag) {
		
			// Reply to changeConcern. On state "1", entries matching targetUserId in the list
			// named by sourceTab get isFollow "1" after a follow (followType 0) or "0" after a
			// cancel (followType 1). Any other state shows the server's error message.
			case 222:
				if(CommonUtils.isSameText(bean.getState(), "1")){
					if(followType == 0){
						DensityUtil.showIconToast(this, "关注成功", R.drawable.icon_concern_user_ok);
						
        				if(sourceTab == 1){
        					// The loop does not stop at the first match, so every entry with that
        					// user id is updated and the adapter is notified once per match.
        					for(int i=0; i<attentionView.attentionList.size(); i++){
        						if(targetUserId.equals(attentionView.attentionList.get(i).getUserId())){
        							attentionView.attentionList.get(i).setIsFollow("1");
        							attentionView.adapter.notifyDataSetChanged();
        						}
        					}
        				}else if(sourceTab == 2){
        					for(int i=0; i<fansView.fansList.size(); i++){
        						if(targetUserId.equals(fansView.fansList.get(i).getUserId())){
        							fansView.fansList.get(i).setIsFollow("1");
        							fansView.adapter.notifyDataSetChanged();
        						}
        					}
        				}
        				
        			}else if(followType == 1){
        				DensityUtil.showIconToast(this, "已取消关注", R.drawable.icon_concern_user_ok);
        				
        				if(sourceTab == 1){
        					for(int i=0; i<attentionView.attentionList.size(); i++){
        						if(targetUserId.equals(attentionView.attentionList.get(i).getUserId())){
        							attentionView.attentionList.get(i).setIsFollow("0");
        							attentionView.adapter.notifyDataSetChanged();
        						}
        					}
        				}else if(sourceTab == 2){
        					for(int i=0; i<fansView.fansList.size(); i++){
        						if(targetUserId.equals(fansView.fansList.get(i).getUserId())){
        							fansView.fansList.get(i).setIsFollow("0");
        							fansView.adapter.notifyDataSetChanged();
        						}
        					}
        				}
        			}
					
					// After the local edits, the counts and both lists are requested again from
					// the server.
					loadUserInfo(userId);
					attentionView.onRefresh();
					fansView.onRefresh();
				}else{
					DensityUtil.showIconToast(this, bean.getErrmsg(), R.drawable.icon_concern_user_error);
				}
		    break;
		    
		    case 12:
				// The adapter's showEmptyHint flag is set before the raw reply goes to the view.
				attentionView.adapter.showEmptyHint = true;
				attentionView.setAttention(json);
				break;
				
			case 13:
				fansView.adapter.showEmptyHint = true;
				fansView.setFansJson(json);
				break;
				
			case 111:
				if(CommonUtils.isSameText(bean.getState(), "1")){
					// The data object carries UserConcernNum and UserFansNum. For example, 5 and 8
					// make the followed tab label end in (5) and the fans tab label end in (8).
					JSONObject countData = JSONObject.parseObject(bean.getData());
					attentionTab.setText("关注(" + countData.getString("UserConcernNum") + ")");
					fansTab.setText("粉丝(" + countData.getString("UserFansNum") + ")");
				}else{
					DensityUtil.showToast(this, bean.getErrmsg(), 0);
				}
				break;
				
			default:
				break;	
		}	
	}

	@Override
	public void onClick(View view) {
		// A tab click only moves the pager; highlighting and lazy loading happen in
		// onPageSelected, which the pager calls in turn.
		switch(view.getId()){
			case R.id.attentionTab:
				viewPager.setCurrentItem(0);
				break;
			case R.id.fansTab:
				viewPager.setCurrentItem(1);
				break;
			default:
				break;		
		}
	}
	
	// currItem 2 loads the attention list, 3 the fans list
	public final void loadPage(int currItem, int flag, boolean isLoadingAnim, int pageIndex){
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(isLoadingAnim);
		WebHelper web = new WebHelper();
		web.setServiceIp("https://smsapi.example/api/");
		switch (currItem) {
        	case 2:
        		web.setModule("UserConcernUnauth/GetUserConcernPersonInfo");
        		break;
        		
        	case 3:
        		web.setModule("UserConcernUnauth/GetUserFansInfo");
        		break;
        	default:
            	break;
		}
		// List and count requests use SID flag 2, while changeConcern uses 1.
		web.setNeedSIDFlag(2);
		web.setMethod(WebHelper.WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("userId", userId));
		params.add(new WebParam("pageNum", pageIndex + ""));
		params.add(new WebParam("itemNumPerPage", itemsPerPage));
		connWebService(web, params, flag);
	}
	
	/**
	 * Sends a follow (opType 0) or cancel (opType 1) for beUserId. The three fields are set before
	 * sending and hold only the latest call's values when the 222 reply is handled.
	 */
	public final void changeConcern(String beUserId, int opType, int currTab){
		// Unlike list loads, this request turns the progress flag on and the loading animation
		// flag off.
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(false);
		this.followType = opType;
		this.sourceTab = currTab;
		this.targetUserId = beUserId;
		WebHelper web = new WebHelper();
		web.setServiceIp("https://smsapi.example/api/");
		web.setModule("UserConcern/AddUserConcern");
		web.setNeedSIDFlag(1);
		web.setMethod(WebHelper.WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("beUserId", beUserId));
		params.add(new WebParam("opType", opType + ""));
		connWebService(web, params, 222);
	}
	
	/**
	 * Requests the follow and fan counts for the given user; the reply, flag 111, rewrites both
	 * tab labels.
	 */
	private void loadUserInfo(String userId){
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(false);
		WebHelper web = new WebHelper();
		web.setServiceIp("https://smsapi.example/api/");
		web.setModule("UserConcernUnauth/GetUserInfo");
		web.setNeedSIDFlag(2);
		web.setMethod(WebHelper.WebMethod.GET);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("userId", userId));
		connWebService(web, params, 111);
	}
}
