/*
 * Drives the picture editing screen's two pipelines on the main thread through numbered messages.
 * Messages -2, -1 and 0 decode the activity's selectedPaths one at a time. Message 0 takes the
 * first path and starts a decode thread, which posts -2 when it finishes. Message -2 then
 * refreshes the grid and sends -1, which starts the next path if no decode is running. Message 1
 * starts compressing the next model that has no Base64 data, and the compress thread posts 1 again
 * on success or 3 on failure. Message 4 prunes removed pictures, and message 5 then polls until
 * all of them are compressed before submitting.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvonex.teld.libs.util.DensityUtil;

final class PictureModifyHandler extends Handler
{
    final MyPilePictureModifyActivity activity;

    PictureModifyHandler(final MyPilePictureModifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case -2: {
                activity.imageAdapter.notifyDataSetChanged();
                this.sendEmptyMessage(-1);
                break;
            }
            case -1: {
                if (!activity.uploadInProgress && activity.selectedPaths.size() > 0) {
                    this.sendEmptyMessage(0);
                }
                break;
            }
            case 0: {
                // The flag stays set while the decode thread runs, and that thread clears it, so a
                // -1 arriving in between does not start a second decode. An empty list clears the
                // flag at once.
                activity.uploadInProgress = true;
                if (activity.selectedPaths.size() <= 0) {
                    activity.uploadInProgress = false;
                    break;
                }
                final String path = activity.selectedPaths.get(0);
                // The path leaves the list before decoding, so each queued path is decoded once.
                activity.selectedPaths.remove(path);
                new ImageDecodeThread(activity, path).start();
                break;
            }
            case 1: {
                // Compresses the next image that has no Base64 data yet
                if (!activity.submitInProgress && activity.compressedImages.size() > 0) {
                    try {
                        for (int i = 0; i < activity.compressedImages.size(); ++i) {
                            if (TextUtils.isEmpty(activity.compressedImages.get(i).getCompressionBase64())) {
                                activity.submitInProgress = true;
                                new ImageCompressThread(activity, activity.compressedImages.get(i)).start();
                                // Only the first unprocessed model is started. Its thread posts 1
                                // when done, and that message picks up the next model.
                                break;
                            }
                        }
                    }
                    catch (Exception ex) {}
                }
                break;
            }
            case 3: {
                activity.teldBaseLayout.hideLoading();
                DensityUtil.showToast(activity, "\u56fe\u7247\u538b\u7f29\u5931\u8d25,\u8bf7\u91cd\u65b0\u9009\u62e9", 0);
                activity.teldBaseLayout.hideLoading();
                break;
            }
            case 4: {
                activity.setAnimProsgressFlag(true);
                activity.teldBaseLayout.showLoading();
                // Drops compressed images that are no longer shown in the adapter
                for (int i = 0; i < activity.compressedImages.size(); ++i) {
                    final String imgUrl = activity.compressedImages.get(i).getImageUrl();
                    boolean found = false;
                    for (int j = 0; j < activity.imageAdapter.images.size(); ++j) {
                        if (TextUtils.equals(imgUrl, activity.imageAdapter.images.get(j).getImgUrl())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        // Stepping i back after a removal keeps the element that moved into slot i
                        // from being skipped. For example, removing index 2 of 5 moves the old
                        // index 3 into slot 2, which is checked next.
                        activity.compressedImages.remove(i);
                        --i;
                    }
                }
                activity.setAnimProsgressFlag(true);
                activity.teldBaseLayout.showLoading();
                this.sendEmptyMessage(5);
                break;
            }
            case 5: {
                // Waits until every image is compressed before submitting
                for (int i = 0; i < activity.compressedImages.size(); ++i) {
                    if (TextUtils.isEmpty(activity.compressedImages.get(i).getCompressionBase64())) {
                        // A model still lacking Base64 data reschedules this check 400 ms later,
                        // so submission waits for every compression. An empty list submits at
                        // once.
                        activity.messageHandler.sendEmptyMessageDelayed(5, 400L);
                        return;
                    }
                }
                activity.submitImages();
                break;
            }
            default:
                break;
        }
    }
}
