/*
 * Backs a list of recharge records, with one row per record showing channel, amount, state and
 * time. An empty list yields a single full-height placeholder row instead. getCount and getView
 * both branch on the list size, so the count of 1 for an empty list always pairs with the
 * placeholder. Record rows are recycled through a RechargeViewHolder kept as the view tag.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.AccountRecord;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.List;

/**
 * 账户信息
 * 
 * 模块: 账户信息界面适配器
 */
public final class AccountRecordAdapter
    extends BaseAdapter
{

    private Context context;
    
    /**
     * Read by every getCount and getView call, so it must not be null.
     */
    private List<AccountRecord> records;
    
    @SuppressWarnings("unused")
	public AccountRecordAdapter(Context context, List<AccountRecord> records)
    {
        this.context = context;
        this.records = records;
    }
    
    /**
     * 更新充值记录列表.
     * @param records 充值记录
     */
    public void setRecords(List<AccountRecord> records)
    {
        // Only the reference is replaced, so the caller still calls notifyDataSetChanged for the
        // list to redraw.
        this.records = records;
    }
    
    @Override
    public int getCount()
    {
    	// An empty list reports one row so getView can show the placeholder instead of a blank
    	// list, while three records report 3.
    	if (records.size() <= 0) {
			return 1;
		}
        return records.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the record.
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
        
        if (records.size() <= 0)
        {
            view = LayoutInflater.from(context).inflate(R.layout.layout_common_nocontent, parent, false);
            // Height is ConstantValues.displayHeight less 50dp. For example, 1920 - 150 (50dp at 3x) =
            // 1770px.
            AbsListView.LayoutParams lps = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - DensityUtil.dip2px(50.0F));
            view.setLayoutParams(lps);
            TextView txtcontent = (TextView)view.findViewById(R.id.txt_noContentTip1);
            TextView txtcontent2 = (TextView)view.findViewById(R.id.txt_noContentTip2);
            ImageView image = (ImageView)view.findViewById(R.id.img_nocontent);
            image.setBackgroundResource(R.drawable.icon_chongzhishaonv);
            image.setVisibility(View.VISIBLE);
            txtcontent.setText("还没有充值记录哦~");
            txtcontent2.setText("充值后才能充电呦");
            
        }
        else
        {
        	view = convertView;
        	// 空内容视图不能复用为记录条目
        	if (view != null && view.findViewById(R.id.txt_noContentTip1) != null)
        	{
        		view = null;
        	}
        	// The placeholder is never given a RechargeViewHolder tag, so its tag cannot serve as
        	// a holder; dropping it above forces a fresh inflate here.
        	RechargeViewHolder holder;
        	if (view == null)
        	{
        		holder = new RechargeViewHolder(this);
        		view = LayoutInflater.from(context).inflate(R.layout.recharge_recode_item, parent, false);
        		holder.channelText = (TextView)view.findViewById(R.id.channel_text);
        		holder.moneyText = (TextView)view.findViewById(R.id.money_text);
        		holder.stateText = (TextView)view.findViewById(R.id.state_text);
        		holder.timeText = (TextView)view.findViewById(R.id.time_text);
        		view.setTag(holder);
        	}
        	else
        	{
        		holder = (RechargeViewHolder)view.getTag();
        	}
        	holder.channelText.setText(records.get(position).getRechargeChannel());
        	// The amount is prefixed with the yuan sign, so a money value of 50 shows as ¥50.
        	holder.moneyText.setText("¥"+records.get(position).getMoney());
        	holder.stateText.setText(records.get(position).getState());
        	holder.timeText.setText(records.get(position).getRechargeTime());
        }
        
        return view;
    }
}
