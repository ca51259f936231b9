/*
 * Clickable span over a reply author's nickname. A signed-in user opens that author's comment list
 * with id, head image path and alias; a signed-out user goes to login. It draws in font_dblue
 * without underline.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.helper.TouchableSpan;
import com.zenvonex.teld.app.utils.AppState;

import java.util.List;

final class ReplyUserNickSpan extends TouchableSpan {
    final StationCommentAdapter outerAdapter;
    private final List replies;
    private final int position;

    /**
     * start, end and color go to TouchableSpan. The raw list must hold MyCommentsReplyModel items
     * or the casts below throw ClassCastException.
     */
    ReplyUserNickSpan(final StationCommentAdapter outerClass, final int start, final int end, final int color, final List list, final int position) {
        super(start, end, color);
        outerAdapter = outerClass;
        replies = list;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null) {
            outerAdapter.activity.startNextActivity(null, LoginActivity.class);
        } else {
            Bundle bundle = new Bundle();
            // The keys "UserId", "HeadImg" and "NickName" match those StationUserClickListener
            // sends to the same screen.
            bundle.putString("UserId", ((MyCommentsReplyModel) replies.get(position)).getReplyUserID());
            bundle.putString("HeadImg", ((MyCommentsReplyModel) replies.get(position)).getFilePath());
            bundle.putString("NickName", ((MyCommentsReplyModel) replies.get(position)).getReplyAlias());
            outerAdapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Runs after super, so this color and the removed underline override whatever the base
        // span set.
        super.updateDrawState(textPaint);
        textPaint.setColor(outerAdapter.activity.getResources().getColor(R.color.font_dblue));
        textPaint.setUnderlineText(false);
    }
}
