/*
 * Copies the order code shown in the activity's orderCodeView to the system clipboard and confirms
 * the copy with an icon toast.
 */
package com.zenvonex.teld.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

final class PileOrderCopyListener implements View.OnClickListener
{
    final MyPileChargeRecordDetailActivity activity;

    PileOrderCopyListener(final MyPileChargeRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final ClipboardManager clipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // This clipboard call stores the text as plain clipboard content, replacing whatever was
        // there before.
        clipboardManager.setText(activity.orderCodeView.getText());
        DensityUtil.showIconToast(activity, "\u590d\u5236\u6210\u529f", R.drawable.dialog_icon_succeed);
    }
}
