/*
 * Tappable span for one liker of a comment; a tap opens MyCommentListActivity with that liker's
 * user ID, avatar path and alias.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.helper.TouchableSpan;

final class LikeUserSpan3 extends TouchableSpan {
    final PlantStationAdapter adapter;
    private final StationCommentsModel station;
    /**
     * Index into the comment's like-user list, fixed at construction and looked up at tap time, so
     * the list must still hold an entry there.
     */
    private final int position;

    LikeUserSpan3(PlantStationAdapter adapter, int normalColor, int pressedColor, int pressedBackgroundColor, StationCommentsModel comment, int index) {
        super(normalColor, pressedColor, pressedBackgroundColor);
        this.adapter = adapter;
        station = comment;
        position = index;
    }

    @Override
    public final void onClick(View view) {
        // Marks the tapped view with the pressed background before navigating.
        view.setBackgroundResource(R.drawable.span_pressed_bg);
        Bundle bundle = new Bundle();
        bundle.putString("UserId", station.getLikeUser().get(position).getUser());
        bundle.putString("HeadImg", station.getLikeUser().get(position).getFilePath());
        bundle.putString("NickName", station.getLikeUser().get(position).getAlias());
        adapter.activity.startNextActivity(bundle, MyCommentListActivity.class);
    }

    @Override
    public final void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        // Set after the super call, so this color and the missing underline win over whatever the
        // base span applied.
        paint.setColor(adapter.activity.getResources().getColor(R.color.spcolor5));
        paint.setUnderlineText(false);
    }
}
