/*
 * Shows a list of strings, one text row per item. getCount reports the list size, and getItem and
 * getItemId both return the position itself. getView inflates a fresh
 * activity_coupons_detail_info_item row on each call and sets its screen_item_tv text from the
 * string at that position.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

import java.util.ArrayList;

public final class StringListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> items;

    /**
     * The no-argument constructor leaves context and items null, so getCount and getView throw
     * NullPointerException unless the two-argument constructor is used instead.
     */
    public StringListAdapter() {
    }

    public StringListAdapter(Context context1, ArrayList<String> list) {
        this.context = context1;
        this.items = list;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        StringItemHolder itemHolder = new StringItemHolder(this);
        view = LayoutInflater.from(context).inflate(R.layout.activity_coupons_detail_info_item, viewGroup, false);
        itemHolder.textView = (TextView) view.findViewById(R.id.screen_item_tv);
        itemHolder.textView.setText(items.get(position).toString());
        return view;
    }
}
