/* Stand-in for AMap's com.amap.api.navi.AMapNaviView (AMap is not served; see stubs/README). */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The navigation view: keeps its options and tells its listener when it has loaded. */
public class AMapNaviView extends FrameLayout {
	private AMapNaviViewOptions viewOptions = new AMapNaviViewOptions();
	private AMapNaviViewListener listener;

	public AMapNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The view counts as loaded once the code that created it has run. */
	public void onCreate(Bundle savedInstanceState) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onNaviViewLoaded();
				}
			}
		});
	}

	/** Nothing renders in the background here, so there is nothing to resume. */
	public void onResume() {
	}

	/** Nothing renders in the background here, so there is nothing to pause. */
	public void onPause() {
	}

	public void onDestroy() {
		listener = null;
	}

	public AMapNaviViewOptions getViewOptions() {
		return viewOptions;
	}

	public void setViewOptions(AMapNaviViewOptions options) {
		viewOptions = options;
	}

	public void setAMapNaviViewListener(AMapNaviViewListener listener) {
		this.listener = listener;
	}
}
