/*
 * Lets the user write a post with text, picked images, topics and a place, then sends it as one
 * JSON POST. onCreate wires the views and starts location. onShow then runs a nearby POI search,
 * and its first hit fills the place label unless the user already picked a place. The image,
 * image-delete, topic and place screens report back through onActivityResult, which keeps
 * selectedImages matched to the adapter's path list. Send disables the button and posts message 4
 * to the handler; the server reply closes the screen on success or enables the button again on
 * failure.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PublishImageAdapter;
import com.zenvonex.teld.app.callback.PopupListener;
import com.zenvonex.teld.app.entity.ImageCompressionModel;
import com.zenvonex.teld.app.helper.PublishDynamicHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.NoScrollGridView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public class PublishDynamicActivity extends ActionBarActivity implements OnClickListener, OnPoiSearchListener, PopupListener {

	private final int maxTextLength = 500;

	private Button sendButton;
	EditText contentEdit;
	TextView countText;
	private NoScrollGridView imageGrid;
	private LinearLayout locationLayout;
	TextView locationText;

	/***********定位***********/
	private LatLonPoint searchCenter;// 要在哪个点附近获取poi
	private PoiSearch poiSearch;// POI搜索
	private PoiResult poiResult; // poi返回的结果
	private PoiSearch.Query poiQuery;
	boolean hasLocated;

	/***********图片***********/
	public List<ImageCompressionModel> selectedImages;
	/**
	 * Request code passed to connWebService for the publish call; callJsonBack matches on it.
	 */
	private final int requestJSON = 111;
	PublishImageAdapter imageAdapter;
	int selectedIndex;
	String topicText;
	boolean isSubmitting = false;
	boolean compressing = false;

	public ArrayList<String> imagePaths = new ArrayList<String>();
	public HashMap<String, Bitmap> imageBitmaps = new HashMap<String, Bitmap>();
	/**
	 * Set once the place picker returns OK; from then on onShow no longer overwrites the label
	 * with POI results.
	 */
	private boolean locationPicked;
	ArrayList<String> topicList = new ArrayList<String>();

	/**
	 * Request codes for the child screens, each handled by its own case in onActivityResult.
	 */
	private final int requestPickImage = 1;
	private final int requestDeleteImage = 2;
	private final int requestTopic = 3;
	private final int requestLocation = 4;

	/**
	 * Shared with the helper classes that get this activity: onClick posts message 4 and the
	 * image-pick result posts message 1.
	 */
	public Handler handler = new PublishImageHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_dynamic);
		CommonUtils.setTitleBar(this, "发动态");

		sendButton = (Button) findViewById(R.id.actionbar_action);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setText("发布");

		contentEdit = (EditText) findViewById(R.id.edit_contents);
		countText = (TextView) findViewById(R.id.text_count);
		imageGrid = (NoScrollGridView) findViewById(R.id.grid_images);
		locationLayout = (LinearLayout) findViewById(R.id.layout_location);
		locationText = (TextView) findViewById(R.id.text_location);

		locationLayout.setOnClickListener(this);
		this.findViewById(R.id.layout_topic).setOnClickListener(this);
		sendButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(new TopicTextWatcher(this));
		imageGrid.setOnItemClickListener(new PhotoGridItemClickListener(this));

		/**获取定位信息开始**/
		LocationHelper.startLocation(this, this);
		/**获取定位信息结束**/

		skinConfig();

		// selectedImages and the adapter's imagePaths list the same chosen images in two forms;
		// onActivityResult keeps them matched by image URL.
		selectedImages = new ArrayList<ImageCompressionModel>();
		imageAdapter = new PublishImageAdapter(this);
		imageGrid.setAdapter(imageAdapter);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_topic:
			Intent mIntent = new Intent(this, TopicListActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("selectTopicList", topicList);
			mIntent.putExtras(mBundle);
			startActivityForResult(mIntent, requestTopic);
			overridePendingTransition(R.anim.mq_activity_in, R.anim.mq_activity_stay);
			break;
		case R.id.activity_back:
			onBackPressed();
			break;
		case R.id.actionbar_action:
			// Sending needs non-blank text or at least one image; whitespace-only text with no
			// images only shows a hint toast.
			if(TextUtils.isEmpty(contentEdit.getText().toString().trim()) && selectedImages.size() <= 0){
				DensityUtil.showToast(this, "说点什么吧", Toast.LENGTH_SHORT);
			}else{
				DensityUtil.hideSoftInput(this);//隐藏键盘
				// Disabled to block repeat submits; only the failure branch of callJsonBack and
				// the two error callbacks enable it again.
				sendButton.setEnabled(false);
				handler.sendEmptyMessage(4);
			}
			break;
		case R.id.layout_location:
			// The picked place comes back under requestLocation.
			startNextActivityForResult(null, PioSearchActivity.class, requestLocation);
			break;
		default:
			break;
		}
	}

	// 提交动态：内容、图片和所在位置
	static void publishDynamic(PublishDynamicActivity activity, String content) {
		// Shows the loading view, then adds each selected image's compressed Base64 string to the
		// helper's image list in selection order.
		activity.teldBaseLayout.showLoading();
		PublishDynamicHelper helper = new PublishDynamicHelper(new ArrayList<>());
		List<String> imgbase = helper.getImgbase();
		for (int i = 0; i < activity.selectedImages.size(); i++) {
			imgbase.add(activity.selectedImages.get(i).getCompressionBase64());
		}
		String topics = "";
		for (int i = 0; i < activity.topicList.size(); i++) {
			if (i == activity.topicList.size() - 1) {
				topics += activity.topicList.get(i);
			} else {
				topics += activity.topicList.get(i) + ",";
			}
		}
		WebHelper mWebHelper = new WebHelper();
		mWebHelper.setServiceIp("https://smsapi.evcharge.example/api/");
		mWebHelper.setModule("Trends/PostinsertTrends");
		mWebHelper.setMethod(WebMethod.POST);
		mWebHelper.setNeedSIDFlag(1);
		mWebHelper.setJsonTypeFlag(true);
		helper.setContent(content);
		List<WebParam> params = new ArrayList<WebParam>();
		String position = activity.locationText.getText().toString();
		// The placeholder text counts as no place, so city and position both go out empty.
		// Otherwise the city code comes from LocationHelper.matchedCity when its getHasStation()
		// is "Y", else the fallback "11"; e.g. a null matchedCity gives "11".
		if (!TextUtils.isEmpty(position) && !TextUtils.equals("所在位置", position)) {
			helper.setCity(LocationHelper.matchedCity != null
					&& TextUtils.equals(LocationHelper.matchedCity.getHasStation(), "Y")
					? LocationHelper.matchedCity.getCityCode() : "11");
		} else {
			position = "";
			helper.setCity("");
		}
		helper.setPosition(position);
		helper.setImg("");
		helper.setTheme("");
		// fastjson serializes the whole helper through its getters into one unnamed parameter,
		// which becomes the request body.
		params.add(new WebParam(JSONObject.toJSONString(helper)));
		// The reply arrives in callJsonBack under requestJSON.
		activity.connWebService(mWebHelper, params, activity.requestJSON);
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// Only result code 1000 is handled; any other code leaves the label as it is.
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {
				// A result for a query other than the current poiQuery falls back to the last
				// fix's address, as does a search with no POIs; otherwise the first POI's title is
				// shown.
				if (result.getQuery().equals(poiQuery)) {
					poiResult = result;
					List<PoiItem> poiItems = poiResult.getPois();
					if (poiItems != null && poiItems.size() > 0) {
						locationText.setText(poiItems.get(0).getTitle());
					} else {
						locationText.setText(LocationHelper.getLastLocation(this).getAddress());
					}
				} else {
					locationText.setText(LocationHelper.getLastLocation(this).getAddress());
				}
			}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case requestPickImage: {
				if (resultCode == RESULT_OK) {
					// New picks are appended to the adapter's path list and each is wrapped in an
					// ImageCompressionModel holding its URL.
					ArrayList<String> tempPic = data.getStringArrayListExtra("pickerImgList");
					if (tempPic != null && tempPic.size() > 0) {
						imageAdapter.imagePaths.addAll(tempPic);
						imageAdapter.notifyDataSetChanged();

						for (int i = 0; i < tempPic.size(); i++) {
							ImageCompressionModel ImageCompressionModel = new ImageCompressionModel();
							ImageCompressionModel.setImageUrl(tempPic.get(i));
							selectedImages.add(ImageCompressionModel);
						}

						// Then drops every selectedImages entry whose URL is not in the adapter
						// list; remove(i--) steps the index back so the entry shifted into slot i
						// is still checked.
						for (int i = 0; i < selectedImages.size(); i++) {
							boolean isContain = false;
							String mImageUrl = selectedImages.get(i).getImageUrl();
							for (int j = 0; j < imageAdapter.imagePaths.size(); j++) {
								if (TextUtils.equals(mImageUrl, imageAdapter.imagePaths.get(j))) {
									isContain = true;
									break;
								}
							}

							if (!isContain) {
								selectedImages.remove(i--);
							}
						}
					    handler.sendEmptyMessage(1);

					}
					// Runs even when the picker returned nothing, so the send colour matches the
					// current text and images.
					updateSendButtonColor();

				}
				break;
			}
			case requestDeleteImage:{
				if (resultCode == RESULT_OK) {
					ArrayList<String> delPathList = data.getStringArrayListExtra("delPathList");
					// Each returned path is taken off delPathList and removed from both lists by
					// URL; selectedImages is walked backwards so removals don't shift entries not
					// yet visited.
					while (delPathList.size() > 0) {
						String delPath = delPathList.get(0);
						delPathList.remove(delPath);
						for (int i = selectedImages.size() - 1; i >= 0; i--) {
							if (TextUtils.equals(delPath, selectedImages.get(i).getImageUrl())) {
								selectedImages.remove(i);
							}
						}
						for (int i = 0; i < imageAdapter.imagePaths.size(); i++) {
							if (TextUtils.equals(delPath, imageAdapter.imagePaths.get(i))) {
								imageAdapter.imagePaths.remove(i);
							}
						}
					}
					updateSendButtonColor();
					imageAdapter.notifyDataSetChanged();
				}

				break;
			}
			case requestTopic:
				if (resultCode == RESULT_OK) {
					@SuppressWarnings("unchecked")
					List<String> tempList = (ArrayList<String>) data.getSerializableExtra("selectTopicList");
					// A null extra counts as an empty selection, so every topic in topicList is
					// stripped from the text.
					tempList = tempList == null ? (new ArrayList<String>()) : tempList;
					String tempText = contentEdit.getText().toString();
					// Each topic in topicList that is missing from the returned list has all its
					// occurrences removed from the text.
					for (int j = 0; j < topicList.size(); j++) {
						String strTopic = topicList.get(j);
						boolean isHasSelected = false;
						for (int i = 0; i < tempList.size(); i++) {
							if (TextUtils.equals(strTopic, tempList.get(i))) {
								isHasSelected = true;
								break;
							}
						}

						if (!isHasSelected) {
							if (tempText.contains(strTopic)) {
								tempText = tempText.replace(strTopic, "");
							}
						}
					}
					// After removeAll only newly chosen topics remain, and they go on the end;
					// e.g. topicList [A,B] with returned [B,C] removes A from the text and appends
					// C.
					tempList.removeAll(topicList);
					for (int i = 0; i < tempList.size(); i++) {
						tempText += tempList.get(i);
					}
					contentEdit.setText(tempText);
				}
				break;
			case requestLocation:
				if (resultCode == RESULT_OK) {
					try {
						// Any OK return marks the place as picked, even with an empty title; that
						// restores the placeholder, and publishDynamic then sends no position.
						locationPicked = true;
						String mTitle = data.getStringExtra("pickAddr");
						if (!TextUtils.isEmpty(mTitle)) {
							locationText.setText(mTitle);
						} else {
							locationText.setText("所在位置");
						}
					} catch (Exception e) {
					}
				}
				break;
		}
	}

	@Override
	public void configActionBar() {

	}

	@Override
	public void skinConfig() {
	}

	/**
	 * Trims the text and strips trailing line-break characters. With no text and no image the send
	 * text turns grey; otherwise it takes the colour for AppState.skinType 1 or 2, and any other
	 * value leaves it unchanged.
	 */
	public final void updateSendButtonColor() {
		String currentText = contentEdit.getText().toString().trim();
		while (true) {
			if (currentText.endsWith("\r")) {
				currentText = currentText.substring(0, currentText.length() - 2);
				continue;
			}
			if (currentText.endsWith("\n")) {
				currentText = currentText.substring(0, currentText.length() - 2);
				continue;
			}
			break;
		}
		if ((TextUtils.isEmpty(currentText) && selectedImages.size() <= 0)) {
			sendButton.setTextColor(getBaseContext().getResources()
					.getColorStateList(R.color.windowTitleTextPasssive));
		} else {
			switch (AppState.skinType) {
				case 1:
					sendButton.setTextColor(getBaseContext().getResources()
							.getColorStateList(R.color.windowTitleText));
					break;
				case 2:
					sendButton.setTextColor(getBaseContext().getResources()
							.getColorStateList(R.color.windowTitleTextBlue));
					break;
			}
		}
	}

	@Override
	public final void onShow() {
		// Skipped once a place is picked. Otherwise it searches page 0, up to 20 POIs, in the last
		// fix's city within 2000 metres of that fix; onPoiSearched compares the results against
		// this poiQuery.
		if (!locationPicked) {
			AMapLocation lastLocation = LocationHelper.getLastLocation(this);
			searchCenter = new LatLonPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
			poiQuery = new PoiSearch.Query(lastLocation.getCity(), "", lastLocation.getCity());
			poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
			poiQuery.setPageNum(0);// 设置查第一页
			if (searchCenter != null) {
				poiSearch = new PoiSearch(this, poiQuery);
				poiSearch.setOnPoiSearchListener(this);
				poiSearch.setBound(new SearchBound(searchCenter, 2000, true));
				poiSearch.searchPOIAsyn();// 异步搜索
			}
		}
	}

	@Override
	public final void onHide() {

	}

	@Override
	public void requestJsonOnError(int requestCode, WebListAsset webListAsset) {
		super.requestJsonOnError(requestCode, webListAsset);
		// Enables send again so the user can retry after a failed request.
		sendButton.setEnabled(true);
	}

	@Override
	public void requestJsonOnSIDError(int requestCode, boolean isCanceled) {
		super.requestJsonOnSIDError(requestCode, isCanceled);
		// Same re-enable for a failed session check.
		sendButton.setEnabled(true);
	}

	@Override
	public void onBackPressed() {
		// With nothing written it exits at once; otherwise a confirm dialog asks first, and
		// PublishDialogCallback handles the choice.
		if (TextUtils.isEmpty(contentEdit.getText().toString().trim()) && selectedImages.size() <= 0) {
			super.onBackPressed();
		} else {
			ConfirmDialog customDialog = new ConfirmDialog(PublishDynamicActivity.this);
			customDialog.setButtonTexts("退出", "取消");
			customDialog.setMessage("退出此次编辑？");
			customDialog.setCallback(new PublishDialogCallback(this ,customDialog));
			customDialog.show();
		}
	}
	@Override
	public void callJsonBack(String resultJsonStr, int requestCode) {
		switch (requestCode) {
			case requestJSON:
				BaseBean mBaseBean = CommonUtils.parseBaseBean(resultJsonStr);
				// State "1" means success: a toast, then the screen closes with the exit
				// animation. Any other state enables send again and shows the server's errmsg.
				if (CommonUtils.isSameText(mBaseBean.getState(), "1")) {
					DensityUtil.showIconToast(this, "发布成功", R.drawable.dialog_icon_succeed);
					finish();
					overridePendingTransition(R.anim.normal_enter, R.anim.normal_exit);
				} else {
					sendButton.setEnabled(true);
					DensityUtil.showIconToast(this, mBaseBean.getErrmsg(), R.drawable.dialog_icon_failed);
				}
				break;
		}
	}

}
