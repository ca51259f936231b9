/*
 * Bottom-anchored popup for picking a time within the next day, using a two-entry day wheel
 * (today, tomorrow) and cyclic hour and minute wheels. The constructor captures now and latest
 * (one minute short of a day later) once, so that window stays fixed for the popup's lifetime.
 * onWheelChanged stores each wheel's value and snaps the wheels back when the combined time falls
 * outside that window. OK reports an HH:mm string, the day offset and a Calendar to the listener,
 * and show and dismiss fade anchorView in and out.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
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

import com.zenvonex.teld.libs.R;

import java.util.Calendar;

/**
 * 日期时间弹出视图
 *
 */
public final class DateTimePopup implements OnClickListener,OnWheelChangedListener
{
  PopupWindow popupWindow;
  /**
   * Package-private and never assigned in this class; when it is non-null, it fades in on show and
   * fades out to GONE on dismiss.
   */
  View anchorView;//弹出动画所在的视图
  private WheelView dayWheel;
  private WheelView hourWheel;
  private WheelView minuteWheel;
  private int dayOffset;//日期偏移值，1表示明天/0表示今天
  /**
   * hour and minute start at 0 and change only in onWheelChanged or setSelectedTime.
   */
  private int hour;//时
  private int minute;//分
  private OnDateTimeSelectedListener listener;//选择事件
  /**
   * Reused for every bound check and on OK; onDateSelected receives this same instance, which
   * later wheel changes overwrite.
   */
  private Calendar selected;//当前选中的日期
  private boolean initialized=true;//暂时无用
  /**
   * Captured once in the constructor and never refreshed here, so the lower bound stays at the
   * moment the popup was built.
   */
  private Calendar now;//当前时间
  private Calendar latest;//最晚可选时间
  Context context;
  View contentView;
  
  /**
   * 构造器
   * @param context 上下文环境
   */
  public DateTimePopup(Context context)
  {
    super();
    this.context=context;
    // columnCount is a static field shared by every WheelView; it is set before the wheels below are
    // configured.
    WheelView.columnCount=3;//标志为3级滚轮
    
    //弹出时间范围选择
    contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_poptimeset, null);
    
    // The day wheel holds only two entries and is left non-cyclic, while the hour and minute
    // wheels below are cyclic.
    dayWheel = (WheelView)contentView.findViewById(R.id.first_wheelview);
    dayWheel.isCyclic=false;
    dayWheel.setTwoItemFlag(true);
    hourWheel=(WheelView)contentView.findViewById(R.id.sec_wheelview);
    hourWheel.isCyclic=true;
    minuteWheel=(WheelView)contentView.findViewById(R.id.third_wheelview);
    
    dayWheel.setSingleFlag(true);
    hourWheel.setSingleFlag(true);
    minuteWheel.setSingleFlag(true);
    minuteWheel.isCyclic=true;
    
    dayWheel.addChangingListener(this);
    hourWheel.addChangingListener(this);
    minuteWheel.addChangingListener(this);
    
    dayWheel.setFiveItemFlag(true);
    hourWheel.setFiveItemFlag(true);
    minuteWheel.setFiveItemFlag(true);
    dayWheel.setViewAdapter(new ArrayWheelAdapter<String>(this.context,new String[]{"今天","明天"}));
    
    selected=Calendar.getInstance();
    now=Calendar.getInstance();
    latest =Calendar.getInstance();
    // Calendar normalises the out-of-range fields: at 10:00 on the 5th, day+1 and minute-1 (that
    // is, -1) give 09:59 on the 6th, the last selectable minute.
    latest.set(latest.get(Calendar.YEAR), latest.get(Calendar.MONTH), latest.get(Calendar.DAY_OF_MONTH)+1, latest.get(Calendar.HOUR_OF_DAY), latest.get(Calendar.MINUTE)-1);
    
    hourWheel.setViewAdapter(new NumericWheelAdapter(this.context,0,23,"%02d"));
    minuteWheel.setViewAdapter(new NumericWheelAdapter(this.context,0,59,"%02d"));
    dayWheel.setCurrentItem(0);
    hourWheel.setCurTimeValue(selected.get(Calendar.HOUR_OF_DAY));
    minuteWheel.setCurTimeValue(selected.get(Calendar.MINUTE));
    
    
    this.popupWindow=new DateTimePopupWindow(this,contentView);
    this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    popupWindow.setOutsideTouchable(true);//允许点击popupWindow外部
    popupWindow.setFocusable(true);//设置popupWindow可获取焦点
    
    
    this.popupWindow.setAnimationStyle(R.style.popupAnimation);
    this.popupWindow.setBackgroundDrawable(new ColorDrawable());
    //监听确定和取消
    contentView.findViewById(R.id.timepop_btnOk).setOnClickListener(this);
    contentView.findViewById(R.id.timepop_btnCancel).setOnClickListener(this);
  }  
  
  /**
   * Does nothing while the window is already showing, so repeated calls do not restart the anchor
   * fade-in.
   */
  public void show(View parent){
    if(popupWindow!=null&&!popupWindow.isShowing()){
      popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      if (anchorView != null)
      {
          animateView(anchorView, 0, 1, false);
      }
    }  
  }

  

  /**
   * Every dismissal in this class goes through here, and the window's dismiss override runs the
   * anchor fade-out; an exception from dismiss is only printed.
   */
  private void dismissPopup()
  {
    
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
   * Runs a 500 ms alpha fade, and fillAfter keeps the end alpha once it finishes; gone decides
   * whether the listener hides the view at the end.
   */
  final void animateView(final View view, final float fromAlpha, final float toAlpha,
      final boolean gone)
  {

      final AnimationSet animation = new AnimationSet( true);
      final Animation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
      alphaAnimation.setAnimationListener(new DateTimeFadeListener(this, view, gone));
      alphaAnimation.setDuration(500);
      
      animation.addAnimation(alphaAnimation);
      animation.setFillAfter(true);
    
      view.startAnimation(animation);
  }
  
  
  /**
   * Parses time as H:mm into hour and minute, and accepts dayOffset only when it is 0 or 1,
   * otherwise keeping the old offset. Any parse failure is swallowed; for "9:xx" the hour becomes
   * 9 before the minute fails, so only the minute keeps its old value.
   */
  public void setSelectedTime(int dayOffset,String time){
    
    try {
      
      String arr[]=time.split(":");
      this.hour=Integer.parseInt(arr[0]);
      this.minute=Integer.parseInt(arr[1]);
    } catch (Exception e) {
      
    }  
    
    
    if(dayOffset==0||dayOffset==1){
      this.dayOffset=dayOffset;
    }
    dayWheel.setCurTimeValue(this.dayOffset);
    this.hourWheel.setCurTimeValue(this.hour);
    this.minuteWheel.setCurTimeValue(this.minute);
    
  }

  public void onClick(View v)
  {

    if(v.getId()==R.id.timepop_btnOk){
      // 获取时间
      String timeString = "";
      // Zero-pads each part, so hour 7 and minute 5 give "07:05".
      if (hour < 10)
      {
        timeString += "0" + hour;
      }else
      {
        timeString += hour;
      }
      
      timeString += ":";
      
      if (minute < 10)
      {
        timeString += "0" + minute;
      }else
      {
        timeString += minute;
      }
      // dayOffset is added to the day of month and Calendar normalises it, so tomorrow on a
      // month's last day becomes the first of the next month.
      selected.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)+dayOffset
          , hour, minute);
      if(listener!=null){
        listener.onDateTimeSelected(this.dayOffset,timeString);
        listener.onDateSelected(selected);
      }
      dismissPopup();
      
    }//end timepop_btnOk

    if(v.getId()==R.id.timepop_btnCancel){
      dismissPopup();
    }// end timepop_btnCancel
   
  }

  /**
   * 设置值改变事件
   * @param listener 值改变事件
   */
  public void setOnDateTimeSelectedListener(
      OnDateTimeSelectedListener listener)
  {
    this.listener=listener;
  }

  /**
   * Wheels are told apart by view id; hour and minute changes rebuild selected from now's date
   * plus dayOffset and then clamp it into the now-to-latest window.
   */
  @Override
  public void onWheelChanged(WheelView wheel, int newValue)
  {
    // A day change stores the offset and then rechecks the current hour and minute against now and
    // latest.
    if (wheel.getId() == dayWheel.getId())
    {
      dayOffset = newValue;
      // Reruns the hour branch with the unchanged hour, so switching from tomorrow back to today
      // re-clamps a time that is now in the past.
      onWheelChanged(hourWheel, hour);
    }else if (wheel.getId() == hourWheel.getId())
    {
      hour = newValue;
      selected.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)+dayOffset
          , hour, minute);
      
      int range=0;
      
      if(selected.before(now)){//滚动时间<当前时间
        range=1;
      }else if(selected.after(latest)){//滚动时间>最晚可选时间
        range=2;
      }
      
      switch(range){
        case 0://位于当前时间与最晚可选时间范围内
          
          break;
        // With now 10:30 (latest 10:29 tomorrow), tomorrow 12:45 is after latest, so the hour
        // moves to 10 and, since 45 > 29, the minute moves to 29.
        case 2://位于最晚可选时间右侧，则将时与分分别设置为最晚可选时间的时与分的最小值
          hourWheel.setCurTimeValue(latest.get(Calendar.HOUR_OF_DAY));//设置为最晚可选的小时
          if(this.minute>latest.get(Calendar.MINUTE)){//分钟继承
            minuteWheel.setCurTimeValue(latest.get(Calendar.MINUTE)); 
          }
          
          break;
        // With now 10:30, today 08:15 is before now, so the hour moves to 10 and, since 15 < 30,
        // the minute moves to 30; a minute of 40 would stay.
        default://位于当前时间左侧，则将时与分分别设置为当前时间的时与分的最大值
          hourWheel.setCurTimeValue(now.get(Calendar.HOUR_OF_DAY));//设置为当前小时
          if(this.minute<now.get(Calendar.MINUTE)){//分钟继承
            minuteWheel.setCurTimeValue(now.get(Calendar.MINUTE)); 
          }
          
          break;
      }
      
    }else if(wheel.getId() == this.minuteWheel.getId())
    {//改变分钟
      minute=newValue;
      selected.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)+dayOffset
          , hour, minute);
      int range=0;
      
      if(selected.before(now)){//滚动时间<当前时间
        range=1;
      }else if(selected.after(latest)){//滚动时间>最晚可选时间
        range=2;
      }
      
      switch(range){
        case 0:
          break;
        case 2://位于最晚可选时间右侧，则将时与分分别设置为最晚可选时间的时与分的最小值
          hourWheel.setCurTimeValue(latest.get(Calendar.HOUR_OF_DAY));//设置为最晚可选的小时
          if(this.minute>latest.get(Calendar.MINUTE)){//分钟继承
            minuteWheel.setCurTimeValue(latest.get(Calendar.MINUTE)); 
          }
          
          break;
        default://位于当前时间左侧，则将时与分分别设置为当前时间的时与分的最大值
          hourWheel.setCurTimeValue(now.get(Calendar.HOUR_OF_DAY));//设置为当前小时
          if(this.minute<now.get(Calendar.MINUTE)){//分钟继承
            minuteWheel.setCurTimeValue(now.get(Calendar.MINUTE)); 
          }
          
          break;
      }
      
    }
    
  }

  /**
   * 自动适用主题
   * @param theme
   */
  public void applyTheme(int theme){
    
    // Only themes 1 and 2 recolour the OK and Cancel text; any other value leaves the colours
    // unchanged.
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

}
