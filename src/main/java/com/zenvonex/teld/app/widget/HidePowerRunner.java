package com.zenvonex.teld.app.widget;

final class HidePowerRunner implements Runnable {
   final PowerCurveChartView owner;

   HidePowerRunner(PowerCurveChartView owner) {
      this.owner = owner;
   }

   /**
    * Hides the power bubble. ShowPowerRunner passes true instead.
    */
   public final void run() {
      this.owner.updateBubble(false);
   }
}
