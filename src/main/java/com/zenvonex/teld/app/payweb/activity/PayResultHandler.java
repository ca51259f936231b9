/*
 * Main-thread handler that turns the raw string posted by AliPayTask into a result for
 * PayWebActivity's caller. It parses the string with PayResult and branches on resultStatus. Each
 * branch shows a toast, puts payResult and payMethod ALI into a result Intent, sets a result code,
 * in most cases reports a status through subPayStatus, and finishes the activity.
 */
package com.zenvonex.teld.app.payweb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.payweb.utils.PayResult;

final class PayResultHandler extends Handler
{
    final PayWebActivity activity;

    PayResultHandler(PayWebActivity payactivity)
    {
        activity = payactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        // AliPayTask only sends what 0; messages with any other what value fall to default and are
        // ignored.
        case 0:
            PayResult payresult = new PayResult((String)message.obj);
            String resultStatus = payresult.getResultStatus();
            // Mapping: 9000 gives SUCCEED with 5001 and reports 2; 8000 gives UNKNOW with 5001 and
            // no report; 4000 gives FAIL with 5002 and reports 3; 6001 gives CANCEL with 5004 and
            // reports 4; 6002 gives NETERROR with 5005 and no report.
            if(TextUtils.equals(resultStatus, "9000"))
            {
                PayResult.showToast(activity, "\u652F\u4ED8\u6210\u529F", 0, R.drawable.icon_gout);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("payResult", "SUCCEED");
                bundle.putString("payMethod", "ALI");
                intent.putExtras(bundle);
                activity.setResult(5001, intent);
                // subPayStatus is called before finish so the report goes out while the activity
                // still holds payCenterBillID; it sends nothing if no bill id was received.
                activity.subPayStatus("2");
                activity.finish();
            } else
            if(TextUtils.equals(resultStatus, "8000"))
            {
                // The result code here is 5001, the same as success, so only the payResult extra
                // UNKNOW tells the caller this case apart.
                PayResult.showToast(activity, "\u652F\u4ED8\u7ED3\u679C\u786E\u8BA4\u4E2D", 0);
                Intent intent1 = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putString("payResult", "UNKNOW");
                bundle1.putString("payMethod", "ALI");
                intent1.putExtras(bundle1);
                activity.setResult(5001, intent1);
                activity.finish();
            } else
            if(TextUtils.equals(resultStatus, "4000"))
            {
                PayResult.showToast(activity, "\u652F\u4ED8\u5931\u8D25", 0, R.drawable.icon_bout);
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                bundle2.putString("payResult", "FAIL");
                bundle2.putString("payMethod", "ALI");
                intent2.putExtras(bundle2);
                activity.setResult(5002, intent2);
                activity.subPayStatus("3");
                activity.finish();
            } else
            if(TextUtils.equals(resultStatus, "6001"))
            {
                PayResult.showToast(activity, "\u7528\u6237\u4E2D\u9014\u53D6\u6D88", 0, R.drawable.icon_bout);
                Intent intent3 = new Intent();
                Bundle bundle3 = new Bundle();
                bundle3.putString("payResult", "CANCEL");
                bundle3.putString("payMethod", "ALI");
                intent3.putExtras(bundle3);
                activity.setResult(5004, intent3);
                activity.subPayStatus("4");
                activity.finish();
            } else
            if(TextUtils.equals(resultStatus, "6002"))
            {
                PayResult.showToast(activity, "\u8BF7\u68C0\u67E5\u7F51\u7EDC\u662F\u5426\u6B63\u5E38", 0);
                Intent intent4 = new Intent();
                Bundle bundle4 = new Bundle();
                bundle4.putString("payResult", "NETERROR");
                bundle4.putString("payMethod", "ALI");
                intent4.putExtras(bundle4);
                activity.setResult(5005, intent4);
                activity.finish();
            } else
            {
                // Any other status, including null, since TextUtils.equals(null, "9000") is false,
                // lands here: FAIL with 5002, but status 4 is reported, unlike the 4000 branch,
                // which reports 3.
                PayResult.showToast(activity, "\u652F\u4ED8\u5931\u8D25", 0, R.drawable.icon_bout);
                Intent intent5 = new Intent();
                Bundle bundle5 = new Bundle();
                bundle5.putString("payResult", "FAIL");
                bundle5.putString("payMethod", "ALI");
                intent5.putExtras(bundle5);
                activity.setResult(5002, intent5);
                activity.subPayStatus("4");
                activity.finish();
            }
            break;
        }
    }
}
