/*
 * Opens the topic content list for a tapped theme and passes the theme's name under themeStr. List
 * positions run one ahead of the themes list, so position 0 and any position past the last theme
 * are ignored. The adapter's context must be an ActionBarActivity.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.activity.TopicConListActivity;
import com.zenvonex.teld.app.bean.CommunityThemeListInfo;

final class TopicItemClickListener implements AdapterView.OnItemClickListener {

	final ListViewPagerAdapter adapter;

	TopicItemClickListener(ListViewPagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
		CommunityThemeListInfo model;
		if(position-1>=0&&position-1< adapter.themes.size()) {
			model = adapter.themes.get(position-1);
			Bundle bundle = new Bundle();
			bundle.putString("themeStr",model.getThemeName());
			((ActionBarActivity)adapter.context).startNextActivity(bundle,TopicConListActivity.class, false);
		}
	}
}
