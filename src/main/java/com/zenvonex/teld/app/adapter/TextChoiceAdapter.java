/*
 * Shows a single-choice list of strings with a check mark on the row at selectedIndex. Callers
 * fill the public items list, set selectedIndex and refresh. The check icon's drawable follows
 * AppState.skinType.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;

import java.util.ArrayList;
import java.util.List;

public final class TextChoiceAdapter extends BaseAdapter {

	Context context;
	public int selectedIndex = 0;
	public List<String> items;
	
	public TextChoiceAdapter(Context context) {
		super();

		this.context = context;
		this.items = new ArrayList<String>();
	}
	
	@Override
	public int getCount() {
		return this.items.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if(view == null){
			view = LayoutInflater.from(this.context).inflate(R.layout.list_choice_item, null);
		}
		
		TextView text_tv = (TextView)view.findViewById(R.id.text_tv);
		
		ImageView mark_iv = (ImageView)view.findViewById(R.id.mark_iv);
		
		View divider_line = view.findViewById(R.id.divider_line);
		
		// Skin 1 uses the orange check and skin 2 the green one. Other values keep whatever
		// background the layout or the recycled view already has.
		switch(AppState.skinType) {
			case 1:
				mark_iv.setBackgroundResource(R.drawable.ic_check_orange);
				break;
				
			case 2:
				mark_iv.setBackgroundResource(R.drawable.ic_check_green);
				break;
				
			default:
				break;
		}
		
		// Only the matching row is marked, and an index outside the list marks none. The default
		// of 0 marks the first row.
		if(this.selectedIndex == position){
			mark_iv.setVisibility(View.VISIBLE);
		}
		else{
			mark_iv.setVisibility(View.INVISIBLE);
		}
		
		// Only the last row drops its divider.
		if(position == this.items.size() - 1){
			divider_line.setVisibility(View.GONE);
		}
		else{
			divider_line.setVisibility(View.VISIBLE);
		}
		
		text_tv.setText(this.items.get(position));
		
		return view;
	}
}
