/*
 * A grid adapter that shows one avatar per liker. The caller fills the public likeUsers list
 * before setting the adapter, as DynamicDetailAdapter does.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.DynamicDetailActivity;
import com.zenvonex.teld.app.bean.DynamicDetailLikeInfo;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

public final class LikeUserAdapter extends BaseAdapter {
    DynamicDetailActivity activity;

    /**
     * Starts empty and is read directly by getCount and getView, so changes show only after the
     * grid redraws.
     */
    public List<DynamicDetailLikeInfo> likeUsers;

    public LikeUserAdapter(DynamicDetailActivity activity) {
        this.activity = activity;
        likeUsers = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return likeUsers.size();
    }

    /**
     * Returns the position itself, not the liker; read likeUsers.get(position) for the model.
     */
    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflated against the parent without attaching, so the grid's layout params apply.
        // Recycled cells are reused as they are and rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.activity_dynamicdetail_likegridcontent, parent, false);
        }
        final DynamicDetailLikeInfo user = likeUsers.get(position);
        TeldImageView likeUserIcon = (TeldImageView) convertView.findViewById(R.id.likeUserIcon);
        likeUserIcon.setRectValue(6);
        // Only the gender 女 picks the women placeholder; any other or missing value uses the men
        // one.
        if (TextUtils.equals("女",
                user.getGender())) {
            ImageLoader.display(likeUserIcon, user.getFilePath(),
                    R.drawable.head_default_women);
        } else {
            ImageLoader.display(likeUserIcon, user.getFilePath(),
                    R.drawable.head_default_man);
        }
        // A new listener on each bind holds the liker now shown, so a recycled cell never acts on
        // a previous user.
        likeUserIcon.setOnClickListener(new DynamicLikeClickListener(this, user));

        return convertView;
    }
}
