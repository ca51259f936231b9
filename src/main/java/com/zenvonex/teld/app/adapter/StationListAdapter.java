/*
 * Binds a list of charging-pile stations to rows showing image, name, address, share flag,
 * fast/slow badge and audit state, with one full-height placeholder row when the list is empty.
 * The public stations list is read directly on every call, so whoever fills it must then call
 * notifyDataSetChanged. Rows cache their child views in a StationViewHolder kept as the view's
 * tag. The placeholder carries no holder and is told apart by its title view, so it is never cast.
 * The audit state code picks the status text color and background.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.ChargingPileModel;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

public final class StationListAdapter extends BaseAdapter {

    /**
     * Public and mutable; replacing or editing it has no visible effect until the adapter is
     * notified.
     */
    public List<ChargingPileModel> stations = new ArrayList<ChargingPileModel>();
    private Context context;

    public StationListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Never returns 0: an empty list reports 1 so the placeholder row is drawn, for example 0
        // stations gives 1 and 5 gives 5.
        return stations.size() <= 0 ? 1 : stations.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns null for out-of-range positions, including position 0 while the placeholder is
        // the only row.
        return stations != null && position < stations.size() ? stations
                .get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The placeholder is inflated fresh on every call and never reused from convertView. Its
        // height is fixed at ConstantValues.displayHeight minus 140dp.
        if (stations.size() <= 0) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.layout_nodata, parent, false);
            convertView
                    .setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            ConstantValues.displayHeight - DensityUtil.dp2px(140)));
            TextView titleView = (TextView) convertView
                    .findViewById(R.id.nodatasTitle);
            TextView subTitleView = (TextView) convertView
                    .findViewById(R.id.nodatasContent);
            ImageView emptyImageView = (ImageView) convertView
                    .findViewById(R.id.nodatasIcon);

            emptyImageView.setBackgroundResource(R.drawable.ic_empty);
            emptyImageView.setVisibility(View.VISIBLE);

            titleView.setText("暂无个人桩哦");
            subTitleView.setText(("快来绑定属于自己的个人桩吧"));

        } else {

            StationViewHolder sViewHolder = null;
            // the empty placeholder view can't be recycled as a row
            if (convertView == null
                    || convertView.findViewById(R.id.nodatasTitle) != null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.adapter_my_chargingpile, null);

                // The holder is built only when a fresh row is inflated, so its fields are always
                // filled together with the view they belong to.
                sViewHolder = new StationViewHolder();

                sViewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.pile_item_name);
                sViewHolder.addressView = (TextView) convertView
                        .findViewById(R.id.pile_item_address);
                sViewHolder.shareView = (TextView) convertView
                        .findViewById(R.id.pile_item_share);
                sViewHolder.stateView = (TextView) convertView
                        .findViewById(R.id.see_audit_state);
                sViewHolder.imageView = (TeldImageView) convertView
                        .findViewById(R.id.pile_item_image);
                // The corner value is set once here, and recycled rows keep it.
                sViewHolder.imageView.setRectValue(8.0f);
                sViewHolder.fastView = (TextView) convertView
                        .findViewById(R.id.pile_item_fast);
                convertView.setTag(sViewHolder);
            } else {
                // A recycled row reuses the tag set above, which skips the findViewById calls.
                sViewHolder = (StationViewHolder) convertView.getTag();
            }

            ImageLoader.display(sViewHolder.imageView, stations.get(position)
                    .getStationImgDefault(), R.drawable.img_default);

            // The name width cap is ConstantValues.displayWidth minus 130dp. It is recomputed for
            // every row.
            int width = ConstantValues.displayWidth
                    - DensityUtil.dp2px(130);

            sViewHolder.nameView.setText(stations.get(position)
                    .getStationName());
            // For example, if dp2px(130) came to 390 on a display 1080 wide, names are capped at
            // 690 pixels.
            sViewHolder.nameView.setMaxWidth(width);
            sViewHolder.addressView.setText(stations.get(position)
                    .getStationAddress());

            // Case-insensitive: 'true', 'True' and 'TRUE' all upper-case to TRUE and select the
            // shared label; any other text gets the not-shared label and background.
            if (TextUtils.equals(stations.get(position).getIsShare()
                    .toUpperCase(), "TRUE")) {
                sViewHolder.shareView.setText("对外共享");
                sViewHolder.shareView.setBackgroundResource(R.drawable.pile_share_on_bg);
            } else {
                sViewHolder.shareView.setText("不对外共享");
                sViewHolder.shareView.setBackgroundResource(R.drawable.pile_share_off_bg);
            }
            sViewHolder.stateView.setText(stations.get(position)
                    .getAuditStateName());
            // The same case-insensitive check on getIsFast chooses between the fast and slow badge
            // text and background.
            if (TextUtils.equals(stations.get(position).getIsFast()
                    .toUpperCase(), "TRUE")) {
                sViewHolder.fastView.setBackgroundResource(R.drawable.terminal_fast_bg);
                sViewHolder.fastView.setText("快");
            } else {
                sViewHolder.fastView.setBackgroundResource(R.drawable.terminal_state_idle);
                sViewHolder.fastView.setText("慢");
            }

            // Each of codes 01 to 04 sets both the text color and the background of stateView. Any
            // other code changes neither, so a recycled row keeps the styling it last had,
            // although its text is still replaced above.
            switch (stations.get(position).getAuditStateCode()) {
                case "01":
                    sViewHolder.stateView
                            .setTextColor(context.getResources().getColor(
                                    R.color.light_orange));
                    sViewHolder.stateView
                            .setBackgroundResource(R.drawable.pile_auditing_bg);
                    break;
                case "02":
                    sViewHolder.stateView.setTextColor(context.getResources()
                            .getColor(R.color.skin1));
                    sViewHolder.stateView.setBackgroundResource(R.drawable.pile_audit_passed_bg);
                    break;
                case "03":
                    sViewHolder.stateView.setTextColor(context.getResources()
                            .getColor(R.color.spcolor2));
                    sViewHolder.stateView.setBackgroundResource(R.drawable.pile_audit_failed_bg);
                    break;
                case "04":
                    sViewHolder.stateView.setTextColor(context.getResources()
                            .getColor(R.color.gray_pile));
                    sViewHolder.stateView
                            .setBackgroundResource(R.drawable.pile_audit_state4_bg);
                    break;
                default:
                    break;
            }
        }
        return convertView;
    }

}
