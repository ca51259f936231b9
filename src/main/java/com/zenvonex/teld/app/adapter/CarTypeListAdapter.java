/*
 * Binds a list of car type models to list rows and acts as the scroll listener of the list showing
 * them. getView shows a group title only on the first row of each run of equal titles, and hides
 * the divider on the last row before a title change. onScroll copies the title of the first
 * visible row into the TitledCarListView. Row views are looked up once per inflated row and cached
 * in a CarTypeViewHolder2 stored as the view's tag.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.CarTypeModel;
import com.zenvonex.teld.app.widget.TitledCarListView;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型库adapter
 */
public final class CarTypeListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	private Context context;
	private List<String> shownTitles = new ArrayList<String>();
	/**
	 * Held by reference and read on every call, so its order defines the grouping: rows with equal
	 * titles form one group only when they are adjacent.
	 */
	private List<CarTypeModel> carTypes = null;

	/**
	 * When true, getView paints each bound row's container with dark_background; when false, the
	 * background is left as it already is.
	 */
	public boolean highlighted = false;

	public CarTypeListAdapter(final Context context, final List<CarTypeModel> carTypes) {
		this.context = context;
		this.carTypes = carTypes;
	}

	@Override
	public int getCount() {
		return carTypes.size();
	}

	@Override
	public Object getItem(final int i) {
		return carTypes.get(i);
	}

	@Override
	public long getItemId(final int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final CarTypeViewHolder2 holder;
		final CarTypeModel model = carTypes.get(position);

		// Only freshly inflated rows run the findViewById lookups; recycled rows get their holder
		// back from the tag set below.
		if (convertView == null) {
			holder = new CarTypeViewHolder2();
			convertView = LayoutInflater.from(context).inflate(R.layout.framgment_charge_car_type_item, null);
			holder.typeNameText = (TextView) convertView.findViewById(R.id.carTypeTypeName);
			holder.titleText = (TextView) convertView.findViewById(R.id.carTypeTitle);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.image = (TeldImageView) convertView.findViewById(R.id.carTypePhoto);
			holder.container = (LinearLayout) convertView.findViewById(R.id.carTypeItemLayout);

			convertView.setTag(holder);
		} else {
			holder = (CarTypeViewHolder2) convertView.getTag();
		}

		if (highlighted) {
			holder.container.setBackgroundColor(context.getResources().getColor(R.color.dark_background));
		}

		// 分组标题
		Boolean isParted = true;
		// A header shows when this title differs from the previous row's title, or at position
		// 0, since the top row always starts a group.
		String compareStr = carTypes.get(position).getTitle();
		// isParted ends up true only when the row repeats the previous row's title; for titles A,
		// A, B it is false, true, false.
		if (position > 0 && compareStr.equals(carTypes.get(position - 1).getTitle())) {
		} else {
			isParted = false;
		}
		shownTitles.clear();
		shownTitles.add(compareStr);
		if (isParted && position != 0) {
			holder.titleText.setVisibility(View.GONE);
		} else {
			holder.titleText.setVisibility(View.VISIBLE);
			holder.titleText.setText(model.getTitle());
		}

		// the divider is hidden on the last item of a group that is followed by another group
		Boolean isEnd = false;
		// For titles A, A, B, position 1 sets isEnd and hides its divider, while position 2 has no
		// next row, so its divider stays visible.
		if (position + 1 < carTypes.size()) {
			if (!carTypes.get(position).getTitle().equals(carTypes.get(position + 1).getTitle())) {
				isEnd = true;
			}
		}

		holder.divider.setVisibility(View.GONE);
		if (isEnd) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		holder.image.setRectValue(8.0F);

		ImageLoader.display(holder.image, model.getTypeImg(), R.drawable.car_type_default);
		holder.typeNameText.setText(carTypes.get(position).getTypeName());
		return convertView;
	}

	@Override
	public void onScroll(final AbsListView list, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
		// The list this adapter listens to must be a TitledCarListView; the first visible
		// position's group title becomes the pinned title.
		if (carTypes.isEmpty()) {
			// Without this return, an empty list would make get(firstVisibleItem) throw.
			return;
		}
		// The cast throws ClassCastException if this listener is set on any other list type.
		TitledCarListView tcl = (TitledCarListView) list;
		tcl.setTitle(carTypes.get(firstVisibleItem).getTitle());
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
	}
}
