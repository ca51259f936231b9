/*
 * Makes one name in a post's list of praising users clickable over the text range begin to end. It
 * stores that user's index in the post's praise list, and a click opens MyCommentListActivity for
 * the user at that index. updateDrawState paints the name in spcolor5 without an underline.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.helper.TouchableSpan;

final class PraisedUserSpan extends TouchableSpan {
    final DynamicListAdapter adapter;
    private final int position;
    private final DynamicModel model;

    PraisedUserSpan(DynamicListAdapter listAdapter, int begin, int end, int mode, int index, DynamicModel model) {
        super(begin, end, mode);
        this.adapter = listAdapter;
        this.position = index;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        // The index is checked against the current praise list size before get is called. An index
        // at or past the end, for example 3 with three entries, does nothing instead of throwing.
        if (this.position < this.model.getPraise().size()) {
            Bundle bundle = new Bundle();
            bundle.putString("UserId", this.model.getPraise().get(this.position).getPraiseId());
            bundle.putString("HeadImg", "");
            bundle.putString("NickName", this.model.getPraise().get(this.position).getUserPraise());
            this.adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setColor(this.adapter.activity.getResources().getColor(R.color.spcolor5));
        textPaint.setUnderlineText(false);
    }
}
