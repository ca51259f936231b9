/*
 * Background task for ChargeDetailActivity that builds and probes the power-curve URL. The quoted
 * order id is AES-encrypted with a fixed key and IV, then passed with quoted start and end times
 * to PayUrlBuilder. The URL is stored in pendingCarId before the probe. The result reaches
 * uiHandler as a checkURL flag; the blocking GET means this must not run on the main thread.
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

final class CheckUrlRunnable implements Runnable
{
	final ChargeDetailActivity activity;

	CheckUrlRunnable(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		try
		{
			String content = "'" + activity.detail.getOrderId() + "'";
			String keyStr = "AES_KEY_PLACEHOLDER_000000000000";
			String ivStr = "AES_IV_PLACEHOLD";
			content = AesCipher.encryptAes(content, keyStr, ivStr);
			activity.pendingCarId = PayUrlBuilder.buildPowerCurveUrl(content, "'" + activity.detail.getStartTime() + "'", "'" + activity.detail.getEndTime() + "'");
			boolean canLink = false;
			HttpURLConnection connection = null;
			try
			{
				URL url = new URL(activity.pendingCarId);
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				int code = connection.getResponseCode();
				// Only status 200 sets canLink; any other code, a malformed URL or an IO failure
				// leaves it false, and a false flag is still sent.
				if (code == 200)
					canLink = true;
			}
			catch (MalformedURLException mue)
			{
				mue.printStackTrace();
			}
			catch (IOException ioe)
			{
				ioe.printStackTrace();
			}
			finally
			{
				if (connection != null)
					connection.disconnect();
			}

			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putBoolean("checkURL", canLink);
			msg.setData(bundle);
			activity.uiHandler.sendMessage(msg);
		}
		catch (Exception exception)
		{
			// If encryption or URL building throws, no message is sent at all, so the handler
			// never gets a result.
			exception.printStackTrace();
		}
	}
}
