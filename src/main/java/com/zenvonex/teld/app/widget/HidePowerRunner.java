package com.zenvonex.teld.app.widget;

final class HidePowerRunner implements Runnable {
   final PowerCurveChartView owner;

   HidePowerRunner(PowerCurveChartView owner) {
      this.owner = owner;
   }

   /**
    * Updates the power bubble of a curve without SOC. ShowPowerRunner passes true instead.
    */
   public final void run() {
      this.owner.updateBubble(false);
   }
}
