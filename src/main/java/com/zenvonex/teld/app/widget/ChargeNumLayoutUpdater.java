/*
 * Runnable that shows the tooltip and pointer of a OneMonthChargeNumCurveChartView over the
 * selected point, along with that point's charge count. The chart's computator turns the selected
 * index and value into pixel positions, and both views are offset from that spot. The chart also
 * gets a right margin.
 */
package com.zenvonex.teld.app.widget;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenvonex.teld.libs.util.DensityUtil;


final class ChargeNumLayoutUpdater implements Runnable {
   final OneMonthChargeNumCurveChartView owner;

   ChargeNumLayoutUpdater(OneMonthChargeNumCurveChartView owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.tooltipLayout.setVisibility(View.VISIBLE);
      this.owner.pointerLayout.setVisibility(View.VISIBLE);
      // selectedIndex must be a valid index into modelList, or get throws.
      float chargeNum = this.owner.modelList.get(this.owner.selectedIndex).getChargeNum();
      float pointPositionX = this.owner.chart.getChartComputator().computeRawX(this.owner.selectedIndex);
      float pointPositionY = this.owner.chart.getChartComputator().computeRawY(chargeNum);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.owner.tooltipLayout.getLayoutParams();
      layoutParams.leftMargin = (int)pointPositionX + DensityUtil.dpToPx(27.0F);
      layoutParams.topMargin = (int)pointPositionY + DensityUtil.dpToPx(20.0F);
      this.owner.tooltipLayout.setLayoutParams(layoutParams);
      this.owner.tooltipText.setTextSize(TypedValue.COMPLEX_UNIT_SP,8.0F);
      // The value is truncated to an int for display, so 12.7 shows as "12".
      this.owner.tooltipText.setText((new StringBuilder(String.valueOf((int)chargeNum))).toString());
      layoutParams = (RelativeLayout.LayoutParams)this.owner.pointerLayout.getLayoutParams();
      layoutParams.leftMargin = (int)pointPositionX + DensityUtil.dpToPx(27.0F);
      // The pointer uses the same horizontal offset as the tooltip but sits 14dp lower, so it
      // appears under the tooltip.
      layoutParams.topMargin = (int)pointPositionY + DensityUtil.dpToPx(34.0F);
      this.owner.pointerLayout.setLayoutParams(layoutParams);
      LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)this.owner.chart.getLayoutParams();
      // This is 4% of the width left after 62dp. If dpToPx(62) gives 124 and getWidth is 1000,
      // then (1000 - 124) * 0.04 = 35.04, which truncates to 35.
      layoutParams1.rightMargin =
              (int)((this.owner.getWidth() - DensityUtil.dpToPx(62.0F)) * 0.04F);
      this.owner.chart.setLayoutParams(layoutParams1);
   }
}
