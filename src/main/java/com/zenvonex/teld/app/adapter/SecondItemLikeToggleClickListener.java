/*
 * Click handler that toggles the current user's like on the activity's second stationComments
 * entry. A signed-out user is sent to LoginActivity and nothing else changes. Otherwise the
 * like-user list, isPrais flag and AllPrais count string are changed in place, postCommentPraise
 * is sent with "1" to like or "0" to unlike, and the adapter redraws.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.bean.MyCommentsLikeUserModel;
import com.zenvonex.teld.app.utils.AppState;

final class SecondItemLikeToggleClickListener implements View.OnClickListener {
    final PlantStationAdapter adapter;

    SecondItemLikeToggleClickListener(PlantStationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // AppState.currentUser supplies the ID and profile below, so this check must come first.
        if (AppState.currentUser == null) {
            adapter.activity.startNextActivity(null, LoginActivity.class);
            return;
        }
        if (adapter.activity.stationComments.get(1).isPrais()) {
            adapter.activity.postCommentPraise(adapter.activity.stationComments.get(1).getID(), "0");
            int i = 0;
            // A like-user entry matching the current user's ID is removed, isPrais cleared and the
            // count lowered, e.g. "3" becomes "2".
            while (i < adapter.activity.stationComments.get(1).getLikeUser().size()) {
                if (adapter.activity.stationComments.get(1).getLikeUser().get(i).getUser().equals(AppState.currentUser.getUserID())) {
                    adapter.activity.stationComments.get(1).getLikeUser().remove(i);
                    adapter.activity.stationComments.get(1).setPrais(false);
                    adapter.activity.stationComments.get(1).setAllPrais("" + (Integer.parseInt(adapter.activity.stationComments.get(1).getAllPrais()) - 1));
                }
                i += 1;
            }
        } else {
            // The new entry copies alias, avatar path, gender and ID from the current user;
            // AllPrais must hold a decimal integer, since parseInt throws NumberFormatException
            // otherwise.
            MyCommentsLikeUserModel likeUser = new MyCommentsLikeUserModel();
            likeUser.setAlias(AppState.currentUser.getAlias());
            likeUser.setFilePath(AppState.currentUser.getHeadImg());
            likeUser.setGender(AppState.currentUser.getGender());
            likeUser.setUser(AppState.currentUser.getUserID());
            adapter.activity.stationComments.get(1).getLikeUser().add(likeUser);
            adapter.activity.stationComments.get(1).setPrais(true);
            adapter.activity.stationComments.get(1).setAllPrais("" + (Integer.parseInt(adapter.activity.stationComments.get(1).getAllPrais()) + 1));
            adapter.activity.postCommentPraise(adapter.activity.stationComments.get(1).getID(), "1");
        }
        adapter.notifyDataSetChanged();
    }
}
