/*
 * Adapter that builds the filter buttons of StationSearchActivity from a list of ScreeningMode2
 * items. The constructor marks the items whose codes appear in a comma-separated string as
 * selected; getView creates one button view per position, caches it by index and sizes it to its
 * label. Each button gets a touch listener chosen by whether it shows a delete icon, and that
 * listener, like TempCarClickListener and ScreeningMessageHandler, reads modes, activity and
 * filterKey from this adapter. Binding the last position posts a message that updates the
 * activity's home tags for every item.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.custom.vg.list.CustomAdapter;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.StationSearchActivity;
import com.zenvonex.teld.app.bean.ScreeningMode2;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class ScreeningButtonAdapter extends CustomAdapter {
	List<ScreeningMode2> modes;
	StationSearchActivity activity;

	/**
	 * checks is split on commas and every matching item is selected while item 0 is deselected.
	 * Example: checks "a,b" with codes "all","a","b" leaves items 1 and 2 selected and item 0
	 * cleared. The item list is kept, not copied, so the flags change the caller's objects.
	 */
	public ScreeningButtonAdapter(StationSearchActivity activity, List<ScreeningMode2> selectItems, String checks,
			String str) {
		super();
		this.activity = activity;
		modes = selectItems;
		filterKey = str;

		if (modes != null && modes.size() > 0) {
			if (!TextUtils.isEmpty(checks)) {
				String[] vals = checks.split(",");
				for (int j = 0; j < vals.length; j++) {
					for (int i = 0; i < modes.size(); i++) {
						if (TextUtils.equals(modes.get(i).getItemCode(), vals[j])) {
							modes.get(i).setSelectedFlag(true); // 首先给选中状态
							modes.get(0).setSelectedFlag(false);
							break;
						}
					}
				}
			}
		} else {
			// With a null or empty list the view cache is never created; getCount then returns 0,
			// so getView is not reached.
			return;
		}
		mCacheView = new ArrayList<View>();
	}

	@Override
	public int getCount() {

		return modes == null ? 0 : modes.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ScreeningMode2 button = modes.get(position);
		View itemView = null;
		Button tempButton = null;
		// Views are cached by position rather than recycled through convertView, so each index
		// keeps its own button once built.
		if (position >= mCacheView.size()) {
			itemView = LayoutInflater.from(activity).inflate(R.layout.select_screening_button_item, null);
			tempButton = (Button) itemView.findViewById(R.id.screening_button_item);
			// Caps a long label at the screen width minus 60dp.
			tempButton.setMaxWidth(ConstantValues.screenWidth - DensityUtil.dip2px(60f));
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			tempButton = (Button) itemView.findViewById(R.id.screening_button_item);
			tempButton.setText(modes.get(position).getItemName());
			tempButton.measure(w, h);
			// The button is measured unconstrained and widened by 5dp so it wraps its text.
			tempButton.getLayoutParams().width = tempButton.getMeasuredWidth() + DensityUtil.dip2px(5f);
			mCacheView.add(itemView);
		} else {
			itemView = mCacheView.get(position);
		}
		tempButton = (Button) itemView.findViewById(R.id.screening_button_item);
		CommonUtils.applyTextStyle(activity, tempButton);

		// A cached button whose text no longer matches its item is relabelled and re-measured the
		// same way.
		if (!TextUtils.equals(button.getItemName(), tempButton.getText().toString())) {
			int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			tempButton.setText(button.getItemName());
			tempButton.measure(w, h);
			tempButton.getLayoutParams().width = tempButton.getMeasuredWidth() + DensityUtil.dip2px(5f);
		}
		if (modes.get(position).isSelectedFlag()) {
			tempButton.setSelected(true);
		} else {
			tempButton.setSelected(false);
		}
		View searchTempCarType = itemView.findViewById(R.id.button_delete);
		// The delete icon and its click handler appear only for the extra helper item while the
		// activity holds a temporary car type; the touch handler differs with it.
		if (button.isExtraHelperFlag() && activity.tempCarType != null) {
			searchTempCarType.setVisibility(View.VISIBLE);
			searchTempCarType.setOnClickListener(new TempCarClickListener(this, button, tempButton, searchTempCarType));
			tempButton.setOnTouchListener(new SelectableTouchListener(this, tempButton, itemView, position));
		} else {
			searchTempCarType.setVisibility(View.GONE);
			tempButton.setOnTouchListener(new ScreeningTouchListener(this, tempButton, itemView, position));

		}
		// Binding the last position signals the handler, which updates the home tag of every item.
		if (position == modes.size() - 1) {
			handler.sendEmptyMessage(0);
		}
		return itemView;
	}

	/**
	 * Selects the touch behaviour: "carTypeIDs" and "operatorType" have their own branches in the
	 * touch listeners.
	 */
	String filterKey;
	private List<View> mCacheView;

	Handler handler = new ScreeningMessageHandler(this);
}
