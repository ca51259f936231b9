/*
 * Collects a feedback text, a contact phone number and up to nine picked images, and posts them as
 * one JSON body to the feedback service. onCreate wires the views and listeners, then reads the
 * launching Intent's extras to choose the feedback type, hint, title and a source string naming
 * the station. Picked image paths come back through onActivityResult, which keeps the adapter's
 * photoPaths and the imageModels list in step and messages handler. submitFeedback sends the tel
 * and content fields plus each model's compressed Base64 image, and callJsonBack toasts the result
 * and leaves on success. The two error callbacks hide the loading view and re-enable the submit
 * button.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PhotoPickAdapter;
import com.zenvonex.teld.app.entity.ImageCompressionModel;
import com.zenvonex.teld.app.helper.FeedBackHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.app.widget.NoScrollGridView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Suppresses lint's HandlerLeak check for the whole class, which covers the handler field built
 * with a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class OptionReceiveActivity extends ActionBarActivity implements View.OnClickListener
{
	private NoScrollGridView imageGrid;
	ImageView clearButton;
	EditText mobileInput;
	EditText contentInput;
	TextView countText;
	/**
	 * Shows how many more images may be picked, computed as 9 minus the adapter's photo count.
	 */
	public TextView remainingCountText;
	ButtonView submitButton;
	PhotoPickAdapter imageAdapter;
	
	String tel;
	String content;
	String message;
	int itemCount;
	String extraText;
	private final int maxLength = 200 ;
	boolean pending;
	/**
	 * Replaced by the extras in onCreate; submitFeedback sends it as both the title and the type.
	 */
	String feedbackType = "意见反馈";
	/**
	 * Stays "app" for general feedback; station-related types replace it with "app:" followed by
	 * the station name and id.
	 */
	String sourceFrom = "app";	
	private final int requestPick = 1 ;
	private final int requestDelete = 2 ;
	/**
	 * While false, submitFeedback shows the loading overlay.
	 */
	boolean progressShown = false ;	
	public HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
   	public ArrayList<String> pickedPaths = new ArrayList<String>() ;
   	boolean sending = false ;
   	/**
   	 * onActivityResult sends it message 1 after new pictures are added to the grid.
   	 */
   	public Handler handler = new OptionReceiveHandler(this);
   	/**
   	 * Holds one model per picked path, in pick order; submitFeedback reads its compressed Base64
   	 * data.
   	 */
   	public List<ImageCompressionModel> imageModels;
   	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.option_receive);
		CommonUtils.setTitleBar(OptionReceiveActivity.this, "意见反馈");
		submitButton = (ButtonView) findViewById(R.id.or_btn);
		submitButton.setText("提交");
		submitButton.setNoClickButton2(true);
		submitButton.setOnButtonClickListener(new FeedbackSubmitListener(this));	
		mobileInput = (EditText) findViewById(R.id.et_mobile);
		mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);

		imageGrid = (NoScrollGridView)findViewById(R.id.noScrollgridview);
		imageGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
		remainingCountText = (TextView)findViewById(R.id.tv_remaining);
    	clearButton = (ImageView) findViewById(R.id.imgbtn_clear_mobile);
		clearButton.setOnClickListener(this);
		// With a signed-in user the phone field is prefilled, so the clear button starts visible.
		if (AppState.currentUser != null)
		{
			mobileInput.setText(AppState.currentUser.getMobile());
			clearButton.setVisibility(View.VISIBLE);
		}
		else
		{
			clearButton.setVisibility(View.INVISIBLE);
		}

		
		contentInput = (EditText) findViewById(R.id.et_content);
		countText = (TextView) findViewById(R.id.tv_count);
		contentInput.addTextChangedListener(new FeedbackTextWatcher(this));

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			// "2" is read from the myType extra while the other cases read type, and the first
			// match wins, so myType "2" takes priority over any type value.
			if("2".equals(extras.getString("myType")))
			{
				contentInput.setHint(getString(R.string.Car_feret_hint));
				feedbackType = "车型反馈";
			}
			else if ("5".equals(extras.getString("type")))
			{
				// With stationName "A" and stationId "42" this gives "app:A,42"; a missing extra
				// is concatenated as the text "null".
				sourceFrom = "app:" + extras.getString("stationName") + "," + extras.getString("stationId");
				feedbackType = "电站纠错反馈";
			}
			else if ("7".equals(extras.getString("type"))) // 停车费补充
			{
				feedbackType = "停车费补充";
				contentInput.setHint("请输入该电站的停车费信息");
				CommonUtils.setTitleBar(OptionReceiveActivity.this,
						"补充停车费");
				sourceFrom = "app:" + extras.getString("stationName") + ","
						+ extras.getString("stationId");
			}
			else if ("8".equals(extras.getString("type")))// 位置描述错误
			{
				feedbackType = "位置描述错误";
				// The message extra must be present here, because its length places the cursor at
				// the end of the prefilled text.
				message = extras.getString("message");			
				contentInput.setText(message);	
				contentInput.setHint("请输入该电站的具体位置描述");
				contentInput.setSelection(message.length());
				CommonUtils.setTitleBar(OptionReceiveActivity.this,
						"位置描述纠错");
				sourceFrom = "app:" + extras.getString("stationName") + ","
						+ extras.getString("stationId");
			}
			else if ("9".equals(extras.getString("type")))// 停车费信息错误
			{
				feedbackType = "停车费信息错误";
				message = extras.getString("message");
				contentInput.setHint("请输入该电站的停车费信息");
				contentInput.setText(message);			
				contentInput.setSelection(message.length());
				CommonUtils.setTitleBar(OptionReceiveActivity.this,
						"停车费纠错");
				sourceFrom = "app:" + extras.getString("stationName") + ","
						+ extras.getString("stationId");
			}
			else if ("10".equals(extras.getString("type"))) // 终端无法充电
			{
				feedbackType = "终端无法充电";
				contentInput.setHint("请描述无法充电的现象");	
				CommonUtils.setTitleBar(OptionReceiveActivity.this,
						"无法充电反馈");				
				sourceFrom = "app:" + extras.getString("stationName") + ","
						+ extras.getString("stationId");
			}
		}
		// Matches the empty grid; onActivityResult recomputes it after each result.
		remainingCountText.setText("还可以选9张");
		
		// The watcher gets this activity so it can toggle clearButton as the phone text changes.
		mobileInput.addTextChangedListener(new ClearButtonVisibilityWatcher(this));
		
		skinConfig();
		
		// Must exist before any result arrives, since onActivityResult adds to it and
		// submitFeedback iterates it.
		imageModels = new ArrayList<>();
		imageAdapter = new PhotoPickAdapter(this);
		imageGrid.setAdapter(imageAdapter);
		findViewById(R.id.tv_imageview).setVisibility(View.GONE);
		imageGrid.setOnItemClickListener(new ImageGridClickListener(this));
	}

	@Override
	public void configActionBar()
	{	}
	@Override
	public void skinConfig()
	{
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.imgbtn_clear_mobile:
				mobileInput.setText("");
				break;
		}
	}
	void submitFeedback()
	{
		DensityUtil.hideSoftInput(this);
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
		if (!progressShown)
		{
			teldBaseLayout.showLoading();
		}
		// The helper starts with an empty list, and each image's Base64 string is appended through
		// getImgBase in imageModels order.
		FeedBackHelper feedBackHelper = new FeedBackHelper(new ArrayList<>());
		for (int i = 0; i < imageModels.size(); i++)
		{
			feedBackHelper.getImgBase().add(imageModels.get(i).getCompressionBase64());
		}
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.evcharge.example/api/");
		webHelper.setModule("Feedback");
		webHelper.setJsonTypeFlag(true);
		webHelper.setMethod(WebMethod.POST);
		webHelper.setNeedSIDFlag(2);
		List<WebParam> params = new ArrayList<WebParam>();
		feedBackHelper.setTitle(feedbackType);
		// content is trimmed only at send time, so it must be non-null when this runs.
		feedBackHelper.setContent(content.trim());
		feedBackHelper.setTel(tel);
		feedBackHelper.setType(feedbackType);
		feedBackHelper.setSourcefrom(sourceFrom);
		// The whole helper is serialised by fastjson into a single parameter that forms the JSON
		// body.
		params.add(new WebParam(JSONObject.toJSONString(feedBackHelper)));
		// callJsonBack does not check methodID, so every response is treated as the result of this
		// submit.
		connWebService(webHelper, params, 11);
	}
	@Override
	public void callJsonBack(String json, int methodID)
	{
		// State "1" means success; any other state shows the server's error message and keeps the
		// screen open.
		BaseBean bb = CommonUtils.parseBaseBean(json);
		
		if(CommonUtils.isSameText(bb.getState(), "1"))
		{
			DensityUtil.showIconToast(OptionReceiveActivity.this, "提交成功", R.drawable.ic_logo);
			onBackPressed();
		}
		else
			{
			DensityUtil.showIconToast(OptionReceiveActivity.this, bb.getErrmsg(), R.drawable.ic_error);
			}	
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					ArrayList<String> list = data.getStringArrayListExtra("pickerImgList");
					if (list != null && list.size() > 0) {
						// New paths are appended after the ones already shown, and one model is
						// created for each.
						imageAdapter.photoPaths.addAll(list);
						imageAdapter.notifyDataSetChanged();						
						for (int i = 0; i < list.size(); i++) {
							ImageCompressionModel imageCompressionModel = new ImageCompressionModel();
							imageCompressionModel.setImageUrl(list.get(i));
							imageModels.add(imageCompressionModel);
						}
						// drop models whose image is no longer in the grid
						for (int i = 0; i < imageModels.size(); i++) {
							boolean flag = false;
							String url = imageModels.get(i).getImageUrl();
							for (int j = 0; j < imageAdapter.photoPaths.size(); j++) {
								if (TextUtils.equals(url, imageAdapter.photoPaths.get(j))) {
									flag = true;
									break;
								}
							}
							if (!flag) {
								imageModels.remove(i);
								// Stepping i back makes the loop re-check the element that remove
								// shifted into slot i; with models [a, b, c] and b gone, i returns
								// to 1 so c is checked.
								i--;
							}
						}
						handler.sendEmptyMessage(1);
					}
				}
				break;
			// The delete result trims only photoPaths; the matching models are dropped by the
			// pruning loop on the next successful pick.
			case requestDelete:
				if (resultCode == RESULT_OK) {
					ArrayList<String> delPathList = data.getStringArrayListExtra("delPathList");
					// Consumes the list from its head until it is empty, taking each listed path
					// off photoPaths.
					while (delPathList.size() > 0) {
						String delPath = delPathList.get(0);
						delPathList.remove(delPath);
						for (int j = 0; j < imageAdapter.photoPaths.size(); j++) {
							if (TextUtils.equals(delPath, imageAdapter.photoPaths.get(j))) {
								imageAdapter.photoPaths.remove(j);
							}
						}
					}
					imageAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
		}
		// Runs for every request code and result, including a cancelled pick; with 3 photos the
		// label reads 6 remaining.
		remainingCountText.setText("还可以选" + (9 - imageAdapter.photoPaths.size()) + "张");
	}
	@Override
	public void requestJsonOnError(int methodID, WebListAsset asset)
	{
		// Hiding the loading view and re-enabling submission let the user try again after a failed
		// request.
		super.requestJsonOnError(methodID, asset);
		teldBaseLayout.hideLoading();
		submitButton.setEnabled(true);
	}
	@Override
	public void requestJsonOnSIDError(int methodID, boolean isContinueShowLoading)
	{
		super.requestJsonOnSIDError(methodID, isContinueShowLoading);
		teldBaseLayout.hideLoading();
		submitButton.setEnabled(true);
	}
	
}
