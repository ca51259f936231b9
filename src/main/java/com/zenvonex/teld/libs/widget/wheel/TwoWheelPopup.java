/*
 * Bottom-anchored popup with two non-cyclic wheels over fixed string lists, plus a title and two
 * labels. The constructor copies both lists, builds the wheels and a TwoWheelPopupWindow, and
 * registers the popup as click and wheel listener. Wheel moves are only forwarded to an optional
 * OnWheelChangedListener2; the selection is read from the wheels when OK is pressed and reported
 * as the two item strings. Both buttons dismiss the window, whose dismiss override fades
 * anchorView out, while show fades it in.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvonex.teld.libs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 双级滚轮Popup
 */
public final class TwoWheelPopup implements OnClickListener,OnWheelChangedListener
{

  PopupWindow popupWindow;
  //弹出动画所在的视图
  View anchorView;
  //弹出视图选择器
  private WheelView firstWheel;
  //弹出视图选择器
  private WheelView secondWheel;
  //弹出视图对象
  View contentView;
  //选择事件
  private OnPairSelectedListener pairListener;
  
  /**
   * Optional; it receives every wheel move as a first-or-second flag and the new index.
   */
  private OnWheelChangedListener2 wheelListener;

  /**
   * Private copies filled in the constructor; the adapter arrays and the OK lookup both come from
   * them, so wheel index i maps to element i.
   */
  private List<String> firstItems = new ArrayList<String>();

  private List<String> secondItems = new ArrayList<String>();
  
  //视图上下文环境
  Context context;
  //标题提示文本,如：智能定价等
  private TextView titleText;
  //左标签文本,如：起点电费等
  private TextView firstLabel;
  //右标签文本,如：趸售或销售电费等
  private TextView secondLabel;
  
  
  /**
   * 构造器
   * @param context 上下文环境
   * @param firstItems 第一级滚轮数据源
   * @param items 第二级滚轮数据源
   */
  public TwoWheelPopup(Context context, List<String> firstItems, List<String> items)
  {
    super();
    this.context = context;
    // A second list shorter than four entries only prints a stack trace, and construction carries
    // on with it.
    if (items.size() < 4)
    {
      try
      {
        throw new Exception("本标签选择器大小不允许为空");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

    }
    // Copies the caller's lists rather than keeping them, so later changes the caller makes to its
    // own lists do not reach this popup.
    this.firstItems.clear();
    this.firstItems.addAll(firstItems);
    this.secondItems.clear();
    this.secondItems.addAll(items);

    // columnCount is a static field shared by every WheelView; it is set before the wheels below are
    // configured.
    WheelView.columnCount = 2;//设置为双级滚轮

    // 弹出时间范围选择
    contentView = LayoutInflater.from(this.context).inflate(
        R.layout.layout_poptimeperiod, null);

    titleText=(TextView) contentView.findViewById(R.id.timepop_title);
    firstWheel = (WheelView) contentView.findViewById(R.id.first_wheelview);
    firstLabel =(TextView) contentView.findViewById(R.id.first_txtlabel);
    secondLabel =(TextView) contentView.findViewById(R.id.sec_txtlabel);
    firstWheel.isCyclic = false;
    firstWheel.setTwoItemFlag(false);
    secondWheel = (WheelView) contentView.findViewById(R.id.sec_wheelview);
    secondWheel.isCyclic = false;

    firstWheel.setSingleFlag(true);
    secondWheel.setSingleFlag(true);
    firstWheel.setSevenItemFlag(true);
    secondWheel.setSevenItemFlag(true);

    String fitems[] =new String[this.firstItems.size()];
    String sitems[] =new String[this.secondItems.size()]; 
    this.firstItems.toArray(fitems);
    this.secondItems.toArray(sitems);
    
    firstWheel.setViewAdapter(new ArrayWheelAdapter<String>(this.context,fitems
                    ));

    secondWheel.setViewAdapter(new ArrayWheelAdapter<String>(this.context,
            sitems));
    
    // The first wheel starts on its first entry and the second on its last; both are set before
    // this popup becomes a changing listener below.
    firstWheel.setCurrentItem(0);
    secondWheel.setCurrentItem(sitems.length - 1);

    // 添加change事件
    firstWheel.addChangingListener(this);
    // 添加change事件
    secondWheel.addChangingListener(this);

    // The window subclass fades anchorView out on every dismiss() call.
    this.popupWindow =new TwoWheelPopupWindow(this,contentView);
    
    this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    // 允许点击popupWindow外部
    popupWindow.setOutsideTouchable(true);
    // 设置popupWindow可获取焦点
    this.popupWindow.setFocusable(true);
    // 设置popupWindow动画
    this.popupWindow.setAnimationStyle(R.style.popupAnimation);
    // 设置popupWindow背景
    this.popupWindow.setBackgroundDrawable(new ColorDrawable());

    // 监听确定和取消
    contentView.findViewById(R.id.timepop_btnOk).setOnClickListener(this);
    contentView.findViewById(R.id.timepop_btnCancel).setOnClickListener(this);
  }

  /**
   * 设置标签文本信息
   * @param title 标题文本
   * @param firstLabelText 左标签文本
   * @param secondLabelText 右标签文本
   */
  public void setLabels(String title,String firstLabelText,String secondLabelText){
    // Null or empty text leaves the layout's existing text in place.
    if(!TextUtils.isEmpty(title)){
      titleText.setText(title);
    }
    if(!TextUtils.isEmpty(firstLabelText)){
      firstLabel.setText(firstLabelText);
    }
    if(!TextUtils.isEmpty(secondLabelText)){
      secondLabel.setText(secondLabelText);
    }
  }
  
  /**
   * 显示popue
   * @param parent 锚定视图
   */
  public void show(View parent){
    // Ignored while already showing; otherwise the popup shows at the bottom centre and, if
    // anchorView is set, fades it in from alpha 0 to 1.
    if(popupWindow!=null&&!popupWindow.isShowing()){
      popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      if (anchorView != null)
      {
          animateView(anchorView, 0, 1, false);
      }
    }
  }
  

  /**
   * 500 ms alpha fade held at its end value by fillAfter; FadeAnimationListener shows view at the
   * start and, when gone is true, sets it GONE at the end.
   */
  final void animateView(final View view, final float fromAlpha, final float toAlpha,
        final boolean gone)
    {
  
        final AnimationSet animation = new AnimationSet( true);
        final Animation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setAnimationListener(new FadeAnimationListener(this, view, gone));
        alphaAnimation.setDuration(500);
        
        animation.addAnimation(alphaAnimation);
        animation.setFillAfter(true);
      
        view.startAnimation(animation);
    }
  
    /**
     * 设置从数据源中初始化选择的值
     * @param firstValue 第一级滚轮选中值,可以为不属于第一级滚轮数据源的值
     * @param secondValue 第二级滚轮选中值,可以为不属于第二级滚轮数据源的值
     */
    public void setSelectedItems(String firstValue,String secondValue){
      
      // One pass over the longer list finds the first match in each list and stops once both are
      // found; a value missing from its list leaves that wheel where it is. For example, first [A,
      // B] and second [x, y, z] with ("B", "z") give index 1 at i = 1 and index 2 at i = 2.
      int firstIndex=-1;
      int secondIndex=-1;
      
      for(int i=0;i<Math.max(this.firstItems.size(),this.secondItems.size());i++){
        
        if(firstIndex==-1&&i<this.firstItems.size()&&TextUtils.equals(firstValue,this.firstItems.get(i))){
          firstIndex=i;
        }
        if(secondIndex==-1&&i<this.secondItems.size()&&TextUtils.equals(secondValue,this.secondItems.get(i))){
          secondIndex=i;
        }
        
        if(firstIndex!=-1&&secondIndex!=-1){
          break;
        }
        
      }
      
      if(firstIndex!=-1){
        firstWheel.setCurTimeValue(firstIndex);
      }
      if(secondIndex!=-1){
        secondWheel.setCurTimeValue(secondIndex);
      }
    }

    /**
     * 点击事件处理
     */
  public void onClick(View v)
  {
      
      // OK reports the strings at both wheels' current positions, read here rather than tracked on
      // each change.
      if(v.getId()==R.id.timepop_btnOk){  
        
          if(this.pairListener!=null){
            pairListener.onPairSelected(this.firstItems.get(firstWheel.getCurrentItem())
              , this.secondItems.get(secondWheel.getCurrentItem()));
          }
        
      } // end timepop_btnOk
      
      // OK and Cancel both fall through to dismissal; an exception from dismiss is only printed.
      if (popupWindow != null)
      {
          try
          {
              popupWindow.dismiss();
          }
          catch (Exception e)
          {
              e.printStackTrace();
          }
      }
  }

  /**
   * 滚轮值改变事件处理
   */
  public void onWheelChanged(WheelView wheel, int newValue)
  {
      // Without a wheelListener the change is dropped; any wheel whose id differs from the first
      // wheel's is reported as the second (false).
      if(this.wheelListener!=null){
        if (wheel.getId() == firstWheel.getId()){
          wheelListener.onWheelChanged(true, newValue);
        }else
        {
          wheelListener.onWheelChanged(false, newValue);
        }
      }
  }
  
  
   public void applyTheme(int theme){
    
    switch(theme){
    
      case 1:
        ColorStateList cssb = context.getResources().getColorStateList(R.color.skin1_text);
        ((Button)contentView.findViewById(R.id.timepop_btnOk)).setTextColor(cssb);
        ((Button)contentView.findViewById(R.id.timepop_btnCancel)).setTextColor(cssb);
        break;
        
      case 2:
        ColorStateList cssg = context.getResources().getColorStateList(R.color.skin2_text);
        ((Button)contentView.findViewById(R.id.timepop_btnOk)).setTextColor(cssg);
        ((Button)contentView.findViewById(R.id.timepop_btnCancel)).setTextColor(cssg);
        break;
        
      
    }
    
  }
  
  /**
   * 设置滚轮值选择事件
   * @param listener 选择事件
   */
  public void setOnPairSelectedListener(OnPairSelectedListener listener){
    // Replaces any earlier listener; with null, OK only closes the popup.
    this.pairListener=listener;
  }
  
  
  /**
   * 设置滚轮选择改变事件
   * @param listener 选择事件
   */
  public void setOnWheelChangedListener(OnWheelChangedListener2 listener){
    this.wheelListener=listener;
  }
  
 /**
  * 设置双级滚轮的第二级滚轮是否可见
  * @param visibility 可见性
  */
  public void setSecondWheelVisibility(int visibility){
    
    // Only hides or shows the wheel; its current position still counts when OK is pressed.
    this.secondWheel.setVisibility(visibility);
    
    
  }

  

}
