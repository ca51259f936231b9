/*
 * Shared object for one station detail adapter. It lets code in this package reach the header,
 * tab, charging, price, photo, tag, comment and fold views through plain field access. Field types
 * match the widgets they hold, such as ObservableScrollView for scrollView and TeldCopyTextView
 * for the address views. No field except owner is final, so code holding the object may replace
 * any view reference at any time.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.widget.ObservableScrollView;
import com.zenvonex.teld.app.widget.TeldCopyTextView;
import com.zenvonex.teld.libs.widget.TeldImageView;
import com.zenvonex.teld.libs.widget.TeldTextView;

/**
 * Plain holder of view references for one PlantStationAdapter. It does no lookups itself, so
 * every field stays null until code in this package assigns it, and nothing here checks that.
 */
public final class StationDetailViews {

     LinearLayout topLayout;
     TeldTextView auxTextA;
     LinearLayout statusLayout;
     LinearLayout tabLayout;
     ObservableScrollView scrollView;
     LinearLayout photoLayout;
     LinearLayout emptyLayout;
     LinearLayout powerLayout;
     LinearLayout priceLayout;
     TextView commentCountView;
     ProgressBar loadingBar;
     LinearLayout detailRow;
     TeldImageView photoView;
     TextView titleView;
     TextView subtitleView;
     RatingBar starRating;
     TeldCopyTextView addressView;
     LinearLayout addressLayout;
     ImageView outsideIconOne;
     ImageView outsideIconTwo;
     ImageView outsideIconThree;
     TextView stateView;
     TextView openTimeView;
     ImageView outsideIconFour;
     TextView distanceView;
     TextView closeTimeView;
     ImageView iconView;
     LinearLayout chargeOneLayout;
     TextView serviceView;
     LinearLayout chargeTwoLayout;
     LinearLayout chargeThreeLayout;
     TextView shareView;
     TextView favoriteView;
     RelativeLayout bottomBar;
     TextView bottomView;
     /**
      * pubLayout and pubView are the two public fields, so code outside this package can reach
      * them; every other view field is package-visible.
      */
     public LinearLayout pubLayout;
     public View pubView;
     LinearLayout commentLayout;
     LinearLayout navLayout;
     LinearLayout shareLayout;
     LinearLayout actionLayout;
     LinearLayout headerLayout;
     LinearLayout footerLayout;
     ImageView extraIcon;
     View dividerView;
     LinearLayout fastLayout;
     LinearLayout slowLayout;
     LinearLayout reserveLayout;
     LinearLayout lockLayout;
     TextView tagViewOne;
     LinearLayout outsideLayout;
     TextView labelViewA;
     TextView tagViewTwo;
     TextView labelViewB;
     TeldImageView tagPhoto;
     TextView tagViewThree;
     TextView tagViewFour;
     RatingBar tagRating;
     TeldCopyTextView tagCopyView;
     LinearLayout contentLayout;
     ImageView photoIconTwo;
     ImageView photoIconFour;
     ImageView arrowIcon;
     TextView tagViewFive;
     TextView tagViewSix;
     ImageView chargeIcon;
     TextView tagViewSeven;
     TextView tagViewEight;
     LinearLayout outsideOneLayout;
     LinearLayout outsideTwoLayout;
     LinearLayout outsideThreeLayout;
     TeldImageView stationPhoto;
     TextView nameView;
     TextView labelView;
     RatingBar ratingBar;
     TextView ratingCountView;
     TextView priceView;
     LinearLayout feeLayout;
     TextView fastView;
     TextView auxLabel;
     LinearLayout chargeLayout;
     TextView valueView;
     TextView tipView;
     TextView auxView;
     LinearLayout parkLayout;
     TextView badgeView;
     TeldTextView voltageText;
     TeldTextView powerText;
     TeldTextView auxTextB;
     TextView parkView;
     LinearLayout contactLayout;
     TeldTextView auxTextA2;
     TeldTextView auxTextB2;
     TextView auxTextC;
     TextView auxTextD;
     LinearLayout chargeInfoLayout;
     TextView titleTextView;
     TextView valueViewA;
     TextView valueViewB;
     LinearLayout rowLayoutA;
     LinearLayout rowLayoutB;
     LinearLayout auxLayout;
     TextView auxView2;
     TextView auxView3;
     TeldTextView powerRowLayout;
     LinearLayout photoIconsLayout;
     ImageView photoIconOne;
     ImageView photoIconThree;
     LinearLayout tagLayoutOne;
     LinearLayout tagLayoutTwo;
     LinearLayout tagLayoutThree;
     LinearLayout tagLayoutFour;
     LinearLayout tagLayoutFive;
     LinearLayout tagLayoutSix;
     LinearLayout tagLayoutSeven;
     LinearLayout tagLayoutEight;
     LinearLayout tagLayoutNine;
     LinearLayout tagLayoutTen;
     LinearLayout tagLayoutEleven;
     ImageView tagIconOne;
     ImageView tagIconTwo;
     ImageView tagIconThree;
     ImageView tagIconFour;
     LinearLayout carMoreLayout;
     /**
      * The nearby-services row, its divider and arrow, folded by FoldToggleListener.
      */
     View foldContentView;
     View foldExtraView;
     ImageView foldArrowView;
     /**
      * Final, so a holder stays bound to the adapter it was built for and cannot be moved to
      * another.
      */
     final PlantStationAdapter owner;

     /**
      * Assigns nothing but owner; a null owner is stored as is.
      */
     public StationDetailViews(PlantStationAdapter owner) {
		this.owner = owner;
	}
}
