/*
 * A full-screen reason popup for the order details screen, with its texts and radio images set
 * just before it appears. showAtLocation first picks a title and prompt from the activity's
 * pageIndex. It then resets the three option images to an unselected drawable chosen by
 * AppState.skinType, and only then shows the window. Callers set pageIndex beforehand, as
 * OrderDetailsRejectClickListener does with 2 and OrderDetailsShowPopupCallback does with 4.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;

/**
 * Full-screen popup whose title, prompt and radio images are refreshed on every show.
 */
final class OrderDetailsReasonPopupWindow extends PopupWindow {

    final PileOwerOrderDetailsActivity activity;
    private final TextView titleView;
    private final TextView contentView;
    private final ImageView imageView1;
    private final ImageView imageView2;
    private final ImageView imageView3;

    OrderDetailsReasonPopupWindow(
            PileOwerOrderDetailsActivity activity,
            View view,
            TextView titleView,
            TextView contentView,
            ImageView imageView1,
            ImageView imageView2,
            ImageView imageView3
    ) {
        // Both dimensions are MATCH_PARENT, so the popup covers its whole parent. The content view
        // is passed in already built.
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.titleView = titleView;
        this.contentView = contentView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
    }

    @Override
    public final void showAtLocation(View parent, int gravity, int x, int y) {
        // A pageIndex other than 2 or 4 leaves the title and prompt as they were from the layout
        // or from an earlier show.
        switch (activity.pageIndex) {
            default:
                break;
            case 2:
                titleView.setText("不接受此预约");
                contentView.setText("请选择不接受原因(必选)");
                break;
            case 4:
                titleView.setText("取消预约");
                contentView.setText("请选择取消原因(必选)");
                break;
        }
        // A skin type other than 1 or 2 leaves the three images with whatever backgrounds they
        // already had.
        switch (AppState.skinType) {
            default:
                break;
            case 1:
                imageView1.setBackgroundResource(R.drawable.global_unradio);
                imageView2.setBackgroundResource(R.drawable.global_unradio);
                imageView3.setBackgroundResource(R.drawable.global_unradio);
                break;
            case 2:
                imageView1.setBackgroundResource(R.drawable.global_unradio_femal);
                imageView2.setBackgroundResource(R.drawable.global_unradio_femal);
                imageView3.setBackgroundResource(R.drawable.global_unradio_femal);
                break;
        }
        // The base call comes last, so the window appears with its texts and images already
        // updated.
        super.showAtLocation(parent, gravity, x, y);
    }
}
