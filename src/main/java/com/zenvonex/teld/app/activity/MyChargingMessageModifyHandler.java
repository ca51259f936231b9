/*
 * Message loop that drives image loading, compression and submit waiting on the charging pile edit
 * screen. -2 refreshes the adapter and chains to -1; -1 starts loading when idle; 0 takes one
 * selected path and starts ModifyBitmapLoadThread. 1 starts compression of the first image still
 * lacking Base64; 3 reports a compression failure; 4 prunes images and starts waiting through 5.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

final class MyChargingMessageModifyHandler extends Handler {
		final MyChargingMessageModifyActivity activity;

        MyChargingMessageModifyHandler(MyChargingMessageModifyActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case -2:
				activity.imageAdapter.notifyDataSetChanged();
				sendEmptyMessage(-1);
				break;
			case -1:
				// uploading stops a second load chain from starting while one is running.
				if (!activity.uploading && activity.selectedPaths.size() > 0) {
					sendEmptyMessage(0);
				}
				break;
			case 0:
				activity.uploading = true;
				if (activity.selectedPaths.size() > 0) {
					String path = activity.selectedPaths.get(0);
					activity.selectedPaths.remove(path);
					// The path is removed before the thread starts, so each selected path is
					// loaded once.
					new ModifyBitmapLoadThread(activity, path).start();
				}else{
					// An empty list on message 0 is what clears uploading.
					activity.uploading = false;
				}
				break;
			case 1:
				// submitting lets only one compression thread start per round; the loop breaks
				// after the first image without Base64.
				if (!activity.submitting && activity.compressedImages.size() > 0) {
					try {
						for (int i = 0; i < activity.compressedImages.size(); i++) {
							if (TextUtils.isEmpty(activity.compressedImages
									.get(i).getCompressionBase64())) {
								activity.submitting = true;
								new ModifyImageCompressThread(activity,
										activity.compressedImages.get(i))
										.start();
								break;
							}
						}
					} catch (Exception e) {
					}
				}
				break;
			case 3:
				DensityUtil.showToast(activity, "图片压缩失败,请重新选择",
						R.drawable.bad);
				activity.teldBaseLayout.hideLoading();
				activity.submitButton.setEnabled(true);
				break;
			case 4:
				// drop compressed images that are no longer shown in the adapter
				for (int i = 0; i < activity.compressedImages.size(); i++) {
					String imageUrl = activity.compressedImages.get(i)
							.getImageUrl();
					boolean flag = false;
					for (int j = 0; j < activity.imageAdapter.imageUrls.size(); j++) {
						if (TextUtils.equals(imageUrl,
								activity.imageAdapter.imageUrls.get(j))) {
							flag = true;
							break;
						}
					}

					if (!flag) {
						activity.compressedImages.remove(i);
						// Stepping back keeps the index on the element that moved into slot i.
						// Example: images a, b, c with adapter URLs a and c: b is removed at i=1,
						// i becomes 0 and then 1, so c is checked next.
						i--;
					}
				}

				activity.setAnimProsgressFlag(true);
				activity.teldBaseLayout.showLoading();
				sendEmptyMessage(5);
				break;
			case 5:
				for (int i = 0; i < activity.compressedImages.size(); i++) {
					if (TextUtils.isEmpty(activity.compressedImages.get(i)
							.getCompressionBase64())) {
						// Re-checks every 400 ms through the activity's uiHandler until every
						// remaining image has Base64; nothing further happens here once they all
						// do.
						activity.uiHandler.sendEmptyMessageDelayed(5, 400L);
						break;
					}
				}
				break;
			default:
				break;
			}
		}
	}
