/*
 * Tappable span on the user a reply answers; it opens MyCommentListActivity for that user rather
 * than the reply's author, which ReplyAuthorSpan2 and ReplyUserSpan5 handle.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.helper.TouchableSpan;

import java.util.List;

final class ReplyTargetUserSpan extends TouchableSpan {
    final PlantStationAdapter adapter;
    /**
     * Raw list cast to MyCommentsReplyModel on each read; position is fixed when the span is built
     * and looked up at tap time.
     */
    private final List replies;
    private final int position;

    ReplyTargetUserSpan(PlantStationAdapter adapter, int normalColor, int pressedColor, int pressedBackgroundColor, List replyList, int index) {
        super(normalColor, pressedColor, pressedBackgroundColor);
        this.adapter = adapter;
        replies = replyList;
        position = index;
    }

    @Override
    public final void onClick(View view) {
        // The pressed-state background is set on the tapped view before the new screen starts.
        view.setBackgroundResource(R.drawable.span_pressed_bg);
        Bundle bundle = new Bundle();
        // The ID and alias are the replied-to user's. HeadImg is empty because the reply carries
        // no avatar of that user.
        bundle.putString("UserId", ((MyCommentsReplyModel) replies.get(position)).getReplyToID());
        bundle.putString("HeadImg", "");
        bundle.putString("NickName", ((MyCommentsReplyModel) replies.get(position)).getReplyToAlias());
        adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        // Set after super, so this color and no underline take precedence; the three reply-name
        // spans share this styling.
        paint.setColor(adapter.activity.getResources().getColor(R.color.spcolor5));
        paint.setUnderlineText(false);
    }
}
