/*
 * Builds, per instance, a focusable popup from R.layout.full_copy_popup. Its dismissal, content
 * click, copy button and this view's long press are handed to helper classes that each receive
 * this view. The fields are package-visible, so those helpers can reach copyPopup, activity and
 * copyText, the last set through setNeedCopyTxtStr.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;

/**
 * TextView that opens a copy popup on long press. It is wired only when the context is an
 * ActionBarActivity. Otherwise there is no popup or listener, and activity stays null.
 */
public class TeldCopyTextView extends TextView {

    PopupWindow copyPopup;
    ActionBarActivity activity;
    String copyText;

    public void setNeedCopyTxtStr(String strCopy){
        copyText = strCopy;
    }

    public TeldCopyTextView(Context context) {
        super(context);
        init(context);
    }

    public TeldCopyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TeldCopyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){

        if (context instanceof com.zenvonex.teld.app.ActionBarActivity) {

            this.activity = (ActionBarActivity) context;

            //设置高亮显示颜色
            setHighlightColor(getResources().getColor(R.color.transparent));

            LayoutInflater layoutInflater = LayoutInflater.from(this.activity);
            // Inflated with a null parent, so the root's XML layout parameters are not applied.
            View popupView = layoutInflater.inflate(R.layout.full_copy_popup, null);
            final View v = popupView.findViewById(R.id.back);
            // The back view is passed to the popup and to its dismiss listener, so both act on the
            // same view.
            copyPopup = new CopyPopupWindow(this, popupView, v);

            copyPopup.setOnDismissListener(new PopupDismissListener(this,v));

            try {
                copyPopup.getContentView().setOnClickListener(new PopupDismissClick(this));
            } catch (Exception e) {
            }

            copyPopup.setOutsideTouchable(true);
            copyPopup.setFocusable(true);
            // PopupWindow needs a non-null background on older platform versions before outside
            // touches and the back key dismiss it.
            copyPopup.setBackgroundDrawable(new ColorDrawable());
            //复制按钮
            final View copy = popupView.findViewById(R.id.copytxt);
            copy.setOnClickListener(new CopyTextClick(this));

            //长按监听
            setOnLongClickListener(new LongClickCopy(this));
        }
    }
}
