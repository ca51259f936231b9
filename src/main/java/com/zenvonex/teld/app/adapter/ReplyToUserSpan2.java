/*
 * A clickable span tied to the user a reply answers. Tapping it opens MyCommentListActivity for
 * that user. It draws its text in holo blue dark with no underline.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsReplyModel;
import com.zenvonex.teld.app.helper.TouchableSpan;

final class ReplyToUserSpan2 extends TouchableSpan {
    final DynamicDetailAdapter adapter;

    ReplyToUserSpan2(DynamicDetailAdapter dynamicDetailAdapter, int normalTextColor, int normalTextBackgroundColor, int normalTextBackgroundColorPressed, MyCommentsReplyModel model) {
        super(normalTextColor, normalTextBackgroundColor, normalTextBackgroundColorPressed);
        adapter = dynamicDetailAdapter;

        // The model is kept so that onClick reads the user's id, alias and file path at tap time.
        replyModel = model;
    }

    private final MyCommentsReplyModel replyModel;

    @Override
    public final void onClick(View widget) {
        Bundle bundle = new Bundle();
        // The opened screen gets the keys UserId, HeadImg and NickName. HeadImg takes the reply's
        // file path.
        bundle.putString("UserId", replyModel
                .getReplyToUserID());
        bundle.putString("HeadImg", replyModel
                .getFilePath());
        bundle.putString("NickName", replyModel
                .getReplyToAlias());
        adapter.activity.startNextActivity(bundle,
                MyCommentListActivity.class);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Setting the color after super overrides any text color that super applied.
        ds.setColor(adapter.activity.getResources().getColor(
                R.color.holo_blue_dark));
        ds.setUnderlineText(false);
    }
}
