/*
 * Builds the station detail screen from an inflated layout that holds a loading overlay, a
 * pull-to-refresh list and an empty-state panel. The host PlantStationDetailsActivity passes raw
 * JSON responses to setStationList, setStationComment, setStationCarType and setChargeList. Each
 * of these parses the BaseBean envelope, treats state "1" as success, and writes its result into
 * fields of the shared PlantStationAdapter before notifying it. The view also writes into the
 * activity's own state: collectButton, showDetailFlag, showTerminalFlag and stationComments. A
 * pull-to-refresh calls back into the activity to reload the details and comment tags.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.adapter.PlantStationAdapter;
import com.zenvonex.teld.app.bean.PlantStationDetailModel;
import com.zenvonex.teld.app.bean.RecentlyChargeModel;
import com.zenvonex.teld.app.bean.StationCarModel;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/*
 * 电站详情内容
 */
public class StationDetialView extends LinearLayout implements XListViewListener {
	private View rootView;//视图
	public View loadingView; //加载视图
	private XListView listView;
    private Button emptyButton;
    private LinearLayout emptyLayout; //提示
    private ImageView emptyImage; //图片
    public PlantStationAdapter listAdapter;
    private List<StationCarModel> carModels;
    /**
     * Each constructor casts its context to this activity, so any other context type throws
     * ClassCastException.
     */
    PlantStationDetailsActivity activity;
    private List<RecentlyChargeModel> chargeRecords; //充电记录
    public List<PlantStationDetailModel> stationDetails = new ArrayList<PlantStationDetailModel>(); //充电详情
    /**
     * Indexes of comments that were expanded before a reload, so the same positions can be
     * expanded again in the new list.
     */
    private List<Integer> expandedIndexes = new ArrayList<Integer>(); //扩展项索引
    
	public StationDetialView(Context context) {
		super(context);
		this.activity = (PlantStationDetailsActivity)context;	 
		initView();
	}
	public StationDetialView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (PlantStationDetailsActivity)context;	    
		initView();
	}
	public StationDetialView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.activity = (PlantStationDetailsActivity)context;	 
		initView();
	}
	
	/**
	 * 绑定控件
	 */
	private void initView() {
		// Inflating with a null parent drops the XML root's layout params, so addView gives the
		// root default LinearLayout params.
		rootView = LayoutInflater.from(activity).inflate(R.layout.plantstation_details_item, null);
		this.addView(rootView);	
    	
		loadingView = rootView.findViewById(R.id.layout_loading);
		listView = (XListView)rootView.findViewById(R.id.xlistview);
        emptyButton = (Button) rootView.findViewById(R.id.btn_refresh);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.layout_empty);
        emptyImage = (ImageView) rootView.findViewById(R.id.img_empty);
        
        // Only pull-to-refresh is enabled, which is why onLoadMore does nothing.
        listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this); //实现接口
		
		emptyButton.setOnClickListener(new StationDetailRefresh(this));
		
		listAdapter = new PlantStationAdapter(activity);
		listView.setAdapter(listAdapter);
		
		CommonUtils.applyButtonSkin(activity, emptyButton); //应用主题
		
		switch (AppState.skinType) {
		case 1:
			listView.setRefreshAnim(R.anim.progress_bar_animation);
			break;
		case 2:
			listView.setRefreshAnim(R.anim.progress_bar_animation_red);
			break;
		default:
			break;
		}
		
		// The view starts in the loading state, and the caller hides the overlay with
		// setLoading(false).
		setLoading(true);
	}

	
	/**
	 * 填充数据
	 * @param dataStr
	 */
	public void setStationList(String dataStr){
		// An empty response shows the empty panel and refresh button in place of the list.
		if ("".equals(dataStr)){
			setEmptyIcon(emptyImage); //没有数据图标
			emptyLayout.setVisibility(View.VISIBLE);
			emptyButton.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			BaseBean baseBean = CommonUtils.parseBaseBean(dataStr);
			if (CommonUtils.isSameText(baseBean.getState(), "1")){ //返回成功json
				// The list holds at most one station, and each successful call replaces it.
				stationDetails.clear();
				PlantStationDetailModel station = JSONObject.parseObject(baseBean.getData(), PlantStationDetailModel.class);
				if (station != null) {
					stationDetails.add(station);
					listAdapter.detailModels = stationDetails; //站点详情数据源
					listAdapter.notifyDataSetChanged();
					listView.setVisibility(View.VISIBLE);
					emptyLayout.setVisibility(View.GONE);
					emptyButton.setVisibility(View.GONE);
					
					//收藏图标切换
					if ("Y".equalsIgnoreCase(station.getCollected())) { //收藏了
						activity.collectButton.setSelected(true);
					} else {
						activity.collectButton.setSelected(false);
					}
					
					//设置充电标志值
					if (Integer.parseInt(station.getFastTerminalNum()) == 0) { //是否显示快充终端
						activity.showDetailFlag = false;
					}
					if (Integer.parseInt(station.getSlowTerminalNum()) == 0) { //是否显示慢充终端
						activity.showTerminalFlag=false;
					}
				}
				
				// Charge records load only when a station was parsed and it is not "专用站", not
				// interconnected, and not a personal terminal whose getIsTeldPersonalTerminal is "false".
				if (station != null && !"专用站".equals(stationDetails.get(0).getStationType()) && (!"true".equals(stationDetails.get(0).getIsInterconnection())) && !("true".equals(stationDetails.get(0).getIsPersonalTerminal()) && "false".equals(stationDetails.get(0).getIsTeldPersonalTerminal()))) { //不是专用站, 且非自己家充电桩
					activity.loadChargeList();
				}
				
				// Stops the pull-to-refresh indicators only on the success path.
				listView.stopLoadMore();
				listView.stopRefresh();
			} else {
				setEmptyIcon(emptyImage); //没有数据图标
				emptyLayout.setVisibility(View.VISIBLE);
				emptyButton.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 填充数据
	 * @param dataStr
	 */
	public void setStationComment(String dataStr){
		// The banner is hidden on every call, before the response is checked.
		listAdapter.bannerHidden = true;
		BaseBean baseBean = CommonUtils.parseBaseBean(dataStr);
		if (CommonUtils.isSameText(baseBean.getState(), "1")){ //返回成功json
			try {
				expandedIndexes.clear();
				JSONObject object = JSONObject.parseObject(baseBean.getData().toString());
				
				// commentMode 0 or 1 expands item 0 or 1, and 2 or 3 collapses it. The expanded
				// indexes are then recorded, the list is replaced, and the same indexes are
				// expanded again. For example, if items 0 and 2 were expanded and commentMode is
				// 3, indexes [0, 2] carry over to the new list.
				if (activity.commentMode == 0){
					activity.stationComments.get(0).setLookAllLiset(true);
				} else if (activity.commentMode == 1){
					activity.stationComments.get(1).setLookAllLiset(true);
				} else if (activity.commentMode == 2){
					activity.stationComments.get(0).setLookAllLiset(false);
				} else if (activity.commentMode == 3){
					activity.stationComments.get(1).setLookAllLiset(false);
				}
				
				for (int i = 0; i < activity.stationComments.size(); i++) { //已展开的项索引
					if (activity.stationComments.get(i).isLookAllLiset()) {
						expandedIndexes.add(i);
					}
				}
				
				//解析评论列表
				activity.stationComments = JSONObject.parseArray(object.get("rows").toString(), StationCommentsModel.class);
				
				for (int i = 0; i < expandedIndexes.size(); i++) { //重新将数组项的展开值
					activity.stationComments.get(expandedIndexes.get(i)).setLookAllLiset(true);
				}
				
				if (activity.stationComments == null){
					activity.stationComments = new ArrayList<StationCommentsModel>();
				}
				
				if (activity.stationComments.size() == 0){
					listAdapter.tagsHidden = true;
				} else {
					listAdapter.tagsHidden = false;
				}
				
				// A missing itemCount makes toString throw, which the inner catch turns into a
				// count of "0".
				JSONObject jsonObject = JSONObject.parseObject(baseBean.getData().toString());
				try {
					listAdapter.commentCount = jsonObject.get("itemCount").toString();
				} catch(Exception ex) {
					listAdapter.commentCount = "0";
				}
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			CommonUtils.checkResponse((TeldBaseActivity) activity, dataStr);
			// Comment tags are hidden whenever the response is not a success. The adapter is
			// notified below in both cases.
			listAdapter.tagsHidden = true;
		}
		
		listAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 填充数据
	 * @param dataStr
	 */
	public void setStationCarType(String dataStr){
		BaseBean baseBean = CommonUtils.parseBaseBean(dataStr);
		if (CommonUtils.isSameText(baseBean.getState(), "1")){ //返回成功json
			carModels = JSONObject.parseArray(baseBean.getData(), StationCarModel.class);
			if (carModels.size() > 0) {
				boolean isFind = false;
				// Moves each car marked as the user's to the front. For [A, B, C] with B marked,
				// add(0, B) gives [B, A, B, C] and remove(2) gives [B, A, C], and the loop then
				// goes on to C.
				for (int i = 0; i < carModels.size(); i++) {
					if ("true".equals(carModels.get(i).getIsMyCar())) {
						isFind=true;
						
						carModels.add(0, carModels.get(i));
						carModels.remove(i + 1); //删除下一项重复的
					}
				}
				
				//保存默认爱车值		(本地没有爱车数据)	
				if (!isFind && ((AppState.myCarList == null ||AppState.myCarList.size() <= 0))){
					StationCarModel carModel = new StationCarModel();
					carModel.setTypeName("我的爱车？");
					carModel.setBrandName("");
					carModels.add(0, carModel);
				}
			} 
			listAdapter.carModels = carModels;
			listAdapter.notifyDataSetChanged();
		} else {
			CommonUtils.checkResponse((TeldBaseActivity) activity, dataStr);
		}
	}
	
	/**
	 * 填充数据
	 * @param dataStr
	 */
	public void setChargeList(String dataStr){
		BaseBean baseBean = CommonUtils.parseBaseBean(dataStr);
		if (CommonUtils.isSameText(baseBean.getState(), "1")){ //返回成功json
			JSONObject object = JSONObject.parseObject(baseBean.getData().toString());
								
			String data = object.get("items").toString();	
			try {
				// A missing or non-numeric pageCount leaves chargeIndex at its previous value.
				listAdapter.chargeIndex = Integer.parseInt(object.get("pageCount").toString());
			} catch(Exception ex) {}
			
			listAdapter.chargeTimes = object.get("itemCount").toString();
			
			chargeRecords = JSONObject.parseArray(data, RecentlyChargeModel.class);
			
			listAdapter.recentCharges = chargeRecords;
			//已完成充电列表
			
			listAdapter.notifyDataSetChanged();
		} else {
			CommonUtils.checkResponse((TeldBaseActivity) activity, dataStr);
		}
	}

	
	/**
	 * 没有数据图片，指定图
	 */
	private static void setEmptyIcon(ImageView img){
		// Any skin other than 1 gets the red icon.
		if (AppState.skinType != 1){ //红
			img.setBackgroundResource(R.drawable.send_broken_icon);
		} else { //蓝
			img.setBackgroundResource(R.drawable.nodata);
		}
	}
	
	/**
	 * 显示加载等待，隐藏
	 * @param isLoading true/false 加载/加载结束
	 */
	public final void setLoading(boolean isLoading) {
		// When loading, it sets the skin's animation list as the background and starts it; this
		// cast needs that background to be an AnimationDrawable. Any exception while hiding is
		// swallowed.
		ImageView img = (ImageView) loadingView.findViewById(R.id.img_loading);
		if (isLoading) {	
			//加载等待转动效果									
			switch (AppState.skinType) {
			case 2://粉色
				img.setBackgroundResource(R.anim.progress_bar_animation_red);
				break;
			case 1: //蓝
				img.setBackgroundResource(R.anim.progress_bar_animation);
				break;
			default:
				break;
			}
			
			loadingView.setVisibility(View.VISIBLE);
			
			AnimationDrawable drawable = (AnimationDrawable) img.getBackground();
			drawable.start();
		} else {
			try {
				loadingView.setVisibility(View.GONE);
				img.clearAnimation();
			}catch(Exception ex) {}
		}
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public final void onRefresh() {
		// Reloads the station details and the comment tags through the activity. Their responses
		// come back into the setter methods above.
		activity.loadStationDetails(false);
		activity.loadCommentTags();
	}
	
	/**
	 * 加载更多
	 */
	@Override
	public final void onLoadMore() {}
}
