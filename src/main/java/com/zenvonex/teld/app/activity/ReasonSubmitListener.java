/*
 * Submit action for the reject/cancel reason popup on the pile owner order screen. It hides the
 * keyboard, records the chosen reason in activity.dealDesc, and validates the choice for the
 * current pageIndex. It then closes confirmPopup and submits the order with code "02" on page 2 or
 * "04" on page 4. A failed check shows a toast and leaves the popup open.
 */
package com.zenvonex.teld.app.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

/*
 * 不接受/取消原因提交监听器
 */
final class ReasonSubmitListener implements ActionCallback {
	final PileOwerOrderDetailsActivity activity;
	private final EditText reasonInput;
	private final ImageView faultIcon;
	private final ImageView personalIcon;
	private final ImageView otherIcon;

	ReasonSubmitListener(PileOwerOrderDetailsActivity activity, EditText reasonInput, ImageView faultIcon, ImageView personalIcon, ImageView otherIcon) {
		this.activity = activity;
		this.reasonInput = reasonInput;
		this.faultIcon = faultIcon;
		this.personalIcon = personalIcon;
		this.otherIcon = otherIcon;
	}

	@Override
	public final void execute() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before validation, so it is already gone when an error toast
		// appears.
		imm.hideSoftInputFromWindow(reasonInput.getWindowToken(), 0);

		// The checks run in the order fault, personal, other, so if several icons are selected the
		// first one wins; if none is selected, dealDesc keeps its earlier value.
		if (faultIcon.isSelected())
			activity.dealDesc = "充电桩故障，无法充电";
		else if (personalIcon.isSelected())
			activity.dealDesc = "个人日程原因，无法提供充电";
		else if (otherIcon.isSelected())
			activity.dealDesc = reasonInput.getText().toString();

		// Pages 2 and 4 apply the same rules with different toast text: one reason must be
		// selected, and the "other" reason needs typed text.
		if (activity.pageIndex == 2) {
			if (!faultIcon.isSelected() && !personalIcon.isSelected() && !otherIcon.isSelected()) {
				DensityUtil.showToast(activity, "请选择不接受原因!", Toast.LENGTH_SHORT);
				return;
			} else {
				if (otherIcon.isSelected() && TextUtils.isEmpty(reasonInput.getText().toString())) {
					DensityUtil.showToast(activity, "请输入不接受原因!", Toast.LENGTH_SHORT);
					return;
				}
			}
		} else if (activity.pageIndex == 4) {
			if (!faultIcon.isSelected() && !personalIcon.isSelected() && !otherIcon.isSelected()) {
				DensityUtil.showToast(activity, "请选择取消原因!", Toast.LENGTH_SHORT);
				return;
			} else {
				// TextUtils.isEmpty and equals("") give the same result here, since toString on
				// the input text yields a string.
				if (otherIcon.isSelected() && TextUtils.equals("", reasonInput.getText().toString())) {
					DensityUtil.showToast(activity, "请输入取消原因!", Toast.LENGTH_SHORT);
					return;
				}
			}
		}
		// For any pageIndex other than 2 or 4 no validation runs, the popup still closes, and the
		// switch below submits nothing.
		activity.confirmPopup.dismiss();
		switch (activity.pageIndex) {
		case 2: // 拒绝预约
			PileOwerOrderDetailsActivity.submitOrderHandle(activity, "02", activity.dealDesc);

			break;
		case 4: // 取消订单
			PileOwerOrderDetailsActivity.submitOrderHandle(activity, "04", activity.dealDesc);

			break;
		default:
			break;
		}
	}
}
