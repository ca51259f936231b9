/*
 * Handles a tap on the follow button of a followed-users row. With no logged-in user it opens
 * LoginActivity. Otherwise it reads the user at the captured position from attentionList when the
 * tap happens. If isFollow is "1", it asks for confirmation through a ConfirmDialog before
 * unfollowing; any other value follows straight away through the activity's changeConcern.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.ConfirmDialog;

final class AttentionFollowClickListener implements View.OnClickListener {
    final AttentionAdapter adapter;

    private final int position;

    AttentionFollowClickListener(final AttentionAdapter adapter,
        final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        if (AppState.currentUser == null) {
            this.adapter.activity.startNextActivity(null, LoginActivity.class);
        } else {
            if ("1".equals(this.adapter.attentionView.attentionList.get(
                this.position).getIsFollow())) {
                // The user id is read now and handed to the dialog callback, so the confirmation
                // acts on the user that was tapped, even if the list changes while the dialog is
                // open.
                final String concernId = this.adapter.attentionView.attentionList
                    .get(this.position).getUserId();
                final ConfirmDialog dialog = new ConfirmDialog(
                    this.adapter.activity);
                dialog.setButtonTexts("确定", "取消");
                dialog.setMessage("确定要取消关注吗？");
                dialog.setCallback(new AttentionUnfollowDialogListener(
                    this.adapter, dialog, concernId));
                dialog.show();
            } else {
                // 0：关注；最后一个参数 1 表示来自关注列表
                this.adapter.activity.changeConcern(
                    this.adapter.attentionView.attentionList
                        .get(this.position).getUserId(), 0, 1);
            }

        }
    }
}
