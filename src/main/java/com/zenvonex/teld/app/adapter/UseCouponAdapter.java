/*
 * Lists coupons of one coupon type for the user to pick from, with a placeholder row when the list
 * is empty. getView builds each row from scratch and sets the select button's state from
 * isSelectedFlag. It then fills amount, scope, conditions, date and money from the coupon and
 * colours the row as usable (type 1, select button shown) or idle. On an idle row, a non-empty
 * notUseReason hides the select button and shows the reason instead.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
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
import com.zenvonex.teld.app.bean.UseCoupon;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.List;

public final class UseCouponAdapter
    extends BaseAdapter
{
    private Context context;
    /**
     * Public and stored by reference. Neither the list nor any coupon's limit-condition list may
     * be null, because size() is called on both.
     */
    public List<UseCoupon> coupons;
    /**
     * Chooses the empty-state message and whether rows use the usable or idle styling.
     */
    private int couponType;
    
    public UseCouponAdapter(Context context, List<UseCoupon> coupons, int couponType)
    {
      this.context = context;
      this.coupons = coupons;
      this.couponType = couponType;
    }
    
    public final Object getItem(int position)
    {
      return Integer.valueOf(position);
    }
    
    public final int getCount()
    {
      // An empty list still counts one row, for the placeholder. For example, 0 coupons give 1 row
      // and 4 coupons give 4 rows.
      if (this.coupons.size() > 0) {
        return this.coupons.size();
      }
      return 1;
    }
    
    public final long getItemId(int position)
    {
      return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent)
    {
      View view;
      // The placeholder reuses the no-data coupon layout. Its second line is always cleared, and
      // only types 1 to 3 set the first line.
      if (this.coupons.size() <= 0)
      {
        view = LayoutInflater.from(this.context).inflate(R.layout.fragment_my_coupon_item_nodata, parent, false);
        // The height is ConstantValues.displayHeight minus 192dp in pixels.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - DensityUtil.dpToPx(192.0F)));
        TextView infoText = (TextView)view.findViewById(R.id.textview_nodata_info);
        TextView infoText2 = (TextView)view.findViewById(R.id.textview_nodata_info2);
        ImageView bottomImage = (ImageView)view.findViewById(R.id.imageview_coupon_bottom);
        bottomImage.setBackgroundResource(R.drawable.background_coupon_bottom_unavailable);
        bottomImage.setVisibility(View.VISIBLE);
        infoText2.setText("");
        switch (this.couponType)
        {
        case 1:
          infoText.setText("暂无可用代金券");
          break;
        case 2:
          infoText.setText("暂无不可用代金券");
          break;
        case 3:
          infoText.setText("没有已过期的代金券");
          break;
        default:
          break;
        }
      }
      else
      {
        // the result of this inflation is not used
        if ((convertView == null) || (convertView.findViewById(R.id.textview_nodata_info) != null)) {
          LayoutInflater.from(this.context).inflate(R.layout.fragment_coupon_list_item, null);
        }
        // Each call inflates a new row and holder and never returns convertView. That way changes
        // such as an INVISIBLE applyTo text or a shown reason layout cannot carry over into
        // another coupon's row.
        UseCouponViewHolder holder = new UseCouponViewHolder(this);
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
        holder.noUseReasonLayout = ((LinearLayout)view.findViewById(R.id.linearlayout_coupon_no_use_reason));
        holder.noUseReasonText = ((TextView)view.findViewById(R.id.textview_coupon_no_use_reason));
        holder.selectButton = ((ImageView)view.findViewById(R.id.button_select_this_coupon));
        // The selected state is set each time the row is built, so changing a coupon's flag and
        // refreshing the list updates its button.
        if (this.coupons.get(position).isSelectedFlag())
        {
          holder.selectButton.setSelected(true);
        }
        else
        {
          holder.selectButton.setSelected(false);
        }
        // 1000 or more gets 34sp text, anything less gets 37sp. For example, "1500" gives 34. A
        // parse failure skips setText, leaving the layout's amount text.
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
        String applyTo = this.coupons.get(position).getApplyTo();
        // An applyTo value other than the three known ones leaves the layout's text visible. Only
        // a null or empty value hides it, keeping its space.
        if (!TextUtils.isEmpty(applyTo))
        {
          if (applyTo.equals("electricAndService"))
          {
            holder.applyToText.setText("适用于电费和服务费");
          }
          else if (applyTo.equals("electric"))
          {
            holder.applyToText.setText("仅适用于电费");
          }
          else if (applyTo.equals("service"))
          {
            holder.applyToText.setText("仅适用于服务费");
          }
        }
        else
        {
          holder.applyToText.setVisibility(View.INVISIBLE);
        }
        String limitText = "";
        // Two or more conditions become bullet lines, so three conditions give three "· x\n"
        // lines. Exactly one condition is shown bare, and none leaves the text empty.
        if (this.coupons.get(position).getLimitCondition().size() > 1)
        {
          for (int i = 0; i < this.coupons.get(position).getLimitCondition().size(); i++) {
            limitText = limitText + "· " + this.coupons.get(position).getLimitCondition().get(i) + "\n";
          }
        }
        else if (this.coupons.get(position).getLimitCondition().size() > 0)
        {
          limitText = this.coupons.get(position).getLimitCondition().get(0);
        }
        holder.limitConditionText.setText(limitText);
        String timeRange = this.coupons.get(position).getTimeRange();
        // A null or empty time range keeps the layout's date text.
        if ((timeRange != null) && (!timeRange.equals(""))) {
          holder.dateText.setText(this.coupons.get(position).getTimeRange());
        }
        // The money value gets 元 appended, so "20" shows "20元".
        holder.moneyText.setText(this.coupons.get(position).getMoney() + "元");
        // Usable coupons get the usable colours on all texts and the dash line.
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
          // Only usable coupons can be selected.
          holder.selectButton.setVisibility(View.VISIBLE);
        }
        else
        {
          // The idle colours are applied here, and the select button keeps its layout visibility
          // unless a reason hides it below.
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
          // A non-empty reason hides the select button, keeping its space, and shows the reason
          // layout with the text. Without a reason neither view is touched, so both keep their
          // layout defaults.
          if (!TextUtils.isEmpty(this.coupons.get(position).getNotUseReason()))
          {
            holder.selectButton.setVisibility(View.INVISIBLE);
            holder.noUseReasonLayout.setVisibility(View.VISIBLE);
            holder.noUseReasonText.setText(this.coupons.get(position).getNotUseReason());
          }
        }
      }
      return view;
    }
}
