/*
 * Lists POI search results for PioSearchActivity from the public poiItems list, which the caller
 * fills. An item with no title turns its row into the first_item view alone, while titled items
 * show their name, with the snippet as the address. Every bind sets all three visibilities, since
 * a recycled row may come from either kind.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PioSearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示Poi信息
 */
public final class PoiSearchAdapter
    extends BaseAdapter
{
    public List<PoiItem> poiItems;
    
    PioSearchActivity activity;
    
    public PoiSearchAdapter(PioSearchActivity activity)
    {
        this.activity = activity;
        poiItems = new ArrayList<PoiItem>();
    }
    
    @Override
    public int getCount()
    {
        return poiItems.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        // getItem and getItemId return null and 0 for every position, so rows are not identified
        // through them.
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
            // Inflated with no parent, so the inflater does not apply the layout root's own layout
            // parameters.
            view = LayoutInflater.from(activity).inflate(R.layout.pio_search_list_item, null);
        }
        
        TextView firstItem = (TextView)view.findViewById(R.id.first_item);
        TextView itemName = (TextView)view.findViewById(R.id.item_name);
        TextView itemAddess = (TextView)view.findViewById(R.id.item_address);
        
        PoiItem item = poiItems.get(position);
        
        if (item.getTitle() == null)
        {
            firstItem.setVisibility(View.VISIBLE);
            itemName.setVisibility(View.GONE);
            itemAddess.setVisibility(View.GONE);
        }
        else
        {
            firstItem.setVisibility(View.GONE);
            itemName.setVisibility(View.VISIBLE);
            itemAddess.setVisibility(View.VISIBLE);
            itemName.setText(item.getTitle());
            itemAddess.setText(item.getSnippet());
        }
        
        return view;
    }
    
}
