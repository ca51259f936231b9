/*
 * Turns a tap on a banner page into a web page launch. It logs a banner analytics event, looks up
 * the tapped page's ad model and passes its content and image URLs to WebViewActivity in a Bundle.
 */
package com.zenvonex.teld.app.fragment;

import android.os.Bundle;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.WebViewActivity;
import com.zenvonex.teld.app.adapter.OnPageItemClickListener;
import com.zenvonex.teld.app.bean.AdImgModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

final class AdItemClickListener implements OnPageItemClickListener {
	final AdUpdateTask task;
	private final List models;

	AdItemClickListener(AdUpdateTask adupdatetask, List list) {
		task = adupdatetask;
		models = list;
	}

	@Override
	public final void onItemSelected(int position) {
		MobclickAgent.onEvent(task.fragment.mainActivity,
				task.fragment.mainActivity.getString(R.string.event_banner));
		// position is used as is: AdUpdateTask passes its padded page list, where index 0 holds a
		// copy of the last ad.
		AdImgModel model = (AdImgModel) models.get(position);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 1);
		bundle.putString("loadUrl", model.getContentUrl());
		bundle.putString("shareTitle", "");
		bundle.putString("shareImgUrl", model.getImgUrl());
		task.fragment.mainActivity.startNextActivity(bundle, WebViewActivity.class);
	}
}
