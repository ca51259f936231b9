/*
 * Supplies rows for a community topic list whose data (the themes list) and list view both live on
 * the ListViewPagerAdapter passed in. When themes is empty, the adapter reports one row and builds
 * a full-height placeholder; its image and text appear only when showEmptyHint is true. Otherwise
 * each theme gets a row with its name, discussion count, a hot icon and recommend and new badges.
 * getCount also switches off pull-to-load on the shared list view whenever that view exists.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.bean.CommunityThemeListInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

public final class CommunityThemeAdapter extends BaseAdapter {
    MainActivity activity;
    ListViewPagerAdapter pagerAdapter;
    /**
     * Read on each getView call; when false, the placeholder keeps its image view visible but sets
     * no background and clears both texts.
     */
    public boolean showEmptyHint = false;

    public CommunityThemeAdapter(MainActivity activity, ListViewPagerAdapter pagerAdapter) {
        this.activity = activity;
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public final int getCount() {
        // An empty themes list still reports one row so getView can return the placeholder. Both
        // branches disable pull-to-load, and both leave the list view alone while it is null.
        if (pagerAdapter.themes.size() <= 0) {
            if (pagerAdapter.communityListView != null) {
                pagerAdapter.communityListView.setPullLoadEnable(false);
            }
            return 1;
        } else {
            if (pagerAdapter.communityListView != null) {
                pagerAdapter.communityListView.setPullLoadEnable(false);
            }
            return pagerAdapter.themes.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        // Rows are bound straight from pagerAdapter.themes, so no item object or stable id is
        // exposed here.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        if (pagerAdapter.themes.size() <= 0) {
            // 若返回的是异常（无数据）结果
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.empty_item, parent, false);

            // Height is ConstantValues.displayHeight minus 137dp. For example, at density 3 that is
            // displayHeight - 411 px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ConstantValues.displayHeight - DensityUtil.dp2px(137.0F)));
            TextView txt1 = (TextView) convertView
                    .findViewById(R.id.emptyItemTxt1);
            TextView txt2 = (TextView) convertView
                    .findViewById(R.id.emptyItemTxt2);
            ImageView iv_header = (ImageView) convertView
                    .findViewById(R.id.emptyItemImg);
            // The placeholder is freshly inflated on every call, so only the showEmptyHint branch
            // below decides what it shows.
            iv_header.setVisibility(View.VISIBLE);

            if (showEmptyHint) {
                iv_header.setBackgroundResource(R.drawable.contents_needress);
                txt1.setText("还没有话题哦~");
                txt2.setText("请继续关注");
            } else {
                txt1.setText("");
                txt2.setText("");
            }

        } else {

            // the empty placeholder view is not reused for items
            if (convertView != null
                    && convertView.findViewById(R.id.emptyItemTxt1) != null) {
                convertView = null;
            }
            // A recycled item row is reused as is, so every view below must be set on each call to
            // clear what the previous theme left behind.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.item_community_theme, parent, false);
            }
            final CommunityThemeListInfo theme = pagerAdapter.themes.get(position);
            ImageView hot = (ImageView) convertView
                    .findViewById(R.id.item_community_theme_hot);
            if (theme.isIsHot()) {
                hot.setVisibility(View.VISIBLE);
                // skinType 1 and 2 each pick a tinted icon; any other value leaves whatever image
                // the inflated or recycled view already holds.
                switch (AppState.skinType) {
                    case 1:
                        hot.setImageResource(R.drawable.hot_icon_blue);
                        break;
                    case 2:
                        hot.setImageResource(R.drawable.hot_icon_orange);
                        break;

                }

            } else {
                // INVISIBLE keeps the icon's space in the layout, unlike the two badges below,
                // which use GONE.
                hot.setVisibility(View.INVISIBLE);
            }
            TextView name = (TextView) convertView
                    .findViewById(R.id.item_community_theme_name);
            name.setText(theme.getThemeName());

            TextView count = (TextView) convertView
                    .findViewById(R.id.item_community_theme_count);
            // The count is shown with a fixed suffix, so 12 becomes "12条讨论".
            count.setText(theme.getThemeTalkCount() + "条讨论");
            if (theme.isIsRecommend()) {
                convertView.findViewById(R.id.imageView_theme_type_tuijian)
                        .setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.imageView_theme_type_tuijian)
                        .setVisibility(View.GONE);
            }

            if (theme.isIsNew()) {
                convertView.findViewById(R.id.imageView_theme_type_xin)
                        .setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.imageView_theme_type_xin)
                        .setVisibility(View.GONE);
            }

        }

        return convertView;
    }


}
