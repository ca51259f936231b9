/*
 * Vertical letter bar of 27 rows, a fixed Chinese label then A to Z, that reports the row under
 * the finger. dispatchTouchEvent maps the touch height to a letters index, and showPopup sends
 * that entry to the OnLetterClickListener and shows it enlarged in a centered PopupWindow. onDraw
 * highlights the selected row. On release the selection clears, and BladeDismissTask, posted on
 * the handler, closes the popup 800 ms later unless a new selection cancels it.
 */
package com.zenvonex.teld.app.widget.pinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 *         右侧字母视图
 */
public class BladeView extends View {

    private OnLetterClickListener itemListener;
    private TextView popupText;
    /**
     * Index 0 is never drawn or reported. Index 1 is drawn as a text label but reported to the
     * listener as "#".
     */
    String[] letters = {"&", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * A letters index from 1 to 27 while touched, -1 otherwise.
     */
    int selectedIndex = -1;
    Paint paint = new Paint();
    boolean drawBackground = true;

    Context context;

    int textColor;

    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Text color comes from the current skin; for skin types other than 1 and 2 the field
        // keeps its default 0.
        switch (AppState.skinType) {
            case 1:
                textColor = this.context.getResources().getColor(R.color.shop_skin_1_02);
                break;
            case 2:
                textColor = this.context.getResources().getColor(R.color.shop_skin_2_02);
                break;
        }
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        switch (AppState.skinType) {
            case 1:
                textColor = this.context.getResources().getColor(R.color.shop_skin_1_02);
                break;
            case 2:
                textColor = this.context.getResources().getColor(R.color.shop_skin_2_02);
                break;
        }
    }

    public BladeView(Context context) {
        super(context);
        this.context = context;
        switch (AppState.skinType) {
            case 1:
                textColor = this.context.getResources().getColor(R.color.shop_skin_1_02);
                break;
            case 2:
                textColor = this.context.getResources().getColor(R.color.shop_skin_2_02);
                break;
        }
    }

    private Handler handler = new Handler();
    Runnable dismissTask = new BladeDismissTask(this);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBackground) {
            canvas.drawColor(Color.parseColor("#FFFFFF"));
        }
        // Rows share the height less 5 dp evenly. For a view 545 px tall where 5 dp is 5 px, 540
        // px remain, so each of the 27 rows is 20 px and row i has its baseline at 20·i, from 20
        // to 540.
        int height = this.getHeight() - DensityUtil.dpToPx(5.0F);
        int width = getWidth();
        int singleHeight = height / (letters.length - 1);
        for (int i = 1; i < letters.length; i++) {
            //指定颜色
            paint.setColor(textColor);
            // These settings are reapplied on each pass because paint.reset() at the end of the
            // loop clears them.
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.title_sp));
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
            }

            String text = letters[i];
            switch (i) {
                case 1:
                    text = "历史";
                    break;
            }
            float xPos = width / 2 - paint.measureText(text) / 2;
            float yPos = singleHeight * (i - 1) + singleHeight;
            canvas.drawText(text, xPos, yPos, paint);
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldm = selectedIndex;
        // Touch y scales to 0..26 over the full height: height 540 and y 100 give index 5, which
        // selects letters[6] = "E". A y at or past the bottom gives 27, which the range check
        // rejects.
        final int index = (int) (y / getHeight() * (letters.length - 1));
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (oldm != index) {
                    if (index >= 0 && index < letters.length - 1) {
                        showPopup(index + 1);
                        selectedIndex = index + 1;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldm != index + 1) {
                    if (index >= 0 && index < letters.length - 1) {
                        showPopup(index + 1);
                        selectedIndex = index + 1;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling clears the highlight at once but keeps the popup up for
                // 800 ms.
                selectedIndex = -1;
                handler.postDelayed(dismissTask, 800);
                invalidate();
                break;
        }
        // Every event is consumed, so this view keeps receiving the rest of each gesture.
        return true;
    }

    public void setOnItemClickListener(OnLetterClickListener listener) {
        itemListener = listener;
    }

    private void showPopup(int item) {
        // Without a listener nothing is shown, yet the caller still updates selectedIndex and
        // redraws.
        if (null == itemListener) return;
        itemListener.onLetterSelected(letters[item]);
        handler.removeCallbacks(dismissTask);
        // The popup and its TextView are built once, on first use, with a skin-specific background
        // and the blade_width dimension as both sides.
        if (null == popup) {
            popupText = new TextView(getContext());
            switch (AppState.skinType) {
                case 1:
                    popupText.setBackgroundResource(R.drawable.skin_1_popup_left_bg);
                    break;
                case 2:
                    popupText.setBackgroundResource(R.drawable.skin_2_popup_left_bg);
                    break;
            }
            popupText.setTextColor(Color.WHITE);
            popupText.setGravity(Gravity.CENTER);
            int w = getResources().getDimensionPixelSize(R.dimen.blade_width);
            popup = new PopupWindow(popupText, w, w);
        }
        String text;
        switch (item) {
            case 1:
                popupText.setTextSize(DensityUtil.toTextSize(6.0F));
                text = "历史";
                break;
            default:
                // Items from 2 map to capitals: item 2 gives 'A' and item 27 gives 'Z', matching
                // letters[item].
                text = Character.toString((char) ('A' + item - 2));
                popupText.setTextSize(DensityUtil.toTextSize(12.0F));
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
     * Package-private so BladeDismissTask can dismiss it; null until the first showPopup with a
     * listener set.
     */
    PopupWindow popup;

}
