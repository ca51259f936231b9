/*
 * Feeds the followed-users list of AttentionAndFansMainActivity from the list owned by an
 * AttentionView, drawing either one full-height placeholder row when that list is empty or one row
 * per user. getCount and getView both read attentionView.attentionList directly, so a change to
 * that list appears on the next layout pass. getCount also switches pull-to-load on
 * attentionView.listView as a side effect. Each data row hands its follow button and the whole row
 * to listeners built with this adapter and the row position; at click time they read the same list
 * back and call the activity's changeConcern or open the user's comment list. showEmptyHint
 * chooses whether the placeholder shows hint text and an image.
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
import com.zenvonex.teld.app.widget.AttentionView;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

public final class AttentionAdapter extends BaseAdapter {

    /**
     * Host activity, used here for inflating and colours, and by the listeners for navigation and
     * changeConcern.
     */
    AttentionAndFansMainActivity activity;

    /**
     * Owner of attentionList and listView; the adapter keeps no copy of the data and reads this
     * list on every call.
     */
    AttentionView attentionView;

    /**
     * Public so the owning code can switch the empty placeholder between blank text and the hint;
     * it is read each time the placeholder row is built.
     */
    public boolean showEmptyHint = false;

    public AttentionAdapter(AttentionAndFansMainActivity activity,
        AttentionView attentionView) {
        this.activity = activity;
        this.attentionView = attentionView;
    }

    @Override
    public int getCount() {
        // Never returns less than 1, so the placeholder row can be shown: an empty list gives 1, a
        // list of 5 users gives 5. Pull-to-load is turned off while the list is empty and turned
        // back on once it has entries.
        int count = 1;
        if (attentionView.attentionList.size() <= 0) {
            count = 1;
            attentionView.listView.setPullLoadEnable(false);
        } else {
            count = attentionView.attentionList.size();
            attentionView.listView.setPullLoadEnable(true);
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
        // The empty branch ignores convertView and always inflates a fresh placeholder. As an
        // example of its height: with a 1920px display, 190dp at 3x density (570px) and a 75px
        // status bar, it is 1920 - 570 - 75 = 1275px.
        if (attentionView.attentionList.size() <= 0) {
            convertView = LayoutInflater.from(activity).inflate(
                R.layout.activity_home_page_empty_layout, parent, false);
            // The placeholder height is ConstantValues.displayHeight minus 190dp minus
            // ConstantValues.statusBarHeight.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConstantValues.displayHeight
                    - DensityUtil.dipToPx(190f)
                    - ConstantValues.statusBarHeight));
            // 展现空页面
            TextView title = (TextView) convertView
                .findViewById(R.id.main_empty_title);
            TextView content = (TextView) convertView
                .findViewById(R.id.main_empty_content);
            ImageView img = (ImageView) convertView.findViewById(R.id.imgEmpty);

            // The image is made visible either way, but it only gets the hint drawable when
            // showEmptyHint is set.
            img.setVisibility(View.VISIBLE);
            if (showEmptyHint) {
                img.setBackgroundResource(R.drawable.ic_empty_hint);
                title.setText("快去社区关注车友吧~");
                content.setText("不要这么腼腆哦");
            } else {
                title.setText("");
                content.setText("");
            }

        } else {
            // 空页面的视图不能复用为列表项
            if (convertView == null
                || convertView.findViewById(R.id.main_empty_title) != null) {
                // Inside this block the local name attentionView is the new holder, not the field.
                // The holder caches the row's child views once so later rebinds skip findViewById,
                // and it is stored as the view's tag.
                final AttentionViewHolder attentionView = new AttentionViewHolder(
                    this);
                convertView = LayoutInflater.from(activity).inflate(
                    R.layout.act_favorit_list_item, parent, false);
                attentionView.headImage = (TeldImageView) convertView
                    .findViewById(R.id.attention_header_image);
                attentionView.nickNameText = (TextView) convertView
                    .findViewById(R.id.attention_nickname);
                attentionView.followButtonLayout = (LinearLayout) convertView
                    .findViewById(R.id.attention_follow_layout);
                attentionView.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.activity_item);
                attentionView.followIcon = (ImageView) convertView
                    .findViewById(R.id.attention_follow_icon);
                attentionView.followText = (TextView) convertView
                    .findViewById(R.id.attention_follow_text);
                convertView.setTag(attentionView);
            }

            // Every visible property below is set again on each call, because a recycled row still
            // shows the state of the position it last displayed.
            final AttentionViewHolder holder = (AttentionViewHolder) convertView
                .getTag();

            holder.headImage.setRectValue(8);
            // Only the value "1" gets the followed look. Any other value, including null, gets the
            // follow look, whose icon and text colour depend on AppState.skinType.
            if ("1".equals(attentionView.attentionList.get(position)
                .getIsFollow())) {
                holder.followText.setTextColor(activity.getResources().getColor(
                    R.color.red_light));
                holder.followText.setText("已关注");
                holder.followIcon.setImageResource(R.drawable.ic_attentioned);
            } else {
                holder.followText.setText("关注");
                if (AppState.skinType == 1) {
                    holder.followIcon.setImageResource(R.drawable.ic_unfollow);
                    holder.followText.setTextColor(activity.getResources()
                        .getColor(R.color.tv_fg_red1));
                } else {
                    holder.followIcon
                        .setImageResource(R.drawable.ic_attention_not);
                    holder.followText.setTextColor(activity.getResources()
                        .getColor(R.color.white));
                }

            }
            // Gender only chooses the default drawable passed to ImageLoader.display. Any value
            // other than "女", including null, falls back to the boy drawable.
            if ("女".equals(attentionView.attentionList.get(position).getGender())) {
                ImageLoader.display(holder.headImage,
                    attentionView.attentionList.get(position).getHeadImg(),
                    R.drawable.ic_me_head_girl);
            } else {
                ImageLoader.display(holder.headImage,
                    attentionView.attentionList.get(position).getHeadImg(),
                    R.drawable.ic_me_head_boy);
            }
            holder.nickNameText.setText(attentionView.attentionList
                .get(position).getNickName());
            // On the current user's own row the follow button is hidden; INVISIBLE keeps its space
            // so the row layout does not shift. With no logged-in user the visibility is left
            // untouched, so a recycled row keeps its previous state.
            if (AppState.currentUser != null) {
                if (attentionView.attentionList.get(position).getUserId()
                    .equals(AppState.currentUser.getUserID())) {
                    holder.followButtonLayout.setVisibility(View.INVISIBLE);
                } else {
                    holder.followButtonLayout.setVisibility(View.VISIBLE);
                }
            }

            // New listeners are made on each bind so they capture this position; they look the
            // user up in the list again when clicked.
            holder.followButtonLayout
                .setOnClickListener(new AttentionFollowClickListener(this,
                    position));

            holder.itemLayout
                .setOnClickListener(new AttentionItemClickListener(this,
                    position));

        }

        return convertView;
    }

}
