/*
 * Line-chart selection listener for a OneMonthChargeNumCurveChartView that shows each selected
 * point in a short toast, using the owner's context.
 */
package com.zenvonex.teld.app.widget;

import android.widget.Toast;

import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PointValue;

final class ChartValueSelectListener implements LineChartOnValueSelectListener {
   final OneMonthChargeNumCurveChartView owner;

   private ChartValueSelectListener(OneMonthChargeNumCurveChartView owner) {
      this.owner = owner;
   }

   /**
    * The byte argument is ignored; it only gives this constructor a signature distinct from the
    * private one.
    */
   ChartValueSelectListener(OneMonthChargeNumCurveChartView owner, byte marker) {
      this(owner);
   }

   public final void onValueDeselected() {
   }

   public final void onValueSelected(int lineIndex, int pointIndex, PointValue value) {
      // Shows the point's toString as a short toast. Deselection does nothing.
      Toast.makeText(this.owner.context, "Selected: " + value, Toast.LENGTH_SHORT).show();
   }
}
