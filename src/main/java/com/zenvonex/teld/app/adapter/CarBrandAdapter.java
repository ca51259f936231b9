/*
 * Shows guessed car models for ChargeDetailActivity as tappable labels, each reading brand, model
 * and accuracy rate. The 其他车型 entry is the exception: it shows only its name, on a different
 * background, with its secondary view hidden. The caller fills the public carModels list directly,
 * and each bind attaches a CarModelClickListener built from the row's position.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.ChargeDetailActivity;
import com.zenvonex.teld.app.bean.CarSpeculateModel;

import java.util.ArrayList;
import java.util.List;

public final class CarBrandAdapter
    extends BaseAdapter {

    ChargeDetailActivity activity;

    public CarBrandAdapter(ChargeDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Filled by the caller, and getCount and getView read it directly, so changes show only after
     * notifyDataSetChanged.
     */
    public List<CarSpeculateModel> carModels = new ArrayList<CarSpeculateModel>();

    @Override
    public int getCount() {
        return carModels.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        CommentViewHolder3 holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.single_label_carbrand_item, null);
            holder = new CommentViewHolder3(this, (byte) 0);
            holder.label = (TextView) view.findViewById(R.id.label);
            holder.itemView = view.findViewById(R.id.view);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder3) view.getTag();
        }
        //其他车型单独显示，不带准确率
        if (TextUtils.equals("其他车型", carModels.get(position).getCarBrandlName())) {
            holder.label.setText("其他车型");
            holder.label.setBackgroundResource(R.drawable.qiugou);
            holder.itemView.setVisibility(View.GONE);
        } else {
            // For brand A, model B and rate 90% the label reads AB(90%), with no separator between
            // brand and model.
            holder.label.setText(carModels.get(position).getCarBrandlName()
                + carModels.get(position).getCarModelName()
                + "(" + carModels.get(position).getAccuracyRate() + ")");
            holder.label.setBackgroundResource(R.drawable.btn_yellow_selector);
            holder.itemView.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind so a recycled row carries its current position.
        holder.label.setOnClickListener(new CarModelClickListener(this, position));
        return view;
    }

}
