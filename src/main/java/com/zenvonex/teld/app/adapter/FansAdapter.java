/*
 * Feeds the fans list of AttentionAndFansMainActivity from the list owned by a FansView, drawing
 * one placeholder row when that list is empty or one row per fan. getCount and getView read
 * fansView.fansList live, and getCount toggles pull-to-load on fansView.listView. Each data row
 * wires its follow button and the row itself to listeners built with this adapter and the row
 * position; these read fansList again at click time and either call changeConcern or open the
 * fan's comment list. showEmptyHint decides whether the placeholder carries hint text and an
 * image.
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
import com.zenvonex.teld.app.activity.AttentionAndFansMainActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.FansView;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

public final class FansAdapter extends BaseAdapter {

    AttentionAndFansMainActivity activity;

    /**
     * Owner of fansList and listView; no copy is kept, so every count and bind reflects the list
     * as it is at that moment.
     */
    FansView fansView;

    /**
     * Public switch read each time the placeholder row is built; when it is false the placeholder
     * text is blank.
     */
    public boolean showEmptyHint = false;

    public FansAdapter(AttentionAndFansMainActivity activity, FansView fansView) {
        this.activity = activity;
        this.fansView = fansView;
    }

    @Override
    public int getCount() {
        // Never returns less than 1: an empty list yields a single placeholder row, and 8 fans
        // yield 8. Pull-to-load is enabled only while there is data.
        int count = 1;
        if (fansView.fansList.size() <= 0) {
            count = 1;
            fansView.listView.setPullLoadEnable(false);
        } else {
            fansView.listView.setPullLoadEnable(true);
            count = fansView.fansList.size();
        }

        return count;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The placeholder is always inflated fresh and never taken from convertView. For example,
        // 1920 - 570 (190dp at 3x) - 75 (status bar) - 144 (title bar) gives 1131px.
        if (fansView.fansList.size() <= 0) {
            convertView = LayoutInflater.from(activity).inflate(
                R.layout.activity_home_page_empty_layout, parent, false);

            // Same height as the attention placeholder, minus ConstantValues.titleBarHeight as well.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConstantValues.displayHeight
                    - DensityUtil.dipToPx(190f)
                    - ConstantValues.statusBarHeight
                    - ConstantValues.titleBarHeight));

            TextView title = (TextView) convertView
                .findViewById(R.id.main_empty_title);
            TextView content = (TextView) convertView
                .findViewById(R.id.main_empty_content);
            ImageView img = (ImageView) convertView.findViewById(R.id.imgEmpty);

            // The image is visible in both cases, but it only gets the hint drawable when
            // showEmptyHint is set.
            img.setVisibility(View.VISIBLE);
            if (showEmptyHint) {
                img.setBackgroundResource(R.drawable.ic_empty_hint);
                title.setText("还没有粉丝呢~");
                content.setText("继续加油");
            } else {
                title.setText("");
                content.setText("");
            }
        } else {
            // 空页面的视图不能复用为列表项
            if (convertView == null
                || convertView.findViewById(R.id.main_empty_title) != null) {
                // The local name fansView here is the new holder and hides the fansView field
                // inside this block. The holder keeps the row's child views so rebinds skip
                // lookups.
                final FansViewHolder fansView = new FansViewHolder(this);

                convertView = LayoutInflater.from(activity).inflate(
                    R.layout.act_favorit_list_item, parent, false);
                fansView.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.activity_item);
                fansView.headImage = (TeldImageView) convertView
                    .findViewById(R.id.attention_header_image);
                fansView.nickNameText = (TextView) convertView
                    .findViewById(R.id.attention_nickname);
                fansView.followButtonLayout = (LinearLayout) convertView
                    .findViewById(R.id.attention_follow_layout);
                fansView.followIcon = (ImageView) convertView
                    .findViewById(R.id.attention_follow_icon);
                fansView.followText = (TextView) convertView
                    .findViewById(R.id.attention_follow_text);

                convertView.setTag(fansView);
            }

            // Everything below is reassigned on every call, because a recycled row keeps the state
            // of the position it showed before.
            final FansViewHolder holder = (FansViewHolder) convertView.getTag();

            holder.headImage.setRectValue(8);
            // The test is the reverse of the attention list: only "0" gets the follow look, whose
            // icon and colour follow AppState.skinType, while any other value, null included, is
            // drawn as followed.
            if ("0".equals(fansView.fansList.get(position).getIsFollow())) {
                if (AppState.skinType == 1) {
                    holder.followIcon.setImageResource(R.drawable.ic_unfollow);
                    holder.followText
                        .setTextColor(activity.getBaseContext().getResources()
                            .getColor(R.color.tv_fg_red1));
                } else {
                    holder.followIcon
                        .setImageResource(R.drawable.ic_attention_not);
                    holder.followText
                        .setTextColor(activity.getBaseContext().getResources()
                            .getColor(R.color.white));
                }

                holder.followText.setText("关注");
            } else {
                holder.followIcon.setImageResource(R.drawable.ic_attentioned);
                holder.followText.setTextColor(activity.getBaseContext()
                    .getResources().getColor(R.color.red_light));
                holder.followText.setText("已关注");
            }
            // Gender only picks the default drawable passed to ImageLoader.display; any value but
            // "女" gets the boy drawable.
            if ("女".equals(fansView.fansList.get(position).getGender())) {
                ImageLoader.display(holder.headImage,
                    fansView.fansList.get(position).getFansHeadImg(),
                    R.drawable.ic_me_head_girl);
            } else {
                ImageLoader.display(holder.headImage,
                    fansView.fansList.get(position).getFansHeadImg(),
                    R.drawable.ic_me_head_boy);
            }
            holder.nickNameText.setText(fansView.fansList.get(position)
                .getFansNickName());
            // The current user's own row hides the follow button but keeps its space. With nobody
            // logged in, the visibility is not touched, so a recycled row keeps what it had.
            if (AppState.currentUser != null) {
                if (fansView.fansList.get(position).getUserId()
                    .equals(AppState.currentUser.getUserID())) {
                    holder.followButtonLayout.setVisibility(View.INVISIBLE);
                } else {
                    holder.followButtonLayout.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are rebuilt on each bind to capture this position, and they read fansList
            // again when tapped.
            holder.followButtonLayout.setOnClickListener(new FansFollowClickListener(
                this, position));

            holder.itemLayout.setOnClickListener(new FansItemClickListener(this,
                position));
        }

        return convertView;
    }

}
