/*
 * Shows a centred square cut of the picture passed in and, on confirm, writes it scaled to 300 by
 * 300 into a .jpg-named file and returns that file's path. onCreate reads the extras, wires the
 * two buttons and builds the square once; the same bitmap is reused when saving. If the picture
 * cannot be read, the page shows a toast and finishes without setting a result.
 */
package com.zenvonex.teld.app.libs.clipimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.File;

/**
 * 头像裁剪：取"cropImgPath"图片居中的正方形，确定后缩成头像大小存成文件，
 * 文件路径仍放在"cropImgPath"里返回；"cropTitle"为标题。
 */
public class TeldClipImgActivity extends ActionBarActivity implements View.OnClickListener {
	/** 读图时长边的上限 */
	private static final int MAX_SIDE = 1024;
	/** 头像边长 */
	private static final int CLIP_SIZE = 300;

	private Bitmap clipBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_img);
		Bundle extras = getIntent().getExtras();
		String path = extras == null ? null : extras.getString("cropImgPath");
		String title = extras == null ? null : extras.getString("cropTitle");
		((TextView) findViewById(R.id.clip_title)).setText(title == null ? "" : title);
		findViewById(R.id.clip_back).setOnClickListener(this);
		findViewById(R.id.clip_confirm).setOnClickListener(this);
		clipBitmap = centerSquare(path);
		if (clipBitmap == null) {
			DensityUtil.showToast(this, "图片读取失败", 0);
			finish();
			return;
		}
		((ImageView) findViewById(R.id.clip_image)).setImageBitmap(clipBitmap);
	}

	/** 按长边不超过MAX_SIDE读图，取居中的正方形 */
	static Bitmap centerSquare(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// Reads only the dimensions, so a large file is not loaded just to pick a sample size; an
		// unreadable file leaves them at -1 and the loop below is skipped.
		BitmapFactory.decodeFile(path, bounds);
		int sample = 1;
		// Doubles the sample size until the long side fits: 4000 by 3000 gives 4000, 2000, then
		// 1000, so sample is 4 and the picture decodes near 1000 by 750.
		while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap source = BitmapFactory.decodeFile(path, options);
		if (source == null) {
			return null;
		}
		int side = Math.min(source.getWidth(), source.getHeight());
		// Crops the middle of the longer side: for 1000 by 750, side is 750, x starts at (1000 -
		// 750) / 2 = 125 and y at 0.
		return Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clip_back:
			onBackPressed();
			break;
		case R.id.clip_confirm:
			String dir = DensityUtil.getImageDir(this);
			String name = "clip_" + System.currentTimeMillis() + ".jpg";
			try {
				// Scales the square to CLIP_SIZE on both sides; a failed save keeps the page open
				// after the toast.
				DensityUtil.saveBitmap(Bitmap.createScaledBitmap(clipBitmap, CLIP_SIZE, CLIP_SIZE, true), dir, name);
			} catch (Exception e) {
				e.printStackTrace();
				DensityUtil.showToast(this, "图片保存失败", 0);
				return;
			}
			Intent data = new Intent();
			// Rebuilt from the same dir and name, so the returned path points at the file just
			// written.
			data.putExtra("cropImgPath", new File(dir, name).getAbsolutePath());
			setResult(RESULT_OK, data);
			finish();
			break;
		}
	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void skinConfig() {
	}
}
