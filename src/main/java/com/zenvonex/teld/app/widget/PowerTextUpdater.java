/*
 * Runnable that centers a PowerCurveChartView's power bubble and writes the given power into it,
 * divided by 1000, with two decimals and a kW unit.
 */
package com.zenvonex.teld.app.widget;

import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class PowerTextUpdater implements Runnable {
   final PowerCurveChartView owner;
   private final int power;

   PowerTextUpdater(PowerCurveChartView owner, int power) {
      this.owner = owner;
      this.power = power;
   }

   public final void run() {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)owner.powerBubble.getLayoutParams();
      // The bubble's left edge is placed 55dp left of center and its top 10dp above center.
      layoutParams.leftMargin = owner.getWidth() / 2 - DensityUtil.dpToPx(55.0F);
      layoutParams.topMargin = owner.getHeight() / 2 - DensityUtil.dpToPx(10.0F);
      owner.powerBubble.setBackgroundResource(R.drawable.power_bubble_bg);
      owner.powerBubble.setLayoutParams(layoutParams);
      float powerKw = (float)this.power / 1000.0F;
      // US symbols fix the decimal separator to '.', which the split below relies on.
      String display = (new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US))).format(powerKw);
      // For example, 850 gives 0.85, which formats as ".85"; the parts are "" and "85", so display
      // becomes "0.85".
      String[] parts = display.split("[.]");
      // "#.00" leaves out the leading zero, so it is put back here
      display = "".equals(parts[0]) ? "0." : (new StringBuilder(String.valueOf(parts[0]))).append(".").toString();
      display = (new StringBuilder(String.valueOf(display))).append(parts[1]).toString();
      owner.powerBubble.setVisibility(View.VISIBLE);
      owner.powerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
      // Any power that rounds to 0.00, such as 0 or 4, shows the dash placeholder instead of a
      // number.
      if("0.00".equals(display)) {
         owner.powerText.setText("\u5f53\u524d\u529f\u7387--kW");
      } else {
         owner.powerText.setText("\u5f53\u524d\u529f\u7387" + display + "kW");
      }

   }
}
