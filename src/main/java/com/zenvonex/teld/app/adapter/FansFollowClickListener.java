/*
 * Handles a tap on the follow button of a fans row. A user who is not logged in is sent to
 * LoginActivity. Otherwise the fan at the captured position is read from fansList at tap time. If
 * isFollow is "0", it follows at once through changeConcern; any other value, including null, asks
 * for confirmation through a ConfirmDialog before unfollowing.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.ConfirmDialog;

final class FansFollowClickListener implements View.OnClickListener {
    final FansAdapter adapter;

    private final int position;

    FansFollowClickListener(final FansAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        if (AppState.currentUser == null) {
            this.adapter.activity.startNextActivity(null, LoginActivity.class);
        } else {
            if ("0".equals(this.adapter.fansView.fansList.get(this.position)
                .getIsFollow())) {
                // 0：关注；最后一个参数 2 表示来自粉丝列表
                this.adapter.activity.changeConcern(
                    this.adapter.fansView.fansList.get(this.position)
                        .getUserId(), 0, 2);
            } else {
                // The id is captured before the dialog opens, so confirming acts on the fan that
                // was tapped, even if fansList changes meanwhile.
                final String concernId = this.adapter.fansView.fansList
                    .get(this.position).getUserId();
                final ConfirmDialog dialog = new ConfirmDialog(
                    this.adapter.activity);
                dialog.setButtonTexts("确定", "取消");
                dialog.setMessage("确定要取消关注吗？");
                dialog.setCallback(new FansUnfollowDialogListener(this.adapter,
                    dialog, concernId));
                dialog.show();
            }

        }
    }
}
