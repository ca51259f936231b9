/*
 * Keeps the coupon screen's two tabs in step with its ViewPager. When a page is selected, it shows
 * that tab's indicator and hides the other one. It also turns the other tab's text white and
 * colours the chosen tab's indicator and text with the skin colour. The scroll callbacks do
 * nothing, and only pages 0 and 1 change anything.
 */
package com.zenvonex.teld.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;

final class CouponsPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChoiceCouponsMainActivity activity;
    /**
     * This private constructor is reached only through the byte overload at the end, whose extra
     * argument is ignored.
     */
    private CouponsPageChangeListener(ChoiceCouponsMainActivity activity){this.activity=activity;}

    public final void onPageScrollStateChanged(int state) {
		
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	public final void onPageSelected(int position) {
		switch(position){
			case 0:
				activity.usableIndicator.setVisibility(View.VISIBLE);
	        	activity.unusableIndicator.setVisibility(View.INVISIBLE);
	        	activity.unusableTabView.setTextColor(activity.getResources().getColor(R.color.white));
	        	// skinType 1 picks main_color_to; any other skin value falls back to main_color.
	        	if(AppState.skinType==1){
	        		activity.usableIndicator.setBackgroundColor(activity.getBaseContext().getResources().getColor(R.color.main_color_to));
	        		activity.usableTabView.setTextColor(activity.getResources().getColor(R.color.main_color_to));
				}else{
					activity.usableIndicator.setBackgroundColor(activity.getBaseContext().getResources().getColor(R.color.main_color));
		        	activity.usableTabView.setTextColor(activity.getResources().getColor(R.color.main_color));
				}
	        	break;
			// Page 1 mirrors page 0 with the usable and unusable views swapped.
			case 1:
				activity.usableIndicator.setVisibility(View.INVISIBLE);
	        	activity.unusableIndicator.setVisibility(View.VISIBLE);
	        	activity.usableTabView.setTextColor(activity.getResources().getColor(R.color.white));
	        	if(AppState.skinType==1){
					activity.unusableIndicator.setBackgroundColor(activity.getBaseContext().getResources().getColor(R.color.main_color_to));
		        	activity.unusableTabView.setTextColor(activity.getResources().getColor(R.color.main_color_to));
				}else{
					activity.unusableIndicator.setBackgroundColor(activity.getBaseContext().getResources().getColor(R.color.main_color));
		        	activity.unusableTabView.setTextColor(activity.getResources().getColor(R.color.main_color));
				}
	        	break;
		}
	}

    CouponsPageChangeListener(ChoiceCouponsMainActivity activity,byte b){this(activity);}
}
