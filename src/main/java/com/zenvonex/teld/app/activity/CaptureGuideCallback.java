/*
 * Resumes scanning once the capture guide dialog reports back, by writing into the owning
 * CaptureActivity's state and view.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.helper.GuideCaptureDialog;

final class CaptureGuideCallback
  implements GuideCaptureDialog.OnGuideCaptureDialogCallBack
{
  final CaptureActivity activity;

  CaptureGuideCallback(CaptureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void OnGuideCaptureDialogCallBack()
  {
    this.activity.scanEnabled = true;
    // The handler may not exist yet, so the preview restart message is only sent when it is
    // non-null; scanEnabled is set regardless.
    if (this.activity.captureHandler != null)
      this.activity.captureHandler.sendEmptyMessage(R.id.restart_preview);
    this.activity.findViewById(R.id.rll_guide_part).setVisibility(View.VISIBLE);
  }
}
