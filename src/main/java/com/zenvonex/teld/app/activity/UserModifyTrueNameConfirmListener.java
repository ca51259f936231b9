/*
 * Confirm action for the change-real-name screen. It rejects a name equal to the current user's,
 * then one that is too long or fails isValidTrueName, with a failure toast for each case.
 * Otherwise it strips whitespace and stores the result in activity.trueName. It then hides the
 * keyboard, turns on the loading animation and sends a PUT update carrying a RealName parameter
 * through connWebService.
 */
package com.zenvonex.teld.app.activity;


import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;

import java.util.ArrayList;
import java.util.List;

final class UserModifyTrueNameConfirmListener implements ActionCallback {
    final UserModifyTrueNameActivity activity;

    UserModifyTrueNameConfirmListener(UserModifyTrueNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        // The same-name check applies only when a current user with a non-null real name exists,
        // and it compares the raw field text before whitespace is removed.
        if (AppState.currentUser != null
                && AppState.currentUser.getRealname() != null
                && AppState.currentUser.getRealname().equals(activity.trueNameEdit.getText().toString())) {
            DensityUtil.showIconToast(activity, "请输入新的姓名", R.drawable.dialog_icon_failed);
            return;
        }
        // Length is measured with getDisplayLength, not String.length, and 24 is the largest
        // accepted value; 25 or more is rejected.
        if (UserModifyTrueNameActivity.getDisplayLength(
                activity.trueNameEdit.getText().toString()) > 24
                || !UserModifyTrueNameActivity.isValidTrueName(activity.trueNameEdit.getText().toString())) {
            DensityUtil.showIconToast(activity,
                    "姓名由英文、汉字组成，限24个字符（一个汉字为两个字符）",
                    R.drawable.dialog_icon_failed);
            return;
        }

        activity.trueName = activity.trueNameEdit.getText().toString();
        // Whitespace is stripped only after validation, so input with spaces is validated in one
        // form and sent in another.
        activity.trueName = activity.trueName.replaceAll("\\s", "");

        DensityUtil.hideSoftKeyboard(activity);
        activity.setAnimMagin(0,
                0,
                0,
                0);
        activity.setAnimProsgressFlag(true);
        activity.setAnimLoadingFlag(true);

        final WebHelper webHelper = new WebHelper();

        webHelper.setServiceIp("https://userapi.vendor.example/api/");
        webHelper.setModule("v2/user/updateInfo");
        webHelper.setNeedSIDFlag(1);
        webHelper
                .setMethod(WebHelper.WebMethod.PUT);

        List<WebParam> wps = new ArrayList<>();
        wps.add(new WebParam("RealName", activity.trueName));

        activity.connWebService(webHelper, wps, 11);
    }
}
