/*
 * Feeds a list of balance records grouped into month sections, or a single full-height empty-state
 * row when there are no records. getView reads the host BalanceDetailsActivity's depositMode flag
 * to pick the empty-state text and how each row shows its amount. The CountedSectionIndexer
 * decides which rows carry the month header and which divider goes under each row. The empty
 * state's query button is wired back to this adapter, whose onClick forwards the click to the
 * ClickCallback given at construction. records starts empty and is filled by callers through the
 * public field.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.BalanceDetailsActivity;
import com.zenvonex.teld.app.bean.BalanceRecordInfo;
import com.zenvonex.teld.app.widget.pinner.CountedSectionIndexer;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：余额账单适配器
 */
public final class BalanceRecordAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * Public and mutable, so callers fill it directly; the adapter only reads it and never copies
     * it.
     */
    public List<BalanceRecordInfo> records;
    public CountedSectionIndexer sectionIndexer;
    private Context context;
    /**
     * Picks the empty-state text outside deposit mode: 1, 2 and 3 mean the last 1, 3 and 6 months,
     * 4 means no period, and any other value falls back to 1 month.
     */
    private int timeRange = 1;
    private ClickCallback clickCallback ;
    BalanceDetailsActivity activity;

    public BalanceRecordAdapter(Context context, CountedSectionIndexer sectionIndexer,
            int timeRange , ClickCallback clickCallback) {
        this.context = context;
        // The cast throws ClassCastException unless the context is a BalanceDetailsActivity; the
        // activity is needed to read depositMode in getView.
        activity = (BalanceDetailsActivity)context;
        records = new ArrayList<BalanceRecordInfo>();
        this.sectionIndexer = sectionIndexer;
        this.timeRange = timeRange;
        this.clickCallback = clickCallback;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public final int getCount() {
        // Reports one row when records is empty, so the list still asks getView for position 0 and
        // can show the empty-state view.
        return records.size() <= 0 ? 1 : records.size();

    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        // On an empty list the single empty-state row at position 0 has no record behind it, so
        // this returns null for it.
        return (records != null && position < records.size()) ? records.get(position) : null;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        BalanceViewHolder holder;
        if (records.size() <= 0) {
            // 无记录时显示占满列表的空视图
            view = LayoutInflater.from(context).inflate(R.layout.layout_balance_nodata, parent, false);
            // The height is the screen height minus 50dp.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    ConstantValues.screenHeight - DensityUtil.dip2px(50.0F)));
            TextView emptyText = (TextView) view.findViewById(R.id.nodatasTitle);
            // In deposit mode this text stays; otherwise the timeRange switch below replaces it.
            if(!activity.depositMode){
                emptyText.setText("近1月还没有记录");
            }else{
                emptyText.setText("还没有押金记录哦~");
            }
            ImageView emptyImage = (ImageView) view.findViewById(R.id.nodatasIcon);
            emptyImage.setBackgroundResource(R.drawable.icon_no_balance_record);
            emptyImage.setVisibility(View.VISIBLE);
            // The query button appears only outside deposit mode, and its clicks reach
            // clickCallback through this adapter's onClick.
            if(!activity.depositMode){
                Button queryButton = (Button) view.findViewById(R.id.nodatasButton);
                queryButton.setVisibility(View.VISIBLE);
                queryButton.setText("查询其他日期");
                queryButton.setOnClickListener(this);
                queryButton.setTextColor(context.getResources().getColorStateList(R.color.topbarright_text));
                queryButton.setBackgroundResource(R.drawable.btn_query_other_date);
            }
            if(!activity.depositMode){
                // For example timeRange 2 gives "last 3 months" and 4 gives plain "no records"; 0
                // or 5 fall back to the 1-month text.
                switch (timeRange) {
                case 1:
                    emptyText.setText("近1月还没有记录");
                    break;
                case 2:
                    emptyText.setText("近3月还没有记录");
                    break;
                case 3:
                    emptyText.setText("近6月还没有记录");
                    break;
                case 4:
                    emptyText.setText("没有记录");
                    break;
                default:
                    emptyText.setText("近1月还没有记录");
                    break;
                }
            }
        } else {
            // 空视图不能复用为记录行
            if (convertView != null && convertView.findViewById(R.id.nodatasTitle) != null) {
                view = null;
            } else {
                view = convertView;
            }
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.lay_balance_records_item, null);
                holder = new BalanceViewHolder(this, (byte) 0);
                holder.monthText = (TextView) view.findViewById(R.id.tx_month_time);
                holder.titleText = (TextView) view.findViewById(R.id.tx_balance_title);
                holder.timeText = (TextView) view.findViewById(R.id.tx_balance_time);
                holder.countText = (TextView) view.findViewById(R.id.tx_balance_count);
                holder.bottomLine = view.findViewById(R.id.view_bottom_line);
                holder.titleContainer = view.findViewById(R.id.ll_balance_title_container);
                holder.topLine = view.findViewById(R.id.view_line_top);
                holder.bottomBigLine = view.findViewById(R.id.view_bottom_bigline);
                // The holder is kept in the tag so a recycled row skips the findViewById lookups.
                view.setTag(holder);
            } else {
                holder = (BalanceViewHolder) view.getTag();
            }
            BalanceRecordInfo item = records.get(position);
            // A null field skips the setText, so a recycled row keeps the text of the record it
            // showed before.
            if (item.getTypeName() != null) {
                holder.titleText.setText(item.getTypeName());
            }
            if (item.getOperateTime() != null) {
                holder.timeText.setText(item.getOperateTime());
            }
               /*
             * 如果在预授权中 显示具体金额 否则显示状态
             */
            if(!activity.depositMode){
                if(item.getMoneyDesc() != null){
                    holder.countText.setText(item.getMoneyDesc());
                }
            }else{
                if(item.getMoney() != null){
                    holder.countText.setText(item.getMoney()+"元");
                }
            }
            // A null getTypeCode() becomes "null" and matches no case. Codes not
            // listed keep the current text color.
            switch (String.valueOf(item.getTypeCode())) {
            case "01":
                holder.countText.setTextColor(context.getResources().getColorStateList(
                        R.color.textcolor_dark));
                break;
            case "02":
                holder.countText.setTextColor(context.getResources().getColorStateList(
                        R.color.textcolor_dark));
                break;
            case "03":
                // This is a fully opaque ARGB literal rather than a color resource, unlike the
                // other cases.
                holder.countText.setTextColor(0xffff3333);
                break;
            case "04":
                holder.countText.setTextColor(context.getResources().getColorStateList(
                        R.color.textcolor_dark));
                break;
            default:
                break;
            }
            
            // The month header and title block show only on the first row of a section: if
            // sections start at 0 and 5, position 5 shows them and position 6 hides them.
            int section = sectionIndexer.getSectionForPosition(position);
            if (sectionIndexer.getPositionForSection(section) == position) {
                if(!activity.depositMode){
                    holder.monthText.setVisibility(View.VISIBLE);
                    holder.monthText.setText(item.getOperateMonth());
                }else{
                    holder.monthText.setVisibility(View.GONE);
                }
                holder.titleContainer.setVisibility(View.VISIBLE);
                holder.topLine.setVisibility(View.VISIBLE);
            } else {
                holder.monthText.setVisibility(View.GONE);
                holder.titleContainer.setVisibility(View.GONE);
                holder.topLine.setVisibility(View.GONE);
            }
            // Looks one row ahead: if the next row starts a new section this row gets no divider,
            // if the indexer returns -1 for it the thick divider shows, otherwise the thin one.
            int lastSection = sectionIndexer.getSectionForPosition(position + 1);
            if (sectionIndexer.getPositionForSection(lastSection) == (position+1)) {
                holder.bottomLine.setVisibility(View.GONE);
                holder.bottomBigLine.setVisibility(View.GONE);
            } else {
                if(lastSection == -1){
                    holder.bottomBigLine.setVisibility(View.VISIBLE);
                    holder.bottomLine.setVisibility(View.GONE);
                }else{
                    holder.bottomLine.setVisibility(View.VISIBLE);
                    holder.bottomBigLine.setVisibility(View.GONE);
                }
                
            }
        }
           
        return view;
    }
    private int selectedPosition = -1;
    /**
     * 作用：每组的最后一行 显示横向分隔符
     */
    public final int getSectionType(int position){
        int type;
        if(position >= 0 && (selectedPosition == -1 || selectedPosition != position)){
            selectedPosition =-1;
        }else{
            type= 0 ;
            return type;
        }
        int section = sectionIndexer.getSectionForPosition(position);
        int firstposition = sectionIndexer.getPositionForSection(section+1);
        if(firstposition != -1){
            firstposition-=1;
            if(position==firstposition){
                type =2;
            }else{
                type =1;
            }
        }else{
            type =1;
        }
        return type;
        
    }
    public final void bindMonthTitle(View convertView, int position) {
        // Returns without effect for a missing view, no records or an out-of-range position, so a
        // stale pinned header is left unchanged.
        if (convertView == null || records == null || records.size() == 0 || position >= records.size()) return;
        String month = records.get(position).getOperateMonth();
        // Any failure, such as a view without tx_month_time, is swallowed and the header keeps its
        // old text.
        try {
            TextView textView = (TextView) convertView.findViewById(R.id.tx_month_time);
            textView.setText(month);
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the empty-state query button registers this adapter as its listener, so every click
        // here comes from that button.
        clickCallback.click(v);
    }
}
