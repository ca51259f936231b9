/*
 * Vertical container that stacks an inflated three-tab bar above a ViewPager and starts scrolled
 * up by the bar height, leaving a fixed band at the top. A Scroller drives further scrolling
 * through computeScroll, which reports each new Y to the scroll listener. onTouchEvent sorts each
 * finger-up into a drag (ignored), a quick tap in the top band's right corner (fires the top-bar
 * callback) or a tap on the tab bar (picks a tab by screen third and turns the pager). Tab
 * highlighting follows tabIndex and the skin type in AppState.
 */
package com.zenvonex.teld.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.HashMap;

/**
 * 社区容器
 *
 */
public class CommunityLayout extends LinearLayout {

    public CommunityLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommunityLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CommunityLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }
    
    /**
     * Fired by a quick tap in the top band within topBarHeight of the right screen edge.
     */
    private VoidCallback topBarListener;
    private Context context;
    /**
     * This class never starts a scroll itself; computeScroll applies whatever the scroller is
     * given from outside.
     */
    public Scroller scroller;
    private IntCallback scrollListener;
    private View tabBar;
    private ViewPager viewPager;
    /**
     * Recorded on ACTION_DOWN and compared on ACTION_UP to tell taps from drags.
     */
    private long downTime;
    private int downX;
    private int downY;
    /**
     * 0, 1 or 2; it starts at 0, so a first call to selectFirstTab would return early, which is
     * why init selects the second tab.
     */
    public int tabIndex;
    /**
     * 50dp, used as the initial scroll offset, the height of the tab band and the width of the
     * top-right tap area.
     */
    int topBarHeight = 0;
    
    private void init(){
    	this.setOrientation(LinearLayout.VERTICAL);
    	topBarHeight = DensityUtil.dpToPx(50F);
    	scroller = new Scroller(context);
    	tabBar = LayoutInflater.from(context).inflate(R.layout.layout_topic_tabbar, null);
    	viewPager = new ViewPager(context);
    	// The pager height is at least the screen height minus 117dp.
    	viewPager.setMinimumHeight(ConstantValues.screenHeight-DensityUtil.dpToPx(117F));
    	viewPager.setBackgroundColor(context.getResources().getColor(R.color.bg_bule));
    	viewPager.setOffscreenPageLimit(3);
    	this.addView(tabBar);
    	this.addView(viewPager);
    	// scrollY becomes −topBarHeight, so the children are drawn that far down, and
    	// −getScrollY() marks the top of the tab bar in touch coordinates.
    	this.scrollBy(0, -topBarHeight);
    	// Must run before updateTabColors, which decides what to recolor from which indicator line
    	// is visible.
    	selectSecondTab();
    	updateTabColors();
    }
    
    @Override
    public void computeScroll() {
    	// While an animation runs, each pass scrolls to the scroller's position and posts another
    	// redraw, so it repeats until the scroller is done.
    	if(scroller.computeScrollOffset()){
    	    scrollTo(scroller.getCurrX(), scroller.getCurrY());
    	    if(scrollListener != null)
    	    	scrollListener.onValue(scroller.getCurrY());
    	    this.postInvalidate();
    	}
    }
    
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
		switch(ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			long currTime = System.currentTimeMillis();
			// More than 20px of movement on either axis counts as a drag: the event is consumed
			// and no tap action runs.
			if((Math.abs(ev.getY() - downY) > 20) || (Math.abs(ev.getX() - downX) > 20)){
				downTime = currTime;
				return true;
			}
			//算，顶层的固定区域和标签式块
			if (topBarListener != null
					&& ev.getY() <=  -this.getScrollY()
					&& ev.getX() > ConstantValues.screenWidth - topBarHeight
					&& currTime - downTime < 1000) {
				downTime = currTime;
				topBarListener.onComplete();
				return true;
			}
			//算标签式分页任何的动作
			else if(!(ev.getY() <= -this.getScrollY()) && !(ev.getY() >= -this.getScrollY() + topBarHeight)){
				// A tab tap needs a tighter 10px tolerance than the 20px drag test above, and
				// under one second.
				if(currTime - downTime < 1000
						&& Math.abs( downY - ev.getY()) < 10
						&& Math.abs(downX - ev.getX()) < 10) {
					// Uses the down position: on a 1080px-wide screen x < 360 picks tab 0, x < 720
					// tab 1, otherwise tab 2.
					if(downX < 1F*ConstantValues.screenWidth/3F){
						selectFirstTab();
						viewPager.setCurrentItem(0);
					}
					else if(downX < 2F*ConstantValues.screenWidth/3) {
						selectSecondTab();
						viewPager.setCurrentItem(1);
					}
					else{
						selectThirdTab();
						viewPager.setCurrentItem(2);
					}
				}
				downTime = currTime;
			}
			
			break;
		}
		// Every event is consumed, so this view keeps getting the rest of the gesture.
		return true;
	}

	public IntCallback getScrollListener() {
		return scrollListener;
	}

	public void setOnScrollListener(IntCallback listener) {
		this.scrollListener = listener;
	}

	public ViewPager getViewPager() {
		return viewPager;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}
	
	

	/**
	 * 切换标签式分页
	 */
	public final void selectTab(int i){
		// Case 1 adds no btnType, so it is tracked with an empty map; any other value changes no
		// tab but is still tracked. Only the tab bar changes here; the pager page is not set.
		HashMap<String, String> param = new HashMap<String, String>();
		switch(i){
		case 0:
			param.put("btnType", "topic");
			selectFirstTab();
			break;
		case 1:
			selectSecondTab();
			break;
		case 2:
			param.put("btnType", "hot");
			selectThirdTab();
			break;
		}
		EventTracker.trackEvent(context, context.getString(R.string.umeng_community_tab),param);
	}
	
	private void selectFirstTab(){
		// Returns early when already selected, so colors are not reapplied; a skin change is
		// handled by updateTabColors.
		if(tabIndex == 0) return;
		tabIndex = 0;
		int normalColor = context.getResources().getColor(R.color.text_black_copy);
		int selectedColor = context.getResources().getColor(R.color.color_blue);
		// Skin 2 highlights in red; any other skin in blue.
		if(AppState.skinType == 2)
			selectedColor = context.getResources().getColor(R.color.color_red);
		((TextView)tabBar.findViewById(R.id.tab_bar_txt1)).setTextColor(selectedColor);
		((TextView)tabBar.findViewById(R.id.tab_bar_txt2)).setTextColor(normalColor);
		((TextView)tabBar.findViewById(R.id.tab_bar_txt3)).setTextColor(normalColor);
		tabBar.findViewById(R.id.viewPagerIndicator_line1).setVisibility(View.VISIBLE);
		tabBar.findViewById(R.id.viewPagerIndicator_line2).setVisibility(View.INVISIBLE);
		tabBar.findViewById(R.id.viewPagerIndicator_line3).setVisibility(View.INVISIBLE);
	}
	
	private void selectSecondTab(){
		if(tabIndex == 1) return;
		tabIndex = 1;
		int normalColor = context.getResources().getColor(R.color.text_black_copy);
		int selectedColor = context.getResources().getColor(R.color.color_blue);
		if(AppState.skinType == 2)
			selectedColor = context.getResources().getColor(R.color.color_red);
		((TextView)tabBar.findViewById(R.id.tab_bar_txt1)).setTextColor(normalColor);
		((TextView)tabBar.findViewById(R.id.tab_bar_txt2)).setTextColor(selectedColor);
		((TextView)tabBar.findViewById(R.id.tab_bar_txt3)).setTextColor(normalColor);
		tabBar.findViewById(R.id.viewPagerIndicator_line1).setVisibility(View.INVISIBLE);
		tabBar.findViewById(R.id.viewPagerIndicator_line2).setVisibility(View.VISIBLE);
		tabBar.findViewById(R.id.viewPagerIndicator_line3).setVisibility(View.INVISIBLE);
	}
	
	private void selectThirdTab(){
		if(tabIndex == 2) return;
		tabIndex = 2;
		int normalColor = context.getResources().getColor(R.color.text_black_copy);
		int selectedColor = context.getResources().getColor(R.color.color_blue);
		if(AppState.skinType == 2)
			selectedColor = context.getResources().getColor(R.color.color_red);
		((TextView)tabBar.findViewById(R.id.tab_bar_txt1)).setTextColor(normalColor);
		((TextView)tabBar.findViewById(R.id.tab_bar_txt2)).setTextColor(normalColor);
		((TextView)tabBar.findViewById(R.id.tab_bar_txt3)).setTextColor(selectedColor);
		tabBar.findViewById(R.id.viewPagerIndicator_line1).setVisibility(View.INVISIBLE);
		tabBar.findViewById(R.id.viewPagerIndicator_line2).setVisibility(View.INVISIBLE);
		tabBar.findViewById(R.id.viewPagerIndicator_line3).setVisibility(View.VISIBLE);
	}
	
	public VoidCallback getTopBarBtnClick() {
		return topBarListener;
	}

	public void setTopBarBtnClick(VoidCallback topBarListener) {
		this.topBarListener = topBarListener;
	}
	
	public final void updateTabColors(){
		int c = 0;
		// Skin 1 gives blue and 2 red; any other value leaves c at 0, which is a fully transparent
		// color.
		switch(AppState.skinType){
		case 1:
			c = context.getResources().getColor(R.color.color_blue);
			break;
		case 2:
			c = context.getResources().getColor(R.color.color_red);
			break;
		}
		tabBar.findViewById(R.id.viewPagerIndicator_line1).setBackgroundColor(c);
		tabBar.findViewById(R.id.viewPagerIndicator_line2).setBackgroundColor(c);
		tabBar.findViewById(R.id.viewPagerIndicator_line3).setBackgroundColor(c);
		
		// Only the text of the tab whose indicator is visible is recolored; the other texts keep
		// their current color.
		if(tabBar.findViewById(R.id.viewPagerIndicator_line1).getVisibility() == View.VISIBLE){
			((TextView)tabBar.findViewById(R.id.tab_bar_txt1)).setTextColor(c);
		}
		else if(tabBar.findViewById(R.id.viewPagerIndicator_line2).getVisibility() == View.VISIBLE){
			((TextView)tabBar.findViewById(R.id.tab_bar_txt2)).setTextColor(c);
		}
		else if(tabBar.findViewById(R.id.viewPagerIndicator_line3).getVisibility() == View.VISIBLE){
			((TextView)tabBar.findViewById(R.id.tab_bar_txt3)).setTextColor(c);
		}
		
	}

}
