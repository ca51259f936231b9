/*
 * Message loop that drives image decoding, compression and feedback submission for
 * OptionReceiveActivity. Messages 0, -2 and -1 decode picked paths one at a time with
 * ImageDecodeThread2, and sending keeps a single decode running. Message 1 starts compressing the
 * first model that lacks Base64 unless progressShown says a compression is already running.
 * Message 4 drops models no longer in the grid, shows loading and sends 5, which polls every 400
 * ms until every model has Base64 and then submits; message 3 hides loading and re-enables submit.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenvonex.teld.app.entity.ImageCompressionModel;
import com.zenvonex.teld.libs.util.DensityUtil;

final class OptionReceiveHandler extends Handler {

	final OptionReceiveActivity activity;
	
	OptionReceiveHandler(OptionReceiveActivity optionReceiveActivity) {
		this.activity=optionReceiveActivity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			// wait until every picked image has been compressed
			for (int i = 0; i < activity.imageModels.size(); i++) {
				if (TextUtils.isEmpty(activity.imageModels.get(i).getCompressionBase64())) {
					activity.handler.sendEmptyMessageDelayed(5, 400L);
					return;
				}
			}
			activity.submitFeedback();
			break;
		case 1:
			if (!activity.progressShown)
				if (activity.imageModels.size() > 0)
					try {
						for (int imageIndex = 0; imageIndex < activity.imageModels.size(); imageIndex++) {
							if (TextUtils.isEmpty(activity.imageModels.get(imageIndex).getCompressionBase64())) {
								activity.progressShown = true;
								ImageCompressionModel test = activity.imageModels.get(imageIndex);
								new ImageCompressThread2(activity, test).start();
								break;
							}
						}
					} catch (Exception ex) {
					}
			break;
		case 0:
			activity.sending=true;
			if (activity.pickedPaths.size() > 0) {
				String path = activity.pickedPaths.get(0);
				// The path is removed before decoding starts, so a later message 0 takes the next
				// one.
				activity.pickedPaths.remove(path);
				new ImageDecodeThread2(activity, path).start();
			} else {
				activity.sending=false;
			}
			break;

		case -2:
			activity.imageAdapter.notifyDataSetChanged();
			sendEmptyMessage(-1);
			break;
		case -1:
			if ((!activity.sending) && (activity.pickedPaths.size() > 0)) {
				sendEmptyMessage(0);
			}
			break;
		case 3:
			DensityUtil.showToast(activity, "", Toast.LENGTH_SHORT);
			activity.teldBaseLayout.hideLoading();
			activity.submitButton.setEnabled(true);
			break;
		case 4:
			// drop models whose image is no longer shown in the grid
			for (int imageIndex = 0; imageIndex < activity.imageModels.size(); imageIndex++) {
				String url = activity.imageModels.get(imageIndex).getImageUrl();
				boolean flag = false;
				for (int k = 0; k < activity.imageAdapter.photoPaths.size(); k++)
					if (TextUtils.equals(url, activity.imageAdapter.photoPaths.get(k))) {
						flag = true;
						break;
					}
				if (!flag) {
					activity.imageModels.remove(imageIndex);
					// The index steps back after a removal, so the element that shifted into this
					// slot is still checked.
					imageIndex--;
				}
			}
			activity.setAnimProsgressFlag(true);
			activity.teldBaseLayout.showLoading();
			sendEmptyMessage(5);
		}
	}
}
