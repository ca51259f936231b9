/*
 * Collects the two sides of an identity card. Tapping either photo opens the camera screen with a
 * card type, and the returned file path is decoded and shown. The card type doubles as the request
 * code, so each result goes back to the right side. The submit button is handed to
 * RealNameIdConfirmCallback, and encodeBitmapToBase64 turns a decoded photo into upload text.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.IdCardImageModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     实名认证：拍摄身份证正反面，填写姓名和身份证号
 * </p>
 */
public class RealNameIDRecognitionActivity extends ActionBarActivity implements View.OnClickListener {

	EditText nameEditText;
	EditText idNumberEditText;
	private ImageView frontImage;
	private ImageView backImage;
	Bitmap frontBitmap;
	Bitmap backBitmap;
	/** 活体检测时保存的人脸照片 */
	Bitmap frontBitmapCache;
	/**
	 * Only the front photo's path is stored here, through setFrontimage; the back photo is kept
	 * only as a bitmap.
	 */
	IdCardImageModel backModel = new IdCardImageModel();
	/** 待上传的图片(Base64)：身份证正面、反面、人脸 */
	List<String> pendingPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_id_recognition);
		CommonUtils.setTitleBar(this, "实名认证");

		nameEditText = (EditText) findViewById(R.id.real_name_id_name_edit);
		idNumberEditText = (EditText) findViewById(R.id.real_name_id_number_edit);
		frontImage = (ImageView) findViewById(R.id.real_name_id_front_image);
		backImage = (ImageView) findViewById(R.id.real_name_id_back_image);
		frontImage.setOnClickListener(this);
		backImage.setOnClickListener(this);

		ButtonView confirmButton = (ButtonView) findViewById(R.id.real_name_id_btn_confirm);
		confirmButton.setText("提交");
		confirmButton.setOnButtonClickListener(new RealNameIdConfirmCallback(this));
	}

	@Override
	public void configActionBar() {
	}

	@Override
	public void skinConfig() {
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// 0: 身份证人像面，1: 身份证国徽面
		int cardType = v.getId() == R.id.real_name_id_back_image ? 1 : 0;
		bundle.putInt("CartType", cardType);
		startNextActivityForResult(bundle, RealNameIDCameraActivity.class, cardType);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
			return;
		}
		String path = data.getExtras().getString("path");
		// Request code 0 is the front; every other code, in practice 1, is the back.
		if (requestCode == 0) {
			backModel.setFrontimage(path);
			// decodeFile returns null for a file it cannot decode, which leaves the image view
			// empty and the bitmap null.
			frontBitmap = decodeImageFile(path);
			frontImage.setImageBitmap(frontBitmap);
		} else {
			backBitmap = decodeImageFile(path);
			backImage.setImageBitmap(backBitmap);
		}
	}

	static Bitmap decodeImageFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	static String encodeBitmapToBase64(Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			// A null bitmap is reported as an IOException, the same checked type the method
			// already declares.
			throw new IOException("no image");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 70; NO_WRAP keeps the Base64 text on one line with no line breaks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
		out.close();
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
