/*
 * Toggles a home filter tag, stores the new state on the matching home filter entry, clears
 * selectedItems and lets the activity react through onHomeTagClick. It then restarts the search
 * from the first page. The 我的爱车 (my car) tag, while tempCarType is null, first requires a
 * logged-in user and a non-empty car list.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.SearchTopTagView;

final class HomeTagClickListener implements View.OnClickListener {
    private final int homeFilterPosition;
    private final SearchTopTagView tagView;
    final StationSearchActivity activity;

    HomeTagClickListener(StationSearchActivity activity, int homeFilterPosition, SearchTopTagView tagView) {
        this.activity = activity;
        this.homeFilterPosition = homeFilterPosition;
        this.tagView = tagView;
    }

    @Override
    public final void onClick(View view) {
        // The gate applies only while tempCarType is null; once it is set, this tag toggles like
        // any other.
        if (TextUtils.equals(this.activity.searchConInfo.getHomeFilter().get(this.homeFilterPosition).getFilterItemName(), "我的爱车") && this.activity.tempCarType == null) {
            // Without a user, the tap only opens login; the tag keeps its state.
            if (AppState.currentUser == null) {
                this.activity.startNextActivity(null, LoginActivity.class);
                return;
            }

            // A null car list triggers requestMyCarList; an empty list shows the
            // unbound-car dialog.
            if (AppState.myCarList == null) {
                this.activity.requestMyCarList();
                return;
            }

            if (AppState.myCarList.size() <= 0) {
                this.activity.showUnboundCarDialog();
                return;
            }
        }
        // The view's new state is the single source for the flag set on the next line, so the view
        // and the data stay in step.
        this.tagView.setSelected(!this.tagView.isSelected());
        this.activity.searchConInfo.getHomeFilter().get(this.homeFilterPosition).setSelectedFlag(this.tagView.isSelected());
        this.activity.selectedItems.clear();
        this.activity.onHomeTagClick(this.activity.searchConInfo.getHomeFilter().get(this.homeFilterPosition));
        // Set after onHomeTagClick and just before proSearch, so the search restarts at the first
        // page.
        this.activity.firstPage = true;
        this.activity.proSearch(false, true, true, this.activity.armLatitude, this.activity.armLongitude);
    }
}
