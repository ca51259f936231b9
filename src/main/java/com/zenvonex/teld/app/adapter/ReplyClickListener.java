/*
 * Opens the detail screen for a tapped reply row. It passes the row's ID under "scid" along with
 * an isDynamic flag.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.activity.DynamicDetailActivity;
import com.zenvonex.teld.app.bean.CommentDynamicRowsModel;

final class ReplyClickListener implements View.OnClickListener {
    final CommentDynamicAdapter adapter;
    private final CommentDynamicRowsModel model;

    ReplyClickListener(CommentDynamicAdapter commentdynamicadapter, CommentDynamicRowsModel model) {
        adapter = commentdynamicadapter;
        this.model = model;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("scid", model.getID());
        // replyType "0" maps to isDynamic 0, and every other value, including null, maps to 1.
        // This matches the adapter's comment and dynamic branches.
        if ("0".equals(model.getReplyType())) {
            bundle.putInt("isDynamic", 0);
        } else {
            bundle.putInt("isDynamic", 1);
        }
        adapter.activity.startNextActivity(bundle,
                DynamicDetailActivity.class);

    }
}
