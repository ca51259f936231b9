/*
 * Opens a tapped news item in WebViewActivity after recording an analytics event. The bundle
 * carries a fixed type of 3 and the item's URL to load. It also carries the item's title and image
 * URL under share keys, and its abstract as the summary.
 */
package com.zenvonex.teld.app.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.WebViewActivity;
import com.zenvonex.teld.app.bean.NewsDynamicModel;
import com.zenvonex.teld.app.utils.EventTracker;

final class NewsItemClickListener implements View.OnClickListener{

	private final NewsDynamicModel model;
	final NewsListAdapter adapter;

	NewsItemClickListener(NewsListAdapter adapter, NewsDynamicModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		EventTracker.trackEvent(adapter.activity,adapter.activity.getString(R.string.circleContentDetails_tag));
		Bundle bundle = new Bundle();
		bundle.putInt("type", 3);
		String url = model.getUrl();
		String title = model.getTitle();
		String imgUrl = model.getImageUrl();
		String summary = model.getAbstract();
		bundle.putString("loadUrl", url);
		bundle.putString("shareTitle",title);
		bundle.putString("shareImgUrl",imgUrl);
		bundle.putString("summary",summary);
		adapter.activity.startNextActivity(bundle, WebViewActivity.class);
	}
}
