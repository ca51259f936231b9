/*
 * Bottom popup with up to three number wheels that picks a date or a time and reports the choice
 * as text. initView inflates the layout, fills the wheels for the mode and builds the window. Each
 * wheel change lands in onWheelChanged, which stores the value in firstValue, secondValue or
 * thirdValue. For dates, it also keeps the choice between minDate and maxDate and fits the day
 * wheel to the month. OK formats the three fields and passes the text to onSelect, while Cancel
 * and the background call onCancel; all three then dismiss.
 */
package com.zenvonex.teld.libs.widget.wheel;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.PopupWindow;

import com.zenvonex.teld.libs.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间选择弹窗(年月日、时分秒)
 */
public final class TimePickerPopup implements View.OnClickListener, OnWheelChangedListener {
	/** 最大时间 */
	private Calendar maxDate;
	/** 最小时间 */
	private Calendar minDate;
	/** 临时时间 */
	private Calendar tempDate;
	/** 第一个值 */
	private int firstValue;
	/** 第二个值 */
	private int secondValue;
	/** 第三个值 */
	private int thirdValue;
	/** 第一个滚轮 */
	private WheelView firstWheel;
	/** 第二个滚轮 */
	private WheelView secondWheel;
	/** 第三个滚轮 */
	private WheelView thirdWheel;
	/** 锚定View */
	View anchorView;
	/** PopupWindow */
	PopupWindow popupWindow;
	/** Context */
	Context context;
	/** 选择时间捕捉器 */
	OnTimeSelectListener listener;
	
	/** 选择模式(0:年月日,1:时分秒,2:时分,3:分秒) */
	private int mode;

	/**
	 * 构造函数【0:年月日模式】
	 * @param con
	 */
	public TimePickerPopup(Context con) {
		// mode and context must be set before initView, which reads both to build the wheels and
		// the window.
		this.mode = 0;
		this.context = con;
		this.initView();
	}
	
	/**
	 * 构造函数【0:年月日模式，弹窗不获取焦点】
	 * @param con
	 */
	public TimePickerPopup(Context con, byte mode2) {
		// Also date mode, but focusable is cleared before initView, so the window is built
		// unfocusable and dismiss later takes its delayed path.
		this.mode = 0;
		this.focusable=false;
		this.context = con;
		this.initView();
	}
	/**
	 * 是否使用24小时制
	 */
	private boolean use24Hour = true;
	/**
	 * 是否获取窗口焦点
	 */
	private boolean focusable = true;

	// 初始化View
	private void initView() {
		// 设置滚轮列数
		setupColumnCount();
		// 设置最大最小日期
		if(mode == 0){
			// Only date mode builds the bounds; tempDate is the scratch Calendar that
			// setCurrentTime and getDateRelation reuse.
			maxDate = Calendar.getInstance();
			minDate = Calendar.getInstance();
			tempDate = Calendar.getInstance();
			// The upper bound is tomorrow at 00:00:00. Calendar is lenient, so on a month's last
			// day, such as the 31st, day + 1 rolls over to the 1st of the next month.
			maxDate.set(maxDate.get(Calendar.YEAR),
					maxDate.get(Calendar.MONTH),
					maxDate.get(Calendar.DAY_OF_MONTH) + 1, 0, 0, 0);
			minDate.set(1900, 0, 1, 0, 0, 0);
		}
		View popView = LayoutInflater.from(context).inflate(
				R.layout.layout_poptime, null);
		// 关闭选择框
		popView.findViewById(R.id.timePickerBg).setOnClickListener(
				new TimePickerBgListener(this));
		// 初始化滚轮View
		firstWheel = (WheelView) popView.findViewById(R.id.first_wheelview);
		firstWheel.isCyclic = true;
		secondWheel = (WheelView) popView.findViewById(R.id.sec_wheelview);
		secondWheel.isCyclic = true;
		thirdWheel = (WheelView) popView.findViewById(R.id.third_wheelview);
		thirdWheel.isCyclic = true;
		// 添加滚轮事件
		firstWheel.addChangingListener( this);
		secondWheel.addChangingListener( this);
		thirdWheel.addChangingListener( this);
		// 显示滚轮数据
		switch (mode) {
		case 0:
			Calendar cal = Calendar.getInstance();
			firstWheel.setViewAdapter(new NumericWheelAdapter(context,
					cal.get(Calendar.YEAR)));
			firstWheel.setLabel("年");
			secondWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 12,
					"%02d"));
			secondWheel.setLabel("月");
			thirdWheel.setViewAdapter(new NumericWheelAdapter(context, 1, 31,
					"%02d"));
			thirdWheel.setLabel("日 ");
			// The start selection is 1990-01-01. The fields are set to match because onClick
			// formats the fields, not the wheels.
			firstWheel.setCurTimeValue(1990);
			secondWheel.setCurTimeValue(1);
			thirdWheel.setCurTimeValue(1);
			firstValue = 1990;
			secondValue = 1;
			thirdValue = 1;
			break;
		// The time modes do not assign firstValue, secondValue or thirdValue here; they stay at 0
		// until onWheelChanged or setCurrentTime sets them.
		case 1:
			Calendar calTime = Calendar.getInstance();
			firstWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23,
					"%02d"));
			secondWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59,
					"%02d"));
			thirdWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59,
					"%02d"));
			
			firstWheel.setCurTimeValue(calTime.get(Calendar.HOUR_OF_DAY));
			firstWheel.setLabel("时");
			secondWheel.setCurTimeValue(calTime.get(Calendar.MINUTE));
			secondWheel.setLabel("分");
			thirdWheel.setCurTimeValue(calTime.get(Calendar.SECOND));
			thirdWheel.setLabel("秒");
			break;
		case 2:
			// Two-column modes hide the third wheel, and onClick does not read thirdValue for
			// them.
			thirdWheel.setVisibility(View.GONE);
			Calendar calTime2 = Calendar.getInstance();
			firstWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 23,
					"%02d"));
			firstWheel.setLabel("时");
			secondWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59,
					"%02d"));
			secondWheel.setLabel("分");
			firstWheel.setCurTimeValue(calTime2.get(Calendar.HOUR_OF_DAY));
			secondWheel.setCurTimeValue(calTime2.get(Calendar.MINUTE));
			break;
		case 3:
			thirdWheel.setVisibility(View.GONE);
			Calendar calTime3 = Calendar.getInstance();
			firstWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59,
					"%02d"));
			firstWheel.setLabel("分");
			secondWheel.setViewAdapter(new NumericWheelAdapter(context, 0, 59,
					"%02d"));
			secondWheel.setLabel("秒");
			firstWheel.setCurTimeValue(calTime3.get(Calendar.MINUTE));
			secondWheel.setCurTimeValue(calTime3.get(Calendar.SECOND));
			break;
		default:
			break;
		}
		// 时间选择弹窗对象
		popupWindow = new TimePickerPopupWindow(this, popView);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 软键盘弹出时调整窗口大小
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(focusable);
		popupWindow.setAnimationStyle(R.style.popupAnimation);// 设置动画效果
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		// 确定按钮监听
		popView.findViewById(R.id.timepop_btnOk).setOnClickListener(this);
		// 取消按钮监听
		popView.findViewById(R.id.timepop_btnCancel).setOnClickListener(this);
	}
	
	/**
	 * 设置弹窗显示时渐显、关闭时渐隐的View，可不设置
	 * @param anchorView
	 */
	public final void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	/**
	 * 判断弹窗是否已显示
	 * @return 弹窗是否已显示
	 */
	public final boolean isShowing() {
		if (popupWindow != null) {
			return popupWindow.isShowing();
		}
		return false;
	}

	/**
	 * 显示弹窗
	 * @param contentView
	 */
	public final void show(final View contentView) {
		// The isShowing check keeps a second call from showing the window again or fading the
		// anchor in again.
		if (popupWindow != null && !popupWindow.isShowing()) {
			popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			if (anchorView!=null) {
				animateAlpha(anchorView, 0f, 1f,false);
			}
		}
	}

	/**
	 * 关闭弹窗
	 */
	public final void dismiss() {
		if (popupWindow != null) {
			if (!focusable) {
				// new Handler() binds to the calling thread's Looper, so this path needs a thread
				// that has one, such as the UI thread.
				new Handler().postDelayed(new DismissRunnable(this), 200);// 延时200毫秒关闭弹窗
			} else {
				try {
					popupWindow.dismiss();
				} catch (Exception e) {
					// 捕获关闭弹窗时的异常
					e.printStackTrace();
				}
			}
		}
	}

	/**透明度动画
	 * @param view
	 * @param start
	 * @param end
	 * @param visibleFlag 动画结束后是否隐藏View
	 */
	final void animateAlpha(final View view, float start, float end,final boolean visibleFlag) {
		// Fades the view from start to end alpha over 500 ms, and fillAfter keeps the end alpha.
		// show passes 0 to 1 and keeps the view visible; the window's dismiss passes 1 to 0 and
		// then sets the view to GONE.
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		alphaAnimation.setAnimationListener(new FadeAnimationListener2(this,view, visibleFlag));
		alphaAnimation.setDuration(500L);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setFillAfter(true);
		view.startAnimation(animationSet);
	}
	
	/**
	 * 更新日数据
	 */
	private void updateDayWheel() {
		if (mode == 0) {
			// Day 1 is set before year and month so that a current day such as the 31st cannot
			// push a February date into March. Example: 2024 with month 2 gives 29 days, and 2023
			// gives 28.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DATE, 1);
			cal.set(Calendar.YEAR, firstValue);
			cal.set(Calendar.MONTH, secondValue - 1);
			int maxThirdValue = cal.getActualMaximum(Calendar.DATE);
			thirdWheel.setViewAdapter(new NumericWheelAdapter(context, 1,
					maxThirdValue, "%02d"));
			// If the stored day is past the new month's length, for example 31 after switching to
			// April, the wheel moves to day 1; thirdValue itself is not changed here.
			if (thirdValue > maxThirdValue) {
				thirdWheel.setCurTimeValue(1);
			} else {
				thirdWheel.setCurTimeValue(thirdValue);
			}
		}
	}

	/**
	 * 设置当前时间
	 */
	public final void setCurrentTime(String currentTime) {
		try {
			// Expected input is yyyy-MM-dd split on '-' in date mode, and numbers split on ':' in
			// the time modes.
			switch (mode) {
			case 0:
				String[] yyMmDd = currentTime.split("-");
				firstValue = Integer.parseInt(yyMmDd[0]);
				secondValue = Integer.parseInt(yyMmDd[1]);
				thirdValue = Integer.parseInt(yyMmDd[2]);
				// Dates outside the bounds are clamped to them. Example: 1880-05-10 is before
				// minDate, so the fields become 1900, 1, 1.
				tempDate.set(firstValue, secondValue - 1, thirdValue);
				if (tempDate.before(minDate)) {
					firstValue = minDate.get(Calendar.YEAR);
					secondValue = minDate.get(Calendar.MONTH) + 1;
					thirdValue = minDate.get(Calendar.DAY_OF_MONTH);
				} else if (tempDate.after(maxDate)) {
					firstValue = maxDate.get(Calendar.YEAR);
					secondValue = maxDate.get(Calendar.MONTH) + 1;
					thirdValue = maxDate.get(Calendar.DAY_OF_MONTH);
				}
				break;
			case 1:
				String[] h_m_s = currentTime.split(":");
				firstValue = Integer.parseInt(h_m_s[0]);
				secondValue = Integer.parseInt(h_m_s[1]);
				thirdValue = Integer.parseInt(h_m_s[2]);
				break;
			case 2:
				String[] h_m = currentTime.split(":");
				firstValue = Integer.parseInt(h_m[0]);
				secondValue = Integer.parseInt(h_m[1]);
				break;
			case 3:
				String[] m_s = currentTime.split(":");
				firstValue = Integer.parseInt(m_s[0]);
				secondValue = Integer.parseInt(m_s[1]);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// 时间格式错误时忽略，仅年月日模式打印异常
			if (mode == 0) {
				e.printStackTrace();
			}
		}
		// The wheels are set even after a parse failure, so they show whatever the fields hold.
		// For example, "2020-05" sets year and month, then the missing day throws and thirdValue
		// keeps its old value.
		firstWheel.setCurTimeValue(firstValue);
		secondWheel.setCurTimeValue(secondValue);
		thirdWheel.setCurTimeValue(thirdValue);
	}

	@Override
	public final void onClick(View v) {
		// Ids other than OK and Cancel do nothing. OK passes an empty string to onSelect when the
		// mode has no case.
		int id = v.getId();
		String time = "";
		if (id == R.id.timepop_btnOk) {
			switch (mode) {
			case 0:
				Calendar cal = Calendar.getInstance();
				// Example: fields 2024, 3, 5 give 2024-03-05; the month is set minus one because
				// Calendar months count from 0.
				SimpleDateFormat yMmDd = new SimpleDateFormat("yyyy-MM-dd");
				cal.set(Calendar.YEAR, firstValue);
				cal.set(Calendar.MONTH, secondValue - 1);
				cal.set(Calendar.DATE, thirdValue);
				time = yMmDd.format(cal.getTime());
				break;
			case 1:
				// 设置日历并获取时间
				SimpleDateFormat h_m_s;
				if (use24Hour) {
					h_m_s = new SimpleDateFormat("HH:mm:ss");
				} else {
					// hh is the 12-hour pattern, so hour 13 formats as 01 and hour 0 as 12.
					h_m_s = new SimpleDateFormat("hh:mm:ss");
				}
				Calendar calH = Calendar.getInstance();
				calH.set(Calendar.HOUR_OF_DAY, firstValue);
				calH.set(Calendar.MINUTE, secondValue);
				calH.set(Calendar.SECOND, thirdValue);
				time = h_m_s.format(calH.getTime());
				break;
			case 2:
				SimpleDateFormat h_m;
				if (use24Hour) {
					h_m = new SimpleDateFormat("HH:mm");
				} else {
					h_m = new SimpleDateFormat("hh:mm");
				}
				Calendar h_mTime = Calendar.getInstance();
				h_mTime.set(Calendar.HOUR_OF_DAY, firstValue);
				h_mTime.set(Calendar.MINUTE, secondValue);
				time = h_m.format(h_mTime.getTime());
				break;
			case 3:
				SimpleDateFormat m_s;
				if (use24Hour) {
					m_s = new SimpleDateFormat("mm:ss");
				} else {
					m_s = new SimpleDateFormat("mm:ss");
				}
				Calendar m_sTime = Calendar.getInstance();
				m_sTime.set(Calendar.MINUTE, firstValue);
				m_sTime.set(Calendar.SECOND, secondValue);
				time = m_s.format(m_sTime.getTime());
				break;
			default:
				break;
			}

			if (listener != null) {
				listener.onSelect(time);
			}
			dismiss();
		} else if (id == R.id.timepop_btnCancel) {
			if (listener != null) {
				listener.onCancel();
			}
			dismiss();
		}
	}

	public final void setOnTimeSelectListener(OnTimeSelectListener timeSelectedChangedListener) {
		this.listener = timeSelectedChangedListener;
	}

	@Override
	public final void onWheelChanged(WheelView wheel, int newValue) {
		// Each branch stores the new value before checking the whole date. Outside date mode
		// getDateRelation returns 0, so the default branch runs, and updateDayWheel does nothing
		// there.
		int eventId = wheel.getId();
		int flag = 0;// 0:日期在最大、最小区间内 1：早于最小日期 2：晚于最大日期
		if (eventId == R.id.first_wheelview) {
			firstValue = newValue;
			flag = getDateRelation();
			switch (flag) {
			// Out of range: the year stays as chosen, and the month and day wheels jump to the
			// bound's month and day.
			case 1:
				secondWheel.setCurTimeValue(minDate.get(Calendar.MONTH) + 1);
				thirdWheel.setCurTimeValue(minDate.get(Calendar.DAY_OF_MONTH));
				break;
			case 2:
				secondWheel.setCurTimeValue(maxDate.get(Calendar.MONTH) + 1);
				thirdWheel.setCurTimeValue(maxDate.get(Calendar.DAY_OF_MONTH));
				break;
			default:
				// In range: rebuild the day wheel so its length fits the chosen month and year.
				updateDayWheel();
				break;
			}
		} else if (eventId == R.id.sec_wheelview) {
			secondValue = newValue;
			flag = getDateRelation();
			switch (flag) {
			case 1:
				secondWheel.setCurTimeValue(minDate.get(Calendar.MONTH) + 1);
				thirdWheel.setCurTimeValue(minDate.get(Calendar.DAY_OF_MONTH));
				break;
			case 2:
				secondWheel.setCurTimeValue(maxDate.get(Calendar.MONTH) + 1);
				thirdWheel.setCurTimeValue(maxDate.get(Calendar.DAY_OF_MONTH));
				break;
			default:
				updateDayWheel();
				break;
			}
		} else if (eventId == R.id.third_wheelview) {
			// A day change resets only the day wheel, to the bound's day.
			thirdValue = newValue;
			flag = getDateRelation();
			switch (flag) {
			case 1:
				thirdWheel.setCurTimeValue(minDate.get(Calendar.DAY_OF_MONTH));
				break;
			case 2:
				thirdWheel.setCurTimeValue(maxDate.get(Calendar.DAY_OF_MONTH));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 获取最大、最小日期校验结果
	 * 
	 * @return 0:日期在最大、最小区间内 1：早于最小日期 2：晚于最大日期
	 */
	private int getDateRelation() {
		int result = 0;
		if (mode == 0) {
			// Compares the three fields as one date. Example: with minDate 1900-01-01, the fields
			// 1899, 12, 31 give 1.
			tempDate.set(firstValue, secondValue - 1, thirdValue);
			if (tempDate.before(minDate)) {
				result = 1;
			} else if (tempDate.after(maxDate)) {
				result = 2;
			}
		}
		return result;
	}
	
	/**
	 * 按选择模式设置滚轮列数
	 */
	private void setupColumnCount() {
		// columnCount is static, so it is shared by every WheelView and the last popup built sets
		// it for all. It runs first in initView, before the wheels are inflated.
		if(mode==0||mode==1){
			WheelView.columnCount = 3;	//年月日、时分秒3列
		}else if(mode==2||mode==3){
			WheelView.columnCount = 2;	//时分、分秒2列
		}
	}
}
