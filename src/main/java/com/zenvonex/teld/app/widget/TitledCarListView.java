/*
 * A ListView that draws one extra title view over the top-left of its rows. The title is not a
 * child: onMeasure measures it, onLayout places it at (0,0) with its measured size, and
 * dispatchDraw draws it after the rows so it sits on top. setAdapter creates the title, so it must
 * run before setTitle.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

public class TitledCarListView extends ListView {
    private View titleView;

    public TitledCarListView(Context context) {
        super(context);
    }

    public TitledCarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitledCarListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.titleView != null) {
            measureChild(this.titleView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (this.titleView != null) {
            this.titleView.layout(0, 0, this.titleView.getMeasuredWidth(), this.titleView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.titleView != null) {
            drawChild(canvas, this.titleView, getDrawingTime());
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Uses this list for layout params without attaching it. Each new adapter replaces the
        // title, which drops any text set before.
        this.titleView = LayoutInflater.from(getContext()).inflate(R.layout.cell_station_list_car_type_filter_title, this, false);
    }

    public final void setTitle(String title) {
        // A null title keeps the old text but still lays the view out again at its measured size.
        if (title != null) {
            ((TextView) this.titleView.findViewById(R.id.car_type_title)).setText(title);
        }
        this.titleView.layout(0, 0, this.titleView.getMeasuredWidth(), this.titleView.getMeasuredHeight());
    }
}
