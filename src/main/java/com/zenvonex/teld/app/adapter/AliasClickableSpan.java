/*
 * Styles the author alias in a row's alias-and-title line. The alias is drawn in a colour taken
 * from the adapter's activity resources, with no underline, and a tap sets the tapped view's
 * background to a pressed drawable.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvonex.teld.app.R;

final class AliasClickableSpan extends ClickableSpan {
    final CommentDynamicAdapter adapter;

    AliasClickableSpan(CommentDynamicAdapter commentdynamicadapter) {
        adapter = commentdynamicadapter;
    }

    @Override
    public final void onClick(View v) {
        v.setBackgroundResource(R.drawable.span_pressed_bg);
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        textpaint.setColor(adapter.activity.getResources().getColor(R.color.spcolor5));
        textpaint.setUnderlineText(false);

    }
}
