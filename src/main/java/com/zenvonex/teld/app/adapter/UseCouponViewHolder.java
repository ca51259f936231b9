/*
 * Holds the views of one selectable coupon row, together with the UseCouponAdapter that created
 * it. It has the same views as MyCouponViewHolder plus the select button and the layout and text
 * for the reason a coupon cannot be used. The constructor sets only the adapter.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class UseCouponViewHolder
{
      ImageView couponShowImage;
      TextView amountText;
      TextView applyToText;
      TextView limitConditionText;
      LinearLayout detailInfoLayout;
      TextView dateText;
      ImageView explainButton;
      TextView applyToTagText;
      TextView amountTagText;
      TextView moneyText;
      View dashLine;
      RelativeLayout topLayout;
      ImageView selectButton;
      LinearLayout noUseReasonLayout;
      TextView noUseReasonText;
      final UseCouponAdapter adapter;
      
      UseCouponViewHolder(UseCouponAdapter adapter)
      {
        this.adapter = adapter;
      }
}
