/*
 * Binds notification categories to list rows, each with an icon, title, description and unread
 * badge. The caller fills the public notices list, and getView reuses any recycled row, looking
 * its views up on every bind. Rows after the first run their description through FacePackManager
 * to render emoji, falling back to plain text.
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
import com.zenvonex.teld.app.entity.NoticeFragInfo;
import com.zenvonex.teld.app.widget.facepack.FacePackManager;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知
 */
public final class NoticeFragAdapter
    extends BaseAdapter
{
    public List<NoticeFragInfo> notices;
    
    public Context context;
    
    public NoticeFragAdapter(Context context)
    {
        this.context = context;
        notices = new ArrayList<NoticeFragInfo>();
    }
    
    @Override
    public int getCount()
    {
        return notices.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        // Neither getItem nor getItemId identifies a row: they return null and 0 for every
        // position.
        return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    @Override
    public View getView( int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.notice_main_list_item, parent, false);
        }
        
        final NoticeFragInfo info = notices.get(position);
        final TextView num = (TextView)view.findViewById(R.id.txtNum);
        final TextView description = (TextView)view.findViewById(R.id.description);
        final TextView title = (TextView)view.findViewById(R.id.title);
        final ImageView logo = (ImageView)view.findViewById(R.id.imgLogo);
        logo.setImageResource(info.getImgIcon());
        title.setText(info.getTitle());
        // The count is written even when zero, but the badge is hidden for counts of zero or less,
        // so 3 shows a badge reading 3 and 0 shows none.
        num.setText(info.getUnreadnum() + "");
        if (info.getUnreadnum() <= 0)
        {
            num.setVisibility(View.GONE);
        }
        else
        {
            num.setVisibility(View.VISIBLE);
        }
        // 第一项之后的描述支持Emoji表情
        if(position == 0)
        {
        	description.setText(info.getDescription());
        }else
        {
        	try
        	{
        		// Emoji images are sized to 22dp, and any exception from the conversion falls back
        		// to the raw description below.
        		description.setText(FacePackManager.getInstance().getFaceSpannable(context, info.getDescription(), DensityUtil.dip2px(22.0F)));
        		
        	}catch(Exception ex)
        	{
				description.setText(info.getDescription());
        	}
        }
        return view;
    }
}
