package com.zenvonex.teld.app.widget.realname;

/**
 * 证件相机拍照完成的回调
 */
public interface OnTakePicListener {
	/**
	 * @param data 拍得的JPEG数据
	 */
	void onPhotoTaken(byte[] data);
}
