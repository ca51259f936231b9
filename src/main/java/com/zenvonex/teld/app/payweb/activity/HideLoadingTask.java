/*
 * Runnable that hides the activity's loading overlay; PayWebActivity posts it one second after a
 * successful web response.
 */
package com.zenvonex.teld.app.payweb.activity;

final class HideLoadingTask
    implements Runnable
{

    final PayWebActivity activity;

    HideLoadingTask(PayWebActivity payactivity)
    {
        activity = payactivity;
    }

    @Override
    public final void run()
    {
        activity.teldBaseLayout.hideLoading();
    }
}
