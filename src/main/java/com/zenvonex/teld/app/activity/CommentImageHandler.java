package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.entity.ImageCompressionModel;
import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * Handler for comment image processing (main-thread).
 * case -2: notify adapter changed and send -1
 * case -1: start thumbnail decode if pending
 * case 0: start ImageDecodeThread3 for next path
 * case 1: start ImageCompressThread4 for uncompressed images
 * case 3: show error toast and reset state
 * case 4: sync compressed image list with adapter, show loading and send 5
 * case 5: poll until all images compressed, then submit
 */
final class CommentImageHandler extends Handler {
    final StationAddCommentActivity activity;

    CommentImageHandler(StationAddCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Case 4 drops compressed entries whose URL is no longer in the adapter's imagePaths,
            // so removed pictures are not uploaded.
            case 4:
                // Sync compressed images with adapter paths, then start upload
                for (int i = 0; i < activity.compressedImages.size(); i++) {
                    ImageCompressionModel model = activity.compressedImages.get(i);
                    String url = model.getImageUrl();

                    boolean found = false;
                    for (int j = 0; j < activity.imageAdapter.imagePaths.size(); j++) {
                        if (TextUtils.equals(url, activity.imageAdapter.imagePaths.get(j))) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        activity.compressedImages.remove(i);
                        // Stay on the same index, the next element moved into it
                        i--;
                    }
                }

                // Polling starts only after pruning, so it waits only on images still shown.
                activity.setAnimProsgressFlag(true);
                activity.teldBaseLayout.showLoading();
                sendEmptyMessage(1);
                sendEmptyMessage(5);
                return;

            // An empty Base64 means compression has not finished, and the poll re-arms every 400
            // ms until every entry has one. An empty list submits at once.
            case 5:
                // Poll until all images are compressed, then submit
                for (int i = 0; i < activity.compressedImages.size(); i++) {
                    String base64 = activity.compressedImages.get(i).getCompressionBase64();
                    if (TextUtils.isEmpty(base64)) {
                        // Not done yet — retry after delay
                        activity.handler.sendEmptyMessageDelayed(5, 400L);
                        return;
                    }
                }
                // All compressed — submit
                StationAddCommentActivity.submitComment(activity);
                return;

            // Case -2 follows each finished thumbnail decode: refresh the grid, then look for more
            // work.
            case -2:
                activity.imageAdapter.notifyDataSetChanged();
                sendEmptyMessage(-1);
                return;

            case -1:
                // initFlag is true while a decode runs, so at most one ImageDecodeThread3 is
                // started at a time.
                if (!activity.initFlag && activity.selectedImagePaths.size() > 0) {
                    sendEmptyMessage(0);
                    return;
                }
                return;

            case 0:
                // Start decoding next thumbnail
                activity.initFlag = true;
                // initFlag is set before the empty check and cleared again when nothing is
                // pending.
                if (activity.selectedImagePaths.size() <= 0) {
                    activity.initFlag = false;
                    return;
                }
                String nextPath = activity.selectedImagePaths.get(0);
                // remove(Object) drops the first equal entry, which is index 0 here; a duplicated
                // path is decoded once per occurrence.
                activity.selectedImagePaths.remove(nextPath);
                new ImageDecodeThread3(activity, nextPath).start();
                return;

            // skipBaseLayoutFlag marks a running compression; ImageCompressThread4 clears it and
            // sends 1 or 3, so images compress one at a time.
            case 1:
                // Start compressing next uncompressed image
                if (activity.skipBaseLayoutFlag) return;
                if (activity.compressedImages.size() <= 0) return;

                try {
                    // The first entry with empty Base64 is compressed next; when none is left the
                    // chain stops.
                    for (int i = 0; i < activity.compressedImages.size(); i++) {
                        if (TextUtils.isEmpty(activity.compressedImages.get(i).getCompressionBase64())) {
                            activity.skipBaseLayoutFlag = true;
                            new ImageCompressThread4(activity, activity.compressedImages.get(i)).start();
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            // Case 3 ends the chain and re-enables submit; the thread already cleared
            // skipBaseLayoutFlag.
            case 3:
                // Compression failed
                DensityUtil.showToastWithIcon(activity, "图片压缩失败,请重新选择", R.drawable.img_2);
                activity.handler.removeMessages(5);
                activity.teldBaseLayout.hideLoading();
                activity.submitButton.setEnabled(true);
                return;

            default:
                return;
        }
    }
}
