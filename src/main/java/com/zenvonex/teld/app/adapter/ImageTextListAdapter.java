/*
 * Shows a list of strings, one label per row, in the image_text_view layout. Each new row gets an
 * ImageTextViewHolder stored in its tag, and recycled rows read the holder back from that tag.
 * Only the label is bound; the thumbnail reference is kept but left unset.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

public final class ImageTextListAdapter extends BaseAdapter {
    /**
     * Public, so the owner fills or replaces the strings directly. getCount and getView read it on
     * every layout pass.
     */
    public List<String> items = new ArrayList<>();
    private Context context;

    public ImageTextListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself, not the string at that index; callers wanting the text
        // must read items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextViewHolder holder = new ImageTextViewHolder(this);
        View view = convertView;
        // A fresh row is inflated and its two children are looked up once. A recycled row reuses
        // the holder kept in its tag, so the holder built above is dropped.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.image_text_view, parent, false);
            holder.thumbnail = (TeldImageView) view.findViewById(R.id.thumbnail);
            holder.label = (TextView) view.findViewById(R.id.label);
            view.setTag(holder);
        } else {
            holder = (ImageTextViewHolder) view.getTag();
        }
        // Rebinding on every call overwrites any text left from the row this view showed before.
        holder.label.setText(items.get(position));
        return view;
    }
}
