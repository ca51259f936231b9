/*
 * Handles rows of the feedback list. A tap opens the detail page for that row's feedback id. A
 * delete sends a POST request for that id through connWebService while the loading animation runs.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.widget.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

final class FeedBackListItemListener implements ItemActionListener {

    final FeedBackListActivity activity;

    FeedBackListItemListener(FeedBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemTouch(int position, View view, MotionEvent event) {
        String feedBackId = activity.adapter.items.get(position).getCFID();

        Bundle bundle = new Bundle();
        bundle.putString("feedBackId", feedBackId);
        activity.startNextActivity(bundle, FeedBackDetailActivity.class);
    }

    @Override
    public void onItemDelete(int position) {
        // When the list is empty, no request is sent.
        if (activity.adapter.items.size() > 0) {
            String cfid = activity.adapter.items.get(position).getCFID();
            activity.setAnimLoadingFlag(true);
            activity.setAnimProsgressFlag(true);
            WebHelper helper = new WebHelper();
            helper.setServiceIp("https://smsapi.example/api/");
            helper.setModule("Feedback?del=1.0" + cfid);
            helper.setMethod(WebHelper.WebMethod.POST);
            // The request is marked as needing the session id, and the WebListAsset is tagged 2
            // and carries the params and helper.
            helper.setNeedSIDFlag(1);
            List<WebParam> params = new ArrayList<>();
            params.add(new WebParam("ID", cfid));
            activity.connWebService(new WebListAsset(activity, params, helper, 2));
        }
    }

}
