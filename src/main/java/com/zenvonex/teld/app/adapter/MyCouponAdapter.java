/*
 * Shows a user's coupons of one coupon type in a list. An empty list still produces one row: a
 * screen-tall placeholder whose message depends on the type. Otherwise each row is inflated afresh
 * and coloured as usable (type 1) or idle (any other type). It is then filled from its coupon and
 * given a click listener that opens MyVoucherDetailActivity with the coupon's values in a Bundle.
 * setCoupons only swaps the list, so the caller must notify the adapter afterwards.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyVoucherDetailActivity;
import com.zenvonex.teld.app.bean.MyCoupons;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class MyCouponAdapter
    extends BaseAdapter
{
    private Context context;
    private List<MyCoupons> coupons;
    /**
     * Chooses both the empty-state message and the row styling. Type 1 is usable. Type 2 also
     * shows the explain button. Type 3 and any other value get only the idle colours.
     */
    private int couponType;

    public MyCouponAdapter(Context context, List<MyCoupons> coupons, int couponType)
    {
      this.context = context;
      // Stored by reference and must not be null, since getCount and getView call size() on it.
      this.coupons = coupons;
      this.couponType = couponType;
    }

    /**
     * Replaces the reference only. The list view shows the new coupons once notifyDataSetChanged
     * is called.
     */
    public final void setCoupons(List<MyCoupons> coupons)
    {
      this.coupons = coupons;
    }

    public final int getCount()
    {
      // The count of an empty list is 1, for the placeholder row. For example, 0 coupons give 1
      // row and 3 coupons give 3 rows.
      if (this.coupons.size() > 0) {
        return this.coupons.size();
      }
      return 1;
    }

    public final Object getItem(int position)
    {
      // Returns the boxed position, not the coupon.
      return Integer.valueOf(position);
    }

    public final long getItemId(int position)
    {
      return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
      View view;
      // With no coupons the single row at position 0 becomes the placeholder, and position is not
      // read in this branch.
      if (this.coupons.size() <= 0)
      {
        view = LayoutInflater.from(this.context).inflate(R.layout.fragment_my_coupon_item_nodata, parent, false);
        // The height is ConstantValues.displayHeight minus 102dp in pixels.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - DensityUtil.dpToPx(102.0F)));
        TextView infoText = (TextView)view.findViewById(R.id.textview_nodata_info);
        TextView infoText2 = (TextView)view.findViewById(R.id.textview_nodata_info2);
        ImageView bottomImage = (ImageView)view.findViewById(R.id.imageview_coupon_bottom);
        bottomImage.setBackgroundResource(R.drawable.background_coupon_bottom_unavailable);
        bottomImage.setVisibility(View.VISIBLE);
        // Type 1 sets a two-line message, and types 2 and 3 clear the second line. Any other type
        // leaves the layout's default text in both lines.
        switch (this.couponType)
        {
        case 1:
          infoText.setText("没有代金券，别哭");
          infoText2.setText("还有机会领取");
          break;
        case 2:
          infoText.setText("没有已使用的代金券");
          infoText2.setText("");
          break;
        case 3:
          infoText.setText("没有已过期的代金券");
          infoText2.setText("");
          break;
        default:
          break;
        }
      }
      else
      {
        if (convertView != null) {
          convertView.findViewById(R.id.textview_nodata_info);
        }
        // Each call inflates a new row and a new holder and never returns convertView. As a
        // result, all styling is applied from scratch and no state carries over between coupons.
        MyCouponViewHolder holder = new MyCouponViewHolder(this);
        view = LayoutInflater.from(this.context).inflate(R.layout.fragment_coupon_list_item, parent, false);
        holder.couponShowImage = (ImageView)view.findViewById(R.id.imageview_coupon_show);
        holder.applyToText = ((TextView)view.findViewById(R.id.textview_coupon_describe_name));
        holder.limitConditionText = ((TextView)view.findViewById(R.id.textview_coupon_describe_value));
        holder.amountText = ((TextView)view.findViewById(R.id.textview_use_amount_money));
        holder.detailInfoLayout = ((LinearLayout)view.findViewById(R.id.linearlayout_coupon_detail_info));
        holder.dateText = ((TextView)view.findViewById(R.id.textview_coupon_date));
        holder.explainButton = ((ImageView)view.findViewById(R.id.imageview_coupon_explain_show_bt));
        holder.applyToTagText = ((TextView)view.findViewById(R.id.textview_coupon_describe_name_tag));
        holder.amountTagText = ((TextView)view.findViewById(R.id.textview_use_amount_money_name_tag));
        holder.moneyText = ((TextView)view.findViewById(R.id.text_yuan));
        holder.topLayout = ((RelativeLayout)view.findViewById(R.id.relativelayout_top_line_show_color));
        holder.dashLine = view.findViewById(R.id.view_dash_line_spilt);
        this.coupons.get(position).getLimitCondition();
        this.coupons.get(position).getBalance();
        this.coupons.get(position).getTimeRange();
        this.coupons.get(position).getMoney();
        this.coupons.get(position).getDesc();
        // Type 1 gets the usable colour on every text, the dash line and the top and bottom
        // backgrounds.
        if (this.couponType == 1)
        {
          holder.topLayout.setBackgroundResource(R.drawable.background_mycoupon_item_useablecoupon);
          holder.amountText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_useablecoupon_color));
          holder.amountTagText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_useablecoupon_color));
          holder.applyToTagText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_useablecoupon_color));
          holder.moneyText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_useablecoupon_color));
          holder.applyToText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_useablecoupon_color));
          holder.limitConditionText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_useablecoupon_color));
          holder.dateText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_useablecoupon_color));
          holder.dashLine.setBackgroundColor(this.context.getResources().getColor(R.color.mycoupon_item_color_useablecoupon_color));
          holder.couponShowImage.setBackgroundResource(R.drawable.background_coupon_bottom_usable);
          // The button keeps its space, so the row layout matches the other types.
          holder.explainButton.setVisibility(View.INVISIBLE);
        }
        else
        {
          // All other types get the idle colour and backgrounds.
          holder.topLayout.setBackgroundResource(R.drawable.background_mycoupon_item_unuseablecoupon);
          holder.couponShowImage.setBackgroundResource(R.drawable.background_coupon_bottom_idle);
          holder.amountText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_idlecoupon_color));
          holder.amountTagText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_idlecoupon_color));
          holder.applyToTagText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_idlecoupon_color));
          holder.moneyText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_idlecoupon_color));
          holder.applyToText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_idlecoupon_color));
          holder.limitConditionText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_idlecoupon_color));
          holder.dateText.setTextColor(this.context.getResources().getColor(R.color.mycoupon_item_color_idlecoupon_color));
          holder.dashLine.setBackgroundColor(this.context.getResources().getColor(R.color.mycoupon_item_color_idlecoupon_color));
          // Only type 2 shows the explain button. Its background is drawn at alpha 76 of 255,
          // about 30 percent opacity.
          if (this.couponType == 2)
          {
            holder.explainButton.setVisibility(View.VISIBLE);
            holder.explainButton.getBackground().setAlpha(76);
          }
        }
        // The balance is parsed only to choose a size: 1000 or more gets 34sp, anything less gets
        // 37sp. For example, "999.5" gives 37 and "1200" gives 34. If parsing throws on a null or
        // non-numeric balance, setText is skipped as well, so the amount keeps the layout's text.
        try
        {
          if (Double.parseDouble(this.coupons.get(position).getBalance()) >= 1000.0D) {
            holder.amountText.setTextSize(34.0F);
          } else {
            holder.amountText.setTextSize(37.0F);
          }
          holder.amountText.setText(this.coupons.get(position).getBalance());
        }
        catch (Exception e) {}
        // Maps the three known applyTo codes to fixed labels. An empty or unknown code leaves the
        // layout's text.
        if (!TextUtils.isEmpty(this.coupons.get(position).getApplyTo()))
        {
          if (this.coupons.get(position).getApplyTo().equals("electricAndService"))
          {
            holder.applyToText.setText("适用于电费和服务费");
          }
          else if (this.coupons.get(position).getApplyTo().equals("electric"))
          {
            holder.applyToText.setText("仅适用于电费");
          }
          else if (this.coupons.get(position).getApplyTo().equals("service"))
          {
            holder.applyToText.setText("仅适用于服务费");
          }
        }
        String limitText;
        // Several conditions become bullet lines, so ["a","b"] gives "· a\n· b\n" with a trailing
        // newline. One condition is shown bare, and none gives empty text. getLimitCondition must
        // not return null, because size() is called on it.
        if (this.coupons.get(position).getLimitCondition().size() > 0)
        {
          if (this.coupons.get(position).getLimitCondition().size() > 1)
          {
            limitText = "";
            for (int i = 0; i < this.coupons.get(position).getLimitCondition().size(); i++) {
              limitText = limitText + "· " + this.coupons.get(position).getLimitCondition().get(i) + "\n";
            }
          }
          else
          {
            limitText = this.coupons.get(position).getLimitCondition().get(0);
          }
        }
        else
        {
          limitText = "";
        }
        holder.limitConditionText.setText(limitText);
        String timeRange = this.coupons.get(position).getTimeRange();
        // A null or empty time range leaves the date view's layout text.
        if ((timeRange != null) && (!timeRange.equals(""))) {
          holder.dateText.setText(this.coupons.get(position).getTimeRange());
        }
        // The money value is shown with 元 appended, so "50" becomes "50元".
        holder.moneyText.setText(this.coupons.get(position).getMoney() + "元");
        // A tap opens the voucher's details with the values read above.
        final MyCoupons coupon = this.coupons.get(position);
        // The listener captures the coupon object and calls its getters only when tapped, and
        // couponType is read from the adapter field at that moment.
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("time", coupon.getTimeRange());
            // These key strings, spelled as they are here, are the names of the extras the detail
            // activity receives.
            bundle.putString("blance", coupon.getBalance());
            bundle.putInt("type", couponType);
            bundle.putString("money", coupon.getMoney());
            // The conditions are copied into an ArrayList because putStringArrayList takes that
            // type.
            bundle.putStringArrayList("desces", new ArrayList<String>(coupon.getLimitCondition()));
            context.startActivity(new Intent(context, MyVoucherDetailActivity.class).putExtras(bundle));
          }
        });
      }
      return view;
    }
}
