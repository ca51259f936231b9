/*
 * Handles the confirm and cancel buttons of the delete-comment dialog, and both buttons dismiss
 * it. Confirm also turns on the activity's loading and progress flags and clears its failure flag.
 * It then sends a GET through the activity's connWebService, with the comment ID in the module
 * path's query string. Nothing here waits for or reads the request's result.
 */
package com.zenvonex.teld.app.adapter;

import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;
import com.zenvonex.teld.libs.bean.WebHelper;

import java.util.ArrayList;

/*
删除评论对话框的回调
*/
final  class DeleteCommentListener implements DialogCallback {

	final PlantStationAdapter adapter;

	private final ConfirmDialog dialog;

	private final String commentId;

	@Override
	public final void onConfirm() {
		// The dialog is closed before the request starts, so it is gone while the loading flags
		// are shown.
		dialog.dismiss();
		adapter.activity.setAnimLoadingFlag(true);
		adapter.activity.setAnimProsgressFlag(true);
		adapter.activity.setAnimLoadingFailureFlag(false);
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.evcharge.example/api/");
		helper.setNeedSIDFlag(1);
		helper.setModule("StationCommentary/DelMySCRByID?ID="
				+ commentId);
		helper.setMethod(com.zenvonex.teld.libs.bean.WebHelper.WebMethod.GET);
		// 获得内层网络参数的list
		ArrayList list = new ArrayList();
		// The list is empty because the ID travels in the module query string; 104 is the request
		// code handed to connWebService.
		adapter.activity.connWebService(helper, list,
				104);
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}

	DeleteCommentListener(PlantStationAdapter adapter,
			ConfirmDialog dialog, String commentId) {
		this.adapter = adapter;
		this.dialog = dialog;
		this.commentId = commentId;
	}
}
