/*
 * Handles a tap on a person in the search results. It stores that person's user id and nickname on
 * the activity as tagId and tagNickName. It then asks the activity to call the UserPrivateMsg
 * module with a GET request that carries destUserId and needs a session id.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;

import java.util.ArrayList;
import java.util.List;

final class PrivateLetterSearchItemClickListener implements AdapterView.OnItemClickListener
{
    final MyPrivateLetterSearchActivity activity;

    PrivateLetterSearchItemClickListener(final MyPrivateLetterSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // With an empty result list the tap sends nothing.
        if (activity.attentionList.size() > 0) {
            // Positions are shifted by one because of the list header
            activity.tagId = activity.attentionList.get(position - 1).getUserId();
            activity.tagNickName = activity.attentionList.get(position - 1).getNickName();
            final String destUserId = activity.tagId;
            final WebHelper helper = new WebHelper();
            helper.setServiceIp("https://smsapi.evcharge.example/api/");
            helper.setModule("UserPrivateMsg");
            helper.setNeedSIDFlag(1);
            helper.setMethod(WebHelper.WebMethod.GET);
            final List<WebParam> list = new ArrayList<WebParam>();
            list.add(new WebParam("destUserId", destUserId));
            // The reply is delivered to the activity under request code 333.
            activity.connWebService(helper, list, 333);
        }
    }
}
