/*
 * Camera screen for photographing an ID card or a vehicle licence. The "CartType" extra picks the
 * hints and tip text, CameraPreview shows the live image, and the capture button triggers a shot
 * whose result goes to RealNameIdImageCallback. On the result layout, retake hides it, while
 * confirm saves photoBitmap through BitmapSaver and returns its path as the "path" extra with
 * RESULT_OK. onDestroy releases the camera and recycles the held bitmap.
 */
package com.zenvonex.teld.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.realname.BitmapSaver;
import com.zenvonex.teld.app.widget.realname.CameraPreview;

/**
 * <p>Description: 身份证相机
 * </p>
 */
public class RealNameIDCameraActivity extends ActionBarActivity implements OnClickListener {

	private CameraPreview cameraPreview;
	/*拍照区域*/
	private LinearLayout flashButton;
	private ImageView flashIcon;
	private TextView flashLabel;

	/*获取图片类型*/
	private TextView tipText;
	private int cardType;
	private ImageView frontHint;
	private ImageView backHint;
	private TextView backText;

	/*拍照完成之后，显示拍照结果区域*/
	LinearLayout previewLayout;
	ImageView previewImage;
	Bitmap photoBitmap;
	private TextView retakeText;
	private TextView confirmText;
	private Button captureButton;//拍照按钮

	private String photoPath = null;
	/**
	 * Counter for the flash cycle; the click branch increments before switching, so 0 after a
	 * reset means auto.
	 */
	private int flashMode = 0;
	/*0 自动闪光
		1 开启
		2 关闭*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_id_camera);

		cameraPreview = (CameraPreview) findViewById(R.id.real_name_id_car_camera_preview);
		flashButton = (LinearLayout) findViewById(R.id.real_name_id_camera_flash_button);
		flashIcon = (ImageView) findViewById(R.id.real_name_id_camera_flash_icon);

		tipText = (TextView) findViewById(R.id.real_name_id_camera_tip);
		flashLabel = (TextView) findViewById(R.id.real_name_id_camera_flash_label);

		frontHint = (ImageView) findViewById(R.id.real_name_id_camera_frontitem_hint);
		backHint = (ImageView) findViewById(R.id.real_name_id_camera_backitem_hint);
		backText = (TextView) findViewById(R.id.real_name_id_camera_back_text);
		captureButton = (Button) findViewById(R.id.real_name_id_camera_capturebtn);

		previewLayout = (LinearLayout) findViewById(R.id.real_name_camera_preview_result_layout);
		previewImage = (ImageView) findViewById(R.id.real_name_camera_preview_result_img);
		retakeText = (TextView) findViewById(R.id.real_name_camera_preview_result_retake_text);
		confirmText = (TextView) findViewById(R.id.real_name_camera_preview_result_confirm_text);


		captureButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		retakeText.setOnClickListener(this);
		confirmText.setOnClickListener(this);

		// 1 hides the front hint and asks for the emblem side; 2 hides both hints for the licence
		// front; any other value keeps the layout defaults. getExtras() must not be null here.
		cardType = this.getIntent().getExtras().getInt("CartType");
		if (cardType == 1) {
			frontHint.setVisibility(View.INVISIBLE);
			backHint.setVisibility(View.VISIBLE);
			tipText.setText("拍摄身份证国徽面");
		}else if (cardType == 2) {
			frontHint.setVisibility(View.INVISIBLE);
			backHint.setVisibility(View.INVISIBLE);
			tipText.setText("拍摄行驶证正面");
		}
		cameraPreview.setOnTakePicCallBack(new RealNameIdImageCallback(this));
		skinConfig();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void configActionBar() {

	}
	@Override
	public void skinConfig() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.real_name_id_camera_capturebtn:
			cameraPreview.takePicture();
			break;
		case R.id.real_name_id_camera_back_text:
			onBackPressed();
			break;
		case R.id.real_name_camera_preview_result_retake_text:
			// Retake only hides the result layout, which shows the live preview again.
			previewLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.real_name_id_camera_flash_button:
			// Increment first, then switch. From the initial 0 the first tap gives 1 (on) and the
			// next gives 2 (off), which is reset to -1, so the third tap gives 0 (auto): the cycle
			// is on, off, auto.
			flashMode++;
			switch (flashMode) {
			case 0:
				cameraPreview.setFlashMode(flashMode);
				flashIcon.setImageResource(R.drawable.mq_camera_flash_auto_button);
				flashLabel.setText("自动");
				break;
			case 1:
				flashLabel.setText("开启");
				flashIcon.setImageResource(R.drawable.mq_camera_flash_on_button);
				cameraPreview.setFlashMode(flashMode);
				break;
			case 2:
				flashLabel.setText("关闭");
				flashIcon.setImageResource(R.drawable.mq_camera_flash_off_button);
				cameraPreview.setFlashMode(flashMode);
				break;
			}

			flashMode = flashMode >= 2 ? -1 : flashMode;
			break;
		case R.id.real_name_camera_preview_result_confirm_text:
			//保存图片至本地
			photoPath = BitmapSaver.saveBitmap(photoBitmap);
			//回调至上层页面
			Intent doneIntent = new Intent();
			// The result is set before onBackPressed so the calling screen receives the saved
			// path.
			Bundle bundle = new Bundle();
			bundle.putString("path", photoPath);
			doneIntent.putExtras(bundle);
			this.setResult(Activity.RESULT_OK, doneIntent);
			this.onBackPressed();

			break;
		}
	}

	@Override
	public void onDestroy(){
		// The camera is released first; recycle is skipped when the bitmap is absent or already
		// recycled.
		cameraPreview.release();
		if(photoBitmap != null && !photoBitmap.isRecycled()){
			photoBitmap.recycle();
		}
		super.onDestroy();
	}

	/**
	 * Returns a copy rotated 270 degrees about the image centre and recycles the input, so callers
	 * must not use the passed bitmap afterwards; null returns null.
	 */
	public static Bitmap rotateBitmap(Bitmap img) {
		if(img != null){
			final Matrix matrix = new Matrix();
			matrix.setRotate(270F, img.getWidth() / 2, img.getHeight() / 2);
			final Bitmap newImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
			if(img != null){
				img.recycle();
				img = newImg;
			}
		}
		return img;
	}

}
