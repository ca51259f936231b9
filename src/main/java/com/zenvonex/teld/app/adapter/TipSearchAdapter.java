/*
 * Lists input tips for PioSearchActivity from the public tips list, each row showing the tip's
 * name and address in the same layout PoiSearchAdapter uses. Unlike that adapter it has no
 * title-less case, so the first_item view is always hidden.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PioSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示Tip的信息
 * @see com.zenvonex.teld.app.adapter.PoiSearchAdapter
 */
public final class TipSearchAdapter
    extends BaseAdapter
{
    public List<Tip> tips;
    
    PioSearchActivity activity;
    
    public TipSearchAdapter(PioSearchActivity activity)
    {
        tips = new ArrayList<Tip>();
        this.activity = activity;
    }
    
    @Override
    public int getCount()
    {
        return tips.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        // Returns null, and getItemId returns 0, for every position.
        return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            view = LayoutInflater.from(activity).inflate(R.layout.pio_search_list_item, null);
        }
        
        TextView firstItem = (TextView)view.findViewById(R.id.first_item);
        TextView itemName = (TextView)view.findViewById(R.id.item_name);
        TextView itemAddess = (TextView)view.findViewById(R.id.item_address);
        
        Tip tip = tips.get(position);
        
            // Visibility is reset on every bind so each row looks the same whatever state a
            // recycled view or the layout defaults left.
            firstItem.setVisibility(View.GONE);
            itemName.setVisibility(View.VISIBLE);
            itemAddess.setVisibility(View.VISIBLE);
            itemName.setText(tip.getName());
            itemAddess.setText(tip.getAddress());
       
        
        return view;
    }
}
