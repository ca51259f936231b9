/*
 * Clickable span over one name in the list of users who praised a dynamic item. A tap opens that
 * user's comment list, with the praise id as the user id, the praise name as the nickname and an
 * empty head image.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.helper.TouchableSpan;

/**
 * 点赞用户名点击事件响应
 */
final class PraiseUserSpan extends TouchableSpan {
	final DynamicListAdapter2 adapter;
    /**
     * Index into model.getPraise() that is fixed when the span is built.
     */
    private final int position;
    private final DynamicModel model;
    
    PraiseUserSpan(DynamicListAdapter2 dynamicListAdapter2, int i, int j, int k, int index, DynamicModel dynamicmodel) {
        super(i, j, k);
        adapter = dynamicListAdapter2;
        position = index;
        model = dynamicmodel;
    }

    @Override
    public final void onClick(View view) {
        // An index at or past the end of the list ignores the click. For a list of 3, positions 3
        // and up do nothing.
        if (position < model.getPraise().size()) {
            Bundle bundle = new Bundle();
            bundle.putString("UserId", model.getPraise().get(position).getPraiseId());
            bundle.putString("HeadImg", "");
            bundle.putString("NickName", model.getPraise().get(position).getUserPraise());
            adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        super.updateDrawState(textpaint);
        // Sets the color and turns underlining off after the base span has prepared the paint.
        textpaint.setColor(adapter.activity.getResources().getColor(R.color.spcolor5));
        textpaint.setUnderlineText(false);
    }
}
