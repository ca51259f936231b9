/*
 * Shows up to a month of charge counts as a filled curve, with plain TextViews standing in for the
 * axes, the seven date labels, a total and a tooltip. setModelList stores a list, and
 * buildChartData turns each entry's count into a point at its index. refreshViewport then scales
 * the fixed viewport to the largest count, fills in the labels, and pins the tooltip and pointer
 * above the highest point. If the chart has not yet been laid out, pixel positions are not
 * available, so a delayed ChargeNumLayoutUpdater is posted instead. A touch listener records the
 * touched index and reruns refreshViewport.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.NearbyOneMonthChargeModel;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class OneMonthChargeNumCurveChartView extends RelativeLayout
{
  LineChartView chart;

  private TextView yAxisTitleLabel;

  private TextView yAxisLabel1;

  private TextView yAxisLabel2;

  private TextView yAxisLabel3;

  private TextView yAxisLabel4;

  private TextView xAxisLabel1;

  private TextView xAxisLabel2;

  private TextView xAxisLabel3;

  private TextView xAxisLabel4;

  private TextView xAxisLabel5;

  private TextView xAxisLabel6;

  private TextView xAxisLabel7;

  private TextView totalCountLabel;

  /**
   * Starts empty, so the first build and refresh in initView give a zero-width viewport with the
   * tooltip hidden.
   */
  List<NearbyOneMonthChargeModel> modelList = new ArrayList<NearbyOneMonthChargeModel>();

  private LineChartData chartData;

  /**
   * Index of the point the tooltip marks; it is -1 until a non-empty list has been shown.
   */
  int selectedIndex = -1;

  private int lineColor = Color.parseColor("#2dd7e1");

  private int axisColor = Color.parseColor("#0d1318");

  RelativeLayout tooltipLayout;

  RelativeLayout pointerLayout;

  Context context;

  TextView tooltipText;

  private int highlightColor = Color.parseColor("#00f0ff");

  public OneMonthChargeNumCurveChartView(Context context)
  {
    super(context);
    initView(context);
  }

  public OneMonthChargeNumCurveChartView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
  }

  public OneMonthChargeNumCurveChartView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context);
  }

  /**
   * The layout must be inflated before the findViewById calls, and buildChartData must run before
   * refreshViewport, which dereferences chartData.
   */
  private void initView(Context context)
  {
    this.context = context;
    // 布局文件加载完成后赋值给当前的View，方便当前View的使用
    View.inflate(context, R.layout.view_one_month_charge_nums_curve, this);
    chart = (LineChartView) findViewById(R.id.tyreTrendView_Colunm);

    yAxisTitleLabel = (TextView) findViewById(R.id.modelChargeNums_yAxisTitleLabel);
    yAxisLabel1 = (TextView) findViewById(R.id.modelChargeNums_yAxisLabel1);
    yAxisLabel2 = (TextView) findViewById(R.id.modelChargeNums_yAxisLabel2);
    yAxisLabel3 = (TextView) findViewById(R.id.modelChargeNums_yAxisLabel3);
    yAxisLabel4 = (TextView) findViewById(R.id.modelChargeNums_yAxisLabel4);

    xAxisLabel1 = (TextView) findViewById(R.id.modelChargeNums_xAxisLabel1);
    xAxisLabel2 = (TextView) findViewById(R.id.modelChargeNums_xAxisLabel2);
    xAxisLabel3 = (TextView) findViewById(R.id.modelChargeNums_xAxisLabel3);
    xAxisLabel4 = (TextView) findViewById(R.id.modelChargeNums_xAxisLabel4);
    xAxisLabel5 = (TextView) findViewById(R.id.modelChargeNums_xAxisLabel5);
    xAxisLabel6 = (TextView) findViewById(R.id.modelChargeNums_xAxisLabel6);
    xAxisLabel7 = (TextView) findViewById(R.id.modelChargeNums_xAxisLabel7);

    tooltipText = (TextView) findViewById(R.id.modelChargeNums_tooltip_Text);
    tooltipLayout = (RelativeLayout) findViewById(R.id.modelChargeNums_tooltip_Layout);
    pointerLayout = (RelativeLayout) findViewById(R.id.modelChargeNums_tooltip_pointer);
    totalCountLabel = (TextView) findViewById(R.id.modelChargeNums_xAxisTotalLabel);

    chart.setInteractive(false);
    chart.setOnValueTouchListener(new ChartValueSelectListener());
    chart.setValueSelectionEnabled(false);
    // With automatic calculation off, the viewport set in refreshViewport is the one the chart
    // keeps.
    chart.setViewportCalculationEnabled(false);
    buildChartData();
    refreshViewport();
  }

  /**
   * Rebuilds the y labels, date labels, total and tooltip from modelList, and sets selectedIndex
   * to the position of the largest count.
   */
  private void refreshViewport()
  {
    // The chart draws no axes of its own; all axis text comes from the TextViews.
    chartData.setAxisXBottom(null);
    chartData.setAxisYRight(null);

    Viewport viewport = new Viewport(chart.getMaximumViewport());
    viewport.left = 0;
    viewport.bottom = 0;
    // An x range of 0 to 6 fits exactly seven points, one for each date label.
    viewport.right = 6;

    if (modelList.size() > 0)
    {
      int maxChargeNum = modelList.get(0).getChargeNum();
      selectedIndex = 0;
      for (int i = 0; i < modelList.size(); i++)
      {
        // Because the comparison uses <=, ties go to the later index: counts [3, 5, 5] select
        // index 2.
        if (maxChargeNum <= modelList.get(i).getChargeNum())
        {
          maxChargeNum = modelList.get(i).getChargeNum();
          selectedIndex = i;
        }
      }

      // When every count is zero, there is no peak worth labelling.
      if (maxChargeNum == 0)
      {
        tooltipLayout.setVisibility(View.GONE);
        pointerLayout.setVisibility(View.GONE);
      }

      // Small maxima snap to fixed scales: a maximum of 5 gives a top of 10 with labels 8/6/4/2,
      // and 30 gives a top of 50 with labels 40/30/20/10.
      if (maxChargeNum < 8)
      {
        viewport.top = 10;
        yAxisTitleLabel.setText("10(次)");
        yAxisLabel1.setText("8");
        yAxisLabel2.setText("6");
        yAxisLabel3.setText("4");
        yAxisLabel4.setText("2");
      }
      else if (maxChargeNum >= 8 && maxChargeNum < 40)
      {
        viewport.top = 50;
        yAxisTitleLabel.setText("50(次)");
        yAxisLabel1.setText("40");
        yAxisLabel2.setText("30");
        yAxisLabel3.setText("20");
        yAxisLabel4.setText("10");
      }
      else if (maxChargeNum >= 40 && maxChargeNum < 80)
      {
        viewport.top = 100;
        yAxisTitleLabel.setText("100(次)");
        yAxisLabel1.setText("80");
        yAxisLabel2.setText("60");
        yAxisLabel3.setText("40");
        yAxisLabel4.setText("20");
      }
      else
      {
        // For a maximum of 80 or more, the top is 120% of the maximum. For example, 100 gives a
        // top of 120, average = 120/5 + 1 = 25, and labels 125, 100, 75, 50, 25.
        viewport.top = (int) (maxChargeNum * 1.2f);
        float average = (viewport.top / 5.0f) + 1;
        if (average > 1)
        {
          yAxisTitleLabel.setText((int) average * 5 + "(次)");
          yAxisLabel1.setText((int) average * 4 + "");
          yAxisLabel2.setText((int) average * 3 + "");
          yAxisLabel3.setText((int) average * 2 + "");
          yAxisLabel4.setText((int) average + "");
        }
      }

      // Dates are filled only when there are at least seven entries, and only the first seven are
      // used. The total label shows the count of the last entry, not a sum.
      if (modelList.size() >= 7)
      {
        xAxisLabel1.setText(modelList.get(0).getChargeDate());
        xAxisLabel2.setText(modelList.get(1).getChargeDate());
        xAxisLabel3.setText(modelList.get(2).getChargeDate());
        xAxisLabel4.setText(modelList.get(3).getChargeDate());
        xAxisLabel5.setText(modelList.get(4).getChargeDate());
        xAxisLabel6.setText(modelList.get(5).getChargeDate());
        xAxisLabel7.setText(modelList.get(6).getChargeDate());

        totalCountLabel.setText(modelList.get(modelList.size() - 1).getChargeNum() + "");
      }
    }
    else
    {
      // With no data, the viewport collapses to a single point and no tooltip is shown.
      viewport.top = 0;
      tooltipLayout.setVisibility(View.GONE);
      pointerLayout.setVisibility(View.GONE);
      viewport.right = 0;
    }

    // Setting both the maximum and current viewport to the same value shows the whole range with
    // no zoom.
    chart.setMaximumViewport(viewport);
    chart.setCurrentViewport(viewport);

    chart.getLineChartData();
    if (modelList.size() >= 7)
    {
      // These convert the selected point's data coordinates into pixel positions inside the chart.
      float selectPointerX = chart.getChartComputator().computeRawX(selectedIndex);
      float selectPointerY = chart.getChartComputator().computeRawY(modelList.get(selectedIndex).getChargeNum());

      // point positions are not known until the chart is laid out, so retry later
      if (selectPointerX == 0 && selectPointerY == 0)
      {
        Handler handler = new Handler();
        // A no-argument Handler posts to the current thread's Looper, so the updater runs 300 ms
        // later on that thread.
        ChargeNumLayoutUpdater layoutUpdate = new ChargeNumLayoutUpdater(this);
        handler.postDelayed(layoutUpdate, 300);
      }
      else
      {
        // A selected count of zero hides the tooltip and pointer even when a position is known.
        int tooltipVisibility = modelList.get(selectedIndex).getChargeNum() == 0 ? View.GONE : View.VISIBLE;
        tooltipLayout.setVisibility(tooltipVisibility);
        pointerLayout.setVisibility(tooltipVisibility);
        int posX = (int) selectPointerX;
        int posY = (int) selectPointerY;
        int number = modelList.get(selectedIndex).getChargeNum();

        RelativeLayout.LayoutParams tooltipParams = (RelativeLayout.LayoutParams) tooltipLayout.getLayoutParams();
        // The 27dp offset is shared with the pointer so the two line up; the pointer sits 14dp
        // lower (34 − 20).
        tooltipParams.leftMargin = posX + DensityUtil.dp2px(27);
        tooltipParams.topMargin = posY + DensityUtil.dp2px(20);
        tooltipLayout.setLayoutParams(tooltipParams);
        tooltipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        tooltipText.setText(number + "");

        RelativeLayout.LayoutParams pointerParams = (RelativeLayout.LayoutParams) pointerLayout.getLayoutParams();
        pointerParams.leftMargin = posX + DensityUtil.dp2px(27);
        pointerParams.topMargin = posY + DensityUtil.dp2px(34);
        pointerLayout.setLayoutParams(pointerParams);

        LinearLayout.LayoutParams chartParams = (LinearLayout.LayoutParams) chart.getLayoutParams();
        // The right margin is 4% of the width left after 62dp. For example, with a width of 1000px
        // and 62dp at 186px, (1000 − 186) × 0.04 = 32.56, which truncates to 32px.
        chartParams.rightMargin = (int) (0.04f * (getWidth() - DensityUtil.dp2px(62)));
        chart.setLayoutParams(chartParams);
      }
    }
  }

  /**
   * A null list is ignored and the current data stays. A non-null list is kept by reference rather
   * than copied, and the chart is rebuilt right away.
   */
  public void setModelList(List<NearbyOneMonthChargeModel> list)
  {
    if (list != null)
    {
      this.modelList = list;
      buildChartData();
      refreshViewport();
      invalidate();
    }
  }

  /**
   * Builds a single cubic, filled line with hidden points, where x is the list index and y is the
   * charge count.
   */
  private void buildChartData()
  {
    List<Line> lines = new ArrayList<Line>();
    {
      List<PointValue> values = new ArrayList<PointValue>();
      for (int i = 0; i < modelList.size(); ++i)
      {
        int chargeNum = modelList.get(i).getChargeNum();
        values.add(new PointValue(i, chargeNum));
      }

      Line line = new Line(values);
      line.setColor(lineColor);

      line.setShape(ValueShape.CIRCLE);
      line.setCubic(true);
      line.setStrokeWidth(1);
      line.setFilled(true);
      line.setAreaTransparency(140);

      line.setHasLabels(false);
      line.setPointRadius(3);
      line.setHasLabelsOnlyForSelected(false);

      line.setHasLines(true);
      line.setHasPoints(false);

      lines.add(line);
    }

    chartData = new LineChartData(lines);
    // Sets the baseline for the filled area under the curve.
    chartData.setBaseValue(Float.NEGATIVE_INFINITY);

    chart.setLineChartData(chartData);
  }

  /**
   * Receives value touches from the chart.
   */
  private class ChartValueSelectListener implements LineChartOnValueSelectListener
  {
    @Override
    public void onValueSelected(int lineIndex, int pointIndex, PointValue value)
    {
      // Stores the touched index, then re-lays out the labels and tooltip through refreshViewport.
      selectedIndex = pointIndex;

      refreshViewport();
      invalidate();
    }

    @Override
    public void onValueDeselected()
    {

    }
  }

}
