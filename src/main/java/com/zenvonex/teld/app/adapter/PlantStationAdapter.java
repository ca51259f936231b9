/*
 * Fills a list with one detailed view of a charging station, or with one full-height empty-state
 * row when no station model is loaded. getView inflates the detail layout once and caches its
 * views in a StationDetailViews holder kept in the holder field. It then binds in a fixed order:
 * the tag rows (bindTags and addTagView), the station's own fields, the car strip from carModels,
 * the charge-count line, and up to two comments from the activity's stationComments, which
 * bindFirstComment and bindSecondComment draw with help from bindReplies and bindLikeUsers. Clicks
 * go to listener objects built with this adapter. The public fields are set from outside and are
 * read again on every getView call.
 */
package com.zenvonex.teld.app.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.ImageEyeActivity;
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.bean.PlantStationDetailModel;
import com.zenvonex.teld.app.bean.RecentlyChargeModel;
import com.zenvonex.teld.app.bean.StationCarModel;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.bean.TagInfo;
import com.zenvonex.teld.app.helper.LinkTouchMovementMethod;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.LineTextView;
import com.zenvonex.teld.app.widget.ObservableScrollView;
import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.widget.TeldImageCropView;
import com.zenvonex.teld.libs.widget.TeldImageView;
import com.zenvonex.teld.libs.widget.TeldTextView;

import java.util.ArrayList;
import java.util.List;

public final class PlantStationAdapter extends BaseAdapter {
	
	/**
	 * Owning screen; it supplies the inflater context, resources, the stationComments list read by
	 * the comment binders, and startNextActivity used by openCommentImages.
	 */
	PlantStationDetailsActivity activity;
	
	/**
	 * Station models shown by the list; when empty, getCount still reports one row so the
	 * empty-state view can be drawn.
	 */
	public List<PlantStationDetailModel> detailModels;
	
	/**
	 * Cars drawn as a horizontal strip inside priceLayout; an empty list hides statusLayout, and
	 * twenty or more entries show the two extra "more" layouts.
	 */
	public List<StationCarModel> carModels = new ArrayList<StationCarModel>();
	
	public List<RecentlyChargeModel> recentCharges = new ArrayList<RecentlyChargeModel>();
	
	/**
	 * Model of the row most recently bound; getView assigns it from detailModels before any
	 * station field is read.
	 */
	PlantStationDetailModel station;
	
	/**
	 * Holder of the row most recently created or recycled; bindTags reads this field rather than a
	 * parameter, so it must be assigned before bindTags runs.
	 */
	public StationDetailViews holder;
	
	/**
	 * Preference store opened on the activity; getView reads the "INVISIBLE_DZDP" boolean from it
	 * to decide whether the nearby row starts folded.
	 */
	PreferenceHelper imageLoader;
	
	/**
	 * Charge count text; when non-empty it replaces the loading bar as the count followed by " 次",
	 * and when empty or null the loading bar is left as it is.
	 */
	public String chargeTimes;
	
	/**
	 * Tags laid out by bindTags; an empty list, like tagsHidden being true, hides pubLayout and
	 * pubView.
	 */
	public List<TagInfo> tagInfos = new ArrayList<TagInfo>();

	/**
	 * Total comment count as a decimal string; getView passes it to Integer.parseInt, so it must
	 * hold digits, and "0" gives the plain comment heading.
	 */
	public String commentCount = "0";
	
	public int chargeIndex;
	
	/**
	 * When true, bindTags hides the tag area even if tagInfos has entries.
	 */
	public boolean tagsHidden = false;
	
	/**
	 * When true, the banner layout is set to GONE on every bind; when false, it is set back to
	 * VISIBLE.
	 */
	public boolean bannerHidden = false;

	/**
	 * Set when the comments failed to load; the comment heading then says so.
	 */
	public boolean commentLoadFailed = false;
	
	/**
	 * Horizontal offset applied to the car strip's scroll view each time the cars are rebuilt, so
	 * a rebind keeps the strip where it was.
	 */
	int carScrollX = 0;
	
	/**
	 * Running pixel width of the tag row being filled; bindTags resets it to zero and addTagView
	 * adds each placed tag's measured width plus a 7dp gap.
	 */
	int tagLineWidth;
	
	/**
	 * 标签行号
	 */
	private int tagLineCount = 0;
	
	/**
	 * 最后添加的标签位置
	 */
	int lastTagIndex = 0;
	
	/**
	 * Keeps the activity and opens a preference helper on it; detailModels starts empty, so the
	 * first getView draws the empty-state row.
	 */
	public PlantStationAdapter(PlantStationDetailsActivity activity){
		this.activity = activity;
		this.detailModels = new ArrayList<PlantStationDetailModel>();
		imageLoader = new PreferenceHelper(activity);
	}
	/**
	 * With no station models it reports one row, the empty-state view; otherwise one row per
	 * model.
	 */
	@Override
	public int getCount(){
		if(detailModels.size() <= 0){
			return 1;
		}else{
			return detailModels.size();
		}
	}
	
	/**
	 * No item object is exposed; rows are built from adapter fields, not from getItem.
	 */
	@Override
	public Object getItem(int position){
		return null;
	}
	
	@Override
	public long getItemId(int position){
		return 0;
	}
	
	/**
	 * The empty-state branch always inflates a fresh view. The detail branch reuses convertView
	 * only when it is a detail row, then rebinds every part of it from the current fields, so a
	 * change to any public field shows after notifyDataSetChanged.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(detailModels.size() <= 0){
			convertView = LayoutInflater.from(activity).inflate(R.layout.layout_nodata_loading, parent, false);
			// The empty-state row is sized to displayHeight minus 50dp minus statusBarHeight. For example,
			// 1920 - 150 - 75 = 1695 px at 3px per dp.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					LayoutParams.FILL_PARENT, ConstantValues.displayHeight - DensityUtil.dpToPx(50.0F) - ConstantValues.statusBarHeight
					));
			TextView text = (TextView) convertView.findViewById(R.id.textTipNoData);
			ImageView nodatasIcon = (ImageView) convertView.findViewById(R.id.nodatasIcon);
			nodatasIcon.setBackgroundResource(R.drawable.icon_nodata_station);
			text.setText("没有找到符合要求的充电站");
		}else{
			// A recycled view that holds textTipNoData is the empty-state row, which has no holder
			// tag, so it is dropped and a detail row is inflated in its place.
			if(convertView == null || convertView.findViewById(R.id.textTipNoData) != null){
				convertView = null;
			}
			// Inflation and the findViewById lookups happen only here; the new holder is stored
			// both in the field and as the view's tag, and the else branch recovers it from the
			// tag.
			if(convertView == null){
				holder = new StationDetailViews(this);
				convertView = LayoutInflater.from(activity).inflate(R.layout.plant_detail_chile, parent, false);
				holder.iconView = (ImageView) convertView.findViewById(R.id.ivIcon);
				holder.photoView = (TeldImageView) convertView.findViewById(R.id.teldImageView);
				holder.photoView.setRectValue(12F);
				holder.titleTextView = (TextView) convertView.findViewById(R.id.textViewTitle);
				holder.subtitleView = (TextView) convertView.findViewById(R.id.textViewSubtitle);
				holder.starRating = (RatingBar) convertView.findViewById(R.id.stationScoreBar);
				holder.valueViewA = (TextView) convertView.findViewById(R.id.textViewValueA);
				holder.valueViewB = (TextView) convertView.findViewById(R.id.textViewValueB);
				holder.rowLayoutA = (LinearLayout) convertView.findViewById(R.id.rowLayoutA);
				holder.labelViewA = (TextView) convertView.findViewById(R.id.textViewLabelA);
				holder.labelViewB = (TextView) convertView.findViewById(R.id.textViewLabelB);
				holder.rowLayoutB = (LinearLayout) convertView.findViewById(R.id.rowLayoutB);
				holder.badgeView = (TextView) convertView.findViewById(R.id.badgeView);
				holder.stateView = (TextView) convertView.findViewById(R.id.stateView);
				holder.fastView = (TextView) convertView.findViewById(R.id.fastView);
				holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.buttonLayout);
				holder.tipView = (TextView) convertView.findViewById(R.id.tipView);
				holder.voltageText = (TeldTextView) convertView.findViewById(R.id.voltageText);
				holder.powerText = (TeldTextView) convertView.findViewById(R.id.powerText);
				holder.auxView = (TextView) convertView.findViewById(R.id.auxView);
				holder.auxLayout = (LinearLayout) convertView.findViewById(R.id.auxLayout);
				holder.auxTextA = (TeldTextView) convertView.findViewById(R.id.auxTextA);
				holder.auxTextB = (TeldTextView) convertView.findViewById(R.id.auxTextB);
				holder.auxView2 = (TextView) convertView.findViewById(R.id.auxView2);
				holder.auxView3 = (TextView) convertView.findViewById(R.id.auxView3);
				holder.powerRowLayout = (TeldTextView) convertView.findViewById(R.id.powerRowLayout);
				// These row captions are fixed text set once at inflation; lines further down
				// change two of them for personal terminals.
				LineTextView priceLabel = (LineTextView) convertView.findViewById(R.id.voltageRowLayout);
				priceLabel.setColor(activity.getResources().getColor(R.color.textcolor_light))
				.setText("充电单价");
				LineTextView payMethodLabel = (LineTextView) convertView.findViewById(R.id.powerRowLayoutText);
				payMethodLabel.setColor(activity.getResources().getColor(R.color.textcolor_light))
				.setText("支付方式");
				LineTextView parkingFeeLabel = (LineTextView) convertView.findViewById(R.id.powerLayout);
				parkingFeeLabel.setColor(activity.getResources().getColor(R.color.textcolor_light))
				.setText("停车费");
				LineTextView ownerLabel = (LineTextView) convertView.findViewById(R.id.auxLayoutText);
				ownerLabel.setColor(activity.getResources().getColor(R.color.textcolor_light))
				.setText("场站所有方");
				LineTextView openHoursLabel = (LineTextView) convertView.findViewById(R.id.powerRowLayoutTextA);
				openHoursLabel.setColor(activity.getResources().getColor(R.color.textcolor_light))
				.setText("营业时间");
				LineTextView phoneLabel = (LineTextView) convertView.findViewById(R.id.voltageRowLayoutText);
				phoneLabel.setColor(activity.getResources().getColor(R.color.textcolor_light))
				.setText("服务电话");
				LineTextView specialDescLabel = (LineTextView) convertView.findViewById(R.id.specialDescLabel);
				specialDescLabel.setColor(activity.getResources().getColor(R.color.textcolor_light))
				.setText("特别说明");
				holder.topLayout = (LinearLayout) convertView.findViewById(R.id.specialDescLayout);
				holder.titleView = (TeldTextView) convertView.findViewById(R.id.bannerTitleTextView);
				holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.priceLayout);
				holder.statusLayout = (LinearLayout) convertView.findViewById(R.id.statusLayout);
				holder.powerLayout = (LinearLayout) convertView.findViewById(R.id.powerBoxLayout);
				holder.scrollView = (ObservableScrollView) convertView.findViewById(R.id.scrollView);
				holder.chargeLayout = (LinearLayout) convertView.findViewById(R.id.chargeLayout);
				holder.parkLayout = (LinearLayout) convertView.findViewById(R.id.parkLayout);
				holder.nameView = (TextView) convertView.findViewById(R.id.parkTextTitle);
				holder.loadingBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
				holder.detailRow = (LinearLayout) convertView.findViewById(R.id.layoutContent);
				holder.emptyLayout = (LinearLayout) convertView.findViewById(R.id.evaluateRowLayout);
				holder.stationPhoto=(TeldImageView)convertView.findViewById(R.id.stationPhoto);
				holder.stationPhoto.setRectValue(8F);
				holder.ratingCountView = (TextView) convertView.findViewById(R.id.ratingCount);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.firstCommentRating);
				holder.addressView = (TeldCopyTextView) convertView.findViewById(R.id.addressView);
				holder.addressView.setMovementMethod(new LinkTouchMovementMethod());
				
				holder.photoIconsLayout = (LinearLayout) convertView.findViewById(R.id.photoIconsLayout);
				holder.photoIconOne = (ImageView) convertView.findViewById(R.id.image1);
				holder.photoIconTwo = (ImageView) convertView.findViewById(R.id.image2);
				holder.photoIconThree = (ImageView) convertView.findViewById(R.id.image3);
				holder.distanceView = (TextView) convertView.findViewById(R.id.distanceView);
				holder.openTimeView = (TextView) convertView.findViewById(R.id.openTimeView);
				holder.closeTimeView = (TextView) convertView.findViewById(R.id.closeTimeView);
				holder.priceView = (TextView) convertView.findViewById(R.id.priceView);
				holder.serviceView = (TextView) convertView.findViewById(R.id.serviceView);
				holder.tagLayoutOne = (LinearLayout) convertView.findViewById(R.id.tagLayoutOne);
				holder.tagLayoutTwo = (LinearLayout) convertView.findViewById(R.id.tagLayoutTwo);
				holder.tagViewOne = (TextView) convertView.findViewById(R.id.tagViewOne);
				holder.tagLayoutFive = (LinearLayout) convertView.findViewById(R.id.tagLayoutFive);
				holder.tagLayoutSix = (LinearLayout) convertView.findViewById(R.id.tagLayoutSix);
				holder.tagViewTwo = (TextView) convertView.findViewById(R.id.tagViewTwo);
				holder.tagLayoutThree = (LinearLayout) convertView.findViewById(R.id.tagLayoutThree);
				holder.tagLayoutFour = (LinearLayout) convertView.findViewById(R.id.tagLayoutFour);
				holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrowIcon);
				holder.tagLayoutSeven = (LinearLayout) convertView.findViewById(R.id.tagLayoutSeven);
				holder.tagPhoto=(TeldImageView)convertView.findViewById(R.id.tagPhoto);
				holder.tagPhoto.setRectValue(8F);
				holder.tagViewThree = (TextView) convertView.findViewById(R.id.tagViewThree);
				holder.tagRating = (RatingBar) convertView.findViewById(R.id.tagRating);
				holder.tagCopyView = (TeldCopyTextView) convertView.findViewById(R.id.tagCopyView);
				holder.tagCopyView.setMovementMethod(new LinkTouchMovementMethod());
				holder.tagLayoutEight = (LinearLayout) convertView.findViewById(R.id.tagLayoutEight);
				holder.tagIconOne = (ImageView) convertView.findViewById(R.id.tagIconOne);
				holder.tagIconTwo = (ImageView) convertView.findViewById(R.id.tagIconTwo);
				holder.tagIconThree = (ImageView) convertView.findViewById(R.id.tagIconThree);
				holder.tagViewFour = (TextView) convertView.findViewById(R.id.tagViewFour);
				holder.tagViewSeven = (TextView) convertView.findViewById(R.id.tagViewSeven);
				holder.tagViewEight = (TextView) convertView.findViewById(R.id.tagViewEight);
				holder.tagViewFive = (TextView) convertView.findViewById(R.id.tagViewFive);
				holder.tagViewSix = (TextView) convertView.findViewById(R.id.tagViewSix);
				holder.tagLayoutEleven = (LinearLayout) convertView.findViewById(R.id.tagLayoutEleven);
				holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.commentLayout);
				holder.commentCountView = (TextView) convertView.findViewById(R.id.commentCountView);
				holder.navLayout=(LinearLayout)convertView.findViewById(R.id.navLayout);
				holder.shareLayout=(LinearLayout)convertView.findViewById(R.id.shareLayout);
				holder.shareView=(TextView)convertView.findViewById(R.id.shareView);
				holder.tagLayoutNine = (LinearLayout) convertView.findViewById(R.id.tagLayoutNine);
				holder.tagLayoutTen = (LinearLayout) convertView.findViewById(R.id.tagLayoutTen);
				holder.tagIconFour = (ImageView) convertView.findViewById(R.id.tagIconFour);
				holder.favoriteView = (TextView) convertView.findViewById(R.id.favoriteView);
				holder.bottomBar = (RelativeLayout) convertView.findViewById(R.id.bottomBar);
				holder.bottomView = (TextView) convertView.findViewById(R.id.bottomView);
				holder.reserveLayout = (LinearLayout) convertView.findViewById(R.id.reserveLayout);
				holder.lockLayout = (LinearLayout) convertView.findViewById(R.id.lockLayout);
				holder.outsideLayout = (LinearLayout) convertView.findViewById(R.id.outsideLayout);
				holder.fastLayout = (LinearLayout) convertView.findViewById(R.id.fastLayout);
				holder.carMoreLayout = (LinearLayout) convertView.findViewById(R.id.carMoreLayout);
				holder.slowLayout = (LinearLayout) convertView.findViewById(R.id.slowLayout);
				holder.chargeInfoLayout = (LinearLayout) convertView.findViewById(R.id.buttonStairImgContainer1);
				holder.chargeIcon = (ImageView) convertView.findViewById(R.id.buttonStairImgContainer3);
				holder.dividerView = convertView.findViewById(R.id.buttonDividerA);
				holder.foldContentView = convertView.findViewById(R.id.nearbyLayout);
				// The fold fields alias views already looked up, dividerView and chargeIcon, so
				// the fold logic can address them by role.
				holder.foldExtraView = holder.dividerView;
				holder.foldArrowView = holder.chargeIcon;
				holder.pubLayout = (LinearLayout) convertView.findViewById(R.id.pubLayout);
				holder.pubView = convertView.findViewById(R.id.pubView);
				convertView.setTag(holder);
			}else{
				holder = (StationDetailViews) convertView.getTag();
			}
			if(bannerHidden){
				convertView.findViewById(R.id.bannerLayout).setVisibility(View.GONE);
			}else{
				convertView.findViewById(R.id.bannerLayout).setVisibility(View.VISIBLE);
			}
			// 组装标签控件
			bindTags();
			station = detailModels.get(position);
			// The advertisement icon shows only when the HTML string is neither null nor empty,
			// and its image comes from the separate advertisement image URL.
			if((null != station.getAdvertisementHtml()) && (!"".equals(station.getAdvertisementHtml()))){
				holder.iconView.setVisibility(View.VISIBLE);
				ImageLoader.display(holder.iconView, station.getAdvertisementImg(), R.drawable.icon_default_head_man);
				holder.iconView.setOnClickListener(new AdvertisementClickListener(this));
			}else{
				holder.iconView.setVisibility(View.GONE);
			}
			// The nearby row stays folded as FoldToggleListener last stored it.
			int foldVisibility = imageLoader.getBoolean("INVISIBLE_DZDP", false) ? View.GONE : View.VISIBLE;
			holder.foldContentView.setVisibility(foldVisibility);
			holder.foldExtraView.setVisibility(foldVisibility);
			holder.foldArrowView.setImageResource(foldVisibility == View.GONE ? R.drawable.nav_past_2 : R.drawable.nav_open_2);
			holder.chargeInfoLayout.setOnClickListener(new FoldToggleListener(this));
			holder.reserveLayout.setOnClickListener(new NearbyFoodWebClickListener(this));
			holder.lockLayout.setOnClickListener(new NearbyCarWebClickListener(this));
			holder.outsideLayout.setOnClickListener(new NearbyWashroomClickListener(this));
			holder.fastLayout.setOnClickListener(new NearbyHotelClickListener(this));
			if(TextUtils.isEmpty(station.getSpecialDescV3())){
				holder.topLayout.setVisibility(View.GONE);
			}else{
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.titleView.setText(station.getSpecialDescV3());
			}
			ImageLoader.display(holder.photoView, station.getDefaultImg(), R.drawable.station_default_img);
			holder.photoView.setOnClickListener(new StationEyeClickListener(this));
			// The image count is parsed as an int, so a non-numeric value throws
			// NumberFormatException; a count above zero is shown as text in titleTextView.
			if(Integer.parseInt(station.getImageSize()) > 0){
				holder.titleTextView.setText(station.getImageSize());
				holder.titleTextView.setVisibility(View.VISIBLE);
			}
			holder.subtitleView.setText(station.getStationName());
			// The literal "--" maps to a zero rating; any other score goes to Float.parseFloat.
			if("--".equals(station.getScore())){
				holder.starRating.setRating(0);
			}else{
				holder.starRating.setRating(Float.parseFloat(station.getScore()));
			}
			holder.valueViewA.setText("价格:" + station.getPriceScore() + " 环境:" + station.getEnvironmentScore() + " 服务:" + station.getServiceScore());
			holder.valueViewB.setText(station.getStationType());
			// Clearing first keeps rebinds from stacking duplicate tags; each tag adds a bordered
			// label followed by a 5dp spacer.
			holder.rowLayoutA.removeAllViews();
			if(station.getTags() != null){
				for(int i = 0; i < station.getTags().size(); i++){
					TextView text = new TextView(activity);
					TextView temp = new TextView(activity);
					temp.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dpToPx(5.0F), LayoutParams.WRAP_CONTENT));
					text.setText(station.getTags().get(i).getTagLabel());
					text.setPadding(DensityUtil.dpToPx(3.0F), 0, DensityUtil.dpToPx(3.0F), 0);
					text.setTextSize(12);
					text.setLines(1);
					// The tag color is stored without '#', so "FF8800" becomes "#FF8800";
					// Color.parseColor throws IllegalArgumentException on a value it cannot parse.
					int tagColor = Color.parseColor("#" + station.getTags().get(i).getTagColor());
					GradientDrawable contentDrawable = new GradientDrawable();  
					contentDrawable.setCornerRadius(5);
					contentDrawable.setStroke(1, tagColor);
					contentDrawable.setColor(activity.getResources().getColor(R.color.white));
					text.setBackgroundDrawable(contentDrawable);
					text.setTextColor(tagColor);
					holder.rowLayoutA.addView(text);
					holder.rowLayoutA.addView(temp);
				}
			}
			// Both lines show idle over total terminal counts, the first for the fast fields and
			// the second for the slow fields of the model.
			holder.labelViewA.setText("空闲 " + station.getFastTerminalIdleNum() + " / " + "共 " + station.getFastTerminalNum());
			holder.labelViewB.setText("空闲 " + station.getSlowTerminalIdleNum() + " / " + "共 " + station.getSlowTerminalNum());
			holder.rowLayoutB.setOnClickListener(new StationMapClickListener2(this));
			// A non-empty position description is appended in parentheses after the address.
			if((null != station.getPositionDesc() ) && (!"".equals(station.getPositionDesc()))){
				holder.badgeView.setText(station.getStationAddress() + "(" + station.getPositionDesc() + ")");
			}else{
				holder.badgeView.setText(station.getStationAddress());
			}
			// The car strip is rebuilt from scratch each bind; every item except the first gets a
			// 10dp left padding as the gap between cars.
			holder.priceLayout.removeAllViews();
			if(carModels.size() > 0 ){
				for(int i = 0; i < carModels.size(); i++){
					View carView = LayoutInflater.from(activity).inflate(R.layout.horizontal_scroll_view_item, holder.priceLayout, false);
					if(i != 0){
						carView.setPadding(DensityUtil.dpToPx(10.0F), 0, 0, 0);
					}
					ImageView flag = (ImageView) carView.findViewById(R.id.chargeCarFlag);
					TeldImageView img = (TeldImageView) carView.findViewById(R.id.flowCarImageView);
					TeldImageCropView img_c = (TeldImageCropView) carView.findViewById(R.id.flowCarIma);
					img.setRectValue(10F);
					img_c.setRectValue(10F);
					// A car with an empty type id gets the unknown-car placeholder and a click
					// listener; cars with an id get the generic placeholder and no listener.
					if(TextUtils.isEmpty(carModels.get(i).getTypeID())){
						ImageLoader.display(img, carModels.get(i).getTypeImg(), R.drawable.car_type_unknown);
						img.setOnClickListener(new ChargeLoginClickListener(this));
					}else{
						ImageLoader.display(img, carModels.get(i).getTypeImg(), R.drawable.img_default);
					}
					TextView text = (TextView) carView.findViewById(R.id.chargeCarTextView);
					text.setGravity(Gravity.CENTER);
					text.setLines(2);
					text.setTextColor(activity.getResources().getColor(R.color.textcolor_dark));
					text.setText(carModels.get(i).getBrandName() + carModels.get(i).getTypeName());
					// INVISIBLE rather than GONE keeps the flag's space, so cars with and without
					// the flag line up.
					if ("true".equals(carModels.get(i).getIsMyCar())) {
						flag.setVisibility(View.VISIBLE);
					}else{
						flag.setVisibility(View.INVISIBLE);
					}
					holder.priceLayout.addView(carView);
				}
				// The saved offset is restored only after all items are added, so the scroll view
				// has content wide enough to scroll to it.
				holder.scrollView.scrollTo(carScrollX, 0);
				holder.scrollView.setScrollViewListener(new ObservableScrollListener(this));
				holder.scrollView.setScrollViewGoActivityListener(new CarChoiceThresholdListener(this));
				holder.statusLayout.setVisibility(View.VISIBLE);
			}else{
				holder.statusLayout.setVisibility(View.GONE);
			}
			// Twenty or more cars (size above 19) shows both carMoreLayout and powerLayout; fewer
			// hides both.
			if(carModels.size() > 19){
				holder.carMoreLayout.setVisibility(View.VISIBLE);
				holder.powerLayout.setVisibility(View.VISIBLE);
			}else{
				holder.carMoreLayout.setVisibility(View.GONE);
				holder.powerLayout.setVisibility(View.GONE);
			}
			holder.carMoreLayout.setOnClickListener(new CarChoiceOpenListener(this));
			holder.powerLayout.setOnClickListener(new CarChoiceOpenSecondListener(this));
			// The station type literal "专用站" hides the charge-count area outright, and in that
			// case chargeTimes is not applied at all.
			if("专用站".equals(station.getStationType())){
				holder.parkLayout.setVisibility(View.GONE);
			}else if(!TextUtils.isEmpty(chargeTimes)){
				holder.loadingBar.setVisibility(View.GONE);
				holder.nameView.setText(chargeTimes + " 次");
				switch (AppState.skinType) {
				case 1:
					SpannableString spannableStr2=new SpannableString(chargeTimes + " 次");
					// The colored span covers all but the last two characters, skipping the " 次"
					// suffix. For chargeTimes "12" the text "12 次" has length 4, so the span runs
					// from 0 to 2 over "12". Skin types other than 1 and 2 keep the plain text set
					// above.
					spannableStr2.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.skin1)), 0, spannableStr2.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.nameView.setText(spannableStr2);
					break;
				case 2:
					SpannableString spannableStr=new SpannableString(chargeTimes + " 次");
					spannableStr.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.skin2)), 0, spannableStr.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.nameView.setText(spannableStr);
					break;
				default:
					break;
				}
			}
			// The count area is also hidden for personal terminals whose Teld flag is "false", and
			// for interconnected stations; these checks run after the branch above, so they win
			// over it.
			if("true".equals(station.getIsPersonalTerminal()) && "false".equals(station.getIsTeldPersonalTerminal())){
				holder.parkLayout.setVisibility(View.GONE);
			}
			if("true".equals(station.getIsInterconnection())){
				holder.parkLayout.setVisibility(View.GONE);
			}
			holder.parkLayout.setOnClickListener(new RecentChargeListener(this));
			// getPositionimgs is read as an array; a non-empty array shows stateView and wires it
			// to open the position images.
			if(station.getPositionimgs().length > 0){
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setOnClickListener(new ImageEyeListener(this));
			}else{
				holder.stateView.setVisibility(View.GONE);
			}
			// An empty distance hides the view; a later station with a distance shows it again.
			if((null != station.getDistance() ) && (!"".equals(station.getDistance()))){
				holder.fastView.setVisibility(View.VISIBLE);
				holder.fastView.setText("距离我 " + station.getDistance());
			}else{
				holder.fastView.setVisibility(View.GONE);
			}
			// The action row is wired to call the operator, and tipView shows the phone number;
			// for personal terminals the caption above becomes the owner's phone further down.
			holder.actionLayout.setOnClickListener(new CallOperatorListener(this));
			holder.tipView.setText(station.getOperatorPhone());
			holder.voltageText.setText(station.getPriceDesc());
			holder.powerText.setText(station.getParkFee());
			holder.powerRowLayout.setText(station.getPayType());
			// 停车费为空或未知时，显示获取停车费提示
			if(null == station.getParkFee() || station.getParkFee().equals("未知")) {
				holder.auxView.setVisibility(View.VISIBLE);
				holder.auxLayout.setOnClickListener(new OptionReceiveListener(this));
			}
			holder.auxTextA.setText(station.getBusinessHours());
			// Personal terminals change the owner caption and fill auxTextB from the Teld flag:
			// "true" gives one fixed label, anything else the unnetworked notice. Other stations
			// show the operator name.
			if("true".equals(station.getIsPersonalTerminal())){
				holder.auxTextB.setText("个人桩类型");
				LineTextView linetextview2=(LineTextView) convertView.findViewById(R.id.auxLayoutText);
				linetextview2.setColor(activity.getResources().getColor(R.color.textcolor_light))
				.setText("个人桩类型");
				if ("true".equals(station.getIsTeldPersonalTerminal())) {
					holder.auxTextB.setText("特来电个人桩");
				}else{
					holder.auxTextB.setText("非特来电个人桩，未联网，预约成功后需联系桩主启动充电");
				}
			}else{
				holder.auxTextB.setText(station.getOperatorName());
			}
			if ("true".equals(station.getIsPersonalTerminal())) {
				LineTextView tempTextView = (LineTextView) convertView.findViewById(R.id.voltageRowLayoutText);
				tempTextView.setColor(activity.getResources().getColor(R.color.textcolor_light))
				.setText("桩主电话");
			}
			holder.auxView2.setText(station.getParkFee());
			// The heading shows the count when it parses above zero, the load-failure text when
			// commentLoadFailed is set, and the bare label otherwise.
			if(Integer.parseInt(commentCount) > 0){
				holder.auxView2.setText("网友评论(" + commentCount + ")");
			}else if(commentLoadFailed){
				holder.auxView2.setText("网友评论(加载失败)");
			}else{
				holder.auxView2.setText("网友评论");
			}
			holder.auxView3.setOnClickListener(new AddCommentListener(this));
			// One comment hides the second block and the view-all link; two comments bind both and
			// show the link only when commentCount exceeds 2. A larger list matches neither inner
			// branch, so only the visibility lines after it apply.
			if(activity.stationComments.size() > 0){
				if(activity.stationComments.size() == 1){
					holder.tagLayoutSeven.setVisibility(View.GONE);
					holder.favoriteView.setVisibility(View.GONE);
					bindFirstComment(holder);
				}else if(activity.stationComments.size() == 2){
					holder.tagLayoutSeven.setVisibility(View.VISIBLE);
					bindFirstComment(holder);
					bindSecondComment(holder);
					if(Integer.parseInt(commentCount) > 2){
						holder.favoriteView.setVisibility(View.VISIBLE);
						holder.favoriteView.setOnClickListener(new CommentTagListListener(this));
					}else{
						holder.favoriteView.setVisibility(View.GONE);
					}
				}
				holder.detailRow.setVisibility(View.VISIBLE);
				holder.bottomBar.setVisibility(View.GONE);
				holder.auxView3.setVisibility(View.VISIBLE);
			}else{
				holder.bottomView.setOnClickListener(new AddCommentAltListener(this));
				holder.detailRow.setVisibility(View.GONE);
				holder.bottomBar.setVisibility(View.VISIBLE);
				holder.auxView3.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}
	
	/**
	 * Rebuilds the tag area on each bind. It resets the row count and width, clears the old rows,
	 * and passes each tag with the last row so addTagView can append to it or start a new one. The
	 * loop stops once the row count passes 2, so at most two rows are ever attached.
	 */
	private void bindTags(){
		if(tagInfos.size() > 0 && !tagsHidden){
			holder.pubLayout.setVisibility(View.VISIBLE);
			holder.pubView.setVisibility(View.VISIBLE);
			tagLineCount = 0;
			tagLineWidth = 0;
			holder.pubLayout.removeAllViews();
			for(int i = 0, iLen = tagInfos.size(); i < iLen; i++){
				if(tagLineCount > 2){
					break;
				}
				if(holder.pubLayout.getChildCount() > 0){
					addTagView(tagInfos.get(i), (LinearLayout) holder.pubLayout.getChildAt(holder.pubLayout.getChildCount() - 1), holder.pubLayout, i);
				}else{
					addTagView(tagInfos.get(i), null, holder.pubLayout, i);
				}
			}
		}else{
			holder.pubLayout.setVisibility(View.GONE);
			holder.pubView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 添加标签控件
	 */
	private void addTagView(TagInfo tag, LinearLayout commentInputView, LinearLayout pubLayout, final int count){
		// A tag's layout depends on its measured width, so the view is fully styled and its text
		// set before it is measured.
		TextView rightTagView=new TextView(activity);
		rightTagView.setTextSize(13);
		rightTagView.setTextColor(activity.getResources().getColorStateList(R.color.temp_text));
		switch (AppState.skinType) {
		case 1:
			rightTagView.setBackgroundResource(R.drawable.tag_bg_skin1);
			break;

		case 2:
			rightTagView.setBackgroundResource(R.drawable.tag_bg_skin2);
			break;
		default:
			break;
		}
		rightTagView.setGravity(Gravity.CENTER_VERTICAL);
		rightTagView.setText(tag.getTagName() + "(" + tag.getCommentNum() + ")");
		rightTagView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(30.0F)));
		rightTagView.setOnClickListener(new TagClickListener(this, tag, count));
		// Measuring with UNSPECIFIED specs gives the tag's natural width, because the view is not
		// yet attached and has no parent width to fit.
		rightTagView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		// A tag fits on the current row only if the running width plus the tag's measured width
		// and its 7dp gap stays strictly below displayWidth minus 30dp, the same width given to each
		// row. For example, with displayWidth 1080 and 3px per dp, the limit is 990. A row already at
		// 900 cannot take a tag measuring 80 (80 + 21 = 101, total 1001), so that tag starts a new
		// row.
		if((tagLineWidth + (rightTagView.getMeasuredWidth() + DensityUtil.dpToPx(7.0F))) < (ConstantValues.displayWidth - DensityUtil.dpToPx(30.0F))){
			tagLineWidth += rightTagView.getMeasuredWidth() + DensityUtil.dpToPx(7.0F);
			// The first tag placed on an empty area creates the first row here; this row gets no
			// top margin, unlike rows made in the wrap branch.
			if(commentInputView == null){
				commentInputView=new LinearLayout(activity);
				commentInputView.setOrientation(LinearLayout.HORIZONTAL);
				commentInputView.setLayoutParams(new LinearLayout.LayoutParams(ConstantValues.displayWidth - DensityUtil.dpToPx(30.0F), DensityUtil.dpToPx(31.0F)));
				commentInputView.setGravity(Gravity.CENTER_VERTICAL);
				tagLineCount++;
				// A third row is never attached: the method returns before adding the tag, and
				// bindTags then stops on its next check.
				if(tagLineCount <= 2){
					pubLayout.addView(commentInputView);
				}else{
					return;
				}
			}
			// lastTagIndex records the index of the last tag actually placed, so it stays at the
			// last visible tag when later tags are dropped.
			lastTagIndex = count;
			commentInputView.addView(rightTagView);
			((LinearLayout.LayoutParams) rightTagView.getLayoutParams()).rightMargin = DensityUtil.dpToPx(7.0F);
		}else{
			// The wrap branch opens a new row only while the count is at most 2, giving it a 10dp
			// top margin and restarting the running width at this tag's width plus its gap;
			// otherwise the tag is dropped.
			tagLineCount++;
			if(tagLineCount <= 2){
				commentInputView=new LinearLayout(activity);
				commentInputView.setOrientation(LinearLayout.HORIZONTAL);
				commentInputView.setLayoutParams(new LinearLayout.LayoutParams(ConstantValues.displayWidth - DensityUtil.dpToPx(30.0F), DensityUtil.dpToPx(31.0F)));
				commentInputView.setGravity(Gravity.CENTER_VERTICAL);
				lastTagIndex = count;
				commentInputView.addView(rightTagView);
				pubLayout.addView(commentInputView);
				((LinearLayout.LayoutParams) commentInputView.getLayoutParams()).topMargin = DensityUtil.dpToPx(10.0F);
				((LinearLayout.LayoutParams) rightTagView.getLayoutParams()).rightMargin = DensityUtil.dpToPx(7.0F);
				tagLineWidth = rightTagView.getMeasuredWidth() + DensityUtil.dpToPx(7.0F);
			}
		}
	}
	
	/**
	 * Binds the first comment in activity.stationComments, so that list must hold at least one
	 * entry. Its score goes to Float.parseFloat, and its image, like and reply lists are read
	 * without null checks.
	 */
	private void bindFirstComment(StationDetailViews holder){
		holder.emptyLayout.setOnClickListener(new FirstCommentDetailClickListener(this));
		if("女".equals(activity.stationComments.get(0).getGender())){
			ImageLoader.display(holder.stationPhoto, activity.stationComments.get(0).getFilePath(), R.drawable.icon_default_head_woman);
		}else{
			ImageLoader.display(holder.stationPhoto, activity.stationComments.get(0).getFilePath(), R.drawable.icon_default_head_man);
		}
		holder.stationPhoto.setOnClickListener(new FirstAuthorAvatarClickListener(this));
		holder.ratingCountView.setText(activity.stationComments.get(0).getAlias());
		holder.ratingCountView.setOnClickListener(new FirstAuthorNameClickListener(this));
		holder.distanceView.setText(activity.stationComments.get(0).getTimeValue());
		holder.ratingBar.setRating(Float.parseFloat(activity.stationComments.get(0).getScore()));
		// A null or empty comment body hides the text view and clears its copy text, so a recycled
		// row does not keep copying the previous comment.
		if (activity.stationComments.get(0).getContent() != null && !"".equals(activity.stationComments.get(0).getContent())) {
			holder.addressView.setVisibility(View.VISIBLE);
			holder.addressView.setText(activity.stationComments.get(0).getContent());
			holder.addressView.setNeedCopyTxtStr(activity.stationComments.get(0).getContent());
		}else{
			holder.addressView.setVisibility(View.GONE);
			holder.addressView.setNeedCopyTxtStr("");
		}
		holder.addressView.setOnClickListener(new FirstCommentDetailRowClickListener(this));
		// The thumbnail count picks the layout. Zero hides the strip, and one to three show that
		// many thumbnails. Four or more show the first three plus a total in priceView, so five
		// images show three thumbnails and "5".
		int imgCount = activity.stationComments.get(0).getImgs().size();
		switch (imgCount){
			case 0:
				holder.photoIconsLayout.setVisibility(View.GONE);
				break;
			case 1:
				holder.photoIconsLayout.setVisibility(View.VISIBLE);
				holder.photoIconOne.setVisibility(View.VISIBLE);
				holder.photoIconTwo.setVisibility(View.GONE);
				holder.photoIconThree.setVisibility(View.GONE);
				ImageLoader.display(holder.photoIconOne, activity.stationComments.get(0).getImgs().get(0).getDiagramImgUrl(), R.drawable.img_default);
				holder.priceView.setVisibility(View.GONE);
				break;
			case 2:
				holder.photoIconsLayout.setVisibility(View.VISIBLE);
				holder.photoIconOne.setVisibility(View.VISIBLE);
				holder.photoIconTwo.setVisibility(View.VISIBLE);
				holder.photoIconThree.setVisibility(View.GONE);
				ImageLoader.display(holder.photoIconOne, activity.stationComments.get(0).getImgs().get(0).getDiagramImgUrl(), R.drawable.img_default);
				ImageLoader.display(holder.photoIconTwo, activity.stationComments.get(0).getImgs().get(1).getDiagramImgUrl(), R.drawable.img_default);
				holder.priceView.setVisibility(View.GONE);
				break;
			case 3:
				holder.photoIconsLayout.setVisibility(View.VISIBLE);
				holder.photoIconOne.setVisibility(View.VISIBLE);
				holder.photoIconTwo.setVisibility(View.VISIBLE);
				holder.photoIconThree.setVisibility(View.VISIBLE);
				ImageLoader.display(holder.photoIconOne, activity.stationComments.get(0).getImgs().get(0).getDiagramImgUrl(), R.drawable.img_default);
				ImageLoader.display(holder.photoIconTwo, activity.stationComments.get(0).getImgs().get(1).getDiagramImgUrl(), R.drawable.img_default);
				ImageLoader.display(holder.photoIconThree, activity.stationComments.get(0).getImgs().get(2).getDiagramImgUrl(), R.drawable.img_default);
				holder.priceView.setVisibility(View.GONE);
				break;
			default:
				holder.photoIconsLayout.setVisibility(View.VISIBLE);
				holder.photoIconOne.setVisibility(View.VISIBLE);
				holder.photoIconTwo.setVisibility(View.VISIBLE);
				holder.photoIconThree.setVisibility(View.VISIBLE);
				ImageLoader.display(holder.photoIconOne, activity.stationComments.get(0).getImgs().get(0).getDiagramImgUrl(), R.drawable.img_default);
				ImageLoader.display(holder.photoIconTwo, activity.stationComments.get(0).getImgs().get(1).getDiagramImgUrl(), R.drawable.img_default);
				ImageLoader.display(holder.photoIconThree, activity.stationComments.get(0).getImgs().get(2).getDiagramImgUrl(), R.drawable.img_default);
				holder.priceView.setVisibility(View.VISIBLE);
				holder.priceView.setText(activity.stationComments.get(0).getImgs().size() + "");
				break;
		}
		holder.photoIconOne.setOnClickListener(new FirstItemMenuClickListener(this));
		holder.photoIconTwo.setOnClickListener(new FirstItemMenuSecondClickListener(this));
		holder.photoIconThree.setOnClickListener(new FirstItemMenuThirdClickListener(this));
		holder.tagLayoutThree.setOnClickListener(new FirstItemLikeToggleClickListener(this));
		holder.tagLayoutFour.setOnClickListener(new FirstItemReplyClickListener(this));
		// The loop only ever sets the liked flag to true when the current user's ID is in the like
		// list; a flag already true stays true. With no signed-in user the icon always shows as
		// not liked.
		if(AppState.currentUser != null){
			for (int i = 0; i < activity.stationComments.get(0).getLikeUser().size(); i++) {
				if(AppState.currentUser.getUserID().equals(activity.stationComments.get(0).getLikeUser().get(i).getUser())){
					activity.stationComments.get(0).setPrais(true);
				}
			}
			if (activity.stationComments.get(0).isPrais()) {
				holder.arrowIcon.setImageResource(R.drawable.comment_like_on);
			}else{
				holder.arrowIcon.setImageResource(R.drawable.comment_like_off);
			}
		}else{
			holder.arrowIcon.setImageResource(R.drawable.comment_like_off);
		}
		holder.serviceView.setVisibility(View.INVISIBLE);
		// An all-likes value of "0" shows the bare label; any other value is appended as given,
		// and the reply label works the same way from the reply list size.
		if ("0".equals(activity.stationComments.get(0).getAllPrais())) {
			holder.openTimeView.setText("赞");
		}else{
			holder.openTimeView.setText("赞" + activity.stationComments.get(0).getAllPrais());
		}
		if (activity.stationComments.get(0).getReply().size() <= 0) {
			holder.closeTimeView.setText("评论");
		}else{
			holder.closeTimeView.setText("评论" + activity.stationComments.get(0).getReply().size());
		}
		if (activity.stationComments.get(0).getReply() != null && activity.stationComments.get(0).getReply().size() > 0) {
			holder.tagLayoutFive.setVisibility(View.VISIBLE);
			int replyCount = activity.stationComments.get(0).getReply().size();
			// Expanded comments show every reply, with the collapse label only when there are more
			// than five. Collapsed comments with more than five replies show the first five and a
			// "view all" label carrying the total, so eight replies show five and "查看全部8条评论".
			if (activity.stationComments.get(0).isLookAllLiset()) {
				if (replyCount > 5) {
					holder.tagViewTwo.setVisibility(View.VISIBLE);
					holder.tagViewTwo.setText("收起");
				}else{
					holder.tagViewTwo.setVisibility(View.GONE);
				}
				bindReplies(activity.stationComments.get(0).getReply(), activity.stationComments.get(0), holder.tagLayoutSix, 0);
			}else{
				if (replyCount > 5) {
					holder.tagViewTwo.setVisibility(View.VISIBLE);
					holder.tagViewTwo.setText("查看全部" + activity.stationComments.get(0).getReply().size() +"条评论");
					List<MyCommentsReplyModel> mList = new ArrayList<MyCommentsReplyModel>();
					for (int i = 0; i < 5; i++) {
						mList.add(activity.stationComments.get(0).getReply().get(i));
					}
					bindReplies(mList, activity.stationComments.get(0), holder.tagLayoutSix, 0);
					holder.tagViewTwo.setOnClickListener(new FirstItemExpandClickListener(this, holder));
				}else{
					holder.tagViewTwo.setVisibility(View.GONE);
					bindReplies(activity.stationComments.get(0).getReply(), activity.stationComments.get(0), holder.tagLayoutSix, 0);
				}
			}
		}else{
			holder.tagLayoutFive.setVisibility(View.GONE);
		}
		// The footer that holds likes and replies stays visible if either list has entries; it
		// hides only when both are empty.
		bindLikeUsers(holder.tagLayoutTwo, holder.tagViewOne, activity.stationComments.get(0));
		if ((activity.stationComments.get(0).getLikeUser().size() > 0) || (activity.stationComments.get(0).getReply().size() > 0)) {
			holder.tagLayoutOne.setVisibility(View.VISIBLE);
		} else {
			holder.tagLayoutOne.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Mirrors bindFirstComment for the comment at index 1, writing into the second block's views
	 * and passing type 1 to bindReplies so reply actions know which comment they belong to.
	 */
	private void bindSecondComment(StationDetailViews holder){
		holder.tagLayoutSeven.setOnClickListener(new SecondCommentDetailClickListener(this));
		if("女".equals(activity.stationComments.get(1).getGender())){
			ImageLoader.display(holder.tagPhoto, activity.stationComments.get(1).getFilePath(), R.drawable.icon_default_head_woman);
		}else{
			ImageLoader.display(holder.tagPhoto, activity.stationComments.get(1).getFilePath(), R.drawable.icon_default_head_man);
		}
		holder.tagPhoto.setOnClickListener(new SecondAuthorAvatarClickListener(this));
		holder.tagViewThree.setText(activity.stationComments.get(1).getAlias());
		holder.tagViewThree.setOnClickListener(new SecondAuthorNameClickListener(this));
		holder.tagViewFour.setText(activity.stationComments.get(1).getTimeValue());
		holder.tagRating.setRating(Float.parseFloat(activity.stationComments.get(1).getScore()));
		if (activity.stationComments.get(1).getContent() != null && !"".equals(activity.stationComments.get(1).getContent())) {
			holder.tagCopyView.setVisibility(View.VISIBLE);
			holder.tagCopyView.setText(activity.stationComments.get(1).getContent());
			holder.tagCopyView.setNeedCopyTxtStr(activity.stationComments.get(1).getContent());
		}else{
			holder.tagCopyView.setVisibility(View.GONE);
			holder.tagCopyView.setNeedCopyTxtStr("");
		}
		holder.tagCopyView.setOnClickListener(new SecondCommentDetailRowClickListener(this));
		// The same image-count rule as the first comment: four or more images show three
		// thumbnails and the total in tagViewFive.
		int imgCount = activity.stationComments.get(1).getImgs().size();
		switch (imgCount) {
		case 0:
			holder.tagLayoutEight.setVisibility(View.GONE);
			break;
		case 1:
			holder.tagLayoutEight.setVisibility(View.VISIBLE);
			holder.tagIconOne.setVisibility(View.VISIBLE);
			holder.tagIconTwo.setVisibility(View.GONE);
			holder.tagIconThree.setVisibility(View.GONE);
			ImageLoader.display(holder.tagIconOne, activity.stationComments.get(1).getImgs().get(0).getDiagramImgUrl(), R.drawable.img_default);
			holder.tagViewFive.setVisibility(View.GONE);
			break;
		case 2:
			holder.tagLayoutEight.setVisibility(View.VISIBLE);
			holder.tagIconOne.setVisibility(View.VISIBLE);
			holder.tagIconTwo.setVisibility(View.VISIBLE);
			holder.tagIconThree.setVisibility(View.GONE);
			ImageLoader.display(holder.tagIconOne, activity.stationComments.get(1).getImgs().get(0).getDiagramImgUrl(), R.drawable.img_default);
			ImageLoader.display(holder.tagIconTwo, activity.stationComments.get(1).getImgs().get(1).getDiagramImgUrl(), R.drawable.img_default);
			holder.tagViewFive.setVisibility(View.GONE);
			break;
		case 3:
			holder.tagLayoutEight.setVisibility(View.VISIBLE);
			holder.tagIconOne.setVisibility(View.VISIBLE);
			holder.tagIconTwo.setVisibility(View.VISIBLE);
			holder.tagIconThree.setVisibility(View.VISIBLE);
			ImageLoader.display(holder.tagIconOne, activity.stationComments.get(1).getImgs().get(0).getDiagramImgUrl(), R.drawable.img_default);
			ImageLoader.display(holder.tagIconTwo, activity.stationComments.get(1).getImgs().get(1).getDiagramImgUrl(), R.drawable.img_default);
			ImageLoader.display(holder.tagIconThree, activity.stationComments.get(1).getImgs().get(2).getDiagramImgUrl(), R.drawable.img_default);
			holder.tagViewFive.setVisibility(View.GONE);
			break;
		default:
			holder.tagLayoutEight.setVisibility(View.VISIBLE);
			holder.tagIconOne.setVisibility(View.VISIBLE);
			holder.tagIconTwo.setVisibility(View.VISIBLE);
			holder.tagIconThree.setVisibility(View.VISIBLE);
			ImageLoader.display(holder.tagIconOne, activity.stationComments.get(1).getImgs().get(0).getDiagramImgUrl(), R.drawable.img_default);
			ImageLoader.display(holder.tagIconTwo, activity.stationComments.get(1).getImgs().get(1).getDiagramImgUrl(), R.drawable.img_default);
			ImageLoader.display(holder.tagIconThree, activity.stationComments.get(1).getImgs().get(2).getDiagramImgUrl(), R.drawable.img_default);
			holder.tagViewFive.setVisibility(View.VISIBLE);
			holder.tagViewFive.setText(activity.stationComments.get(1).getImgs().size() + "");
			break;
		}
		holder.tagIconOne.setOnClickListener(new SecondItemMenuClickListener(this));
		holder.tagIconTwo.setOnClickListener(new SecondItemMenuSecondClickListener(this));
		holder.tagIconThree.setOnClickListener(new SecondItemMenuThirdClickListener(this));
		holder.tagLayoutNine.setOnClickListener(new SecondItemLikeToggleClickListener(this));
		holder.tagLayoutTen.setOnClickListener(new SecondItemReplyClickListener(this));
		if(AppState.currentUser != null){
			for (int i = 0; i < activity.stationComments.get(1).getLikeUser().size(); i++) {
				if(AppState.currentUser.getUserID().equals(activity.stationComments.get(1).getLikeUser().get(i).getUser())){
					activity.stationComments.get(1).setPrais(true);
				}
			}
			if (activity.stationComments.get(1).isPrais()) {
				holder.tagIconFour.setImageResource(R.drawable.comment_like_on);
			}else{
				holder.tagIconFour.setImageResource(R.drawable.comment_like_off);
			}
		}else{
			holder.tagIconFour.setImageResource(R.drawable.comment_like_off);
		}
		holder.tagViewSix.setVisibility(View.INVISIBLE);
		if ("0".equals(activity.stationComments.get(1).getAllPrais())) {
			holder.tagViewSeven.setText("赞");
		}else{
			holder.tagViewSeven.setText("赞" + activity.stationComments.get(1).getAllPrais());
		}
		if (activity.stationComments.get(1).getReply().size() <= 0) {
			holder.tagViewEight.setText("评论");
		}else{
			holder.tagViewEight.setText("评论" + activity.stationComments.get(1).getReply().size());
		}
		if (activity.stationComments.get(1).getReply() != null && activity.stationComments.get(1).getReply().size() > 0) {
			holder.navLayout.setVisibility(View.VISIBLE);
			int replyCount = activity.stationComments.get(1).getReply().size();
			if (activity.stationComments.get(1).isLookAllLiset()) {
				if (replyCount > 5) {
					holder.shareView.setVisibility(View.VISIBLE);
					holder.shareView.setText("收起");
				}else{
					holder.shareView.setVisibility(View.GONE);
				}
				bindReplies(activity.stationComments.get(1).getReply(), activity.stationComments.get(1), holder.shareLayout, 1);
			}else{
				// A collapsed second comment with more than five replies shows only the first five
				// and wires shareView to expand it.
				if (replyCount > 5) {
					holder.shareView.setVisibility(View.VISIBLE);
					holder.shareView.setText("查看全部" + activity.stationComments.get(1).getReply().size() +"条评论");
					List<MyCommentsReplyModel> mList = new ArrayList<MyCommentsReplyModel>();
					for (int i = 0; i < 5; i++) {
						mList.add(activity.stationComments.get(1).getReply().get(i));
					}
					bindReplies(mList, activity.stationComments.get(1), holder.shareLayout, 1);
					holder.shareView.setOnClickListener(new SecondItemExpandClickListener(this, holder));
				}else{
					holder.shareView.setVisibility(View.GONE);
					bindReplies(activity.stationComments.get(1).getReply(), activity.stationComments.get(1), holder.shareLayout, 1);
				}
			}
		}else{
			holder.navLayout.setVisibility(View.GONE);
		}
		bindLikeUsers(holder.commentLayout, holder.commentCountView, activity.stationComments.get(1));
		if ((activity.stationComments.get(1).getLikeUser().size() > 0) || (activity.stationComments.get(1).getReply().size() > 0)) {
			holder.tagLayoutEleven.setVisibility(View.VISIBLE);
		} else {
			holder.tagLayoutEleven.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Joins the like aliases with the full-width comma "，" and makes each alias a colored,
	 * clickable span. The spans skip the commas: for aliases "Ann" and "Bo" the text "Ann，Bo" gets
	 * spans 0 to 3 and 4 to 6. An empty like list hides the layout instead.
	 */
	private void bindLikeUsers(LinearLayout layout, TextView textView, StationCommentsModel station) {
		String likeUsers = "";
		if (station.getLikeUser().size() > 0) {
			layout.setVisibility(View.VISIBLE);
			for (int i = 0; i < station.getLikeUser().size(); i++) {
				if (i == station.getLikeUser().size() - 1) {
					likeUsers = likeUsers + station.getLikeUser().get(i).getAlias();
				}else{
					likeUsers = likeUsers + station.getLikeUser().get(i).getAlias() + "，";
				}
			}
			textView.setMovementMethod(new LinkTouchMovementMethod());
			// If every alias is empty, the joined text becomes a single space so the
			// SpannableString is not empty.
			if("".equals(likeUsers) || likeUsers == null){
				likeUsers = " ";
			}
			SpannableString ss = new SpannableString(likeUsers);
			int color = activity.getResources().getColor(R.color.separate_line);
			int endIndex = 0;
			for(int i = 0; i < station.getLikeUser().size(); i++){
				int startIndex = endIndex;
				// endIndex moves past each alias and its one-character separator; the span ends
				// one before endIndex, so the comma stays uncolored, and for the last alias the
				// end equals the string length.
				endIndex = startIndex + station.getLikeUser().get(i).getAlias().length() + 1;
				ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.spcolor5)), startIndex, endIndex - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new LikeUserSpan3(this,color, color, color, station, i), startIndex, endIndex - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// A highlight color of 0 removes the tint the link movement method would otherwise
				// paint on a tapped span.
				textView.setHighlightColor(0);
			}
			textView.setText(ss);
		} else {
			layout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 打开评论图片浏览
	 */
	static void openCommentImages(PlantStationAdapter adapter, StationCommentsModel comment, int position) {
		// Full image URLs are collected here, not the thumbnail URLs the rows display. The viewer
		// gets them in comment order with the tapped position as the starting index.
		ArrayList<String> imgPaths = new ArrayList<String>();
		for (int i = 0; i < comment.getImgs().size(); i++) {
			imgPaths.add(comment.getImgs().get(i).getImgURL());
		}
		Bundle bundle = new Bundle();
		bundle.putInt("imgPosition", position);
		bundle.putStringArrayList("imgPaths", imgPaths);
		adapter.activity.startNextActivity(bundle, ImageEyeActivity.class);
	}
	
	/**
	 * Rebuilds one comment's reply list, each reply followed by a 5dp spacer. A blank author alias
	 * is stored back as " " and a blank target alias as "####", so the reply models themselves
	 * change. An empty list only hides the layout; a non-empty one does not make it visible here.
	 */
	private void bindReplies(List<MyCommentsReplyModel> reply, StationCommentsModel station, LinearLayout layoutContent, int type) {
		if (reply.size() > 0) {
			layoutContent.removeAllViews();
			for (int i = 0; i < reply.size(); i++) {
				TextView temp = new TextView(activity);
				temp.setLayoutParams(new  AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(5.0F)));
				temp.setText("");
				TeldCopyTextView displayView = new TeldCopyTextView(activity);
				displayView.setLineSpacing(DensityUtil.dpToPx(3.0F), 1);
				if ("".equals(reply.get(i).getReplyAlias()) || reply.get(i).getReplyAlias() == null) {
					reply.get(i).setReplyAlias(" ");
				}
				String authorAlias = reply.get(i).getReplyAlias();
				if ("".equals(reply.get(i).getReplyToAlias()) || reply.get(i).getReplyToAlias() == null) {
					reply.get(i).setReplyToAlias("####");
				}
				String targetAlias = reply.get(i).getReplyToAlias();
				int color = activity.getResources().getColor(R.color.separate_line);
				// The content is trimmed before any offsets are worked out, so the spans and the
				// copy text use the trimmed string.
				String content = reply.get(i).getContent().trim();
				displayView.setMovementMethod(new LinkTouchMovementMethod());
				displayView.setNeedCopyTxtStr(content);
				String reply_by_str = null;
				SpannableString spannableString = null;
				// A reply to its own author, or one with no target, is drawn as "author: content".
				// For "A: hi" the author span covers 0 to 1 and the action span covers 2 to 5, the
				// text " hi" after the colon.
				if(targetAlias.equals(authorAlias) || "####".equals(targetAlias)){
					reply_by_str = authorAlias + ": " + content;
					spannableString = new SpannableString(reply_by_str);
					spannableString.setSpan(new ReplyAuthorSpan2(this, color, color, color, reply, i), 0, authorAlias.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new ReplyActionSpan2(this, color, color, color, reply, i, station, type), authorAlias.length() + 1, reply_by_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					try {
						FacePackManager.getInstance().parseExpressions(activity, spannableString, 0, DensityUtil.dpToPx(16.0F));
					} catch (Exception e) {
						Log.e("dealExpression", String.valueOf(e.getMessage()));
					}
					displayView.setText(spannableString);
				}else{
					// A reply to someone else becomes author, "回复", target, ": ", then content.
					// For "A回复B: hi" (length 8) the spans are author 0 to 1, dark label 1 to 3,
					// target 3 to 4, and reply action 5 to 8, the text " hi".
					reply_by_str = authorAlias + "回复" + targetAlias + ": " + content;
					spannableString = new SpannableString(reply_by_str);
					spannableString.setSpan(new ReplyUserSpan5(this, color, color, color, reply, i), 0, authorAlias.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.textcolor_dark)), authorAlias.length(), authorAlias.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new ReplyTargetUserSpan(this, color, color, color, reply, i), authorAlias.length() + 2, authorAlias.length() + 2 + targetAlias.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new ReplySpan(this, color, color, color, reply, i, station, type), (reply_by_str.length() - content.length()) - 1, reply_by_str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Expression parsing runs over the styled text at 16dp; any exception is
					// logged under "dealExpression", and the text is still set without the
					// expressions.
					try {
						FacePackManager.getInstance().parseExpressions(activity, spannableString, 0, DensityUtil.dpToPx(16.0F));
					} catch (Exception e) {
						Log.e("dealExpression", String.valueOf(e.getMessage()));
					}
					displayView.setText(spannableString);
				}
				layoutContent.addView(displayView);
				layoutContent.addView(temp);
			}
		}else{
			layoutContent.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 弹出删除评论确认框
	 */
	static void showDeleteCommentDialog(PlantStationAdapter adapter, String replyId) {
		// Builds a two-button confirmation whose callback gets the adapter, the dialog and the
		// reply id, so the listener can act on the reply and close the dialog itself.
		ConfirmDialog dialog = new ConfirmDialog(adapter.activity);
		dialog.setButtonTexts("确定", "取消");
		dialog.setMessage("确定要删除评论吗");
		dialog.setCallback(new DeleteCommentListener(adapter, dialog, replyId));
		dialog.show();
	}
}
