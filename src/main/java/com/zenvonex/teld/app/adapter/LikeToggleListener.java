/*
 * Toggles the signed-in user's like on a station comment. The local model changes first, then
 * praiseComment gets the comment id with "0" to remove or "1" to add, and the list redraws. A
 * signed-out user goes to login instead.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsLikeUserModel;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.utils.AppState;

final class LikeToggleListener implements View.OnClickListener {
    final StationCommentAdapter outerAdapter;
    private final StationCommentsModel comment;
    private final int position;

    LikeToggleListener(final StationCommentAdapter outerClass,
                       final StationCommentsModel comment, final int position) {
        outerAdapter = outerClass;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (AppState.currentUser == null) {
            outerAdapter.activity.startNextActivity(null, LoginActivity.class);
        } else {
            // isPrais holds the current like state, and each branch flips it.
            if (comment.isPrais()) {
                comment.setPrais(false);
                // Removal scans the like list of the adapter's entry at position and matches by
                // user id, while adding appends to comment's own list. Both affect the same row
                // only if comment is comments.get(position).
                for (int i = 0; i < (outerAdapter.comments.get(this.position)).getLikeUser().size(); i++) {
                    if (AppState.currentUser.getUserID().equals(
                            (outerAdapter.comments.get(this.position))
                                    .getLikeUser().get(i).getUser())) {
                        (outerAdapter.comments.get(this.position)).getLikeUser().remove(i);
                    }
                }
                outerAdapter.activity.praiseComment(comment.getID(), "0");
            } else {
                comment.setPrais(true);
                // The new like entry is built from the current user's id, alias, head image and
                // gender.
                MyCommentsLikeUserModel likeUser = new MyCommentsLikeUserModel(AppState.currentUser.getUserID(), AppState.currentUser.getAlias(), AppState.currentUser.getHeadImg(), AppState.currentUser.getGender());
                (comment.getLikeUser()).add(likeUser);
                outerAdapter.activity.praiseComment(comment.getID(), "1");
            }
            // The redraw shows the updated like state and likers straight from the local model.
            outerAdapter.notifyDataSetChanged();
        }
    }
}
