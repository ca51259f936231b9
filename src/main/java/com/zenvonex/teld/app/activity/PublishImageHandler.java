/*
 * Message-driven state machine for the publish screen that compresses picked images and then
 * submits the post. Message -2 refreshes the image grid and triggers -1, which moves on to 0 only
 * when no compression is running; 0 takes the next queued path and starts a BitmapLoadThread.
 * Message 1 starts an ImageCompressThread3 for the first selected image that still lacks Base64
 * data. Message 4 prunes the selection, and 5 then polls until every image has Base64 data before
 * publishing.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvonex.teld.libs.util.DensityUtil;

/*
 * 消息处理
 */
final class PublishImageHandler extends Handler {
	final PublishDynamicActivity activity;

	PublishImageHandler(PublishDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {

		case -2: // 刷新图片列表
			activity.imageAdapter.notifyDataSetChanged();
			sendEmptyMessage(-1);

			break;

		case -1: // 开始图片压缩
			// The compressing flag stops a second decoding thread from starting; case 0 sets it
			// and clears it there only once the queue is empty.
			if (!activity.compressing && activity.imagePaths.size() > 0)
				sendEmptyMessage(0);
			break;

		case 0: // 启动压缩线程
			activity.compressing = true;
			if (activity.imagePaths.size() > 0) {
				String path = activity.imagePaths.get(0);
				// remove(Object) drops the first equal element, which is index 0 here, so each
				// start shortens the queue by exactly one.
				activity.imagePaths.remove(path);
				new BitmapLoadThread(activity, path).start();
			} else
				activity.compressing = false;
			break;

		case 1:
			if (!activity.isSubmitting && activity.selectedImages.size() > 0) {
				try {
					// Only the first image without Base64 data gets a thread, and the break keeps
					// a single compression running at a time.
					for (int i = 0; i < activity.selectedImages.size(); i++) {
						if (TextUtils.isEmpty(activity.selectedImages.get(i).getCompressionBase64())) {
							activity.isSubmitting = true;
							new ImageCompressThread3(activity, activity.selectedImages.get(i)).start();
							break;
						}
					}
				} catch (Exception e) {

				}
			}
			break;

		case 3: // 压缩失败
			// A failure hides the loading view and re-enables locationText so the screen is usable
			// again while the user picks new images.
			DensityUtil.showToast(activity, "图片压缩失败,请重新选择", Toast.LENGTH_SHORT);
			activity.teldBaseLayout.hideLoading();
			activity.locationText.setEnabled(true);
			break;

		case 4: // 提交动态
			// The loading view is shown before pruning and stays up while case 5 waits for
			// compression to finish.
			activity.setAnimProsgressFlag(true);
			activity.teldBaseLayout.showLoading();

			// Keeps only selected images whose URL is still in the adapter's path list; for
			// example, selected [a,b,c] with adapter paths [a,c] leaves [a,c].
			for (int i = 0; i < activity.selectedImages.size(); i++) {
				String imgPath = activity.selectedImages.get(i).getImageUrl();
				boolean containFlag = false;
				for (int j = 0; j < activity.imageAdapter.imagePaths.size(); j++) {
					if (TextUtils.equals(imgPath, activity.imageAdapter.imagePaths.get(j))) {
						containFlag = true;
						break;
					}
				}
				if (!containFlag) {
					activity.selectedImages.remove(i);
					// 移除后下一项移到当前位置
					i--;
				}
			}

			sendEmptyMessage(5);
			break;

		case 5:
			boolean readyFlag = true;
			for (int i = 0; i < activity.selectedImages.size(); i++) {
				if (TextUtils.isEmpty(activity.selectedImages.get(i).getCompressionBase64())) {
					readyFlag = false;
					// While any image is still uncompressed, the check is re-sent through
					// activity.handler after 400 ms, and each pass scans again from index 0.
					activity.handler.sendEmptyMessageDelayed(5, 400);
					break;
				}
			}
			if (readyFlag) {
				// The post text comes from contentEdit, trimmed, and goes to publishDynamic only
				// once every selected image has Base64 data.
				String bodyContent = activity.contentEdit.getText().toString().trim();
				while (bodyContent.endsWith("\r")) {
					bodyContent = bodyContent.substring(0, bodyContent.length() - 2);
				}
				while (bodyContent.endsWith("\n")) {
					bodyContent = bodyContent.substring(0, bodyContent.length() - 2);
				}
				PublishDynamicActivity.publishDynamic(activity, bodyContent);
			}
			break;

		default:
			break;
		}
	}
}
