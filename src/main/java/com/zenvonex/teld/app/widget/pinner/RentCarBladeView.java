/*
 * Vertical index bar of 27 rows, a fixed Chinese label then A to Z, that reports the row under the
 * finger. dispatchTouchEvent maps the touch height straight onto a letters index, and showPopup
 * passes that entry to the RentCarLetterListener and shows a centered PopupWindow. Release clears
 * the highlight, and RentCarDismissTask closes the popup 800 ms later unless another selection
 * cancels it.
 */
package com.zenvonex.teld.app.widget.pinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

/**
 * 租车城市选择字母
 */
public class RentCarBladeView extends View {

    private RentCarLetterListener letterListener;

    private TextView popupText;
    /**
     * Index 0 is drawn as a label but reported to the listener as "#"; indices 1 to 26 are A to Z.
     */
    String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * The letters index under the finger, or -1 when not touched.
     */
    int selectedIndex = -1;
    Paint paint = new Paint();
    boolean drawBackground = true;

    public RentCarBladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RentCarBladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RentCarBladeView(Context context) {
        super(context);
    }

    private Handler handler = new Handler();
    /**
     * showPopup removes this pending task, so a quick new touch keeps the popup open.
     */
    Runnable dismissTask = new RentCarDismissTask(this);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBackground) {
            canvas.drawColor(Color.parseColor("#FFFFFF"));
        }
        int height = this.getHeight();
        int width = getWidth();
        // Rows split the full height evenly: 540 px gives 20 px rows, and row i has its baseline
        // at 20·(i+1), from 20 to 540.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            //指定颜色
            paint.setColor(Color.parseColor("#3399ff"));
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.title_sp));
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
            }

            String text = letters[i];
            switch (i) {
                case 0:
                    text = "当前";
                    break;
            }
            float xPos = width / 2 - paint.measureText(text) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(text, xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldm = selectedIndex;
        // Touch y maps straight onto letters: height 540 and y 250 give 12.5, truncated to 12,
        // which is "L". A y at or past the bottom gives 27 and is rejected.
        final int index = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (oldm != index) {
                    if (index >= 0 && index < letters.length) {
                        showPopup(index);
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldm != index) {
                    if (index >= 0 && index < letters.length) {
                        showPopup(index);
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel clears the highlight now and schedules the popup's dismissal
                // 800 ms later.
                selectedIndex = -1;
                handler.postDelayed(dismissTask, 800);
                invalidate();
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(RentCarLetterListener listener) {
        letterListener = listener;
    }

    private void showPopup(int item) {
        // With no listener the popup is skipped, but selectedIndex is still updated and the bar
        // redrawn.
        if (null == letterListener)
            return;
        letterListener.onLetterSelected(letters[item]);
        handler.removeCallbacks(dismissTask);
        // Built once on first use, a square of blade_width pixels on each side.
        if (null == popup) {
            popupText = new TextView(getContext());
            popupText.setBackgroundResource(R.drawable.skin_2_popup_left_bg);
            popupText.setTextColor(Color.WHITE);
            popupText.setGravity(Gravity.CENTER);
            int w = getResources().getDimensionPixelSize(R.dimen.blade_width);
            popup = new PopupWindow(popupText, w, w);
        }
        String text;
        // Text sizes are raw pixel values from the title_sp and tip_sp dimensions.
        switch (item) {
            case 0:
                text = "当前城市";
                popupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_sp));
                break;
            default:
                // Item 1 gives 'A' and item 26 gives 'Z', matching letters[item].
                text = Character.toString((char) ('A' + item - 1));
                popupText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.tip_sp));
                break;
        }
        popupText.setText(text);
        if (popup.isShowing()) {
            popup.update();
        } else {
            popup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Package-private so RentCarDismissTask can dismiss it; null until the first popup is shown.
     */
    PopupWindow popup;

}
