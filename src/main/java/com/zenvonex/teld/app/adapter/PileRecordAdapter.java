/*
 * Lists personal charging pile orders for PersonalPileChargeRecordActivity, or a single
 * placeholder row when there are none. Each order row shows station, charge date, energy in 度,
 * source, a stop reason colored by its stop code, and a fixed 充电成功 status in the use_red color.
 * The count and the view both branch on the order list size. Order rows reuse an OrderViewHolder
 * stored as the view tag, and the placeholder is never reused as an order row.
 */
package com.zenvonex.teld.app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PersonalPileChargeRecordActivity;
import com.zenvonex.teld.app.bean.PileChargeOrderModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 桩消费记录适配器
 */
public final class PileRecordAdapter
    extends BaseAdapter
{
    
    private PersonalPileChargeRecordActivity activity;
    
    /**
     * Read by every getCount and getView call; setOrders replaces it without notifying the list,
     * so callers follow with notifyDataSetChanged.
     */
    private List<PileChargeOrderModel> orders;
    
    public PileRecordAdapter(PersonalPileChargeRecordActivity activity, List<PileChargeOrderModel> orders)
    {
    	super();
        this.activity = activity;
        this.orders = orders;
       
    }
    
    
    public void setOrders(List<PileChargeOrderModel> orders)
    {
        this.orders = orders;
    }
    
    @Override
    public int getCount()
    {
        // One row for an empty list makes room for the placeholder, while five orders report 5.
        if (orders.size() <= 0)
        {
            return 1;
        }
        return orders.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return position;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	View view = null;
        if (orders.size() <= 0)
        {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_common_nocontent, parent, false);
            // Placeholder height is ConstantValues.displayHeight less 94dp, for example 1920 - 282
            // (94dp at 3x) = 1638px; only the first tip line is shown.
            AbsListView.LayoutParams lps = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ConstantValues.displayHeight - DensityUtil.dip2px(94.0F));
            view.setLayoutParams(lps);
            TextView txtcontent = (TextView)view.findViewById(R.id.txt_noContentTip1);
			TextView txtcontent2 = (TextView)view.findViewById(R.id.txt_noContentTip2);
            txtcontent2.setVisibility(View.GONE);
            ImageView image = (ImageView) view.findViewById(R.id.img_nocontent);
            image.setBackgroundResource(R.drawable.icon_chongfeishaonv);
            image.setVisibility(View.VISIBLE);
            txtcontent.setText("还没有个人桩订单哦~");
        }
        else
        {
            //获取view、空内容视图不能复用
        	view = convertView;
        	// The placeholder carries no OrderViewHolder tag, so a recycled placeholder is dropped
        	// and a fresh order row is inflated below.
        	if (view != null && view.findViewById(R.id.txt_noContentTip1) != null)
        	{
        		view = null;
        	}
        	OrderViewHolder holder;
        	if (view == null)
        	{
        		holder = new OrderViewHolder(this);
        		view = LayoutInflater.from(activity).inflate(R.layout.pile_record_item, parent, false);
        		holder.stationText = (TextView)view.findViewById(R.id.lable_station);
        		holder.chargeDateText = (TextView)view.findViewById(R.id.lable_chargeDate);
        		holder.electricText = (TextView)view.findViewById(R.id.lable_eleNum);
        		holder.stopText = (TextView)view.findViewById(R.id.lable_stopReason);
        		holder.fromText = (TextView)view.findViewById(R.id.lable_Source);
        		holder.resultText = (TextView)view.findViewById(R.id.lable_status);
        		view.setTag(holder);
        	}
        	else
        	{
        		holder = (OrderViewHolder)view.getTag();
        	}
        	// A null stop code hides the stop reason with INVISIBLE rather than GONE, so the row
        	// keeps its layout space.
        	if (orders.get(position).getStopCode()==null) {
        		holder.stopText.setVisibility(View.INVISIBLE);
			}else {
				// Visibility is restored on every bind, since a recycled row may have been hidden
				// by a null code.
				holder.stopText.setVisibility(View.VISIBLE);
				// The code wrapped in commas is looked up as a substring, black list first,
				// then blue, else red. For example, 1004 becomes ",1004,", which is found in the
				// first list, so the text is black.
				String temp = ","+orders.get(position).getStopCode()+",";
				// The commas keep partial codes from matching: code 10 becomes ",10,", which
				// appears in neither list even though both hold codes starting with 10, so it is
				// shown in red.
				if (",1003,1004,1005,1006,1007,1009,1012,101,103,3,4,".contains(temp)) {
					holder.stopText.setTextColor(Color.BLACK);
				} else if (",1001,1002,19,2,33,66,67,68,7,79,".contains(temp)) {
					holder.stopText.setTextColor(0xff50a8f2);//蓝色
				} else {
					holder.stopText.setTextColor(0xffff3333);//红色
				}
			}
        	
        	holder.stationText.setText(orders.get(position).getStationName());
            holder.electricText.setText(orders.get(position).getElectricNum()+"度");
            holder.fromText.setText(orders.get(position).getOrderFrom());
            // Status text and color are the same for every order.
            holder.resultText.setText("充电成功");
            holder.resultText.setTextColor(activity.getResources().getColor(R.color.use_red));
            holder.stopText.setText(orders.get(position).getStopReason());
            holder.chargeDateText.setText(CommonUtils.formatDate(orders.get(position).getChargeDate(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm"));
            SimpleDateFormat oldSd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            
            long oldTime;
    		long newTime;
    		try {
    			Date old = oldSd.parse("2017-05-05 12:04:00");
    			oldTime = oldSd.parse(orders.get(position).getChargeDate()).getTime();
    			 newTime = old.getTime();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        }
        
        return view;
    }
    
  
  
 
}
