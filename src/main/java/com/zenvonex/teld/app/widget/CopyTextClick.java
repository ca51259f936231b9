/*
 * Click handler that closes the copy popup, puts the owner's copyText on the clipboard as plain
 * text labeled "text" and shows a success toast.
 */
package com.zenvonex.teld.app.widget;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

final class CopyTextClick implements View.OnClickListener {
   final TeldCopyTextView owner;

   CopyTextClick(TeldCopyTextView owner) {
      this.owner = owner;
   }

   @SuppressLint({"SimpleDateFormat"})
   public final void onClick(View view) {
      // The popup is dismissed first, so it is gone before the clipboard write and the toast.
      this.owner.copyPopup.dismiss();
      ClipboardManager clipboard = (ClipboardManager)this.owner.activity.getSystemService(Context.CLIPBOARD_SERVICE);
      clipboard.setPrimaryClip(ClipData.newPlainText("text", this.owner.copyText));
      DensityUtil.showToast(this.owner.activity, "复制成功", R.drawable.dialog_icon_succeed);
   }
}
