/*
 * Feeds a list view with the charging-pile users held by a MyChargingUserActivity. Each user gets
 * one row with a head image and nickname; when the list is empty and emptyEnabled is set, a single
 * full-height placeholder is shown instead. Callers replace the list with setUsers and then call
 * notifyDataSetChanged, which also toggles sliding on the activity's userList and schedules a
 * DelayedStateReset 300 ms later. A recycled view is reused only if it is a user row; the
 * placeholder is recognised by its title view.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyChargingUserActivity;
import com.zenvonex.teld.app.bean.ChargingPileUserModel;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

public final class ChargingUserListAdapter extends BaseAdapter {

    /**
     * Package-visible so DelayedStateReset can reach activity.userList.
     */
    MyChargingUserActivity activity;
    private List<ChargingPileUserModel> users;
    /**
     * When true, an empty list reports one item so the placeholder is drawn; when false, an empty
     * list reports zero and nothing is drawn.
     */
    public boolean emptyEnabled = false;


    public boolean enabled = true;

    public ChargingUserListAdapter(MyChargingUserActivity activity) {
        this.activity = activity;
        this.users = new ArrayList<ChargingPileUserModel>();
    }

    /**
     * Keeps the given list by reference and does not refresh the view, so call
     * notifyDataSetChanged afterwards.
     */
    public final void setUsers(List<ChargingPileUserModel> users) {
        this.users = users;
    }

    @Override
    public final int getCount() {
        // For example, emptyEnabled true with 0 users gives 1, and 3 users gives 3 whatever the
        // flag.
        return emptyEnabled && users.size() <= 0 ? 1 : users.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the model, so a caller needing the user must index the
        // list it passed to setUsers.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Keyed on list size, not on emptyEnabled; with emptyEnabled false getCount is 0, so this
        // branch is not reached for an empty list.
        if (users.size() <= 0) {
            // The placeholder height is ConstantValues.displayHeight minus 130dp.
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.layout_nodata, parent, false);
            convertView
                    .setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            ConstantValues.displayHeight - DensityUtil.dp2px(130)));
            TextView titleView = (TextView) convertView
                    .findViewById(R.id.nodatasTitle);
            convertView.findViewById(R.id.nodatasContent);
            ImageView emptyImageView = (ImageView) convertView
                    .findViewById(R.id.nodatasIcon);

            emptyImageView
                    .setBackgroundResource(R.drawable.no_charging_user_icon);
            emptyImageView.setVisibility(View.VISIBLE);

            titleView.setText("没有设置充电用户");

        } else {
            TeldImageView imgView = null;
            TextView nickNameView = null;
            // the empty placeholder view can't be recycled as a row
            if (convertView == null
                    || convertView.findViewById(R.id.nodatasTitle) != null) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.adapter_mychargingpile_user, parent, false);
            }
            imgView = (TeldImageView) convertView
                    .findViewById(R.id.user_item_head);
            nickNameView = (TextView) convertView
                    .findViewById(R.id.user_item_name);
            // The corner value is reapplied on every bind, for new and recycled rows alike.
            imgView.setRectValue(8.0f);

            ImageLoader.display(imgView, users.get(position).getHeadImg(),
                    R.drawable.icon_default_head_man);

            nickNameView.setText(users.get(position).getNickName());
        }
        return convertView;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Sliding is disabled while only the placeholder can show.
        if (users.size() <= 0) {
            this.activity.userList.setAllowedSlidFlag(false);
        } else {
            this.activity.userList.setAllowedSlidFlag(true);
        }
        super.notifyDataSetChanged();
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the UI thread.
        new Handler().postDelayed(new DelayedStateReset(this), 300);
    }
}
