/*
 * Feeds car brand rows into a list view and groups them under title headers. getView uses
 * getSectionForPosition and getPositionForSection to show a header only on the first row of each
 * group. It also hides the divider where the next row starts a new group. The adapter listens to
 * its own list's scrolling: a drag or fling closes an opened DrawerLayout, and each scroll event
 * pushes the first visible row's title into the TitledCarListView. setCars swaps the whole list
 * and rebinds.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.CarTypeDataModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.DrawerLayout;
import com.zenvonex.teld.app.widget.TitledCarListView;
import com.zenvonex.teld.libs.util.ImageLoader;
import com.zenvonex.teld.libs.widget.TeldImageView;

import java.util.ArrayList;
import java.util.List;

public final class CarTypeAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer {

	/**
	 * Starts empty so the count is 0 before setCars is first called.
	 */
	private List<CarTypeDataModel> cars = new ArrayList<CarTypeDataModel>();
	private Context context;
	private DrawerLayout drawer;

	public CarTypeAdapter(Context context, DrawerLayout drawer) {
		super();
		this.context = context;
		this.drawer = drawer;
	}

	/**
	 * Stores the given list itself and asks the list view to rebind every row; a null list would
	 * fail in getCount.
	 */
	public void setCars(List<CarTypeDataModel> cars) {
		this.cars = cars;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.cars.size();
	}

	@Override
	public Object getItem(int position) {
		return this.cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		CarTypeDataModel car = this.cars.get(position);

		CarTypeViewHolder holder = null;

		// Inflates only when there is no recycled row and caches the found views in a
		// CarTypeViewHolder tag; recycled rows reuse that tag.
		if(view == null){
			holder = new CarTypeViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_car_brand, null);
			holder.nameView = (TextView)view.findViewById(R.id.brandNameTV);
			holder.messageView = (TextView)view.findViewById(R.id.messageTV);
			holder.titleView = (TextView)view.findViewById(R.id.titleTV);
			holder.divider = view.findViewById(R.id.lineView);
			holder.brandImage = (TeldImageView)view.findViewById(R.id.brandIv);
			view.setTag(holder);
		}else{
			holder = (CarTypeViewHolder) view.getTag();
		}

		final int section = getSectionForPosition(position);

		// The header shows only on the first row of the section. For example, title "B" gives
		// section 66, and the scan returns the lowest index whose uppercased first letter is 'B'.
		if(position == getPositionForSection(section)){
			holder.titleView.setVisibility(View.VISIBLE);
			holder.titleView.setText(car.getTitle());
		}
		else{
			holder.titleView.setVisibility(View.GONE);
		}

		boolean line = false;

		// line is true when the next row has a different title, so the divider is hidden at the
		// end of a group. The final row has no next row and keeps its divider.
		if(position + 1 < this.cars.size() && !this.cars.get(position).getTitle().equals(this.cars.get(position+1).getTitle())){
			line = true;
		}

		if(line){
			holder.divider.setVisibility(View.GONE);
		}
		else{
			holder.divider.setVisibility(View.VISIBLE);
		}

		if(car.getTextColor() == 2)
		{
			holder.nameView.setTextColor(context.getResources().getColor(R.color.text_blue3));
		}
		else
		{
			holder.nameView.setTextColor(context.getResources().getColor(R.color.text_gray3));
		}

		// Row 0 gets special handling and its message stays hidden. With no signed-in user, the
		// image call is paired with ic_car_add. For the user's own car it uses ic_car_other when
		// AppState.myCarList is empty, and loading otherwise.
		if(AppState.currentUser == null && position == 0){
			holder.messageView.setVisibility(View.GONE);
			ImageLoader.display(holder.brandImage, car.getBrandImg(), R.drawable.ic_car_add);
		}
		else if(car.isMyCar() && position == 0)
		{
			holder.messageView.setVisibility(View.GONE);
			if(AppState.myCarList.size() == 0){
				ImageLoader.display(holder.brandImage, car.getBrandImg(), R.drawable.ic_car_other);
			}
			else{
				ImageLoader.display(holder.brandImage, car.getBrandImg(), R.drawable.loading);
			}
		}
		else{
			// All other rows show the message only when it is non-empty, and then pair the image
			// with ic_car_other instead of loading.
			if(TextUtils.isEmpty(car.getMessage())){
				holder.messageView.setVisibility(View.GONE);
				ImageLoader.display(holder.brandImage, car.getBrandImg(), R.drawable.loading);
			}
			else{
				holder.messageView.setVisibility(View.VISIBLE);
				holder.messageView.setText(car.getMessage());
				ImageLoader.display(holder.brandImage, car.getBrandImg(), R.drawable.ic_car_other);
			}
		}

		// Other car models get a fixed suffix appended to the brand name.
		if(car.isOtherCarModel()){
			holder.nameView.setText(car.getBrandName()+"(临时车型)");
		}
		else{
			holder.nameView.setText(car.getBrandName());
		}

		return view;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the char code of the title's first character, or 0 for a null title.
		return this.cars.get(position).getTitle() == null ? 0 : (int)this.cars.get(position).getTitle().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// A linear scan, so each call costs up to getCount iterations. It returns -1 when no row
		// matches, which never equals a real position, so no header shows.
		int position = -1;

		for (int i = 0; i < getCount(); i++) {
			char firstLetter = this.cars.get(i).getFirstLetter().toUpperCase().charAt(0);

			if (firstLetter ==  section) {
				position = i;
				break;
			}
		}

		return position;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Only active scrolling reacts; an idle state does nothing.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// Closes an open drawer and then sets lock mode 1; a closed drawer is left untouched.
			if(this.drawer.isOpened()){
				this.drawer.closeDrawer();
				this.drawer.setDrawerLockMode(1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The guard keeps get(firstVisibleItem) from running on an empty list. The view is cast to
		// TitledCarListView, so this listener must be attached only to that type.
		if (this.cars.isEmpty()) {
			return;
		}
		((TitledCarListView)view).setTitle(this.cars.get(firstVisibleItem).getTitle());
	}

}
