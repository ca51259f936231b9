/* Stand-in for AMap's com.amap.api.navi.view.CustomTmcView (AMap is not served; see stubs/README). */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.navi.model.AMapTrafficStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical traffic bar: the route's stretches from the bottom (start) up, coloured by status
 * (unknown blue, clear green, slow yellow, jammed red, badly jammed dark red), using the given
 * fraction of the view's height in portrait or landscape.
 */
public class CustomTmcView extends View {
	private static final int[] COLORS = {Color.rgb(0x1A, 0x8C, 0xFF), Color.rgb(0x2E, 0xB8, 0x72),
			Color.rgb(0xFF, 0xC1, 0x07), Color.rgb(0xE5, 0x39, 0x35), Color.rgb(0x8B, 0x00, 0x00)};

	private final Paint paint = new Paint();
	private List<AMapTrafficStatus> statuses = new ArrayList<AMapTrafficStatus>();
	private int totalLength;
	private double landscapeHeight = 1;
	private double portraitHeight = 1;
	private boolean landscape;

	public CustomTmcView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTmcBarHeightWhenLandscape(double fraction) {
		landscapeHeight = fraction;
		invalidate();
	}

	public void setTmcBarHeightWhenPortrait(double fraction) {
		portraitHeight = fraction;
		invalidate();
	}

	public void update(List<AMapTrafficStatus> statuses, int totalLength) {
		this.statuses = statuses == null ? new ArrayList<AMapTrafficStatus>() : statuses;
		this.totalLength = totalLength;
		invalidate();
	}

	public void onConfigurationChanged(boolean landscape) {
		this.landscape = landscape;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (totalLength <= 0) {
			return;
		}
		float barHeight = (float) (getHeight() * (landscape ? landscapeHeight : portraitHeight));
		float bottom = getHeight();
		for (AMapTrafficStatus s : statuses) {
			float h = barHeight * s.getLength() / totalLength;
			paint.setColor(COLORS[Math.max(0, Math.min(COLORS.length - 1, s.getStatus()))]);
			canvas.drawRect(0, bottom - h, getWidth(), bottom, paint);
			bottom -= h;
		}
	}
}
