/*
 * Search screen that sends a typed or spoken keyword, together with the device's last location, to
 * a keyword search service and lists the destinations and stations it returns. It also shows the
 * signed-in user's favourite stations and the search history kept on the device. onCreate binds
 * the views, may start a search at once from intent extras, and sets up the speech recognizer.
 * onResume reloads favourites and history each time the screen comes back. Both web calls go
 * through connWebService and return to callJsonBack or requestJsonOnError under request code 12
 * (favourites) or 13 (search). Speech segments passed to handleRecognizerResult are joined in
 * resultMap and posted to resultHandler, and history is stored as a JSON array under
 * "Search_HistoryList".
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.custom.vg.list.CustomListView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.SoundSearchAdapter;
import com.zenvonex.teld.app.adapter.SoundSearchHistoryAdapter;
import com.zenvonex.teld.app.adapter.StationListAdapter2;
import com.zenvonex.teld.app.bean.SoundSearchModel;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.entity.HistoryListEntity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.utils.SpeechResultParser;
import com.zenvonex.teld.app.widget.NoScrollListView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 搜索界面
 */
public class SoundSearchActivity extends ActionBarActivity implements View.OnClickListener {

	private PreferenceHelper prefs;
	EditText searchEdit;
	ImageView clearImage;
	private TextView favoriteTitle, favoriteMore;
	private NoScrollListView favoriteList;
	private LinearLayout loginLayout;
	private Button loginButton;
	private StationListAdapter2 favoriteAdapter;
	private ProgressBar progressBar;
	private TextView clearHistoryText;
	private CustomListView historyList;
	private SoundSearchHistoryAdapter historyAdapter;
	private List<HistoryListEntity> historyEntries;
	private LinearLayout historyLayout;
	NoScrollListView resultList;
	LinearLayout resultLayout;
	private SoundSearchAdapter searchAdapter;
	/**
	 * Read from the "keyWordFlag" extra. onCreate acts only on 1 (search the given word) and 2
	 * (search the word and keep station coordinates); resetKeywordFlag sets it to 0.
	 */
	int keywordFlag;
	/**
	 * Filled only when keywordFlag is 2, from the "staArmLatD" and "staArmLngD" extras.
	 */
	private double staLat, staLng;
	Button voiceButton;
	private ScrollView touchScroll;
	TextView emptyHintView;
	ScrollView listeningLayout;
	TextView listeningText;
	ImageView waveImage;
	ImageView waveImage2;
	SpeechRecognizer speechRecognizer;
	/**
	 * A LinkedHashMap, so joined speech text follows the order in which segment numbers first
	 * arrived. Putting a segment number again replaces its text but keeps its position.
	 */
	HashMap<String, String> resultMap = new LinkedHashMap<String, String>();
	private String engineType = "cloud";
	/**
	 * Starts true. onDestroy cancels the recognizer only while this is true.
	 */
	private boolean isListening = true;
	/**
	 * Latest joined recognition text, rebuilt from every entry of resultMap on each result.
	 */
	String resultText = "";
	String lastText = "";
	float startY = 0;
	boolean hasResult = false;
	boolean recognizing = false;
	boolean resultReady = false;

	/**
	 * Receives the joined recognition text as message.obj from handleRecognizerResult.
	 */
	@SuppressLint("HandlerLeak")
	Handler resultHandler = new SoundSearchHandler(this);
	private InitListener initListener = new SoundSearchInitListener(this);

	RecognizerListener recognizerListener = new SoundSearchRecognizerListener(this);

	/**
	 * Static so a caller holding only the activity reference can set the package field.
	 */
	static void setResultReady(SoundSearchActivity activity) {
		activity.resultReady = true;
	}

	/**
	 * Sets keywordFlag back to 0, a value that neither onCreate branch handles.
	 */
	static void resetKeywordFlag(SoundSearchActivity activity) {
		activity.keywordFlag = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soundsearch);
		prefs = new PreferenceHelper(this);
		searchEdit = (EditText) findViewById(R.id.activity_soundsearch_editText);
		clearImage = (ImageView) findViewById(R.id.activity_soundsearch_clear);
		favoriteTitle = (TextView) findViewById(R.id.search_favorite_title);
		favoriteMore = (TextView) findViewById(R.id.search_favorite_more);
		favoriteList = (NoScrollListView) findViewById(R.id.search_favorite_list);
		loginLayout = (LinearLayout) findViewById(R.id.search_login_layout);
		loginButton = (Button) findViewById(R.id.search_login_button);
		loginButton.setTextColor(getResources().getColorStateList(R.drawable.drawable_color_text));
		loginButton.setBackgroundResource(R.drawable.selector_common_button2);
		// 搜索结果
		resultList = (NoScrollListView) findViewById(R.id.activity_soundsearch_resultList);
		resultLayout = (LinearLayout) findViewById(R.id.activity_soundsearch_baseLayout);

		// 历史搜索
		clearHistoryText = (TextView) findViewById(R.id.search_history_clear);
		historyList = (CustomListView) findViewById(R.id.search_history_list);
		historyLayout = (LinearLayout) findViewById(R.id.activity_soundsearch_historyLayout);

		historyList.setDividerHeight(12);
		historyList.setDividerWidth(24);

		voiceButton = (Button) findViewById(R.id.activity_soundsearch_voiceBtn);
		emptyHintView = (TextView) findViewById(R.id.activity_soundsearch_emptyHintText);
		progressBar = (ProgressBar) findViewById(R.id.search_favorite_progress);
		listeningLayout = (ScrollView) findViewById(R.id.activity_soundsearch_listeningLayout);
		listeningText = (TextView) findViewById(R.id.activity_soundsearch_listeningText);
		waveImage = (ImageView) findViewById(R.id.activity_soundsearch_waveImage);
		waveImage2 = (ImageView) findViewById(R.id.activity_soundsearch_waveImage2);

		// Extras are optional. Without them no search starts and the field stays empty.
		Bundle B = getIntent().getExtras();
		if (null != B) {
			keywordFlag = B.getInt("keyWordFlag");
			// Case 1 searches only when wordValue is non-empty. Case 2 searches even with an empty
			// word. Any other value only prefills nothing. Both cases pass anim false, so no
			// loading animation is shown.
			switch (keywordFlag) {
			case 1:
				searchEdit.setText(B.getString("wordValue"));
				if (!"".equals(B.getString("wordValue")) && B.getString("wordValue") != null)
					search(searchEdit.getText().toString(), false);
				break;

			case 2:
				searchEdit.setText(B.getString("wordValue"));
				staLat = B.getDouble("staArmLatD");
				staLng = B.getDouble("staArmLngD");
				search(searchEdit.getText().toString(), false);
				break;
			}
			// A prefilled keyword shows the clear icon and puts the cursor after the last
			// character.
			if (searchEdit.getText().length() > 0) {
				clearImage.setVisibility(View.VISIBLE);
				searchEdit.setSelection(searchEdit.getText().length());
			}
		}
		touchScroll = (ScrollView) findViewById(R.id.station_search_scrollview);
		touchScroll.setOnTouchListener(new SoundSearchTouchHideListener(this));
		searchAdapter = new SoundSearchAdapter(this);
		resultList.setAdapter(searchAdapter);
		clearImage.setOnClickListener(this);
		findViewById(R.id.activity_soundsearch_cancel).setOnClickListener(this);
		favoriteMore.setOnClickListener(this);
		clearHistoryText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		findViewById(R.id.head_icon_left).setOnClickListener(this);
		searchEdit.addTextChangedListener(new SoundSearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new SoundSearchEditorActionListener(this));
		// The voice button reacts to raw touch events rather than clicks, so pressing and
		// releasing are handled separately.
		voiceButton.setOnTouchListener(new SoundSearchVoiceTouchListener(this));
		// 语音识别
		// 1.创建SpeechRecognizer对象，第二个参数：本地识别时传InitListener
		speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
		// 2.设置听写参数
		speechRecognizer.setParameter("params", null);
		// 设置听写引擎
		speechRecognizer.setParameter("engine_type", engineType);
		// 设置返回结果格式
		speechRecognizer.setParameter("result_type", "json");
		// 设置语言
		speechRecognizer.setParameter("language", "zh_cn");
		// 设置语言区域
		speechRecognizer.setParameter("accent", "mandarin");
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		speechRecognizer.setParameter("vad_bos", "10000");
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		speechRecognizer.setParameter("vad_eos", "10000");
		// 设置录音超时时间
		speechRecognizer.setParameter("speech_timeout", "60000");
		// 设置标点符号，"0"为返回结果无标点
		speechRecognizer.setParameter("asr_ptt", "0");
		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		speechRecognizer.setParameter("audio_format", "wav");
		// The recognizer writes its recording as WAV under the external storage root, which needs
		// storage write permission.
		speechRecognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory()
				+ "/msc/iat.wav");

	}

	@Override
	public void configActionBar() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Favourites need a signed-in user. Without one, the login prompt is shown and no request
		// is sent.
		if (null == AppState.currentUser) {
			loginLayout.setVisibility(View.VISIBLE);
			favoriteList.setVisibility(View.GONE);
			favoriteMore.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		} else {
			loginLayout.setVisibility(View.GONE);
			favoriteList.setVisibility(View.VISIBLE);
			// A fresh adapter on every resume gives callJsonBack case 12 an empty list to fill.
			favoriteAdapter = new StationListAdapter2(this);
			favoriteList.setAdapter(favoriteAdapter);
			WebHelper helper = new WebHelper();
			helper.setServiceIp("https://baseapi.chargeapp.example/api/");
			helper.setModule("GetUserSta/UserStaV2");
			helper.setMethod(WebMethod.GET);
			// The favourites call sets the SID flag to 1, while search uses 0.
			helper.setNeedSIDFlag(1);
			// 位置
			AMapLocation lastLocation = LocationHelper.getLastLocation(this);
			com.amap.api.maps.model.LatLng myLocation = LocationHelper.gcjToBd09(lastLocation.getLatitude(),
					lastLocation.getLongitude());
			List<WebParam> params = new ArrayList<WebParam>();
			params.add(new WebParam("Lat", "" + myLocation.latitude));
			params.add(new WebParam("Lng", "" + myLocation.longitude));
			this.connWebService(helper, params, 12);
		}
		// Stored history is parsed with fastjson. Entries of station type 3 are removed only from
		// the in-memory list. Example: types [1,3,3,2]: at i=1 the entry is removed and i steps
		// back, so the next 3 that shifts into index 1 is also removed, giving [1,2]. The next
		// addHistory then saves the filtered list.
		String jsonString = prefs.getString("Search_HistoryList", null);
		if (!TextUtils.isEmpty(jsonString)) {
			historyEntries = JSONObject.parseArray(jsonString, HistoryListEntity.class);
			for (int i = 0; i < historyEntries.size(); i++) {
				if (historyEntries.get(i).getStationType() == 3) {
					historyEntries.remove(i);
					i--;
				}
			}
		} else {
			historyEntries = new ArrayList<HistoryListEntity>();
		}
		// An empty history hides the whole history section, and the item listeners are not
		// attached.
		if (historyEntries.size() <= 0) {
			historyLayout.setVisibility(View.GONE);
		} else {
			historyLayout.setVisibility(View.VISIBLE);
			historyAdapter = new SoundSearchHistoryAdapter(this, historyEntries);
			historyList.setAdapter(historyAdapter);

			historyList.setOnItemClickListener(new SoundSearchItemClickListener(this));
			historyList.setOnItemLongClickListener(new SoundSearchItemLongClickListener(this));
			int h;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			h = DensityUtil.dp(260);
			lp.height = h;
		}
		skinConfig();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Emptying the field also triggers the text watcher attached in onCreate.
		case R.id.activity_soundsearch_clear:
			searchEdit.setText("");
			break;
		// The button with id activity_soundsearch_cancel hides the keyboard and searches the
		// trimmed text with the loading animation on.
		case R.id.activity_soundsearch_cancel:
			String searchString = searchEdit.getText().toString().trim();
			// 隐藏键盘
			DensityUtil.hideKeyboard(this);
			search(searchString, true);
			break;
		case R.id.search_favorite_more:
			startNextActivity(null, CollectionActivity.class, true);
			break;
		// Clears history in three places: the stored preference, the in-memory list and the
		// adapter's list. It then hides the section.
		case R.id.search_history_clear:
			prefs.remove("Search_HistoryList").commit();
			historyEntries.clear();
			historyAdapter.historyList = new ArrayList<HistoryListEntity>();
			historyAdapter.notifyDataSetChanged();
			historyLayout.setVisibility(View.GONE);
			break;
		case R.id.search_login_button:
			startNextActivity(null, LoginActivity.class);
			break;
		case R.id.head_icon_left:
			onBackPressed();
			break;
		}
	}

	@Override
	public void skinConfig() {
		// Skin type 1 gives blue link text, and any other value gives red. StartActivity loads the
		// value, defaulting to 1.
		if (AppState.skinType == 1) {
			favoriteMore.setTextColor(getResources().getColor(R.color.blue_txt_bg1));
			clearHistoryText.setTextColor(getResources().getColor(R.color.blue_txt_bg1));
		} else {
			favoriteMore.setTextColor(getResources().getColor(R.color.red_txt_bg1));
			clearHistoryText.setTextColor(getResources().getColor(R.color.red_txt_bg1));
		}
	}
	

	@Override
	protected void onDestroy() {
		// Any running session is cancelled first, then the recognizer is destroyed, before the
		// base class tears down.
		if (speechRecognizer != null && isListening) {
			speechRecognizer.cancel();
		}
		if (speechRecognizer != null) {
			speechRecognizer.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void callJsonBack(String msg, int requestCode) {
		switch (requestCode) {
		case 12:
			// Old favourites are cleared before parsing, so a failed or empty reply leaves nothing
			// stale.
			favoriteAdapter.stations.clear();
			BaseBean baseBean = CommonUtils.parseBaseBean(msg);
			progressBar.setVisibility(View.GONE);
			// State "1" is treated as success. Null data on success leaves the list empty without
			// the no-data view.
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				if (null != baseBean.getData()) {
					try {
						List<StationInfo> stationList = JSON.parseArray(baseBean.getData().toString(),
								StationInfo.class);
						if (stationList != null && stationList.size() > 0) {
							// The title shows the full count, but at most three stations go to the
							// adapter. Example: 5 stations gives title count 5, adds items 0 to 2,
							// and shows the "more" link because 5 > 3.
							favoriteTitle.setText("我收藏的电站(" + stationList.size() + ")");
							switch (stationList.size()) {
							case 1:
								favoriteAdapter.stations.add(stationList.get(0));
								break;
							case 2:
								favoriteAdapter.stations.add(stationList.get(0));
								favoriteAdapter.stations.add(stationList.get(1));
								break;
							default:
								favoriteAdapter.stations.add(stationList.get(0));
								favoriteAdapter.stations.add(stationList.get(1));
								favoriteAdapter.stations.add(stationList.get(2));
								break;
							}
							if (stationList.size() > 3) {
								favoriteMore.setVisibility(View.VISIBLE);
							}
							favoriteAdapter.notifyDataSetChanged();
							// Height is recomputed after the data change so the non-scrolling list
							// shows every row.
							DensityUtil.adjustListHeight(favoriteList);
						} else {
							favoriteList.setVisibility(View.GONE);
							findViewById(R.id.search_favorite_nodata).setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						favoriteList.setVisibility(View.GONE);
						findViewById(R.id.search_favorite_nodata).setVisibility(View.VISIBLE);
					}
				}
			} else {
				// On a non-success state the "more" link is still shown and the raw reply goes to
				// checkResponse.
				favoriteMore.setVisibility(View.VISIBLE);
				CommonUtils.checkResponse(this, msg);
			}
			break;
		case 13:
			BaseBean baseBean2 = CommonUtils.parseBaseBean(msg);
			if (CommonUtils.isSameText(baseBean2.getState(), "1")) {
				emptyHintView.setVisibility(View.GONE);
				searchAdapter.model = new SoundSearchModel();
				searchAdapter.model = new SoundSearchModel();
				// Results count as empty only when both destinations and stations are empty.
				// Otherwise the parsed model replaces the adapter's model.
				SoundSearchModel model = JSON.parseObject(CommonUtils.parseBaseBean(msg).getData(), SoundSearchModel.class);
				if (model != null) {
					if ((model.getDestinations().size() <= 0) && (model.getStations().size() <= 0)) {
						resultList.setVisibility(View.GONE);
						emptyHintView.setVisibility(View.VISIBLE);
						emptyHintView.setText("没有搜索结果");
					} else {
						searchAdapter.model = model;
						searchAdapter.notifyDataSetChanged();
						resultList.setVisibility(View.VISIBLE);
					}
				} else {
					resultList.setVisibility(View.GONE);
					emptyHintView.setVisibility(View.VISIBLE);
					emptyHintView.setText("没有搜索结果");
				}
			} else {
				resultList.setVisibility(View.GONE);
				emptyHintView.setVisibility(View.VISIBLE);
				emptyHintView.setText("没有搜索结果");
				CommonUtils.checkResponse(this, msg);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 网络状况(@param context)
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns true only when an active network exists, reports connected and its state is
		// CONNECTED. A null manager or any exception gives false.
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					NetworkInfo.State networkinfo = info.getState();
					if (networkinfo == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 保存搜索历史，同名记录移到最前
	 */
	public final void addHistory(HistoryListEntity entry) {
		// Creates the list if onResume has not yet done so.
		if (historyEntries == null) {
			historyEntries = new ArrayList<HistoryListEntity>();
		}
		// Entries with a null or empty name are not saved.
		if ("".equals(entry.getName()) || null == entry.getName())
			return;
		// A repeated name is taken out of its old position before the new entry goes to index 0.
		// Example: [A,B,C] plus B gives [B,A,C].
		for (int i = 0; i < historyEntries.size(); i++) {
			if (historyEntries.get(i).getName().equals(entry.getName())) {
				historyEntries.remove(i);
			}
		}
		historyEntries.add(0, entry);
		// The whole list is serialised and committed on every add.
		prefs.putString("Search_HistoryList", JSONObject.toJSONString(historyEntries)).commit();
	}

	/**
	 * search
	 */
	final void search(String key, boolean anim) {
		// Sets the base class's loading and progress animation flags to anim.
		setAnimLoadingFlag(anim);
		setAnimProsgressFlag(anim);
		// 位置
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://baseapi.chargeapp.example/api/");
		helper.setModule("GetDestinationAndStaByKeyword/StaV3");
		helper.setMethod(WebMethod.GET);
		helper.setNeedSIDFlag(0);
		AMapLocation lastLocation = LocationHelper.getLastLocation(this);
		com.amap.api.maps.model.LatLng myLocation = LocationHelper.gcjToBd09(lastLocation.getLatitude(),
				lastLocation.getLongitude());
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("keyword", key));
		// Requires AppState.currentCity to be set, which StartActivity restores from preferences.
		params.add(new WebParam("cityCode", AppState.currentCity.getCityCode()));
		params.add(new WebParam("lat", "" + myLocation.latitude));
		params.add(new WebParam("lng", "" + myLocation.longitude));
		params.add(new WebParam("coordinateType", "gaode"));
		// Request code 13 routes the reply to callJsonBack case 13.
		this.connWebService(helper, params, 13);
	}

	@Override
	public void requestJsonOnError(int requestCode, WebListAsset asset) {
		// A failed favourites request hides the favourites list and shows its no-data view; a
		// failed search shows the "no results" hint.
		if (requestCode == 12) {
			progressBar.setVisibility(View.GONE);
			favoriteList.setVisibility(View.GONE);
			findViewById(R.id.search_favorite_nodata).setVisibility(View.VISIBLE);
		} else if (requestCode == 13) {
			resultList.setVisibility(View.GONE);
			emptyHintView.setVisibility(View.VISIBLE);
			emptyHintView.setText("没有搜索结果");
		}
		// The base class's error handling still runs after the views are updated.
		super.requestJsonOnError(requestCode, asset);
	}

	/**
	 * 按识别序号拼接听写结果并发送给界面
	 */
	static void handleRecognizerResult(SoundSearchActivity activity, RecognizerResult result) {
		// The text comes from SpeechResultParser, and the segment number "sn" is read from the raw
		// JSON. If that parse fails, sn stays null and the text is stored under a null key.
		String text = SpeechResultParser.parseSpeechText(result.getResultString());
		String sn = null;
		try {
			sn = new org.json.JSONObject(result.getResultString()).optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Example: sn 1 "ab" then sn 2 "cd" gives "abcd". A later sn 2 "ce" replaces it in place,
		// giving "abce".
		activity.resultMap.put(sn, text);
		StringBuffer buffer = new StringBuffer();
		for (String key : activity.resultMap.keySet()) {
			buffer.append(activity.resultMap.get(key));
		}
		activity.resultText = buffer.toString();
		// The joined text is handed to resultHandler rather than set on views directly.
		Message message = new Message();
		message.obj = activity.resultText;
		activity.resultHandler.sendMessage(message);
	}
}
