/*
 * Shows community themes as a list of names, marking each selected theme with a line. The line's
 * colour follows AppState.skinType but is set only when a row is first inflated. The name and the
 * line's visibility are refreshed from the public themeList on every getView.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.TopicListActivity;
import com.zenvonex.teld.app.bean.CommunityThemeListInfo;
import com.zenvonex.teld.app.utils.AppState;

import java.util.ArrayList;
import java.util.List;

public final class TopicListAdapter
    extends BaseAdapter
{
    TopicListActivity activity;
    /**
     * Public and starts empty, so callers fill it and then notify the adapter.
     */
    public List<CommunityThemeListInfo> themeList;
    
    public TopicListAdapter(TopicListActivity activity)
    {
      this.activity = activity;
      themeList = new ArrayList();
    }
    
    public final int getCount()
    {
      return themeList.size();
    }
    
    public final Object getItem(int position)
    {
      // Every position gives a null item and, below, id 0, so callers read themeList.get(position)
      // for the data.
      return null;
    }
    
    public final long getItemId(int position)
    {
      return 0L;
    }
    
    public final View getView(int position, View convertView, ViewGroup parentView)
    {
      View view = convertView;
      if (view == null)
      {
        view = LayoutInflater.from(activity).inflate(R.layout.activity_community_topic_item, parentView, false);
        View lineView = view.findViewById(R.id.view_iline);
        // Skin 1 makes the line blue and skin 2 makes it yellow, while other values keep the
        // layout default. A recycled row keeps the colour it was inflated with, even if skinType
        // changes later.
        switch (AppState.skinType)
        {
        case 1:
          lineView.setBackgroundResource(R.drawable.background_comunity_topic_iline_blue);
          break;
        case 2:
          lineView.setBackgroundResource(R.drawable.background_comunity_topic_iline_yellow);
          break;
        default:
          break;
        }
      }
      View lineView = view.findViewById(R.id.view_iline);
      ((TextView)view.findViewById(R.id.textview_theme_name)).setText(themeList.get(position).getThemeName());
      // A selected theme shows the line, and an unselected one sets it to GONE, so it takes no
      // space.
      if (themeList.get(position).isSelectedFlag()) {
        lineView.setVisibility(View.VISIBLE);
      } else {
        lineView.setVisibility(View.GONE);
      }
      return view;
    }
}
