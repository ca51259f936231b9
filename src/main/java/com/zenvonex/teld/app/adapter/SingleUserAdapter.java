/*
 * Displays exactly one row for MyChargingUserAddActivity. If the public user field is set, the row
 * shows that user's head image and nickname; otherwise it shows the same no-user placeholder that
 * the charging user list uses. The adapter never notifies itself, so after assigning user the
 * owner must call notifyDataSetChanged to redraw.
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
import com.zenvonex.teld.app.activity.MyChargingUserAddActivity;
import com.zenvonex.teld.app.bean.ChargingPileUserModel;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

public final class SingleUserAdapter extends BaseAdapter {

    private MyChargingUserAddActivity activity;
    /**
     * Null selects the placeholder; the field is read on every getView call.
     */
    public ChargingPileUserModel user;

    public SingleUserAdapter(MyChargingUserAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // Always 1, so the list shows either the placeholder or the single user, never nothing.
        return 1;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, which is always 0 here.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // The placeholder branch inflates a fresh view every time and ignores convertView.
        if (user == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.layout_nodata, parent, false);
            // Same placeholder height as the user list: ConstantValues.displayHeight minus 130dp.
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
            // Set on each bind, including recycled rows.
            imgView.setRectValue(8.0f);

            // Loads the head image from user, falling back to the default head drawable.
            ImageLoader.display(imgView, user.getHeadImg(),
                    R.drawable.icon_default_head_man);

            nickNameView.setText(user.getNickName());
        }
        return convertView;
    }
}
