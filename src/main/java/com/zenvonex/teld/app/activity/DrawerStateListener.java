/*
 * Keeps the car screen in step with its pull-up drawer. Expanding shows the delete button, hides
 * the chart content, scrolls to the top and reselects the current tab. Collapsing reverses those
 * views, restores the header's opacity and shows all three tabs with their unselected icons and
 * colours. Both handlers update the activity's drawerOpen flag.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.drawer.DrawerUpListener;

final class DrawerStateListener implements DrawerUpListener {
    final MyCarActivity activity;

    DrawerStateListener(final MyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExpanded() {
        this.activity.deleteButton.setVisibility(View.VISIBLE);
        this.activity.chartFragment.contentView.setVisibility(View.INVISIBLE);
        this.activity.drawerOpen = true;
        this.activity.drawerToggle.setBackgroundResource(R.drawable.ic_drawer_down);
        this.activity.scrollView.smoothScrollTo(0, 0);
        // currentTab 2 selects the charge tab and 3 the stats tab; 1 and any other value fall back
        // to the overview tab.
        switch (this.activity.currentTab) {
            case 1:
                this.activity.selectOverviewTab();
                break;
            case 2:
                this.activity.selectChargeTab();
                break;
            case 3:
                this.activity.selectStatsTab();
                break;
            default:
                this.activity.selectOverviewTab();
        }

    }

    @Override
    public final void onCollapsed() {
        this.activity.deleteButton.setVisibility(View.INVISIBLE);
        this.activity.chartFragment.contentView.setVisibility(View.VISIBLE);
        this.activity.drawerOpen = false;
        // Alpha is reset to 1 so the header is fully opaque after collapsing.
        this.activity.headerView.setAlpha(1.0F);
        this.activity.drawerToggle.setBackgroundResource(R.drawable.ic_drawer_up);
        this.activity.scrollView.smoothScrollTo(0, 0);
        // All three tabs are reset together here, so no tab looks selected while the drawer is
        // closed.
        this.activity.overviewIcon.setImageResource(R.drawable.ic_car_state);
        this.activity.overviewLabel.setTextColor(this.activity.textColor);
        this.activity.overviewLine.setBackgroundColor(this.activity.normalColor);
        this.activity.chargeIcon.setImageResource(R.drawable.ic_car_peccancy);
        this.activity.chargeLabel.setTextColor(this.activity.textColor);
        this.activity.chargeLine.setBackgroundColor(this.activity.normalColor);
        this.activity.statsIcon.setImageResource(R.drawable.ic_car_save);
        this.activity.statsLabel.setTextColor(this.activity.textColor);
        this.activity.statsLine.setBackgroundColor(this.activity.normalColor);
    }
}
