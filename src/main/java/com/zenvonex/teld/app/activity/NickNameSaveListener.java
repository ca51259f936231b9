/*
 * Save action for the nickname screen. An unchanged or invalid name is rejected with a toast.
 * Otherwise whitespace is stripped, the loading animation starts, and a PUT carrying the new Alias
 * goes out through connWebService.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

final class NickNameSaveListener implements ActionCallback {

    final UserModifyNickNameActivity activity;

    NickNameSaveListener(UserModifyNickNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The unchanged check compares the raw text before whitespace is removed. So " abc"
        // differs from "abc" here, yet it is saved as "abc". The check is skipped when there is no
        // user or no alias.
        if (AppState.currentUser != null && AppState.currentUser.getAlias() != null && AppState.currentUser.getAlias().equals(activity.nickEdit.getText().toString())) {
            DensityUtil.showToastWithIcon(activity, "请输入新的昵称", R.drawable.toast_icon_error);
        } else if (UserModifyNickNameActivity.getNickNameLength(activity.nickEdit.getText().toString()) > 24 || !UserModifyNickNameActivity.isValidNickName(activity.nickEdit.getText().toString())) {
            // Reached when getNickNameLength is over 24 or isValidNickName fails. The message says
            // that a Chinese character counts as two.
            DensityUtil.showToastWithIcon(activity, "昵称由英文、数字、汉字和常用符号组成，限24个字符（一个汉字为两个字符）", R.drawable.toast_icon_error);
        } else {
            activity.nickName = activity.nickEdit.getText().toString();
            // The pattern \s removes every whitespace character, including inner ones, so "a b"
            // becomes "ab".
            activity.nickName = activity.nickName.replaceAll("\\s", "");

            DensityUtil.hideKeyboard(activity);

            activity.setAnimMagin(0, 0, 0, 0);
            activity.setAnimProsgressFlag(true);
            activity.setAnimLoadingFlag(true);

            WebHelper webHelper = new WebHelper();
            webHelper.setServiceIp("https://userapi.charging.example/api/");
            webHelper.setModule("v2/user/updateInfo");
            webHelper.setMethod(WebHelper.WebMethod.PUT);
            webHelper.setNeedSIDFlag(1);

            List<WebParam> params = new ArrayList<>();
            params.add(new WebParam("Alias", activity.nickName));

            activity.connWebService(webHelper, params, 11);
        }
    }

}
