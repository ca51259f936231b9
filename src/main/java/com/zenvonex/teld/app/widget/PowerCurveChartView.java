/*
 * Draws a charging power curve with hellocharts and lays power and time bubbles over it, in two
 * modes: SOC mode, fed a list of samples by setModelList, and non-SOC mode, fed either one live
 * power value by setNotSocValue or a start time plus initial power by setChargingStart, which
 * builds one sample per elapsed minute. Each of the three setters works in the same order: replace
 * dataList, call updateChart to rebuild chartData, call updateAxisLabels to set the viewport and Y
 * labels, then place the bubbles. updateAxisLabels needs the chartData that updateChart creates,
 * and updateBubble needs the maxPower that updateAxisLabels sets. Bubble margins come from the
 * view's size, so when width or height is still 0 that step is posted 300 ms later on a Handler.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.ChargingPowerCurveModel;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 功率曲线图
 */
public class PowerCurveChartView extends RelativeLayout {

    private LineChartView chartView;
    private TextView labelKw4;
    private TextView labelKw3;
    private TextView labelKw2;
    private TextView labelKw1;
    private TextView labelKw0;
    private RelativeLayout emptyHintLayout;
    private View loadingView;
    /**
     * Rebuilt from scratch by every updateChart call; updateAxisLabels reads it, so it is non-null
     * only after the first updateChart in initView.
     */
    private LineChartData chartData;
    /**
     * Samples currently drawn, with x as the list index and y as getDirectPower; holds at most 30
     * items after setModelList and at most 32 after setChargingStart.
     */
    private List<ChargingPowerCurveModel> dataList = new ArrayList<ChargingPowerCurveModel>();
    /**
     * Top of the Y viewport in the units of getDirectPower; set by updateAxisLabels and used by
     * updateBubble to turn a power into a vertical offset, so updateBubble must run after
     * updateAxisLabels.
     */
    private int maxPower;
    /**
     * Set by updateChart in non-SOC mode; each point overwrites it, so it ends up true only when
     * the last sample's power is zero or negative, and updateBubble then shows 0.00kW.
     */
    private boolean zeroPower = false;

    private int lineColor = Color.parseColor("#2dd7e1");
    private int darkColor = Color.parseColor("#0d1318");
    private int pointColor = Color.parseColor("#00f0ff");

    TextView powerText;
    RelativeLayout powerBubble;
    private TextView startTimeText;
    private RelativeLayout startTimeBubble;
    private TextView endTimeText;
    private RelativeLayout endTimeBubble;
    Context context;

    public PowerCurveChartView(Context context) {
        super(context);
        initView(context);
    }

    public PowerCurveChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PowerCurveChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PowerCurveChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Called by every constructor: inflates the layout, looks up the child views, starts the
     * loading animation and draws an empty chart so chartData exists before any setter runs.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.widget_charging_powercurve, this);
        chartView = (LineChartView) findViewById(R.id.chart);
        labelKw4 = (TextView) findViewById(R.id.label_kw_4);
        labelKw3 = (TextView) findViewById(R.id.label_kw_3);
        labelKw2 = (TextView) findViewById(R.id.label_kw_2);
        labelKw1 = (TextView) findViewById(R.id.label_kw_1);
        labelKw0 = (TextView) findViewById(R.id.label_kw_0);
        powerText = (TextView) findViewById(R.id.power);
        powerBubble = (RelativeLayout) findViewById(R.id.power_bubble);
        startTimeText = (TextView) findViewById(R.id.starttime);
        startTimeBubble = (RelativeLayout) findViewById(R.id.starttime_bubble);
        endTimeText = (TextView) findViewById(R.id.endtime);
        endTimeBubble = (RelativeLayout) findViewById(R.id.endtime_bubble);
        emptyHintLayout = (RelativeLayout) findViewById(R.id.powercurve_hint_layout);
        loadingView = (View) findViewById(R.id.loadView);
        loadingView.setBackgroundResource(R.anim.activity_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
        Handler mHandler = new Handler();
        Runnable startAnimation = new Runnable() {
            @Override
            public void run() {
                animationDrawable.start();
            }
        };
        // Starts the loading frame animation 200 ms after construction; the loading view stays
        // visible until one of the three setters hides it.
        mHandler.postDelayed(startAnimation, 200);
        loadingView.setVisibility(View.VISIBLE);

        // The curve takes no touches (hellocharts 1.5.8 has no renderer touch switch).
        chartView.setInteractive(false);
        chartView.setOnValueTouchListener(new PowerValueSelectListener(this, (byte) 0));
        chartView.setValueSelectionEnabled(false);
        // The viewport is set by hand in updateAxisLabels, so the chart must not recompute it from
        // the data.
        chartView.setViewportCalculationEnabled(false);
        // updateChart must come first because updateAxisLabels dereferences chartData, which is
        // null until updateChart builds it; with an empty dataList the viewport collapses to top 0
        // and right 0.
        updateChart(true);
        updateAxisLabels(true);
    }

    /**
     * 更新坐标信息
     */
    private void updateAxisLabels(boolean isSoc) {
        chartData.setAxisXBottom(null);// 不显示X轴
        chartData.setAxisYRight(null);// 不显示右边Y轴
        // Starts from a copy of the current maximum viewport, so any bound not set below keeps its
        // old value; with exactly one sample, right is left unchanged.
        Viewport chartViewPort = new Viewport(chartView.getMaximumViewport());
        chartViewPort.left = 0;
        chartViewPort.bottom = 0;
        if (isSoc) {
            if (dataList.size() > 0) {
                int power = dataList.get(0).getDirectPower();
                for (int i = 0; i < dataList.size(); i++) {
                    power = power < dataList.get(i).getDirectPower() ? dataList.get(i).getDirectPower() : power;// 获取最大功率，这个是绝对值。
                }
                // SOC scale puts the top at 1.2 times the peak, e.g. peak 50000 gives maxPower
                // 60000 and a quarter of 15000, so the labels read 60, 45, 30, 15, 0 (each divided
                // by 1000 and truncated).
                maxPower = (int) (1.2f * power);// KW*1.2为最上层Y轴显示值
                chartViewPort.top = maxPower;
                float yValue = ((float) maxPower / 4.0f);
                // A top of 4000 or less falls to the fixed 0 to 4 scale, e.g. peak 3000 gives 3600
                // and a quarter of 900, so maxPower becomes 4000.
                if (yValue > 1000) {
                    labelKw4.setText(((int) ((yValue * 4.0f) / 1000f)) + "");
                    labelKw3.setText(((int) ((yValue * 3.0f) / 1000f)) + "");
                    labelKw2.setText(((int) ((yValue * 2.0f) / 1000f)) + "");
                    labelKw1.setText(((int) ((yValue) / 1000f)) + "");
                    labelKw0.setText("0");
                } else {// 默认为4KW
                    maxPower = 4000;
                    chartViewPort.top = maxPower;
                    labelKw4.setText("4");
                    labelKw3.setText("3");
                    labelKw2.setText("2");
                    labelKw1.setText("1");
                    labelKw0.setText("0");
                }
                // With 30 or more samples the curve fills the width exactly; 2 to 29 samples are
                // laid on a fixed 30-wide axis, so the curve grows from the left.
                if (dataList.size() >= 30) {
                    chartViewPort.right = dataList.size();
                } else if (dataList.size() > 1) {
                    chartViewPort.right = 30;
                }
            } else {
                // No samples give a zero-height, zero-width viewport.
                chartViewPort.top = 0;
                chartViewPort.right = 0;
            }
        } else {
            if (dataList.size() > 0) {
                int power = dataList.get(0).getDirectPower();
                for (int i = 0; i < dataList.size(); i++) {
                    power = power < dataList.get(i).getDirectPower() ? dataList.get(i).getDirectPower() : power;// 获取最大功率，这个是绝对值。
                }
                // A zero peak becomes 199, the same placeholder updateChart plots for non-positive
                // power, so the flat line sits below the 1.6x top of 318.
                if (power == 0) {
                    power = 199;
                }
                // Non-SOC scale puts the top at 1.6 times the peak, e.g. peak 7000 gives maxPower
                // 11200 and a quarter of 2800, so formatKw yields labels 11, 8.40, 5.60, 2.80, 0.
                maxPower = (int) (1.6f * power);// KW*1.6为最上层Y轴显示值
                chartViewPort.top = maxPower;
                // Peaks under 200, including the 199 placeholder, get blank labels.
                if (power < 200) {
                    labelKw4.setText("");
                    labelKw3.setText("");
                    labelKw2.setText("");
                    labelKw1.setText("");
                    labelKw0.setText("");
                } else {
                    float yValue = power * 1.6f / 4.0f;
                    labelKw4.setText(formatKw((yValue * 4 / 1000f)));
                    labelKw3.setText(formatKw((yValue * 3 / 1000f)));
                    labelKw2.setText(formatKw((yValue * 2 / 1000f)));
                    labelKw1.setText(formatKw((yValue / 1000f)));
                    labelKw0.setText("0");
                }
                if (dataList.size() >= 30) {
                    chartViewPort.right = dataList.size();
                } else if (dataList.size() > 1) {
                    chartViewPort.right = 30;
                }
            } else {
                chartViewPort.top = 0;
                chartViewPort.right = 0;
            }
        }
        // Setting both the maximum and the current viewport makes the chart show exactly this
        // range.
        chartView.setMaximumViewport(chartViewPort);
        chartView.setCurrentViewport(chartViewPort);
        chartView.getLineChartData();

    }

    /**
     * 更新消息气泡--功率值。 假设从第1个开始 再结合chart中的x周的最大值
     */
    void updateBubble(boolean isSoc) {
        if (dataList != null) {
            if (dataList.size() > 0) {
                // 更新功率值气泡
                powerBubble.setVisibility(View.VISIBLE);// 只有在有数据的情况下 才显示
                // Horizontal position mirrors the viewport's x range: the last index over size (30
                // or more samples) or over 30 (2 to 29), times the width minus 66dp, so 15 samples
                // give (width - 66dp) * 14/30 and one sample stays at 0.
                int leftMargin = 0;
                if (dataList.size() >= 30) {
                    leftMargin = (int) ((getWidth() - DensityUtil.dip2px(66)) * ((float) (dataList.size() - 1) / (float) dataList.size()));
                } else if (dataList.size() > 1) {
                    leftMargin = (int) ((getWidth() - DensityUtil.dip2px(66)) * ((float) (dataList.size() - 1) / 30.0f));
                }
                // Uses the last sample; in non-SOC mode zero is swapped for 199 so the bubble sits
                // on the plotted placeholder point.
                float power = dataList.get(dataList.size() - 1).getDirectPower();
                if (power == 0 && !isSoc) {
                    power = 199;
                }

                // Measures the power's fraction of maxPower down from the top of the height minus
                // 30dp, then lifts the bubble by 12dp.
                int topMargin = (int) ((getHeight() - DensityUtil.dip2px(30)) * (1 - (float) power / (float) maxPower)) - DensityUtil.dip2px(12);

                RelativeLayout.LayoutParams powerBubbleLayoutParams = (RelativeLayout.LayoutParams) powerBubble.getLayoutParams();
                powerBubbleLayoutParams.leftMargin = leftMargin;
                powerBubbleLayoutParams.topMargin = topMargin;
                powerBubble.setLayoutParams(powerBubbleLayoutParams);
                powerBubble.setBackgroundResource(R.drawable.powercurve_bubble);
                // The #.00 pattern leaves the integer part empty for values below 1 (750 gives
                // .75), so a 0 is put back in front to read 0.75kW.
                DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ENGLISH));
                String powerStr = df.format(power / 1000f);
                String[] powerKwStr = powerStr.split("[.]");
                String kwStr = powerKwStr[0];
                if ("".equals(kwStr)) {
                    kwStr = "0" + ".";
                } else {
                    kwStr += ".";
                }
                kwStr += powerKwStr[1];
                powerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                powerText.setText(kwStr + "kW");
                // Later setText calls win: zeroPower forces 0.00kW, since the 199 placeholder
                // alone would print as 0.20kW, and in non-SOC mode an empty power string on the
                // last sample shows dashes instead.
                if (zeroPower) {
                    powerText.setText("0.00" + "kW");
                }
                if (!isSoc && "".equals(dataList.get(dataList.size() - 1).getDirectPowerStr())) {
                    powerText.setText(" - - kW");
                }

                // 更新结束时间气泡
                endTimeBubble.setVisibility(View.VISIBLE);
                // The end time bubble follows the same x rule with 74dp reserved instead of 66dp.
                int leftMargin2 = 0;
                if (dataList.size() >= 30) {
                    leftMargin2 = (int) ((getWidth() - DensityUtil.dip2px(74)) * ((float) (dataList.size() - 1) / (float) dataList.size()));
                } else if (dataList.size() > 1) {
                    leftMargin2 = (int) ((getWidth() - DensityUtil.dip2px(74)) * ((float) (dataList.size() - 1) / 30.0f));
                }
                RelativeLayout.LayoutParams endTimeBubbleLayoutParams = (RelativeLayout.LayoutParams) endTimeBubble.getLayoutParams();
                endTimeBubbleLayoutParams.leftMargin = leftMargin2;
                endTimeBubble.setLayoutParams(endTimeBubbleLayoutParams);

                // The start time shows only with more than 10 samples.
                if (dataList.size() > 10) {
                    startTimeBubble.setVisibility(View.VISIBLE);
                } else {
                    startTimeBubble.setVisibility(View.GONE);
                }
                String bubbleTimeStr = dataList.get(0).getTimestamp();
                String bubbleEndTime = dataList.get(dataList.size() - 1).getTimestamp();
                // SOC timestamps go through formatClock; non-SOC ones, in the yyyyMMddHHmmss form
                // setChargingStart writes, go through formatHourMinute.
                if (isSoc) {
                    startTimeText.setText(formatClock(bubbleTimeStr));
                    endTimeText.setText(formatClock(bubbleEndTime));
                } else {
                    startTimeText.setText(formatHourMinute(bubbleTimeStr));
                    endTimeText.setText(formatHourMinute(bubbleEndTime));
                }
            } else {
                // No samples hide all three bubbles.
                endTimeBubble.setVisibility(View.GONE);
                startTimeBubble.setVisibility(View.GONE);
                powerBubble.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the five characters after the first T, the HH:mm of a value shaped like
     * yyyy-MM-ddTHH:mm:ss; null, 10 characters or fewer, or a substring out of range give an empty
     * string.
     */
    private static String formatClock(String time) {
        String str = "";
        try {
            if (time != null) {
                if (!"".equals(time) && time.length() > 10) {
                    str = time.substring(time.indexOf("T") + 1, time.indexOf("T") + 6);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    /**
     * Reads HH and mm at offsets 8 to 12 of a yyyyMMddHHmmss string; null, strings of 12
     * characters or fewer, and exceptions give 00:00.
     */
    private static String formatHourMinute(String time) {
        String str = "00:00";
        try {
            if (time != null) {
                if (!"".equals(time) && time.length() > 12) {
                    String hour = time.substring(8, 10);
                    String minute = time.substring(10, 12);
                    str = hour + ":" + minute;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    public void setModelList(List<ChargingPowerCurveModel> dataList) {
        // Both overlays are hidden before the null check, so a null list just removes them and
        // leaves the previous curve.
        loadingView.setVisibility(View.GONE);
        emptyHintLayout.setVisibility(View.GONE);
        if (dataList != null) {
            // More than 30 samples are thinned to 30 by index rint(size/30 * i); 45 samples step
            // by 1.5, so i = 1 picks 2 and i = 3 picks rint(4.5) = 4, since rint rounds halves to
            // even. The largest index, rint(size * 29/30), stays below size, but the last sample
            // may be skipped.
            if (dataList.size() > 30) {// 如果超出了30个,那么就需要做映射
                List<ChargingPowerCurveModel> mlist = new ArrayList<ChargingPowerCurveModel>(30);
                int dSize = dataList.size();
                for (int i = 0; i < 30; i++) {
                    mlist.add(dataList.get((int) Math.rint(((float) dSize / 30.0f) * (float) i)));
                }
                this.dataList = mlist;
            } else {
                this.dataList = dataList;
            }
            updateChart(true);
            updateAxisLabels(true);
            // getWidth and getHeight are 0 before layout, so the bubble update is posted 300 ms
            // later in that case.
            if (getWidth() == 0 || getHeight() == 0) {// 等待绘制时间
                Handler mHandler = new Handler();
                mHandler.postDelayed(new ShowPowerRunner(this), 300);
            } else {
                updateBubble(true);
            }
            invalidate();
        }
    }

    /**
     * 非SOC实时更新功率值
     */
    public void setNotSocValue(int power) {
        // Live-value mode: the curve is emptied, and only the hint layout and a centred bubble
        // remain.
        emptyHintLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        // An empty dataList makes updateAxisLabels collapse the viewport to zero; the Y labels are
        // then set below from power alone.
        dataList.clear();
        updateChart(false);
        updateAxisLabels(false);

        if (power < 200) {
            labelKw4.setText("");
            labelKw3.setText("");
            labelKw2.setText("");
            labelKw1.setText("");
            labelKw0.setText("");
        } else {
            // Here the top label is 2.4 times power; 7000 gives a 4.2 kW step and labels 16, 12,
            // 8.40, 4.20, 0, since formatKw truncates values of 10 or more.
            float yValue = power * 1.2f / 2;
            float yValueKW = yValue / 1000f;
            // From 100 up, the truncated step is multiplied instead, e.g. step 60.5 gives 4 x 60 =
            // 240 rather than 242.
            labelKw4.setText(yValueKW * 4 >= 100 ? ((int) yValueKW) * 4 + "" : formatKw((yValueKW * 4)));
            labelKw3.setText(yValueKW * 3 >= 100 ? ((int) yValueKW) * 3 + "" : formatKw((yValueKW * 3)));
            labelKw2.setText(yValueKW * 2 >= 100 ? ((int) yValueKW) * 2 + "" : formatKw((yValueKW * 2)));
            labelKw1.setText(yValueKW >= 100 ? ((int) yValueKW) + "" : formatKw(yValueKW));
            labelKw0.setText("0");
        }

        // As in setModelList, centred placement needs a measured size; the Runnable repeats the
        // immediate branch and reads the size when it runs.
        if (getWidth() == 0 || getHeight() == 0) {// 等待绘制时间
            Handler mHandler = new Handler();
            Runnable showPower = new Runnable() {

                @Override
                public void run() {
                    RelativeLayout.LayoutParams powerBubbleLayoutParams = (RelativeLayout.LayoutParams) powerBubble.getLayoutParams();
                    powerBubbleLayoutParams.leftMargin = getWidth() / 2 - DensityUtil.dip2px(55);
                    powerBubbleLayoutParams.topMargin = getHeight() / 2 - DensityUtil.dip2px(10);
                    powerBubble.setBackgroundResource(R.drawable.powercurve_scrollview_bubble);
                    powerBubble.setLayoutParams(powerBubbleLayoutParams);
                    DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ENGLISH));
                    String powerStr = df.format(power / 1000f);
                    String[] powerKwStr = powerStr.split("[.]");
                    String kwStr = powerKwStr[0];
                    if ("".equals(kwStr)) {
                        kwStr = "0" + ".";
                    } else {
                        kwStr += ".";
                    }
                    kwStr += powerKwStr[1];
                    powerBubble.setVisibility(View.VISIBLE);
                    powerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    // Powers that round to 0.00 kW, such as 0 or 3, are shown as dashes.
                    if ("0.00".equals(kwStr)) {
                        powerText.setText("当前功率" + "--" + "kW");
                    } else {
                        powerText.setText("当前功率" + kwStr + "kW");
                    }
                }
            };
            mHandler.postDelayed(showPower, 300);
        } else {
            RelativeLayout.LayoutParams powerBubbleLayoutParams = (RelativeLayout.LayoutParams) powerBubble.getLayoutParams();
            // Centres the bubble at half the width minus 55dp and half the height minus 10dp.
            powerBubbleLayoutParams.leftMargin = getWidth() / 2 - DensityUtil.dip2px(55);
            powerBubbleLayoutParams.topMargin = getHeight() / 2 - DensityUtil.dip2px(10);
            powerBubble.setBackgroundResource(R.drawable.powercurve_scrollview_bubble);
            powerBubble.setLayoutParams(powerBubbleLayoutParams);
            DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ENGLISH));
            String powerStr = df.format(power / 1000f);
            String[] powerKwStr = powerStr.split("[.]");
            String kwStr = powerKwStr[0];
            if ("".equals(kwStr)) {
                kwStr = "0" + ".";
            } else {
                kwStr += ".";
            }
            kwStr += powerKwStr[1];
            powerBubble.setVisibility(View.VISIBLE);
            powerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            if ("0.00".equals(kwStr)) {
                powerText.setText("当前功率" + "--" + "kW");
            } else {
                powerText.setText("当前功率" + kwStr + "kW");
            }
        }
        invalidate();

    }

    /**
     * 设置充电启动
     */
    public final void setChargingStart(final String initPower, String startTimeDate) {
        loadingView.setVisibility(View.GONE);
        emptyHintLayout.setVisibility(View.GONE);

        // 计算从开始充电到现在经过的分钟数，每分钟补一个点
        long min = minutesElapsed(startTimeDate);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String nowDatetime = format.format(new Date());
        List<ChargingPowerCurveModel> mlist = new ArrayList<ChargingPowerCurveModel>();
        // The first point carries the start time and each added point carries the current time, so
        // the end time bubble shows now.
        mlist.add(new ChargingPowerCurveModel(startTimeDate, initPower));
        for (int i = 0; i < min; i++) {
            // The break fires at i = 31, so at most 31 points follow the first: 5 elapsed minutes
            // give 6 samples, 45 give 32.
            if (i > 30) {
                break;
            }
            mlist.add(new ChargingPowerCurveModel(nowDatetime, initPower));
        }
        this.dataList = mlist;
        updateChart(false);
        updateAxisLabels(false);
        if (getWidth() == 0 || getHeight() == 0) {// 等待绘制时间
            Handler mHandler = new Handler();
            mHandler.postDelayed(new HidePowerRunner(this), 300);
        } else {
            updateBubble(false);
        }
        invalidate();
    }

    /**
     * Counts whole minutes from startTime to now, both read as yyyyMMddHHmmss in the default time
     * zone; now is formatted and re-parsed so it is cut to whole seconds like the start. A future
     * start or any parse failure gives 0, and 119 seconds gives 1.
     */
    private static long minutesElapsed(String startTime) {
        try {
            long startTimeMillis = parseTimestamp(startTime);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String nowTimestamp = format.format(new Date());
            long currentTimeMillis = parseTimestamp(nowTimestamp);
            long elapsedMillis = currentTimeMillis - startTimeMillis;
            if (elapsedMillis > 0) {
                return elapsedMillis / (60 * 1000);
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Throws ParseException when the text does not begin with the pattern; minutesElapsed catches
     * it.
     */
    private static long parseTimestamp(String timestamp) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.parse(timestamp).getTime();
    }

    /**
     * Builds label text: [0, 10) gets two decimals with a leading 0 restored (0.84 to .84 to
     * 0.84), 10 and above is truncated to an integer (12.9 to 12), and negatives give an empty
     * string.
     */
    private static String formatKw(float kwValue) {
        String str = "";
        if (kwValue >= 0 && kwValue < 10) {
            DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ENGLISH));
            String powerStr = df.format(kwValue);
            String[] powerKwStr = powerStr.split("[.]");
            String kwStr = powerKwStr[0];
            if ("".equals(kwStr)) {
                kwStr = "0" + ".";
            } else {
                kwStr += ".";
            }
            kwStr += powerKwStr[1];
            return kwStr;
        } else if (kwValue >= 10) {
            return (int) kwValue + "";
        }
        return str;
    }

    /**
     * Rebuilds chartData from dataList as two series, a filled cubic curve without markers and a
     * single marker on the last sample; must run before updateAxisLabels, which works on the new
     * chartData.
     */
    private void updateChart(boolean isSoc) {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        // Reset on each call, so in SOC mode it stays false.
        zeroPower = false;
        for (int j = 0; j < dataList.size(); j++) {
            if (isSoc) {
                values.add(new PointValue(j, (float) dataList.get(j).getDirectPower()));
            } else {
                float w = dataList.get(j).getDirectPower();
                // Non-positive power is drawn at 199, the same value updateAxisLabels and
                // updateBubble substitute for zero.
                if (w <= 0) {
                    zeroPower = true;
                    values.add(new PointValue(j, 199f));
                } else {
                    zeroPower = false;
                    values.add(new PointValue(j, (float) dataList.get(j).getDirectPower()));
                }
            }
        }
        Line line = new Line(values);
        line.setColor(lineColor);
        line.setShape(ValueShape.CIRCLE);
        line.setCubic(true);
        line.setStrokeWidth(1);
        line.setFilled(true);
        line.setAreaTransparency(100);
        line.setHasLabels(false);
        line.setPointRadius(3);
        line.setHasLabelsOnlyForSelected(false);
        line.setHasLines(true);
        line.setHasPoints(false);

        // The second series holds only the last sample, drawn as a larger pointColor dot with no
        // line and the same 199 substitution; it is empty when dataList is.
        List<PointValue> values2 = new ArrayList<PointValue>();
        if (dataList.size() > 0) {
            if (isSoc) {
                values2.add(new PointValue(dataList.size() - 1, (float) dataList.get(dataList.size() - 1).getDirectPower()));
            } else {
                float w = dataList.get(dataList.size() - 1).getDirectPower();
                if (w <= 0) {
                    values2.add(new PointValue(dataList.size() - 1, 199f));
                } else {
                    values2.add(new PointValue(dataList.size() - 1, (float) dataList.get(dataList.size() - 1).getDirectPower()));
                }
            }

        }
        Line line2 = new Line(values2);
        line2.setColor(lineColor);
        line2.setShape(ValueShape.CIRCLE);
        line2.setFilled(false);
        line2.setHasLabels(false);
        line2.setPointRadius(4);
        line2.setPointColor(pointColor);
        line2.setHasLabelsOnlyForSelected(true);
        line2.setHasLines(false);
        line2.setHasPoints(true);

        lines.add(line);
        lines.add(line2);
        chartData = new LineChartData(lines);
        chartData.setBaseValue(Float.NEGATIVE_INFINITY);

        chartView.setLineChartData(chartData);
    }
}
