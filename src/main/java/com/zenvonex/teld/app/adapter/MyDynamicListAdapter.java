/*
 * Lists a user's posts on one page of a comment pager, reading rows from the pager adapter's
 * dynamics list and toggling its replyListView. When that list is empty, the adapter reports a
 * single row and inflates a placeholder sized to nearly the screen height. Otherwise each row is
 * bound through a DynamicViewHolder2 cached in the view tag. Binding attaches click listeners that
 * carry the row's MyDynamicModel and navigate through the activity: up to three thumbnails open
 * the image viewer, the location opens the city topic list and the content opens the detail
 * screen. getCount also turns pull-to-load on or off as a side effect.
 */
package com.zenvonex.teld.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyDynamicModel;
import com.zenvonex.teld.app.helper.LinkTouchMovementMethod;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;

public final class MyDynamicListAdapter extends BaseAdapter {
    /**
     * Public, so the owner can set it. It is read only when dynamics is empty: true fills the
     * placeholder with the empty-state icon and messages, false leaves both texts blank.
     */
    public boolean showEmptyHint = false;
    MyCommentListActivity activity;
    MyCommentPagerAdapter pagerAdapter;

    public MyDynamicListAdapter(MyCommentListActivity myCommentListActivity,
                                MyCommentPagerAdapter myCommentPagerAdapter) {
        activity = myCommentListActivity;
        pagerAdapter = myCommentPagerAdapter;
    }

    @Override
    public int getCount() {
        // Starts at 1 so that an empty list still yields one row for the placeholder; with 4 posts
        // it returns 4. Since the list view calls this often, pull-to-load is set again on each
        // call: off while the list is empty, on otherwise.
        int count = 1;
        if (pagerAdapter.dynamics.size() <= 0) {
            pagerAdapter.replyListView.setPullLoadEnable(false);
        } else {
            pagerAdapter.replyListView.setPullLoadEnable(true);
            count = pagerAdapter.dynamics.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Rows are never looked up through these two methods; getView reads pagerAdapter.dynamics
        // directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // In the empty case a new placeholder is inflated on every call and convertView is
        // ignored.
        if (pagerAdapter.dynamics.size() <= 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.layout_messages_empty, parent, false);
            // Height is ConstantValues.displayHeight minus 130dp in pixels; at density 2 that is
            // displayHeight minus 260.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    ConstantValues.displayHeight - DensityUtil.dip2px(130.0F)));
            TextView textView1 = (TextView) view.findViewById(R.id.message_title);
            TextView textView2 = (TextView) view.findViewById(R.id.message_description);
            ImageView icon = (ImageView) view.findViewById(R.id.message_icon);
            // The icon is made visible in both cases, but its drawable is set only when
            // showEmptyHint is true.
            icon.setVisibility(View.VISIBLE);
            if (showEmptyHint) {
                icon.setBackgroundResource(R.drawable.icon_reply_empty);
                textView1.setText("还没有动态哦~");
                textView2.setText("爱要大声说出来");
            } else {
                textView1.setText("");
                textView2.setText("");
            }
        } else {
            view = convertView;
            // a recycled empty-hint view cannot be reused for a row
            if (view == null || view.findViewById(R.id.message_title) != null) {
                view = null;
            }
            final DynamicViewHolder2 holder;
            // A new row inflates badge_row and stores every child lookup in the holder, so later
            // binds of this view skip findViewById.
            if (view == null) {
                holder = new DynamicViewHolder2(this);
                LayoutInflater inflater = LayoutInflater.from(activity);
                view = inflater.inflate(R.layout.badge_row, parent, false);
                holder.contentLayout = (LinearLayout) view.findViewById(R.id.row_content_layout);
                holder.contentText = (TextView) view.findViewById(R.id.row_content_text);
                holder.thumbnailLayout = (LinearLayout) view.findViewById(R.id.row_thumbnail);
                holder.thumbnailOne = (ImageView) view.findViewById(R.id.row_thumbnail_one);
                holder.thumbnailTwo = (ImageView) view.findViewById(R.id.row_thumbnail_two);
                holder.thumbnailThree = (ImageView) view.findViewById(R.id.row_thumbnail_three);
                holder.moreCountText = (TextView) view.findViewById(R.id.row_thumbnail_more);
                holder.timeText = (TextView) view.findViewById(R.id.row_time);
                holder.locationText = (TextView) view.findViewById(R.id.row_location);
                holder.praiseText = (TextView) view.findViewById(R.id.row_badge_praise);
                holder.replyText = (TextView) view.findViewById(R.id.row_badge_reply);
                view.setTag(holder);
            } else {
                holder = (DynamicViewHolder2) view.getTag();
            }
            // Indexing by position is valid here because getCount returned the list size in this
            // branch.
            MyDynamicModel dynamic = pagerAdapter.dynamics.get(position);
            holder.contentText.setMovementMethod(new LinkTouchMovementMethod());
            holder.contentText.setText(dynamic.getContent(activity));
            // With no thumbnails the strip is hidden, and its click listeners are not replaced.
            if (dynamic.getTdThumbnail().length == 0) {
                holder.thumbnailLayout.setVisibility(View.GONE);
            } else {
                holder.thumbnailLayout.setVisibility(View.VISIBLE);
                // The visible slots follow the count. Unused ones go INVISIBLE rather than GONE,
                // so the shown thumbnails keep their place in the row.
                switch (dynamic.getTdThumbnail().length) {
                    case 1:
                        holder.thumbnailOne.setVisibility(View.VISIBLE);
                        holder.thumbnailTwo.setVisibility(View.INVISIBLE);
                        holder.thumbnailThree.setVisibility(View.INVISIBLE);
                        holder.moreCountText.setVisibility(View.INVISIBLE);
                        ImageLoader.display(holder.thumbnailOne,
                                dynamic.getTdThumbnail()[0],
                                R.drawable.app_default_small);
                        break;
                    case 2:
                        holder.thumbnailOne.setVisibility(View.VISIBLE);
                        holder.thumbnailTwo.setVisibility(View.VISIBLE);
                        holder.thumbnailThree.setVisibility(View.INVISIBLE);
                        holder.moreCountText.setVisibility(View.INVISIBLE);
                        ImageLoader.display(holder.thumbnailOne,
                                dynamic.getTdThumbnail()[0],
                                R.drawable.app_default_small);
                        ImageLoader.display(holder.thumbnailTwo,
                                dynamic.getTdThumbnail()[1],
                                R.drawable.app_default_small);
                        break;
                    case 3:
                        holder.thumbnailOne.setVisibility(View.VISIBLE);
                        holder.thumbnailTwo.setVisibility(View.VISIBLE);
                        holder.thumbnailThree.setVisibility(View.VISIBLE);
                        holder.moreCountText.setVisibility(View.INVISIBLE);
                        ImageLoader.display(holder.thumbnailOne,
                                dynamic.getTdThumbnail()[0],
                                R.drawable.app_default_small);
                        ImageLoader.display(holder.thumbnailTwo,
                                dynamic.getTdThumbnail()[1],
                                R.drawable.app_default_small);
                        ImageLoader.display(holder.thumbnailThree,
                                dynamic.getTdThumbnail()[2],
                                R.drawable.app_default_small);
                        break;
                    // Only lengths of 4 or more reach this case, since 0 is handled above. The
                    // first three thumbnails are shown and moreCountText gets the total, so 7
                    // thumbnails show three images and "7".
                    default:
                        holder.thumbnailOne.setVisibility(View.VISIBLE);
                        holder.thumbnailTwo.setVisibility(View.VISIBLE);
                        holder.thumbnailThree.setVisibility(View.VISIBLE);
                        holder.moreCountText.setVisibility(View.VISIBLE);
                        ImageLoader.display(holder.thumbnailOne,
                                dynamic.getTdThumbnail()[0],
                                R.drawable.app_default_small);
                        ImageLoader.display(holder.thumbnailTwo,
                                dynamic.getTdThumbnail()[1],
                                R.drawable.app_default_small);
                        ImageLoader.display(holder.thumbnailThree,
                                dynamic.getTdThumbnail()[2],
                                R.drawable.app_default_small);
                        holder.moreCountText.setText(dynamic.getTdThumbnail().length + "");
                        break;
                }
                // Each slot is tied to a fixed index into the model's artwork paths, not its
                // thumbnails: tapping the second slot opens the viewer at index 1 of
                // getTdArtwork(). New listeners are set on every bind, so a recycled row opens the
                // post it now shows.
                holder.thumbnailOne.setOnClickListener(
                        new DynamicThumbFirstClickListener(this, dynamic));
                holder.thumbnailTwo.setOnClickListener(
                        new DynamicThumbSecondClickListener(this, dynamic));
                holder.thumbnailThree.setOnClickListener(
                        new DynamicThumbThirdClickListener(this, dynamic));
            }
            holder.timeText.setText(dynamic.getTdConvertTime());
            // The location takes one of three forms: with no city it is hidden; with only a city
            // it shows, for example, "Hangzhou"; with a city and an address it shows
            // "Hangzhou·West Lake". An empty string counts the same as null.
            if (dynamic.getTdCityName() == null || "".equals(dynamic.getTdCityName())) {
                holder.locationText.setVisibility(View.INVISIBLE);
            } else if (dynamic.getTdAddress() == null || "".equals(dynamic.getTdAddress())) {
                holder.locationText.setVisibility(View.VISIBLE);
                holder.locationText.setText(dynamic.getTdCityName());
            } else {
                holder.locationText.setVisibility(View.VISIBLE);
                holder.locationText.setText(dynamic.getTdCityName() + "·" + dynamic.getTdAddress());
            }
            // This listener is attached even when the location is invisible. Android delivers no
            // touches to INVISIBLE views, so it fires only when a city is shown.
            holder.locationText.setOnClickListener(new DynamicCityClickListener(this, dynamic));
            // Tapping anywhere in the content area opens this post's detail screen, passing its
            // id.
            holder.contentLayout.setOnClickListener(new DynamicDetailClickListener2(this, dynamic));
            // The counts are read from the model on each bind, so a recycled row always shows the
            // current post's numbers.
            holder.praiseText.setText("点赞" + dynamic.getPraiseCount());
            holder.replyText.setText("评论 " + dynamic.getReplyCount());
        }
        return view;
    }
}
