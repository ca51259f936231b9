/*
 * Feeds a list view with one row per ChargePriceModel in the public prices list. Each row shows
 * the model's electric price, time range and service price. Callers fill or replace prices and
 * then notify the adapter, because getCount reads the list size on every call.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.ChargePriceModel;

import java.util.ArrayList;
import java.util.List;

public final class ChargePriceAdapter
    extends BaseAdapter
{
    private Context context;
    /**
     * Public and starts empty. Rows are read by position, so the list must not shrink between
     * getCount and getView without a data-change notice.
     */
    public List<ChargePriceModel> prices;
    
    public ChargePriceAdapter(Context context)
    {
      this.context = context;
      this.prices = new ArrayList();
    }
    
    public final int getCount()
    {
      return this.prices.size();
    }
    
    public final Object getItem(int position)
    {
      // Returns the boxed position, not the model, so callers that need a row's data read prices
      // directly.
      return Integer.valueOf(position);
    }
    
    public final long getItemId(int position)
    {
      return position;
    }
    
    public final View getView(int position, View convertView, ViewGroup parent)
    {
      View view = convertView;
      // A recycled row is reused as it is, which works because every text set below is overwritten
      // for the new position.
      if (convertView == null) {
        view = LayoutInflater.from(this.context).inflate(R.layout.activity_charge_price_list_item, parent, false);
      }
      // Every call hides the dashed split line, and View.INVISIBLE keeps the line's space in the
      // row.
      ChargePriceModel model = this.prices.get(position);
      TextView electricText = (TextView)view.findViewById(R.id.textview_electric_bill_value);
      TextView timeRangeText = (TextView)view.findViewById(R.id.textview_service_time_range);
      TextView serviceText = (TextView)view.findViewById(R.id.textview_service_bill_value);
      ((ImageView)view.findViewById(R.id.imageview_dashed_split_line)).setVisibility(View.INVISIBLE);
      electricText.setText(model.getElectricPrice());
      timeRangeText.setText(model.getTimeRange());
      serviceText.setText(model.getServicePrice());
      return view;
    }
}
