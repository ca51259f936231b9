/*
 * Builds the power curve page URL for the current charge record and checks it over the network,
 * off the main thread. The quoted order id is AES-encrypted and combined with the quoted start and
 * end times into the activity's pageUrl. A GET request then tests that URL. The outcome is posted
 * to the activity's messageHandler under checkURL, where it decides whether the web view is shown.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Message;

import com.zenvonex.teld.app.utils.PayUrlBuilder;
import com.zenvonex.teld.libs.util.AesCipher;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class PileRecordUrlCheckThread implements Runnable
{
    final MyPileChargeRecordDetailActivity activity;

    PileRecordUrlCheckThread(final MyPileChargeRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // The order id and both times are wrapped in single quotes before use, so order 42
            // becomes '42'.
            final String quotedOrderId = "'" + activity.chargeDetail.getOrderId() + "'";
            String encryptedOrderId = AesCipher.encryptAes(quotedOrderId, "012345678901234567890123456789ab", "0123456789aaaaaa");
            activity.pageUrl = PayUrlBuilder.buildPowerCurveUrl(encryptedOrderId, "'" + activity.chargeDetail.getStartTime() + "'", "'" + activity.chargeDetail.getEndTime() + "'");
            // The page is only shown when the URL answers with HTTP 200
            boolean reachable;
            try {
                final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(activity.pageUrl).openConnection();
                try {
                    httpURLConnection.setRequestMethod("GET");
                    // Any other status, a malformed URL or an I/O error all give false.
                    reachable = (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK);
                }
                finally {
                    // The connection is closed in finally, so it is released even when reading the
                    // status throws.
                    httpURLConnection.disconnect();
                }
            }
            catch (MalformedURLException ex) {
                ex.printStackTrace();
                reachable = false;
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
                reachable = false;
            }
            final Message message = new Message();
            final Bundle data = new Bundle();
            data.putBoolean("checkURL", reachable);
            message.setData(data);
            activity.messageHandler.sendMessage(message);
        }
        catch (Exception ex3) {
            // If building the URL throws, nothing is posted and the handler never receives a
            // result for this check.
            ex3.printStackTrace();
        }
    }
}
