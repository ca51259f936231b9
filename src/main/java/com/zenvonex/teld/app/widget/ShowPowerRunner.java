package com.zenvonex.teld.app.widget;

final class ShowPowerRunner implements Runnable {
   final PowerCurveChartView owner;

   ShowPowerRunner(PowerCurveChartView owner) {
      this.owner = owner;
   }

   /**
    * Updates the power bubble of a curve with SOC. HidePowerRunner passes false instead.
    */
   public final void run() {
      this.owner.updateBubble(true);
   }
}
