/*
 * Vertical index strip that draws the entries of letters in equal slices from top to bottom and
 * maps a touch's y position to an index. While a finger is down or moving, each new valid index is
 * reported to the StringCallback. The same index is shown in the optional hint TextView and
 * highlighted on the next draw. Lifting the finger clears the highlight and hides the hint.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

/**
 * 说明：字母索引侧边栏
 *
 */
public class CarSideBar extends View
{
    private StringCallback listener;
    /**
     * Public and static, so a change here affects every instance. Drawing and hit-testing both
     * divide by its length, so they stay in step.
     */
    public static String[] letters =
            { "我的", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
                    "Y", "Z", "#" };
    /**
     * -1 means no entry is highlighted, because no index in onDraw equals it.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView hintView;
    private Context context;
    int normalColor = Color.parseColor("#1982d9");
    int selectedColor = Color.parseColor("#3399ff");

    public CarSideBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public CarSideBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }

    public CarSideBar(Context context)
    {
        super(context);
        this.context = context;
    }

    public void setTextView(TextView hintView)
    {
        this.hintView = hintView;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.drawColor(context.getResources().getColor(R.color.white));
        int height = getHeight();
        int width = getWidth();
        // Integer division: a 560 px view with 28 entries gives 20 px slices. Any leftover pixels
        // from a height that is not a multiple stay blank at the bottom.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++)
        {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(22);
            paint.setColor(normalColor);
            if (i == selectedIndex)
            {
                paint.setColor(selectedColor);
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The slice's lower edge is used as the baseline, so with 20 px slices entry 2 has its
            // baseline at 60.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset clears the fake-bold flag and the colour, so only the selected entry is drawn
            // bold.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        int action = event.getAction();
        float y = event.getY();
        int oldSelectedIndex = selectedIndex;
        StringCallback listener = this.listener;
        // Trace: y = 250 on a 560 px view gives 250 / 560 × 28 = 12.5, truncated to 12, which is
        // "L".
        final int selectedIndex = (int) (y / getHeight() * letters.length);

        switch (action)
        {
            case MotionEvent.ACTION_UP:
                setBackgroundColor(context.getResources().getColor(R.color.white));
                this.selectedIndex = -1;
                invalidate();
                if (hintView != null)
                    hintView.setVisibility(View.INVISIBLE);
                break;

            // Every action other than ACTION_UP, including down and move, counts as touching.
            default:
                setBackgroundResource(R.drawable.sidebar_background);
                // Only a change of index fires the callback, so moving within one slice reports
                // once. Indexes outside 0 to length - 1, from touches past the edges, are ignored.
                if (oldSelectedIndex != selectedIndex)
                {
                    if (selectedIndex >= 0 && selectedIndex < letters.length)
                    {
                        if (listener != null)
                            listener.onResult(letters[selectedIndex]);
                        if (hintView != null)
                        {
                            hintView.setText(letters[selectedIndex]);
                            hintView.setVisibility(View.VISIBLE);
                        }
                        this.selectedIndex = selectedIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }

    /**
     * 向外公开的方法
     *
     * @param listener 选中字母变化时的回调
     */
    public void setOnTouchingLetterChangedListener(StringCallback listener)
    {
        this.listener = listener;
    }
}
