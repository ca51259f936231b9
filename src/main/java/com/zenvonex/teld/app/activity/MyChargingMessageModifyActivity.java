/*
 * Collects a personal charging pile's details in a form and posts them to the server as one JSON
 * body. onCreate binds the views, prefills the contact fields from the current user, and builds
 * four bottom popups and the business-hours wheel. Choices made in those popups land in plain
 * fields (shared, parkFreeFlag, chargePoint), which submitPileInfo later copies into pileAddModel
 * along with the typed text. Photo picks, photo deletions and the corrected map position come back
 * through onActivityResult, which keeps imageAdapter.imageUrls, compressedImages and the stored
 * location in step. The server reply arrives in callJsonBack under code 100, and checkInput shows
 * a toast for the first missing required field.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.ImageGridAdapter;
import com.zenvonex.teld.app.bean.ChargingPileAddModel;
import com.zenvonex.teld.app.bean.EditImageModel;
import com.zenvonex.teld.app.entity.ImageCompressionModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.app.widget.NoScrollGridView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.wheel.OnPairSelectedListener;
import com.zenvonex.teld.libs.widget.wheel.TwoWheelPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyChargingMessageModifyActivity extends ActionBarActivity implements TextWatcher, OnClickListener{

  // *****************************上传照片用到的常用*******************************
  /**
   * 选取图片请求
   */
  private final int requestPickCode = 1;
  /**
   * 删除图片请求
   */
  private final int requestDeleteCode = 2;
  public HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
  public ArrayList<String> selectedPaths = new ArrayList<String>();
  /**
   * 是否正在上传图片
   */
  boolean uploading = false;
  /**
   * 当前是否正在提交内容
   */
  boolean submitting = false;
  /**
   * 充电桩基本信息
   */
  ChargingPileAddModel pileAddModel = new ChargingPileAddModel();
  private EditImageModel editImageModel = new EditImageModel();
  /**
   * Overwritten by each delete result and drained one path at a time in onActivityResult, so it is
   * empty again once that handling ends.
   */
  private ArrayList<String> deletedPaths = new ArrayList<String>();
  // *********************************************************************************
  ButtonView submitButton;
  /**
   * 充电站图片
   */
  private ImageView stationImageView;
  /**
   * 免费/收费
   */
  String parkFreeFlag = "1";
  /**
   * 业务时间
   */
  private RelativeLayout businessHoursLayout;
  TextView businessHoursText;
  EditText contactNameEdit;

  EditText contactPhoneEdit;

  TwoWheelPopup businessHoursPicker;
  EditText priceEdit;
  EditText parkNoEdit;
  private RelativeLayout parkingFeeLayout;
  TextView parkingFeeText;
  EditText parkingFeeDescEdit;

  EditText stationNameEdit;

  private RelativeLayout shareLayout;
  TextView shareText;
  private RelativeLayout locationLayout;
  TextView positionText;
  EditText positionDetailEdit;
  /**
   * Starts true, so checkInput requires a price and a payment method until the user picks "不对外共享"
   * in the share popup.
   */
  boolean shared = true;
  PopupWindow sharePopup, chargeSpeedPopup, feeTypePopup,pileTypePopup;
  private NoScrollGridView imageGrid;
  public TextView remainingCountText;
  ImageGridAdapter imageAdapter;
  /**
   * Holds one entry per picked photo path. submitPileInfo reads the Base64 of each entry, and
   * checkInput refuses an empty list.
   */
  public List<ImageCompressionModel> compressedImages;

  private String terminalCode;
  /**
   * chargePoint stays null until a pile type is picked ("01" for 2011, "02" for 2015). sn defaults
   * to "" when the intent lacks it. fastFlag is sent only for other piles.
   */
  String chargePoint, sn, fastFlag;
  /**
   * 是否是其他类型充电桩
   */
  boolean otherPile;
  
  private RelativeLayout pileTypeLayout;
  TextView pileTypeText;
  private RelativeLayout chargeModeLayout;
  TextView chargeModeText;
  private RelativeLayout paymentLayout;
  TextView paymentText;
  private boolean returnToHome=false;
  /**
   * Empty strings mean no corrected position yet. The location click tests for "" to fall back to
   * the device's last known location.
   */
  private String stationLat="",stationLng="",positionProvince="";
  String positionCity="";
  private String positionDistrict="",positionDesc="";
  /**
   * Receives message 1 after a photo pick, once compressedImages has been brought back in line
   * with the adapter's list.
   */
  public Handler uiHandler = new MyChargingMessageModifyHandler(this);
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chargingpile_info_fill);
    CommonUtils.setTitleBar(this, "绑定个人桩");
    // The shade view starts hidden. Every popup fades it in when shown from onClick and fades it
    // out in its dismiss listener.
    findViewById(R.id.frame_fade).setVisibility(View.INVISIBLE);
    imageGrid = (NoScrollGridView)findViewById(R.id.chargingPileFillPicGridImageGridView);
    remainingCountText = (TextView)findViewById(R.id.chargingPileAddPicRemainingCountTextView);
    locationLayout = (RelativeLayout)findViewById(R.id.chargingPileFillPositionLayout);
    positionText = (TextView) findViewById(R.id.chargingPileFillPositionText);
    chargeModeLayout = (RelativeLayout)findViewById(R.id.chargingPileFillChargeModeLayout);
    chargeModeText = (TextView) findViewById(R.id.chargingPileFillChargeModeText);
    chargeModeText.setText("慢充");
    
    positionDetailEdit = (EditText) findViewById(R.id.chargingPileFillPositionDetailEditText);
    // This activity's own watcher feeds afterTextChanged, which refreshes the clear icons of six
    // edit fields together.
    positionDetailEdit.addTextChangedListener(this);
    stationNameEdit = (EditText) findViewById(R.id.chargingPileFillStationNameEditText);
    stationNameEdit.addTextChangedListener(this);
    paymentLayout = (RelativeLayout)findViewById(R.id.chargingPileFillPayMethodLayout);
    paymentText = (TextView)findViewById(R.id.chargingPileFillPayMethodTextView);
    paymentText.setText("当面交易");
    pileTypeLayout = (RelativeLayout)findViewById(R.id.chargingPileFillPileTypeLayout);
    pileTypeText = (TextView)findViewById(R.id.chargingPileFillPileTypeText);
    shareLayout = (RelativeLayout)findViewById(R.id.shareLayout);
    shareText = (TextView)findViewById(R.id.chargingPileFillShareTextView);
    priceEdit = (EditText) findViewById(R.id.chargingPileFillPriceEditText);
    priceEdit.addTextChangedListener(this);
    businessHoursLayout = (RelativeLayout)findViewById(R.id.businessHoursLayout);
    businessHoursLayout.setOnClickListener(this);
    
    businessHoursText = (TextView)findViewById(R.id.businessHoursText);
    contactNameEdit = (EditText) findViewById(R.id.contactNameEdit);
    // The contact name has its own watcher that trims the text, so a name made only of spaces
    // keeps its clear icon hidden, unlike the other fields.
    contactNameEdit.addTextChangedListener(new TextWatcher() {
    
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        if(!TextUtils.isEmpty(contactNameEdit.getText().toString().trim())){
          findViewById(R.id.contactNameClearImageView).setVisibility(View.VISIBLE);
        }
        else{
          findViewById(R.id.contactNameClearImageView).setVisibility(View.INVISIBLE);
        }
      }
    
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }
    
      @Override
      public void afterTextChanged(Editable s)
      {
      }
    });
    contactPhoneEdit = (EditText) findViewById(R.id.contactPhoneEdit);
    contactPhoneEdit.addTextChangedListener(this);
    
    parkNoEdit = (EditText) findViewById(R.id.chargingPileFillParkNoEditText);
    parkNoEdit.addTextChangedListener(this);
    
    parkingFeeLayout = (RelativeLayout) findViewById(R.id.chargingPileParkingFeeLayout);
    parkingFeeText = (TextView) findViewById(R.id.chargingPileFillParkingFreeTextView);
    parkingFeeText.setText("免费");
    parkingFeeDescEdit = (EditText) findViewById(R.id.chargingPileFillParkingFreeDescEditText);
    parkingFeeDescEdit.addTextChangedListener(this);
    // ButtonView is the app's own widget. Its click goes through setOnButtonClickListener further
    // down, not through onClick.
    submitButton = (ButtonView) findViewById(R.id.StoreCommitSubmitButtonView);
    stationImageView=(ImageView)findViewById(R.id.chargingPileFillStationImageView);
    
    
    parkingFeeLayout.setOnClickListener(this);
    locationLayout.setOnClickListener(this);
    chargeModeLayout.setOnClickListener(this);
    pileTypeLayout.setOnClickListener(this);
    shareLayout.setOnClickListener(this);
    findViewById(R.id.chargingPileFillPositionDetailClearImageView).setOnClickListener(this);
    findViewById(R.id.chargingPileFillStationNameClearImageView).setOnClickListener(this);
    findViewById(R.id.contactNameClearImageView).setOnClickListener(this);
    findViewById(R.id.contactPhoneClearImageView).setOnClickListener(this);
    findViewById(R.id.chargingPileFillPriceClearImageView).setOnClickListener(this);
    findViewById(R.id.chargingPileFillParkingFreeDescClearImageView).setOnClickListener(this);
    findViewById(R.id.chargingPileFillParkNoClearImageView).setOnClickListener(this);
    
    // The watchers are already attached at this point, so setting the prefilled name and phone
    // also shows their clear icons.
    contactNameEdit.setText(AppState.currentUser.getRealname());
    contactPhoneEdit.setText(AppState.currentUser.getMobile());
    
    
    submitButton.setText("提交");
    // getIntent().getExtras() must be non-null here, because the code dereferences it directly.
    terminalCode = getIntent().getExtras().getString("terminalCode");
    otherPile = getIntent().getExtras().getBoolean("ifOtherPile");
    sn = getIntent().getExtras().getString("sn", "");
    
    // The charge mode row and its arrow appear only for other piles, matching the otherPile
    // condition in checkInput.
    if(!otherPile){
      chargeModeLayout.setVisibility(View.GONE);
      findViewById(R.id.chargingPileFillChargeModeImageView).setVisibility(View.GONE);
    }else{
      chargeModeLayout.setVisibility(View.VISIBLE);
      findViewById(R.id.chargingPileFillChargeModeImageView).setVisibility(View.VISIBLE);
    }
    
    /**
     * 提交
     */
    submitButton.setOnButtonClickListener(new ModifyConfirmCallback(this));//充电桩提交
    
    // compressedImages must exist before any onActivityResult call, because the pick and delete
    // branches add to it and remove from it.
    compressedImages = new ArrayList<ImageCompressionModel>();
    imageAdapter = new ImageGridAdapter(this);
    imageGrid.setAdapter(imageAdapter);
    // Grid taps go to a helper that receives this activity, presumably where the pick and delete
    // screens are started.
    imageGrid.setOnItemClickListener(new ModifyPhotoItemClickListener(this));
    //分享popupWindow
    View shareView = LayoutInflater.from(this).inflate(R.layout.layout_popup_operator_with_cancel, null);
    // Each popup fills the screen (MATCH_PARENT both ways). Its content row is pinned to the
    // bottom when onClick shows it with Gravity.BOTTOM.
    sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    CommonUtils.setupPopup(sharePopup);
    TextView shareFirstText = (TextView)shareView.findViewById(R.id.popOperatorWithCancelFirstTextView);
    TextView shareSecondText = (TextView)shareView.findViewById(R.id.popOperatorWithCancelSecondTextView);
    TextView shareCancelText = (TextView)shareView.findViewById(R.id.popOperatorWithCancelCancelTextView);
    LinearLayout shareContentLayout = (LinearLayout)shareView.findViewById(R.id.popOperatorWithCancelLayout);
    shareFirstText.setText("对外共享");
    shareSecondText.setText("不对外共享");
    // The first option sets both the label and the shared flag. Changing only the text would leave
    // checkInput and submitPileInfo using the old value.
    shareFirstText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        shareText.setText("对外共享");
        shared = true;
        sharePopup.dismiss();
      }
    });
    shareSecondText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        shareText.setText("不对外共享");
        shared = false;
        sharePopup.dismiss();
      }
    });
    
    shareCancelText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        sharePopup.dismiss();
      }
    });
    
    // This empty listener makes the content area clickable, so taps on it are consumed there and
    // don't reach the views behind it.
    shareContentLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    
    // The same fade-out runs however the popup closes, whether by an option, by cancel, or by any
    // other dismiss.
    sharePopup.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        CommonUtils.fadeOut(findViewById(R.id.frame_fade));
      }
    });
    
    View chargeSpeedView = LayoutInflater.from(this).inflate(R.layout.layout_popup_operator_with_cancel, null);
    chargeSpeedPopup = new PopupWindow(chargeSpeedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    CommonUtils.setupPopup(chargeSpeedPopup);
    TextView chargeSpeedFirstText = (TextView)chargeSpeedView.findViewById(R.id.popOperatorWithCancelFirstTextView);
    TextView chargeSpeedSecondText = (TextView)chargeSpeedView.findViewById(R.id.popOperatorWithCancelSecondTextView);
    TextView chargeSpeedCancelText = (TextView)chargeSpeedView.findViewById(R.id.popOperatorWithCancelCancelTextView);
    LinearLayout chargeSpeedContentLayout = (LinearLayout)chargeSpeedView.findViewById(R.id.popOperatorWithCancelLayout);
    chargeSpeedFirstText.setText("快充");
    chargeSpeedSecondText.setText("慢充");
    // Only the label changes here. The speed choice is read back as text by checkInput, and
    // fastFlag is not touched in this block.
    chargeSpeedFirstText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        chargeModeText.setText("快充");
        chargeSpeedPopup.dismiss();
      }
    });
    chargeSpeedSecondText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        chargeModeText.setText("慢充");
        chargeSpeedPopup.dismiss();
      }
    });
    
    chargeSpeedCancelText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        chargeSpeedPopup.dismiss();
      }
    });
    
    chargeSpeedContentLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    
    chargeSpeedPopup.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        CommonUtils.fadeOut(findViewById(R.id.frame_fade));
      }
    });
    View feeTypeView = LayoutInflater.from(this).inflate(R.layout.layout_popup_operator_with_cancel, null);
    feeTypePopup = new PopupWindow(feeTypeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    CommonUtils.setupPopup(feeTypePopup);
    TextView feeTypeFirstText = (TextView)feeTypeView.findViewById(R.id.popOperatorWithCancelFirstTextView);
    TextView feeTypeSecondText = (TextView)feeTypeView.findViewById(R.id.popOperatorWithCancelSecondTextView);
    TextView feeTypeCancelText = (TextView)feeTypeView.findViewById(R.id.popOperatorWithCancelCancelTextView);
    LinearLayout feeTypeContentLayout = (LinearLayout)feeTypeView.findViewById(R.id.popOperatorWithCancelLayout);
    feeTypeFirstText.setText("免费");
    feeTypeSecondText.setText("收费");
    // Label and flag change together. For example, picking "收费" sets parkFreeFlag to "0", which
    // makes checkInput require a parking fee description.
    feeTypeFirstText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        parkingFeeText.setText("免费");
        parkFreeFlag = "1";
        feeTypePopup.dismiss();
      }
    });
    feeTypeSecondText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        parkingFeeText.setText("收费");
        parkFreeFlag = "0";
        feeTypePopup.dismiss();
      }
    });
    
    feeTypeCancelText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        feeTypePopup.dismiss();
      }
    });
    
    feeTypeContentLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    
    feeTypePopup.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        CommonUtils.fadeOut(findViewById(R.id.frame_fade));
      }
    });
    
    //桩类型弹窗初始化
    View pileTypeView = LayoutInflater.from(this).inflate(R.layout.layout_popup_pile_type, null);
    pileTypePopup=new PopupWindow(pileTypeView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    CommonUtils.setupPopup(pileTypePopup);
    RelativeLayout pileTypeRootLayout = (RelativeLayout)pileTypeView.findViewById(R.id.layoutPopupPileTypeRootLayout);
    TextView pileTypeTitleText = (TextView)pileTypeView.findViewById(R.id.layoutPopupPileTypeTitleTextVew);
    TextView pileTypeFirstText = (TextView)pileTypeView.findViewById(R.id.popOperatorWithCancelFirstTextView);
    TextView pileTypeSecondText = (TextView)pileTypeView.findViewById(R.id.popOperatorWithCancelSecondTextView);
    TextView pileTypeCancelText = (TextView)pileTypeView.findViewById(R.id.popOperatorWithCancelCancelTextView);
    LinearLayout pileTypeContentLayout = (LinearLayout)pileTypeView.findViewById(R.id.popOperatorWithCancelLayout);
    pileTypeTitleText.setText("请选择个人桩类型");
    pileTypeFirstText.setText("国标2011");
    pileTypeSecondText.setText("国标2015");
    pileTypeRootLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    // The pile type is sent as a code, not as the label: "国标2011" maps to "01" and "国标2015" to
    // "02".
    pileTypeFirstText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        pileTypeText.setText("国标2011");
        chargePoint = "01";
        pileTypePopup.dismiss();
      }
    });
    pileTypeSecondText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        pileTypeText.setText("国标2015");
        chargePoint = "02";
        pileTypePopup.dismiss();
      }
    });
    
    pileTypeCancelText.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        pileTypePopup.dismiss();
      }
    });
    
    pileTypeContentLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    });
    
    pileTypePopup.setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss() {
        CommonUtils.fadeOut(findViewById(R.id.frame_fade));
      }
    });
    
    // initTimePicker has to run before skinConfig, because skinConfig calls applyTheme on
    // businessHoursPicker and that field is null until this call.
    initTimePicker();
    skinConfig();
    
  }
  
  
  
  private void initTimePicker() {
    /**
     * 业务时间选项
     */
    List<String> startTimes = new ArrayList<String>();
    // The start list is "不确定", then 00:00 through 23:30 in half hours, then 24:00. The i==24
    // branch adds "24:00" and breaks before adding "24:30". That makes 1 + 48 + 1 = 50 entries.
    for (int i = 0; i <= 24; i++)
    {
      // The extra "不确定" entry is added only to the start list, ahead of "00:00". The two wheels
      // therefore have different lengths.
      if(i==0)
      {
      	startTimes.add("不确定");
      }
      if (i < 10) {
        startTimes.add("0" + i + ":00");
        startTimes.add("0" + i + ":30");
      } else {
        startTimes.add(i + ":00");
        if(i==24)
        {
        	break;
        }
        startTimes.add(i + ":30");
      }
    }
    List<String> endTimes = new ArrayList<String>();
    // The end list is built the same way without the leading entry, so it runs from 00:00 to 24:00
    // with 49 entries.
    for (int i = 0; i <= 24; i++) {
      if (i < 10) {
        endTimes.add("0" + i + ":00");
        endTimes.add("0" + i + ":30");
      } else {
        endTimes.add(i + ":00");
         if(i==24)
    {
    	break;
    }
        endTimes.add(i + ":30");
      }
    }
    businessHoursPicker = new TwoWheelPopup(this, startTimes, endTimes);
    businessHoursPicker.setLabels("选择开放时间", "", "");
    // The default pair is 00:00 to 24:00. Both values exist in their lists, which the loops above
    // guarantee.
    businessHoursPicker.setSelectedItems("00:00", "24:00");
    businessHoursPicker.setOnPairSelectedListener(new OnPairSelectedListener() {
      @Override
      public void onPairSelected(String value1, String value2) {
        // The text takes the form "start-end", for example "08:00-20:30". checkInput only tests
        // whether the text is empty.
        businessHoursText.setText(value1 + "-" + value2);
      }
    });
    businessHoursPicker.setOnWheelChangedListener(new ModifyWheelToggleListener(this));
  }
  
  @Override
  public void configActionBar() {
   
  }
  
  @Override
  public void skinConfig() {
    // Only skin types 1 and 2 restyle the picker. Any other value leaves it with the picker's
    // default look.
    switch (AppState.skinType) {
      case 1:
        businessHoursPicker.applyTheme(1);
        break;
      case 2:
        businessHoursPicker.applyTheme(2);
        break;
    }
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.businessHoursLayout:
        // teldBaseLayout comes from the base activity and serves as the anchor for both the wheel
        // and the popups.
        businessHoursPicker.show(teldBaseLayout);
        break;
      case R.id.chargingPileParkingFeeLayout:
        // The shade is faded in before the popup opens. The popup's dismiss listener fades it out
        // again.
        CommonUtils.fadeIn(findViewById(R.id.frame_fade));
        feeTypePopup.showAtLocation(teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        break;
      case R.id.chargingPileFillChargeModeLayout:
        CommonUtils.fadeIn(findViewById(R.id.frame_fade));
        chargeSpeedPopup.showAtLocation(teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        break;
        
      case R.id.shareLayout:
        CommonUtils.fadeIn(findViewById(R.id.frame_fade));
        sharePopup.showAtLocation(teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        break;
      case R.id.chargingPileFillPileTypeLayout:
        CommonUtils.fadeIn(findViewById(R.id.frame_fade));
        pileTypePopup.showAtLocation(teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        break;
      case R.id.chargingPileFillPositionLayout://位置校正
        Bundle searchBundle=new Bundle();
        
        // The previously corrected coordinates are used only when both are non-empty. Otherwise
        // the coordinates of LocationHelper's last known fix are sent as strings.
        if(!"".equals(stationLat)&&!"".equals(stationLng)){
          searchBundle.putString("stationLat", stationLat);
          searchBundle.putString("stationLng", stationLng);
        }else{
          searchBundle.putString("stationLat", LocationHelper.getLastLocation(this).getLatitude()+"");
          searchBundle.putString("stationLng", LocationHelper.getLastLocation(this).getLongitude()+"");
        }
        searchBundle.putString("chargingPile", "Y");
        searchBundle.putString("address_old",positionDesc);
        // The old address is passed in two parts: the street description alone, and
        // province+city+district joined with no separator.
        searchBundle.putString("address_old_forward",positionProvince+positionCity+positionDistrict);
        // Request code 110 is the one onActivityResult handles as the location correction.
        startNextActivityForResult(searchBundle, CorrectMapLocActivity.class, 110);

        
        break;
      case R.id.contactNameClearImageView:
        contactNameEdit.setText("");
        break;
      case R.id.contactPhoneClearImageView:
        contactPhoneEdit.setText("");
        break;
      case R.id.chargingPileFillStationNameClearImageView:
        stationNameEdit.setText("");
        break;
      case R.id.chargingPileFillParkNoClearImageView:
        parkNoEdit.setText("");
        break;
      case R.id.chargingPileFillParkingFreeDescClearImageView:
        parkingFeeDescEdit.setText("");
        break;
      case R.id.chargingPileFillPriceClearImageView:
        priceEdit.setText("");
        break;
      case R.id.chargingPileFillPositionDetailClearImageView:
        positionDetailEdit.setText("");
        break;
    }
  }
  
  @Override
  public void callJsonBack(String json, int what)
  {
    switch (what)
    {
      case 100:
        // State "1" means success. Any other state is handed to checkResponse together with the
        // whole JSON.
        if(CommonUtils.isSameText(CommonUtils.parseBaseBean(json).getState(),"1"))
        {
          DensityUtil.showToast(this, "提交成功,请等待审核", R.drawable.successpic);
          Intent backIntent = new Intent(MyChargingMessageModifyActivity.this, MyChargingPileActivity.class);
          Bundle backBundle = new Bundle();
          backBundle.putBoolean("refreshFlag", true);
          // FLAG_ACTIVITY_CLEAR_TOP sends the user back to an existing pile list if one is on the
          // stack, and refreshFlag=true asks that list to reload.
          backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          backIntent.putExtras(backBundle);
          startActivity(backIntent);
          finish();
        }else{
          CommonUtils.checkResponse(MyChargingMessageModifyActivity.this, json);
        }
        break;
    }
  }
  
  @Override
  public void onBackPressed()
  {
  	// With returnToHome set, the default back behaviour applies. Otherwise the previous step of
  	// the binding flow is started and this screen finishes with a slide-right animation.
  	if(returnToHome){
  	  super.onBackPressed();
  	}else{
  	  // Other piles go back to the pile type choice, and all other piles go back to serial number
  	  // verification.
  	  if(otherPile){
        Intent intent = new Intent(this, ChoicePileTypeActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.translate_in_left, R.anim.translate_out_right);
      }else{
        Intent intent = new Intent(this, SerialNumberVerificationActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.translate_in_left, R.anim.translate_out_right);
      }
  	}
  }
  
  /**
   * 校验必填项,不通过时提示并返回false
   */
  boolean checkInput() {
    boolean valid = false;
    // size() cannot be negative, so this is true only for an empty photo list.
    if (compressedImages.size() <= 0) {
      DensityUtil.showToast(this, "请上传照片", R.drawable.dialog_icon_failed);
    } else if (TextUtils.isEmpty(positionText.getText().toString())) {
      DensityUtil.showToast(this, "请选择位置信息", R.drawable.dialog_icon_failed);
    } else if (TextUtils.isEmpty(pileTypeText.getText().toString())) {
      DensityUtil.showToast(this, "请选择个人桩类型", R.drawable.dialog_icon_failed);
    } else if (otherPile && TextUtils.isEmpty(chargeModeText.getText().toString())) {
      DensityUtil.showToast(this, "请选择充电方式", R.drawable.dialog_icon_failed);
    } else if (TextUtils.isEmpty(shareText.getText().toString())) {
      DensityUtil.showToast(this, "请选择共享方式", R.drawable.dialog_icon_failed);
    } else if (shared && TextUtils.isEmpty(priceEdit.getText().toString())) {
      DensityUtil.showToast(this, "请输入充电单价", R.drawable.dialog_icon_failed);
    } else if (shared && TextUtils.isEmpty(paymentText.getText().toString())) {
      DensityUtil.showToast(this, "请选择支付方式", R.drawable.dialog_icon_failed);
    } else if (TextUtils.isEmpty(businessHoursText.getText().toString())) {
      DensityUtil.showToast(this, "请输入营业时间", R.drawable.dialog_icon_failed);
    } else if (TextUtils.isEmpty(contactNameEdit.getText().toString())) {
      DensityUtil.showToast(this, "请输入联系人姓名", R.drawable.dialog_icon_failed);
    } else if (TextUtils.isEmpty(contactPhoneEdit.getText().toString())) {
      DensityUtil.showToast(this, "请输入联系电话", R.drawable.dialog_icon_failed);
    } else if (TextUtils.equals("0", parkFreeFlag) && TextUtils.isEmpty(parkingFeeDescEdit.getText().toString())) {
      DensityUtil.showToast(this, "请输入停车费描述", R.drawable.dialog_icon_failed);
    } else {
      valid = true;
    }
    return valid;
  }
  
  /**
   * 提交个人桩信息
   */
  void submitPileInfo() {
    setAnimProsgressFlag(true);
    setAnimLoadingFlag(true);
    WebHelper helper = new WebHelper();
    helper.setServiceIp("https://baseapi.chargeapp.example/api/");
    helper.setModule("BindUserPile/PersonalPileV3");
    helper.setMethod(WebHelper.WebMethod.POST);
    helper.setNeedSIDFlag(1);
    helper.setJsonTypeFlag(true);
    List<WebParam> params = new ArrayList<WebParam>();
    // The image list is cleared first, so a second submit replaces the photos rather than
    // appending them again.
    pileAddModel.getStationImg().clear();
    for (int i = 0; i < compressedImages.size(); i++) {
      // Each photo is sent as the Base64 string stored on its ImageCompressionModel, in the order
      // the photos were picked.
      pileAddModel.getStationImg().add(compressedImages.get(i).getCompressionBase64());
    }
    if (!otherPile) {
      // The terminal flag is "1" for a non-other pile and "0" for an other pile. isFast below is
      // sent empty unless the pile is an other pile.
      pileAddModel.setTeldTerminal("1");
    } else {
      pileAddModel.setTeldTerminal("0");
    }
    pileAddModel.setSn(sn);
    if (shared) {
      pileAddModel.setIsShare("1");
    } else {
      pileAddModel.setIsShare("0");
    }
    if (!otherPile) {
      pileAddModel.setIsFast("");
    } else {
      pileAddModel.setIsFast(fastFlag);
    }
    pileAddModel.setStationName(stationNameEdit.getText().toString());
    pileAddModel.setPositionOther(positionDetailEdit.getText().toString());
    // The payment type is sent as the label text, not as a code.
    pileAddModel.setPayType(paymentText.getText().toString());
    pileAddModel.setChargePoint(chargePoint);
    pileAddModel.setPriceDesc(priceEdit.getText().toString());
    pileAddModel.setBusinessTime(businessHoursText.getText().toString());
    pileAddModel.setLinkManName(contactNameEdit.getText().toString());
    pileAddModel.setLinkManTel(contactPhoneEdit.getText().toString());
    pileAddModel.setIsParkFree(parkFreeFlag);
    pileAddModel.setParkNO(parkNoEdit.getText().toString());
    // When parking is free, the description is sent as "" even if the field still holds old text.
    if (TextUtils.equals("1", parkFreeFlag)) {
      pileAddModel.setParkPriceDesc("");
    } else {
      pileAddModel.setParkPriceDesc(parkingFeeDescEdit.getText().toString());
    }
    params.add(new WebParam(JSONObject.toJSONString(pileAddModel)));
    connWebService(new WebListAsset(this, params, helper, 100));
  }
  
  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // A null data Intent skips every branch, including the remaining-count update at the end.
    if (data != null) {
      switch (requestCode)
      {
        case 1:
          if(resultCode==RESULT_OK) {
              ArrayList<String> paths = data.getStringArrayListExtra("pickerImgList");
              if(paths != null && paths.size() > 0){
                // New paths go into the adapter list first, and then into compressedImages as
                // models that hold only the path.
                imageAdapter.imageUrls.addAll(paths);
                imageAdapter.notifyDataSetChanged();
                for (int i = 0; i < paths.size(); i++)
                {
                  ImageCompressionModel model=new ImageCompressionModel();
                  model.setImageUrl(paths.get(i));
                  compressedImages.add(model);
                }
                // 去掉已不在图片列表中的记录
                for (int i = 0; i < compressedImages.size(); i++)
                {
                  String path=compressedImages.get(i).getImageUrl();
                  boolean boo=false;
                  for (int j = 0; j < imageAdapter.imageUrls.size(); j++) {
                    if(TextUtils.equals(path, imageAdapter.imageUrls.get(j))){
                      boo=true;
                      break;
                    }
                  }
                  if(boo==false){
                    compressedImages.remove(i);
                    i--;
                  }
                }
                uiHandler.sendEmptyMessage(1);
              }
          }
          break;
        case 2:
          if(resultCode==RESULT_OK){
            deletedPaths=data.getStringArrayListExtra("delPathList");
            // The paths are consumed one by one from the front. Each path is removed from both the
            // adapter list and compressedImages before the next path is read.
            while (deletedPaths.size()>0) {
              String path=deletedPaths.get(0);
              deletedPaths.remove(path);
              for (int i = 0; i < imageAdapter.imageUrls.size(); i++) {
                if(TextUtils.equals(path, imageAdapter.imageUrls.get(i))){
                  imageAdapter.imageUrls.remove(i);
                }
              }
              // compressedImages removes every match by stepping back after each removal, so
              // duplicate entries for the same path are all dropped.
              for (int i = 0; i < compressedImages.size(); i++) {
                if(TextUtils.equals(path, compressedImages.get(i).getImageUrl())){
                  compressedImages.remove(i);
                  i--;
                }
              }
            }
            imageAdapter.notifyDataSetChanged();
          }
          break;
        case 110:/*位置校正*/
          // The picked coordinates go into pileAddModel for submission, and into
          // stationLat/stationLng so the next location click reopens the map at this point.
          pileAddModel.setLat(data.getExtras().getString("lat"));
          pileAddModel.setLng(data.getExtras().getString("lng"));
          stationLat = data.getExtras().getString("lat");
          stationLng = data.getExtras().getString("lng");
          pileAddModel.setPositionProvince(data.getExtras().getString("positionProvince"));
          // An empty or missing city falls back to the province in the model. The positionCity
          // field below defaults to "" instead, so the displayed address leaves the city out
          // rather than repeating the province.
          if(data.getExtras().getString("positionCity") !=null && !"".equals(data.getExtras().getString("positionCity"))){
            pileAddModel.setPositionCity(data.getExtras().getString("positionCity"));
          }else{
            pileAddModel.setPositionCity(data.getExtras().getString("positionProvince"));
          }
          pileAddModel.setPositionDistrict(data.getExtras().getString("positionDistrict"));
          pileAddModel.setPositionDesc(data.getExtras().getString("positionDesc"));
          
          positionProvince=data.getExtras().getString("positionProvince");
          positionCity=data.getExtras().getString("positionCity", "");
          positionDistrict=data.getExtras().getString("positionDistrict");
          positionDesc=data.getExtras().getString("positionDesc");
          positionText.setText(data.getExtras().getString("positionProvince") + positionCity + data.getExtras().getString("positionDistrict")+data.getExtras().getString("positionDesc"));
          
          // The station name is filled in only when it is empty and a contact name exists, as city
          // + contact name + "的个人桩". For example, city "A" and name "B" give "AB的个人桩".
          if(TextUtils.isEmpty(stationNameEdit.getText().toString())&&!TextUtils.isEmpty(contactNameEdit.getText().toString())){
            stationNameEdit.setText(positionCity+contactNameEdit.getText().toString()+"的个人桩");
          }
          break;
      }
      // The limit is nine photos. With 3 paths in the adapter, the text reads "还可以选6张". This line
      // runs after any result that carries data, not only after photo results.
      remainingCountText.setText("还可以选"+(9-imageAdapter.imageUrls.size())+"张");
    }
  }
  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  
  }
  
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    
  }
  
  /**
   * Shared by six edit fields. Whichever field changed, all six clear icons are recomputed from
   * their current text, which costs one findViewById per field per keystroke.
   */
  @Override
  public void afterTextChanged(Editable s)
  {
    if(!TextUtils.isEmpty(positionDetailEdit.getText().toString())){
      findViewById(R.id.chargingPileFillPositionDetailClearImageView).setVisibility(View.VISIBLE);
    }
    else{
      findViewById(R.id.chargingPileFillPositionDetailClearImageView).setVisibility(View.INVISIBLE);
    }
    if(!TextUtils.isEmpty(stationNameEdit.getText().toString())){
      findViewById(R.id.chargingPileFillStationNameClearImageView).setVisibility(View.VISIBLE);
    }
    else{
      findViewById(R.id.chargingPileFillStationNameClearImageView).setVisibility(View.INVISIBLE);
    }
    if(!TextUtils.isEmpty(contactPhoneEdit.getText().toString())){
      findViewById(R.id.contactPhoneClearImageView).setVisibility(View.VISIBLE);
    }
    else{
      findViewById(R.id.contactPhoneClearImageView).setVisibility(View.INVISIBLE);
    }
    if(!TextUtils.isEmpty(priceEdit.getText().toString())){
      findViewById(R.id.chargingPileFillPriceClearImageView).setVisibility(View.VISIBLE);
    }
    else{
      findViewById(R.id.chargingPileFillPriceClearImageView).setVisibility(View.INVISIBLE);
    }
    if(!TextUtils.isEmpty(parkingFeeDescEdit.getText().toString())){
      findViewById(R.id.chargingPileFillParkingFreeDescClearImageView).setVisibility(View.VISIBLE);
    }
    else{
      findViewById(R.id.chargingPileFillParkingFreeDescClearImageView).setVisibility(View.INVISIBLE);
    }
    if(!TextUtils.isEmpty(parkNoEdit.getText().toString())){
      findViewById(R.id.chargingPileFillParkNoClearImageView).setVisibility(View.VISIBLE);
    }
    else{
      findViewById(R.id.chargingPileFillParkNoClearImageView).setVisibility(View.INVISIBLE);
    }
    
  }
  
}
