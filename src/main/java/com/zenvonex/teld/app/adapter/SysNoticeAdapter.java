/*
 * Lists system notices for SysNoticeActivity, or a single full-height "no messages" row when the
 * list is empty. Each row is built with a SysNoticeViewHolder and gets two click listeners. The
 * row opens the notice through the activity, and in edit mode the check area toggles the notice's
 * ID in selectedIds, which survives rebinding and is read through getSelectedIds. Row icons follow
 * AppState.skinType, and getCount also turns the activity's pull-to-load on or off depending on
 * whether there is data.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.SysNoticeActivity;
import com.zenvonex.teld.app.bean.SysNoticeInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class SysNoticeAdapter extends BaseAdapter {
    SysNoticeActivity activity;
    public List<SysNoticeInfo> notices;
    private boolean editMode = false;
    /**
     * Holds notice IDs rather than positions, so each check mark is looked up by the notice's ID
     * on every bind.
     */
    List<String> selectedIds;

    public SysNoticeAdapter(SysNoticeActivity context) {
        activity = context;
        selectedIds = new ArrayList<>();
        notices = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // An empty list still reports one row so the empty-state view is drawn, with pull-to-load
        // disabled. Pull-to-load is re-enabled once notices exist, and this runs on every count
        // query.
        if (notices.size() <= 0) {
            activity.listView.setPullLoadEnable(false);
            return 1;
        } else {
            activity.listView.setPullLoadEnable(true);
            return notices.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // 没有数据时，显示暂无数据
        if (notices.size() <= 0) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.empty_view, parent, false);
            // Height is the screen height minus 130dp, so the empty message fills most of the
            // visible list.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    ConstantValues.screenHeight - DensityUtil.dp2px(130));
            convertView.setLayoutParams(param);
            TextView emptyContent_tv = (TextView) convertView.findViewById(R.id.emptyContent_tv);
            TextView mEmptyTipText_tv = (TextView) convertView.findViewById(R.id.emptyTipText_tv);
            ImageView emptyImage_iv = (ImageView) convertView.findViewById(R.id.emptyImage_iv);
            emptyImage_iv.setBackgroundResource(R.drawable.icon_empty_notice);
            emptyImage_iv.setVisibility(View.VISIBLE);
            emptyContent_tv.setText("暂无系统消息呦~");
            mEmptyTipText_tv.setText("请继续关注");
        } else {
            SysNoticeViewHolder vh;
            // 复用的是暂无数据视图时重新创建
            if (convertView != null && convertView.findViewById(R.id.emptyContent_tv) != null) {
                convertView = null;
            }
            if (convertView == null) {
                vh = new SysNoticeViewHolder(this);
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_all_sys_notice, null);
                vh.title = (TextView) convertView.findViewById(R.id.notice_title);
                vh.time = (TextView) convertView.findViewById(R.id.notice_time);
                vh.abstractText = (TextView) convertView.findViewById(R.id.notice_abstract);
                vh.unreadDot = (ImageView) convertView.findViewById(R.id.notice_not_read_icon);
                vh.rowLayout = (RelativeLayout) convertView.findViewById(R.id.bg);
                vh.checkIcon = (ImageView) convertView.findViewById(R.id.selected);
                vh.editLayout = (LinearLayout) convertView.findViewById(R.id.condition_layout);
                convertView.setTag(vh);
            } else {
                vh = (SysNoticeViewHolder) convertView.getTag();
            }
            // Skin 0 and any unlisted value leave the layout's own drawables; skins 1 and 2 swap
            // in their themed unread dot and check icon.
            switch (AppState.skinType) {
                case 0:
                    break;
                case 1:
                    vh.unreadDot.setBackgroundResource(R.drawable.not_read_icon_spark);
                    vh.checkIcon.setBackgroundResource(R.drawable.choose_station_check_spark);
                    break;
                case 2:
                    vh.unreadDot.setBackgroundResource(R.drawable.not_read_icon_juxing);
                    vh.checkIcon.setBackgroundResource(R.drawable.choose_station_check_juxing);
                    break;
                default:
                    break;
            }
            // Edit mode shows the selection area and hides the notice's text block. The flag comes
            // from setEditMode.
            if (editMode) {
                vh.editLayout.setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.notice_linear_layout).setVisibility(View.GONE);
            } else {
                vh.editLayout.setVisibility(View.GONE);
                convertView.findViewById(R.id.notice_linear_layout).setVisibility(View.VISIBLE);
            }
            // 多选功能
            if (selectedIds.contains(notices.get(position).getID())) {
                vh.checkIcon.setSelected(true);
            } else {
                vh.checkIcon.setSelected(false);
            }
            // New listeners capture this position and holder on each bind, replacing those from
            // the row's previous use.
            vh.editLayout.setOnClickListener(new SysNoticeSelectListener(this, position, vh));
            vh.rowLayout.setOnClickListener(new SysNoticeItemClickListener(this, position));
            SysNoticeInfo info = notices.get(position);
            vh.title.setText(info.getTitle());
            vh.time.setText(info.getTimeValue());
            vh.abstractText.setText(info.getAbstract());
            // A read value of "0" marks an unread notice; any other value, including null, hides
            // the dot.
            if (TextUtils.equals(info.getRead(), "0")) {
                vh.unreadDot.setVisibility(View.VISIBLE);
            } else {
                vh.unreadDot.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Returns the live list rather than a copy, so callers see and can change the current
     * selection.
     */
    public final List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Only stores the flag; rows already drawn switch layout when they are next bound.
     */
    public void setEditMode(boolean f) {
        editMode = f;
    }
}
