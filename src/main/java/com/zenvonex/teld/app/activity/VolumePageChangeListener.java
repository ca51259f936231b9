/*
 * Keeps the volume screen's two tabs and sort button in step with its ViewPager. When a page is
 * selected, it shows that tab's indicator, hides the other one, turns the other tab's text white
 * and colours the chosen tab with the skin colour. The sort button is visible only on page 0, and
 * the scroll callbacks do nothing.
 */
package com.zenvonex.teld.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;

final class VolumePageChangeListener implements ViewPager.OnPageChangeListener {
    final ChoiceVolumeMainActivity activity;
    /**
     * This private constructor is reached only through the byte overload at the end, whose extra
     * argument is ignored.
     */
    private VolumePageChangeListener(ChoiceVolumeMainActivity activity){this.activity=activity;}

    public final void onPageScrollStateChanged(int state) {
		
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	public final void onPageSelected(int position) {
		switch(position){
			case 0:
				activity.usableTabIndicator.setVisibility(View.VISIBLE);
	        	activity.noUsableTabIndicator.setVisibility(View.INVISIBLE);  
	        	activity.sortButton.setVisibility(View.VISIBLE);
	        	activity.noUsableTabView.setTextColor(activity.getResources().getColor(R.color.white));
	        	// skinType 1 picks main_color_to; any other skin value falls back to main_color.
	        	if(AppState.skinType==1){
		        	activity.usableTabIndicator.setBackgroundColor(activity.getBaseContext().getResources().getColor(R.color.main_color_to));
		        	activity.usableTabView.setTextColor(activity.getResources().getColor(R.color.main_color_to));
				}else{
					activity.usableTabIndicator.setBackgroundColor(activity.getBaseContext().getResources().getColor(R.color.main_color));
		        	activity.usableTabView.setTextColor(activity.getResources().getColor(R.color.main_color));	
				}
	        	break;
			case 1:
				activity.usableTabIndicator.setVisibility(View.INVISIBLE);
	        	activity.noUsableTabIndicator.setVisibility(View.VISIBLE);
	        	// On page 1 the sort button is INVISIBLE rather than GONE, so it keeps its layout
	        	// space.
	        	activity.sortButton.setVisibility(View.INVISIBLE);
	        	activity.usableTabView.setTextColor(activity.getResources().getColor(R.color.white));
	        	if(AppState.skinType==1){
					activity.noUsableTabIndicator.setBackgroundColor(activity.getBaseContext().getResources().getColor(R.color.main_color_to));
		        	activity.noUsableTabView.setTextColor(activity.getResources().getColor(R.color.main_color_to));
				}else{
					activity.noUsableTabIndicator.setBackgroundColor(activity.getBaseContext().getResources().getColor(R.color.main_color));
		        	activity.noUsableTabView.setTextColor(activity.getResources().getColor(R.color.main_color));	
				}
	        	break;
		}
	}

    VolumePageChangeListener(ChoiceVolumeMainActivity activity,byte b){this(activity);}
}
