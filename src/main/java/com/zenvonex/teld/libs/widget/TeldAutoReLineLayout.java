/*
 * Lays out children left to right and starts a new row when the next child would pass the width
 * left after padding. dividerWidth separates children inside a row and dividerHeight separates
 * rows. onMeasure runs the wrap test against the measure spec to size the view, and onLayout
 * repeats it against the final bounds to place each child. GONE children are skipped in both. The
 * generateLayoutParams overrides make every child carry MarginLayoutParams, which both passes cast
 * to.
 */
package com.zenvonex.teld.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TeldAutoReLineLayout extends ViewGroup {

    /**
     * Dividers are floats but are added into int positions, so each compound addition truncates
     * the fraction.
     */
    protected float dividerWidth = 0.0f;
    protected float dividerHeight = 0.0f;
	private ItemLongClickListener itemLongClickListener;
	private ItemClickListener itemClickListener;

    public TeldAutoReLineLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public TeldAutoReLineLayout(Context context)
    {
        this(context, null);
    }

    public TeldAutoReLineLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int childCount = getChildCount();
        int validChildCount = 0;
        for(int index = 0; index < childCount; index++)
        {
            View childView = getChildAt(index);
            // A GONE last child must still close the pending row; otherwise the last visible row's
            // width and height would never be counted.
            if(childView.getVisibility() == View.GONE)
            {
            	if(index == childCount - 1)
            	{
        			width = Math.max(width, rowWidth);
        			height += rowHeight;
            	}
                continue;
            }
            
            // Each child is measured against the parent's full specs with no used space, so a
            // single child may claim the whole width.
            measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // validChildCount counts children already in the current row, so a divider is only
            // added before the second and later ones.
            float dw = (validChildCount > 0) ? dividerWidth : 0;
            // Example: width 300, padding 10 each side leaves 280; a row of 200 plus a child of 70
            // and divider 20 gives 290 > 280, so the child opens a new row.
            if (rowWidth + childWidth + dw > widthSize - getPaddingLeft() - getPaddingRight())
            {
            	width = Math.max(width, rowWidth);
    			height += rowHeight + dividerHeight;

            	// The new row starts with this child alone; validChildCount resets to 0 and the
            	// increment below makes it 1.
            	rowWidth = childWidth;
            	rowHeight = childHeight;
                validChildCount = 0;
            }
            else
            {
            	rowWidth += childWidth;
            	if (validChildCount > 0)
            	{
            		rowWidth += dividerWidth;
            	}
            	rowHeight = Math.max(rowHeight, childHeight);
            }
            
            // The last child closes the final row, since no later child will trigger the wrap
            // branch.
            if(index == childCount - 1)
            {
        		width = Math.max(rowWidth, width);
        		height += rowHeight;
            }
            validChildCount++;
        }

        // EXACTLY uses the spec size as is. Any other mode reports content plus padding, without
        // clamping to an AT_MOST limit.
        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? widthSize : width + getPaddingLeft() + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
    	// Parent-relative width; the wrap test below includes the right padding, matching
    	// onMeasure's available width.
    	int maxWidth = r - l;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        int validChildCount = 0;
        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            if(child.getVisibility() == View.GONE)
            {
                continue;
            }
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            
            int width = layoutParams.leftMargin + child.getMeasuredWidth() + layoutParams.rightMargin;
        	
            if(left + width + getPaddingRight() > maxWidth)
            {
            	left = getPaddingLeft();
                top += rowHeight + dividerHeight;
                rowHeight = 0;
                validChildCount = 0;
            }

            child.layout(left + layoutParams.leftMargin, top + layoutParams.topMargin,
            		left + layoutParams.leftMargin + child.getMeasuredWidth(), top + layoutParams.topMargin + child.getMeasuredHeight());

            // left advances past this child's margins and, in most cases, one divider, so the next
            // child in the row starts a divider further right.
            left += width;
            if (validChildCount < childCount - 1)
            {
            	left += dividerWidth;
            }
            
        	int height = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
        	// The row's height is its tallest child including vertical margins; the next wrap
        	// moves top down by it plus dividerHeight.
        	rowHeight = Math.max(rowHeight, height);
        	
            validChildCount++;
        }
    }

    @Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		
		return new MarginLayoutParams(getContext(), attrs);
	}
    
    @Override
	protected LayoutParams generateDefaultLayoutParams() {
		
		// Children added without params default to wrap_content with zero margins, which keeps the
		// MarginLayoutParams casts valid.
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
    
    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    /**
     * 添加元素
     * @param child
     */
    @Override
    public void addView(View child)
    {
    	super.addView(child);
    }
    
    @Override
    public void addView(View child,LayoutParams lp)
    {
    	super.addView(child, lp);
    }
    
    @Override
    public void addView(View child,int index,LayoutParams lp)
    {
    	super.addView(child, index, lp);
    }


    // Accessors

    public void setDividerWidth(float dividerWidth) {
        this.dividerWidth = dividerWidth;
        // invalidate only redraws; the new spacing reaches child positions on the next layout
        // pass.
        invalidate();
    }
    
    public void setDividerHeight(float dividerHeight) {
        this.dividerHeight = dividerHeight;
        invalidate();
    }
    /**
     * 长按监听
     */
	public void setOnTeldAutoReLineItemLongClick(ItemLongClickListener itemLongClickListener) {
		this.itemLongClickListener = itemLongClickListener;
	}
	/**
     * 单击监听
     */
	public void setOnTeldAutoReLineItemClick(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
