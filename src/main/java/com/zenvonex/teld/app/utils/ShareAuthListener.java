/*
 * Turns each auth result into a toast, an action on the owning helper and, if one is set, a
 * callback. The helper's context, shareMedia, callback and finishActivityOnResult are read at
 * callback time, so they must be set before auth starts.
 */
package com.zenvonex.teld.app.utils;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Relays SDK auth outcomes to the owning SharePopupHelper. The callback receives code 0 on
 * success, 1 on error and 2 on cancel, each with the platform's name.
 */
final class ShareAuthListener implements UMAuthListener {
    final SharePopupHelper owner;

    ShareAuthListener(SharePopupHelper helper) {
        owner = helper;
    }

    public final void onStart(SHARE_MEDIA share_media) {
    }

    public final void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        DensityUtil.showToast(owner.context, "授权成功", 0);
        // Shares to the helper's stored shareMedia rather than the share_media argument.
        owner.shareTo(owner.shareMedia);
        if (owner.callback != null) {
            owner.callback.onSelected(0, share_media.toString());
        }
    }

    public final void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        // Sina, both WeChat targets and both QQ targets get a platform-specific failure toast; any
        // other platform gets none.
        switch (share_media) {
            case SINA:
                DensityUtil.showToast(owner.context, "新浪登录授权失败", 0);
                break;
            case WEIXIN_CIRCLE:
                DensityUtil.showToast(owner.context, "微信登录授权失败", 0);
                break;
            case WEIXIN:
                DensityUtil.showToast(owner.context, "微信登录授权失败", 0);
                break;
            case QQ:
                DensityUtil.showToast(owner.context, "QQ登录授权失败", 0);
                break;
            case QZONE:
                DensityUtil.showToast(owner.context, "QQ登录授权失败", 0);
                break;
            default:
                break;
        }
        // When the activity is backed out, the error callback is skipped, whereas cancel fires its
        // callback either way.
        if (owner.finishActivityOnResult && owner.context instanceof ActionBarActivity) {
            ((ActionBarActivity) owner.context).onBackPressed();
        } else if (owner.callback != null) {
            owner.callback.onSelected(1, share_media.toString());
        }
    }

    public final void onCancel(SHARE_MEDIA share_media, int i) {
        // Any exception from the toast, back press or callback is swallowed, so cancel never
        // propagates an error.
        try {
            DensityUtil.showToast(owner.context, "您已经取消分享", 0);
            if (owner.finishActivityOnResult && owner.context instanceof ActionBarActivity) {
                ((ActionBarActivity) owner.context).onBackPressed();
            }
            if (owner.callback != null) {
                owner.callback.onSelected(2, share_media.toString());
            }
        } catch (Exception e) {
        }
    }
}
