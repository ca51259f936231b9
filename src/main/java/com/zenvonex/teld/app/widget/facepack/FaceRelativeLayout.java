/*
 * A click walks up the view tree to the nearest FaceView, so the panel must sit somewhere inside
 * one. The inserted code carries an image span built by FacePackManager at 16dp.
 */
package com.zenvonex.teld.app.widget.facepack;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.FaceView;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * 表情面板：按face_codes/face_icons排出表情图，点一个就把它的表情码（带表情图）插到所在FaceView输入框的光标处
 */
public class FaceRelativeLayout extends RelativeLayout implements AdapterView.OnItemClickListener {
	private GridView gridView;
	private String[] codes;
	private int[] icons;

	public FaceRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		codes = context.getResources().getStringArray(R.array.face_codes);
		TypedArray array = context.getResources().obtainTypedArray(R.array.face_icons);
		// The icon array is cut to the length of the shorter array, and getCount reports that
		// length, so every grid position has both a code and an icon.
		icons = new int[Math.min(codes.length, array.length())];
		for (int i = 0; i < icons.length; i++) {
			icons[i] = array.getResourceId(i, 0);
		}
		array.recycle();
		gridView = new GridView(context);
		gridView.setNumColumns(8);
		gridView.setGravity(Gravity.CENTER);
		gridView.setVerticalSpacing(DensityUtil.dp2px(8));
		gridView.setPadding(0, DensityUtil.dp2px(8), 0, DensityUtil.dp2px(8));
		gridView.setAdapter(new ArrayAdapter<String>(context, 0, codes) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled ImageView when the grid offers one. Layout params are set
				// every time, since a new view has none.
				ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
				view.setLayoutParams(new GridView.LayoutParams(DensityUtil.dp2px(32), DensityUtil.dp2px(32)));
				view.setImageResource(icons[position]);
				return view;
			}

			@Override
			public int getCount() {
				return icons.length;
			}
		});
		gridView.setOnItemClickListener(this);
		addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ViewParent p = getParent();
		while (p != null && !(p instanceof FaceView)) {
			p = p.getParent();
		}
		// When the panel is not inside a FaceView, the click is ignored.
		if (p == null) {
			return;
		}
		EditText editText = ((FaceView) p).editText;
		SpannableString face = new SpannableString(codes[position]);
		FacePackManager.getInstance().dealExpression(getContext(), face, 0, DensityUtil.dp2px(16));
		// getSelectionStart returns -1 when the field has no cursor, and that case inserts at the
		// start.
		int at = Math.max(editText.getSelectionStart(), 0);
		// Inserting the SpannableString keeps its image span, so the face shows as an image in the
		// field.
		editText.getText().insert(at, face);
	}

	/**
	 * 回到第一排表情
	 */
	public void reset() {
		gridView.setSelection(0);
	}
}
