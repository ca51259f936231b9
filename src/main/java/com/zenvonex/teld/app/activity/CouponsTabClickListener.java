/*
 * Handles a coupon tab click by applying the same indicator visibility and colour changes as the
 * pager's page-selected handling for the index fixed at construction. It then moves the pager to
 * that page, so tapping a tab and swiping end in the same look.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;

public final class CouponsTabClickListener implements View.OnClickListener {
	final ChoiceCouponsMainActivity activity;
    /**
     * The tab this listener stands for. Values 0 and 1 restyle the tabs; any other value restyles
     * nothing but is still passed to setCurrentItem.
     */
    private int idx = 0;
	public CouponsTabClickListener(ChoiceCouponsMainActivity activity,int idx){
		this.activity=activity;
		this.idx = idx;
	}
	
    public final void onClick(View v) {
    	switch(idx){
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
        // The pager moves only after the restyle, so the shown page matches the highlighted tab;
        // setCurrentItem runs for every index.
        activity.couponPager.setCurrentItem(idx);
    }
}
