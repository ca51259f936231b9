/*
 * Edits the photo set of a personal pile application. The images already on the server arrive in
 * the intent as "paths". Newly picked images come back through onActivityResult and are tracked in
 * compressedImages, and deletions are gathered in deletedPaths. The grid adapter's images list is
 * what the user sees, and compressedImages is pruned to match it. submitImages maps deleted URLs
 * back to image ids and sends the ids, together with the compressed Base64 of the new images, in
 * one PUT tagged 2500. callJsonBack then returns the server's image list to the caller and
 * finishes.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.PileImageGridAdapter;
import com.zenvonex.teld.app.bean.EditImageModel;
import com.zenvonex.teld.app.bean.ImageDataModel;
import com.zenvonex.teld.app.entity.ImageCompressionModel;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.app.widget.NoScrollGridView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * <p>Description: 修改图片页面</p>
 */
public class MyPilePictureModifyActivity extends ActionBarActivity implements View.OnClickListener {
	private ButtonView submitButton;
	public TextView tipView;
	private NoScrollGridView imageGrid;
	private String stationId;
	String applyId;
	/**
	 * onActivityResult switches on these request codes: 1 for the picker result and 2 for the
	 * delete screen.
	 */
	private final int pickRequestCode = 1, deleteRequestCode = 2;

	public MyPilePictureModifyActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pile_edit);

		CommonUtils.setTitleBar(this, "修改图片");
		Bundle bundle = getIntent().getExtras();
		// Both ids default to an empty string when the extra is absent.
		stationId = bundle.getString("stationId", "");
		applyId = bundle.getString("applyID", "");
		initCtrl();
	}

	private void initCtrl() {
		tipView = (TextView) findViewById(R.id.tv_pile_go);
		submitButton = (ButtonView) findViewById(R.id.pile_station_edit_save);
		submitButton.setText("提交");
		submitButton.setOnButtonClickListener(new PictureModifyRefreshCallback(this));
		imageGrid = (NoScrollGridView) findViewById(R.id.img_grid_view);
		compressedImages = new ArrayList<>();
		imageAdapter = new PileImageGridAdapter(this);
		imageGrid.setAdapter(imageAdapter);
		imageGrid.setOnItemClickListener(new PictureItemClickListener(this));
		// imageList holds the images already saved on the server and is not changed afterwards, so
		// submitImages can still map deleted URLs back to their ids.
		imageList = (ArrayList<ImageDataModel>) getIntent().getExtras().getSerializable("paths");
		if (imageList.size() == 0) {
			tipView.setText("请上传个人桩照片");
		} else {
			// The limit is nine images; with 4 existing images the tip reads 还可以选5张.
			tipView.setText("还可以选" + (9 - imageList.size()) + "张");
		}
		if (imageList != null && imageList.size() > 0) {
			imageAdapter.images.clear();
			imageAdapter.images.addAll(imageList);
			imageAdapter.notifyDataSetChanged();
		}
    }

	ArrayList<ImageDataModel> imageList = new ArrayList<ImageDataModel>();
	/**
	 * Holds only newly picked images, never the server images in imageList.
	 */
	public List<ImageCompressionModel> compressedImages;
	PileImageGridAdapter imageAdapter;
	public HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	public ArrayList<String> selectedPaths = new ArrayList<String>();
	/**
	 * Accumulates every URL returned by the delete screen across visits, including new picks that
	 * were never uploaded.
	 */
	public ArrayList<String> deletedPaths = new ArrayList<String>();
	public Handler messageHandler = new PictureModifyHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with null data returns before the tip is recomputed.
		if (data == null) {
			return;
		}
		switch (requestCode) {
			//选择图片
			case pickRequestCode:
				if (resultCode == RESULT_OK) {
					ArrayList<String> pickerImgList = data.getStringArrayListExtra("pickerImgList");
					if (pickerImgList != null && pickerImgList.size() > 0) {
						// Each picked path is added both to compressedImages and to the grid.
						for (int i = 0; i < pickerImgList.size(); i++) {
							ImageCompressionModel imageCompressionAdapterModel = new ImageCompressionModel();
							imageCompressionAdapterModel.setImageUrl(pickerImgList.get(i));
							compressedImages.add(imageCompressionAdapterModel);
							ImageDataModel imageDataModel = new ImageDataModel();
							imageDataModel.setImgUrl(pickerImgList.get(i));
							imageAdapter.images.add(imageDataModel);
							imageAdapter.notifyDataSetChanged();
						}
						// Drops every compressedImages entry whose URL is no longer in the grid;
						// i-- re-checks the slot that the removal shifted into.
						for (int i = 0; i < compressedImages.size(); i++) {
							String imageUrl = compressedImages.get(i).getImageUrl();
							boolean isVisiable = false;
							for (int j = 0; j < imageAdapter.images.size(); j++) {
								if (TextUtils.equals(imageUrl, imageAdapter.images.get(j).getImgUrl())) {
									isVisiable = true;
									break;
								}
							}
							if (!isVisiable) {
								compressedImages.remove(i);
								i--;
							}
						}
						messageHandler.sendEmptyMessage(1);
					}
				}
				break;
			case deleteRequestCode:
				if (resultCode == RESULT_OK) {
					delPaths = data.getStringArrayListExtra("delPathList");
					deletedPaths.addAll(delPaths);
                    for (int i = 0;i<deletedPaths.size();i++){
                        System.out.println(deletedPaths.get(i) + deletedPaths.size() + "aaaaaaaaaaaaaaaa");
                    }
					// Each deleted URL is taken off delPaths, then removed from the grid and from
					// compressedImages.
					while (delPaths.size() > 0) {
						String imgUrl = delPaths.get(0);
						delPaths.remove(imgUrl);
						for (int i = 0; i < imageAdapter.images.size(); i++) {
							if (TextUtils.equals(imgUrl, imageAdapter.images.get(i).getImgUrl())) {
								imageAdapter.images.remove(i);
							}
						}
						for (int i = 0; i < compressedImages.size(); i++) {
							if (TextUtils.equals(imgUrl, compressedImages.get(i).getImageUrl())) {
								compressedImages.remove(i);
								i--;
							}
						}
					}
					imageAdapter.notifyDataSetChanged();
				}
				break;
		}
		// Runs after either request code and recomputes the remaining count from the grid; for
		// example, 6 shown images leave 3.
		tipView.setText("还可以选" + (9 - imageAdapter.images.size()) + "张");
	}

	private ArrayList<String> delPaths = new ArrayList<String>();

	@Override
	public void configActionBar() {
	}

	boolean uploadInProgress = false;
	boolean submitInProgress = false;

	@Override
	public void skinConfig() {
	}

	@Override
	public void callJsonBack(String json, int index) {
		// Only id 2500, the submit response, is handled.
		switch (index) {
			//提交修改后的图片
			case 2500:
				BaseBean base = CommonUtils.parseBaseBean(json);
				// On success the server's image list is returned as imageList with isFreshFlag
				// "true" and the screen closes; otherwise checkResponse handles the JSON.
				if (CommonUtils.isSameText(base.getState(), "1")) {
					List<ImageDataModel> imageSelectedList = JSONObject.parseArray(base.getData(), ImageDataModel.class);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("isFreshFlag", "true");
					bundle.putSerializable("imageList", (Serializable) imageSelectedList);
					intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();

				} else {
					CommonUtils.checkResponse(this, json);
				}
				break;

		}
	}

	EditImageModel editModel = new EditImageModel();


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	// 提交图片修改：删除的图片按ID提交，新增的图片按压缩后的Base64提交
	void submitImages() {
		List deleteImgIds = new ArrayList();
		// The set removes duplicate ids when the same URL was deleted more than once.
		HashSet idSet = new HashSet();
		for (int i = 0; i < deletedPaths.size(); i++) {
			// Only URLs that match a server image yield an id; deleted new picks have no id and
			// are skipped.
			for (int j = 0; j < imageList.size(); j++) {
				if (TextUtils.equals(deletedPaths.get(i), imageList.get(j).getImgUrl())) {
					idSet.add(imageList.get(j).getImgID());
				}
			}
		}
		deleteImgIds.addAll(idSet);
		// Submits only if at least one image would remain: for example, 3 server images plus 1 new
		// minus 3 deleted leaves 1, while 0 shows the toast and hides the loading layout.
		if (imageList.size() + compressedImages.size() - deleteImgIds.size() > 0) {
			setAnimProsgressFlag(true);
			setAnimLoadingFlag(true);
			WebHelper wm = new WebHelper();
			wm.setServiceIp("https://baseapi.example/api/");
			wm.setModule("EditBindUserPileImg/PersonalPileV3");
			wm.setMethod(WebMethod.PUT);
			wm.setNeedSIDFlag(1);
			wm.setJsonTypeFlag(true);
			List<WebParam> params = new ArrayList<WebParam>();
			// editModel is reused between submits, so both lists are cleared before they are
			// refilled.
			editModel.setApplyID(applyId);
			editModel.getDeleteImgs().clear();
			editModel.setDeleteImgs(deleteImgIds);
			editModel.getAddImgs().clear();
			for (int i = 0; i < compressedImages.size(); i++) {
				editModel.getAddImgs().add(compressedImages.get(i).getCompressionBase64());
			}
			// The whole model is serialized as one JSON string and sent as the request's single
			// parameter.
			params.add(new WebParam(JSONObject.toJSONString(editModel)));
			connWebService(new WebListAsset(this, params, wm, 2500));
			return;
		}
		DensityUtil.showIconToast(this, "请上传至少一张图片", R.drawable.dialog_icon_failed);
		teldBaseLayout.hideLoading();
	}
}
