/*
 * Supplies filter-option buttons, one per TerminalScreenMatterModel, to a CustomAdapter-based
 * layout. Each position's view is inflated once, sized to its text and kept in viewCache. Later
 * calls take the cached view instead of convertView and only restyle it, reset its text and set
 * its selected state from the model's checked flag.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.vg.list.CustomAdapter;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.TerminalScreenMatterModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class FilterItemAdapter extends CustomAdapter {

    private ActionBarActivity activity;
    public List<TerminalScreenMatterModel> items;
    private List<View> viewCache;

    public FilterItemAdapter(ActionBarActivity activity, List<TerminalScreenMatterModel> matters) {
        this.activity = activity;
        this.items = matters;
        viewCache = new ArrayList<View>();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TerminalScreenMatterModel matter = items.get(position);
        View view;
        // A position at or beyond the cache size gets a fresh view appended to the cache. A
        // smaller position takes the cached entry at that index.
        if (position >= viewCache.size()) {
            view = LayoutInflater.from(activity).inflate(R.layout.screen_condition_button, null);
            TextView tv = (TextView) view.findViewById(R.id.stv);
            // Caps the label at the screen width minus 60dp, so a long name can never be wider
            // than that.
            tv.setMaxWidth(ConstantValues.screenWidth - DensityUtil.dp2px(60));

            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tv = (TextView) view.findViewById(R.id.stv);
            tv.setText(matter.getItemName());
            // UNSPECIFIED specs give the text's natural width, which becomes the layout width plus
            // 5dp of slack. The width is fixed only here, when the view is created.
            tv.measure(w, h);
            tv.getLayoutParams().width = tv.getMeasuredWidth() + DensityUtil.dp2px(5);
            viewCache.add(view);
        } else {
            view = viewCache.get(position);
        }
        TextView item = (TextView) view.findViewById(R.id.stv);
        CommonUtils.applyTextStyle(activity, item);
        item.setText(matter.getItemName());
        // Reused views keep their old selected state, so it is set explicitly on every call to
        // mirror the model's checked flag.
        if (matter.isCheckedFlag()) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }
        return view;
    }

}
