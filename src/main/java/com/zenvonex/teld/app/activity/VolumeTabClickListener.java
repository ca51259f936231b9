/*
 * Handles a volume tab click by applying the same indicator, sort button and colour changes as the
 * pager's page-selected handling for the index fixed at construction. It then moves the pager to
 * that page. The sort button is shown for tab 0 and made INVISIBLE for tab 1.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;

public final class VolumeTabClickListener implements View.OnClickListener {
	final ChoiceVolumeMainActivity activity;
    /**
     * The tab this listener stands for. Values 0 and 1 restyle the tabs; any other value restyles
     * nothing but is still passed to setCurrentItem.
     */
    private int idx = 0;
	public VolumeTabClickListener(ChoiceVolumeMainActivity activity,int idx){
		this.activity=activity;
		this.idx = idx;
	}
	
    public final void onClick(View v) {
    	switch(idx){
			case 0:
				activity.usableTabIndicator.setVisibility(View.VISIBLE);
	        	activity.noUsableTabIndicator.setVisibility(View.INVISIBLE);  
	        	activity.noUsableTabView.setTextColor(activity.getResources().getColor(R.color.white));
	        	activity.sortButton.setVisibility(View.VISIBLE);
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
		
        // The pager moves only after the restyle, so the shown page matches the highlighted tab.
        activity.pager.setCurrentItem(idx);
    }
}
