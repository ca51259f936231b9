/*
 * Lets the user pick a charging start and end time, each kept as an HH:mm string plus a day flag,
 * and hands them back to the caller as an activity result. onCreate sets both ends to the current
 * clock time, with the start on day flag 0 and the end on flag 1. Tapping either row opens one
 * shared DateTimePopup loaded with that end's values. startSelected records which row opened it,
 * so onDateTimeSelected and onDateSelected write back into the matching fields and digit labels.
 * confirmTime checks the pair, day flags first and then clock time, and either shows a toast or
 * sets RESULT_OK with the values and leaves.
 */
package com.zenvonex.teld.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.wheel.DateTimePopup;
import com.zenvonex.teld.libs.widget.wheel.OnDateTimeSelectedListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ChoiceTerminalTimeActivity extends ActionBarActivity implements
		View.OnClickListener, OnDateTimeSelectedListener {

	// 充电起始时间 终止时间 按钮 确定按钮
	private TextView startDayLabel;
	/**
	 * Each end is shown as four single-character labels: hour tens, hour ones, minute tens and
	 * minute ones.
	 */
	private TextView startHourTens;
	private TextView startHourOnes;
	private TextView startMinuteTens;
	private TextView startMinuteOnes;

	private TextView endDayLabel;
	private TextView endHourTens;
	private TextView endHourOnes;
	private TextView endMinuteTens;
	private TextView endMinuteOnes;

	private DateTimePopup timeWheel;

	private ButtonView confirmButton;

	/**
	 * startTime and endTime hold HH:mm strings; sortingTime holds Date.toString() of the chosen
	 * start and goes back to the caller unchanged.
	 */
	String startTime;
	String endTime;
	String sortingTime;
	
	/**
	 * Day flags that confirmTime compares; 0 is labelled today and any other value tomorrow.
	 * startFlag begins at the int default of 0.
	 */
	int startFlag;
	int endFlag;

	/**
	 * Decides which end the popup callbacks update; onClick sets it before showing the popup.
	 */
	private boolean startSelected = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choice_terminal_time);

		CommonUtils.setTitleBar(this, "设置充电时间");

		startDayLabel = (TextView) findViewById(R.id.capture_timeset_start_day_label);
		startHourTens = (TextView) findViewById(R.id.capture_timeset_start_hour_ten);
		startHourOnes = (TextView) findViewById(R.id.capture_timeset_start_hour_digit);
		startMinuteTens = (TextView) findViewById(R.id.capture_timeset_start_minute_ten);
		startMinuteOnes = (TextView) findViewById(R.id.capture_timeset_start_minute_digit);

		endDayLabel = (TextView) findViewById(R.id.capture_timeset_end_day_label);
		endHourTens = (TextView) findViewById(R.id.capture_timeset_end_hour_ten);
		endHourOnes = (TextView) findViewById(R.id.capture_timeset_end_hour_digit);
		endMinuteTens = (TextView) findViewById(R.id.capture_timeset_end_minute_ten);
		endMinuteOnes = (TextView) findViewById(R.id.capture_timeset_end_minute_digit);

		confirmButton = (ButtonView) findViewById(R.id.capture_timeset_confirm_button);
		confirmButton.setText("确定");
		confirmButton
				.setBackgroundColor(getResources().getColor(R.color.white));
		confirmButton
				.setOnButtonClickListener(new TerminalTimeCallback(this));

		findViewById(R.id.capture_timeset_start_layout).setOnClickListener(
				this);
		findViewById(R.id.capture_timeset_end_layout).setOnClickListener(this);

		timeWheel = new DateTimePopup(this);
		timeWheel.setOnDateTimeSelectedListener(this);

		// The HH:mm pattern puts the hour digits at indices 0 and 1, the colon at 2 and the minute
		// digits at 3 and 4, so at 09:45 the labels read 0, 9, 4, 5.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm");
		String date = sDateFormat.format(new Date());
		char[] time = date.toCharArray();
		for (int i = 0; i < time.length; i++) {
			System.out.println(time[i]);
		}
		startTime = date;
		Calendar calendar = Calendar.getInstance();
		// Until a start date is picked, sortingTime holds the moment the screen opened.
		sortingTime = calendar.getTime().toString();

		startHourTens.setText(String.valueOf(time[0]));
		startHourOnes.setText(String.valueOf(time[1]));
		startMinuteTens.setText(String.valueOf(time[3]));
		startMinuteOnes.setText(String.valueOf(time[4]));
		
		// The end defaults to the same clock time on the next day, so with startFlag 0 and endFlag
		// 1 an immediate confirm passes the first day check.
		endFlag = 1;
		endTime = date;
		endDayLabel.setText("明天");
		endHourTens.setText(String.valueOf(time[0]));
		endHourOnes.setText(String.valueOf(time[1]));
		endMinuteTens.setText(String.valueOf(time[3]));
		endMinuteOnes.setText(String.valueOf(time[4]));

		skinConfig();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.capture_timeset_start_layout:
			startSelected = true;
			// Loading the stored flag and time makes the popup reopen on the last choice made for
			// this end.
			timeWheel.setSelectedTime(startFlag, startTime);

			timeWheel.show(teldBaseLayout);
			break;
		case R.id.capture_timeset_end_layout:
			startSelected = false;
			timeWheel.setSelectedTime(endFlag, endTime);
			timeWheel.show(teldBaseLayout);
			break;
		}
	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void skinConfig() {
		// The popup takes its theme from the global skin type; onCreate calls this only after
		// timeWheel has been created.
		timeWheel.applyTheme(AppState.skinType);
	}

	// 校验起止时间，通过后返回结果
	static void confirmTime(ChoiceTerminalTimeActivity activity) {
		// Checks run in order: missing end, then earlier start day, then same day compared by
		// clock time, and anything else is refused. With startFlag 0 and endFlag 1 the pair passes
		// whatever the clock times are, e.g. 22:00 today to 06:00 tomorrow.
		if (activity.endTime == null) {
			DensityUtil.showToast(activity, "请设置结束时间", 0);
		} else if (activity.startFlag < activity.endFlag) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("startTime", activity.startTime);
			bundle.putString("endTime", activity.endTime);
			bundle.putString("sortingTime", activity.sortingTime);
			bundle.putInt("startFlag", activity.startFlag);
			bundle.putInt("endFlag", activity.endFlag);
			intent.putExtras(bundle);
			// The bundle keys are the names the caller reads the values back under.
			activity.setResult(RESULT_OK, intent);
			// The result is set first, then onBackPressed closes the screen.
			activity.onBackPressed();
		} else if (activity.startFlag == activity.endFlag) {
			// Both strings are parsed with the same HH:mm pattern, so the two calendars share a
			// date and compareTo orders them by time of day only: 08:00 against 10:30 gives a
			// negative result and is accepted.
			DateFormat format = new SimpleDateFormat("HH:mm");
			Calendar startCalendar = Calendar.getInstance();
			Calendar endCalendar = Calendar.getInstance();
			try {
				startCalendar.setTime(format.parse(activity.startTime));
				endCalendar.setTime(format.parse(activity.endTime));
			} catch (ParseException e) {
				System.err.println("格式不正确");
			}
			int result = startCalendar.compareTo(endCalendar);
			if (result == 0) {
				DensityUtil.showToast(activity, "开始时间和结束时间不能相同", 0);
			} else if (result < 0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("startTime", activity.startTime);
				bundle.putString("endTime", activity.endTime);
				bundle.putString("sortingTime", activity.sortingTime);
				bundle.putInt("startFlag", activity.startFlag);
				bundle.putInt("endFlag", activity.endFlag);
				intent.putExtras(bundle);
				activity.setResult(RESULT_OK, intent);
				activity.onBackPressed();
			} else {
				DensityUtil.showToast(activity, "开始时间不能大于结束时间", 0);
			}
		} else {
			// A start day flag above the end's, such as tomorrow to today, is refused.
			DensityUtil.showToast(activity, "开始时间不能大于结束时间", 0);
		}
	}

	@Override
	public final void onDateTimeSelected(int flag, String time) {
		// The flag and time go to whichever end opened the popup. The index reads below need time
		// in HH:mm form, at least five characters long.
		if (startSelected) {
			if (flag == 0) {
				startDayLabel.setText("今天");
			} else {
				startDayLabel.setText("明天");
			}
			this.startFlag = flag;
			this.startTime = time;
			char[] str = time.toCharArray();
			for (int i = 0; i < str.length; i++) {
				System.out.println(str[i]);
			}
			startHourTens.setText(String.valueOf(str[0]));
			startHourOnes.setText(String.valueOf(str[1]));
			startMinuteTens.setText(String.valueOf(str[3]));
			startMinuteOnes.setText(String.valueOf(str[4]));
			
			return;
		}
		if (flag == 0) {
			endDayLabel.setText("今天");
		}else{
			endDayLabel.setText("明天");
		}
		this.endFlag = flag;
		this.endTime = time;
		char[] str = time.toCharArray();
		for (int i = 0; i < str.length; i++) {
			System.out.println(str[i]);
		}
		endHourTens.setText(String.valueOf(str[0]));
		endHourOnes.setText(String.valueOf(str[1]));
		endMinuteTens.setText(String.valueOf(str[3]));
		endMinuteOnes.setText(String.valueOf(str[4]));
	}

	@Override
	public final void onDateSelected(Calendar calendar) {
		if (startSelected) {
			// Only a date picked for the start updates sortingTime; a date picked for the end
			// leaves it unchanged.
			sortingTime = calendar.getTime().toString();
		}
	}
}
