/*
 * Runs the blocking PayTask.pay call for one order string off the UI thread and posts the raw
 * result string to the activity's mHandler as a Message with what 0. Any exception is dropped, so
 * no message is posted in that case.
 */
package com.zenvonex.teld.app.payweb.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AliPayTask
    implements Runnable
{

    final PayWebActivity activity;
    private final String orderInfo;

    AliPayTask(PayWebActivity payactivity, String s)
    {
        activity = payactivity;
        orderInfo = s;
    }

    @Override
    public final void run()
    {
        try
        {
            String s = (new PayTask(activity)).pay(orderInfo);
            Message message = new Message();
            message.what = 0;
            message.obj = s;
            activity.mHandler.sendMessage(message);
        }
        catch(Exception exception) { }
    }
}
