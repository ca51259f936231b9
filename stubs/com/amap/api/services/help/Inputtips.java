/* Stand-in for AMap's com.amap.api.services.help.Inputtips (AMap is not served; see stubs/README). */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceData;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests places of the stand-in's place list (PlaceData) whose name or address holds the
 * keyword, of the query's types, in the query's city when it is limited to it. The tips come to
 * the listener on the main thread with code 1000.
 */
public class Inputtips {
	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int rCode);
	}

	private final InputtipsQuery query;
	private InputtipsListener listener;

	public Inputtips(Context context, InputtipsQuery query) {
		this.query = query;
	}

	public void setInputtipsListener(InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtipsAsyn() {
		final List<Tip> tips = new ArrayList<Tip>();
		String keyword = query.keyword == null ? "" : query.keyword.trim();
		for (PlaceData.Place p : PlaceData.all()) {
			boolean named = p.name.contains(keyword) || p.address().contains(keyword);
			if (keyword.length() > 0 && named && p.ofType(query.type) && (!query.cityLimit || p.inCity(query.city))) {
				tips.add(new Tip(p.name, p.address(), p.point()));
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetInputtips(tips, 1000);
				}
			}
		});
	}
}
