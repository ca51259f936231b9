/*
 * Draws a two-line chart of per-day charging data held in chargeInfos: charge power against the
 * left axis, and charge money rescaled into the same vertical range with its own labels on the
 * right axis. Callers fill chargeInfos and call refreshChart, which needs chartView, so
 * onCreateView must have run first. refreshChart works out the vertical scale from the data, then
 * uses buildAxes for tick values and createLine for each line, clears and refills the lines list
 * chartData was built over, and fixes the viewport.
 */
package com.zenvonex.teld.app.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.MyCarChargeInfo;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class MyCarChartFragment extends Fragment {
	private LineChartView chartView;
	/** 图表页面，抽屉展开时隐藏 */
	public View contentView;

	public List<MyCarChargeInfo> chargeInfos = new ArrayList<>();
	public  TextView summaryText;
	/**
	 * The x range runs from 0 to maxDays - 1, so 0 to 30.
	 */
	private int maxDays= 31;


	private List<Line> lines = new ArrayList<Line>();
	/**
	 * Built over the lines list; refreshChart clears and refills that list on every call.
	 */
	final LineChartData chartData = new LineChartData(lines);
	
	/**
	 * Colours are ARGB hex; createLine uses only the alpha of a fill colour, as area transparency.
	 */
	private int lineColor = Color.parseColor("#cc5daed3");
	private int lineFillColor = Color.parseColor("#fF5daed3");
	
	private int secondLineColor = Color.parseColor("#cc13688e");
	private int secondLineFillColor = Color.parseColor("#0d1318");
	
	private int axisColor = Color.parseColor("#5A7788");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Lets this fragment contribute to the options menu.
		setHasOptionsMenu(true);
		View mainView = inflater.inflate(R.layout.my_car_chart_main,
				container, false);
		contentView = mainView;
		chartView = (LineChartView) mainView.findViewById(R.id.chart);
		summaryText = (TextView) mainView.findViewById(R.id.mycar_chart_text_info);

		// 不生成坐标
		chartView.setViewportCalculationEnabled(false);
		refreshChart();
		// 禁止触摸
		chartView.setInteractive(false);

		return mainView;
	}

	public final void refreshChart() {
		lines.clear();
		// The chart's parent must be a RelativeLayout or this cast throws; the right margin is 20
		// dp in pixels.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chartView
				.getLayoutParams();
		lp.rightMargin = DensityUtil.dip2px(20.0f);

		Axis axisX = new Axis().setHasLines(true);
		axisX.setLineColor(axisColor);
		axisX.setTextColor(axisColor);

		Axis axisLeftY = new Axis().setHasLines(true);
		Axis axisRightY = new Axis();
		axisLeftY.setLineColor(axisColor);
		axisLeftY.setTextColor(axisColor);
		axisRightY.setLineColor(axisColor);
		axisRightY.setTextColor(axisColor);

		chartData.setAxisXBottom(axisX);
		chartData.setAxisYLeft(axisLeftY);
		chartData.setAxisYRight(axisRightY);
		chartData.setBaseValue(Float.NEGATIVE_INFINITY);

		chartView.setLineChartData(chartData);

		// Starts from a copy of the current maximum viewport, with the bottom pinned to 0.
		Viewport maxViewport = new Viewport(chartView.getMaximumViewport());
		maxViewport.bottom = 0;
 		int mTopCharge=0;
		int mAxisYCharge=0;
		int chargePower=0;
		float mMaxChargePower = 0.0f;
		float mMaxChargeMoney = 0.0f;
		// Finds the largest power and money values across all entries.
		for (int i = 0; i < chargeInfos.size(); i++) {
			if (mMaxChargePower < chargeInfos.get(i).getChargePowerF()) {
				mMaxChargePower = chargeInfos.get(i).getChargePowerF();
			}
			if (mMaxChargeMoney < chargeInfos.get(i).getChargeMoneyF()) {
				mMaxChargeMoney = chargeInfos.get(i).getChargeMoneyF();
			}
		}
		// No data leaves both scales at 0; createLine then adds no points, so its division by the
		// money scale never runs.
		if (chargeInfos.size() <= 0) {
			maxViewport.top =  0;
		} else if (mMaxChargePower < 1) {
			maxViewport.top = 25;
			mTopCharge=25;
			mAxisYCharge=25;
		} else {
			// Power scale example: max 13.7 gives 13, 13 % 5 = 3, so (13 / 5 + 1) * 10 = 30; max
			// 11 gives 11 % 5 = 1, so 11 / 5 * 10 = 20, raised to the floor of 25.
			chargePower= (int) mMaxChargePower;

			if (chargePower%5<2) {
				mTopCharge=(int)mMaxChargePower/5*10;
			}else {
				mTopCharge=((int)mMaxChargePower/5+1)*10;
			}
			// Money scale is 110% of the maximum rounded up to a multiple of 5: max 42 gives
			// ceil(9.24) * 5 = 50; a zero maximum falls back to 25.
			mAxisYCharge=(int)Math.ceil(1.1f*mMaxChargeMoney/5.0f)*5;
			if (mAxisYCharge<=0) mAxisYCharge=25;


			if (mTopCharge<25) mTopCharge=25;

			maxViewport.top = mTopCharge;

		}
		maxViewport.left = 0;
		maxViewport.right = maxDays - 1;

		List<AxisValue> axisXValues = new ArrayList<AxisValue>();
		List<AxisValue> axisLeftYValues = new ArrayList<AxisValue>();
		List<AxisValue> axisRightYValues = new ArrayList<AxisValue>();

		buildAxes(mTopCharge, mAxisYCharge, axisXValues, axisLeftYValues,
				axisRightYValues);
		chartData.getAxisXBottom().setValues(axisXValues);
		chartData.getAxisYLeft().setValues(axisLeftYValues);
		chartData.getAxisYRight().setValues(axisRightYValues);

		// The first line plots power; the second plots money rescaled to the power range.
		lines.add(createLine(mTopCharge, mAxisYCharge, lineColor, lineFillColor,false));
		lines.add(createLine(mTopCharge, mAxisYCharge, secondLineColor, secondLineFillColor,true));

		// Maximum and current viewport are set to the same rectangle, so the chart is never zoomed
		// or scrolled.
		chartView.setMaximumViewport(maxViewport);
		chartView.setCurrentViewport(maxViewport);
		chartView.invalidate();
	}

	private Line createLine(int chargePartialData, int chargeSelialData,
			int lineColor, int fillColor,boolean isMoney) {
		List<PointValue> pointValues = new ArrayList<PointValue>();
		int mMyChargePowerPos = 0;
		for (int i = 0; i < chargeInfos.size(); i++) {
			// Each point sits at its index, except the last, which moves one step right: with 30
			// entries the last point lands at x = 30, the last x tick.
			mMyChargePowerPos = chargeInfos.size() == (i + 1) ? i + 1 : i;
			if (!isMoney) {
				pointValues.add(new PointValue(mMyChargePowerPos, chargeInfos.get(i).getChargePowerF()));
			} else {
				// Example: money 20 with power scale 30 and money scale 50 is drawn at height 20 *
				// 30 / 50 = 12.
				float myValue = (chargeInfos.get(i).getChargeMoneyF()*chargePartialData/chargeSelialData);
				pointValues.add(new PointValue(mMyChargePowerPos, myValue));
			}
		}
		Line line = new Line(pointValues);
		line.setColor(lineColor);

		line.setShape(ValueShape.CIRCLE);
		line.setCubic(true);
		line.setFilled(true);
		line.setHasLabels(false);
		line.setPointRadius(3);
		line.setHasLabelsOnlyForSelected(false);
		line.setHasLines(true);
		line.setStrokeWidth(1);
		line.setHasPoints(false);
		// Both fill colours have alpha 0xff, so both areas get transparency 255.
		line.setAreaTransparency(Color.alpha(fillColor));
		return line;
	}

	private void buildAxes(int chargePartialData, int chargeSelialData,
			List<AxisValue> axisXValues, List<AxisValue> axisLeftYValues,
			List<AxisValue> axisRightYValues) {
		// With data, x ticks sit at 0, 3, ..., 27, labelled with those entries' dates, plus a tick
		// at 30 labelled with the last entry's date; that needs at least 28 entries, since index
		// 27 is read.
		if (chargeInfos.size()>0) {
			for (int i = 0; i < 11; i++) {

				if (i>=10){
					AxisValue axisValue = new AxisValue(30);
					axisValue.setLabel(chargeInfos.get(chargeInfos.size()-1).getChargeDate());
					axisXValues.add(axisValue);
				}else {
					AxisValue axisValue = new AxisValue(i*3);
					axisValue.setLabel(chargeInfos.get(i*3).getChargeDate());
				axisXValues.add(axisValue);
				}


			}
		}

		for (int i = 0; i <= 5; i++) {

			// Integer division: a scale of 30 gives ticks 0, 6, ..., 30; a scale of 25 gives steps
			// of 5.
			AxisValue tempAxisValue = new AxisValue((chargePartialData / 5 * i));
			tempAxisValue.setLabel((chargePartialData / 5 * i) + "");
			axisLeftYValues.add(tempAxisValue);
		}
		for (int i = 0; i <= 5; i++) {
			// Right ticks sit at the same heights as the left ones but are labelled in money: a
			// money scale of 50 gives labels 0, 10, ..., 50.
			AxisValue tempAxisValue = new AxisValue(
					(int) (chargePartialData * 1.0f / 5) * i);
			tempAxisValue.setLabel(((int) (chargeSelialData * 1.0f / 5 * i))
					+ "");
			axisRightYValues.add(tempAxisValue);
		}
	}
	
}
