/* Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory (AMap is not served; see stubs/README). */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Makes marker images from a resource, a view or a bitmap. Resources are read through the
 * context of the first MapView created, as the SDK reads them through its initialised context.
 */
public final class BitmapDescriptorFactory {
	private static Context context;

	/** Called by MapView when it is created. */
	public static void init(Context appContext) {
		if (context == null) {
			context = appContext.getApplicationContext();
		}
	}

	public static BitmapDescriptor fromResource(int resId) {
		if (context == null) {
			throw new IllegalStateException("no MapView created yet");
		}
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		if (bitmap == null) {
			// Not a bitmap file (e.g. a <shape>): draw the drawable at its own size.
			Drawable drawable = context.getDrawable(resId);
			int w = Math.max(1, drawable.getIntrinsicWidth());
			int h = Math.max(1, drawable.getIntrinsicHeight());
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(new Canvas(bitmap));
		}
		return new BitmapDescriptor(bitmap);
	}

	/** Measures and lays the view out at its natural size, then draws it into a bitmap. */
	public static BitmapDescriptor fromView(View view) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		int w = Math.max(1, view.getMeasuredWidth());
		int h = Math.max(1, view.getMeasuredHeight());
		view.layout(0, 0, w, h);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return new BitmapDescriptor(bitmap);
	}

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap);
	}
}
