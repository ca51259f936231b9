package com.zenvonex.teld.app.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.PopupWindow;

import com.zenvonex.teld.app.ActionBarActivity;

final class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final SharePopupHelper owner;

    PopupDismissListener2(SharePopupHelper helper) {
        owner = helper;
    }

    /**
     * With a content view, it fades out over 300 ms and HideAnimationListener gets the view. Without
     * one, the activity is backed out only in the auth flow with finish enabled.
     */
    public final void onDismiss() {
        if (owner.contentView != null) {
            SharePopupHelper helper = owner;
            View view = owner.contentView;
            AnimationSet animationset = new AnimationSet(true);
            AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
            // Made visible first so the fade starts from opaque even if the view was hidden.
            // setFillAfter below keeps it transparent afterwards.
            view.setVisibility(View.VISIBLE);
            alphaanimation.setAnimationListener(new HideAnimationListener(helper, view));
            alphaanimation.setDuration(300L);
            animationset.addAnimation(alphaanimation);
            animationset.setFillAfter(true);
            view.startAnimation(animationset);
        } else if (owner.context instanceof ActionBarActivity && owner.useAuthFlow && owner.finishActivityOnResult) {
            ((ActionBarActivity) owner.context).onBackPressed();
        }
    }
}
