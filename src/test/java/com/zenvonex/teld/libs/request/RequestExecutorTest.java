/*
 * Sends requests through TeldBaseActivity.connWebService to the backend and checks which callback
 * of the screen each answer reaches. Screen records the json and msgFlag its callbacks get, and
 * awaitAnswer idles the main looper until one has fired or 20 seconds pass. setUp starts the
 * backend and clears GlobalConfig's session, busy flag and msgFlags, which are static and would
 * otherwise carry over between tests.
 */
package com.zenvonex.teld.libs.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DesCrypto;
import com.zenvonex.teld.libs.util.GlobalConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import backend.State;

/**
 * Requests from TeldBaseActivity.connWebService go out through xUtils to the backend stand-in and
 * its answers come back to the screen's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestExecutorTest {

	/** A screen that records what reaches it. */
	public static class Screen extends TeldBaseActivity {
		String json;
		/**
		 * These start at -1, meaning not called, because 0 is a real msgFlag used by the login
		 * test.
		 */
		int succeeded = -1;
		int errored = -1;
		int sidError = -1;
		boolean needRelogin;

		@Override
		public void requestJsonOnStart(int msgFlag) {
		}

		@Override
		public void requestJsonOnSucceed(String webJson, int msgFlag) {
			json = webJson;
			succeeded = msgFlag;
		}

		@Override
		public void requestJsonOnError(int msgFlag, WebListAsset webListAsset) {
			errored = msgFlag;
		}

		@Override
		public void requestJsonOnSIDError(int msgFlag, boolean needRelogin) {
			sidError = msgFlag;
			this.needRelogin = needRelogin;
		}

		/**
		 * True once any of the three answer callbacks has run; requestJsonOnStart does not count.
		 */
		boolean answered() {
			return succeeded != -1 || errored != -1 || sidError != -1;
		}
	}

	private Screen screen;

	@Before
	public void setUp() {
		Backend.start();
		GlobalConfig.clearSession();
		GlobalConfig.busy = false;
		GlobalConfig.msgFlags.clear();
		screen = Robolectric.buildActivity(Screen.class).setup().get();
	}

	private void awaitAnswer() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// Callbacks are posted to the main looper, which Robolectric runs only when idled, so the
		// loop idles it and sleeps 20 ms between checks until the deadline.
		while (!screen.answered() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Fails with a message instead of asserting on unset fields after the 20 seconds.
		assertTrue("no answer from the stand-in", screen.answered());
	}

	@Test
	public void loginReachesTheStandInAndItsJsonComesBack() throws Exception {
		Backend.state().register("13912340001", "secret01", "小周");
		// As LoginActivity.login builds it.
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://userapi.example/api/");
		helper.setModule("v2/user/login");
		helper.setMethod(WebHelper.WebMethod.POST);
		helper.setTeldSidFlag(true);
		helper.setNeedSIDFlag(0);
		JSONObject login = new JSONObject();
		login.put("username", "13912340001");
		login.put("password", "secret01");
		login.put("deviceID", "device-1");
		login.put("clientID", "");
		List<WebParam> params = new ArrayList<WebParam>();
		// The login JSON is DES-encrypted with a fresh random key and sent as the single "Params"
		// parameter.
		params.add(new WebParam("Params", DesCrypto.encryptDes(login.toJSONString(), DesCrypto.randomString())));

		// msgFlag 0 here, so succeeded must become 0.
		screen.connWebService(helper, params, 0);
		awaitAnswer();

		assertEquals(0, screen.succeeded);
		JSONObject reply = JSONObject.parseObject(screen.json);
		assertEquals("1", reply.getString("state"));
		assertEquals("13912340001", reply.getJSONObject("data").getJSONObject("userInfo").getString("mobile"));
		// The session the stand-in opened is the one the request layer kept.
		State.Session session = Backend.state().session(GlobalConfig.userId);
		assertEquals("13912340001", session.mobile);
	}

	@Test
	public void anExpiredSessionGoesToRequestJsonOnSIDError() throws Exception {
		Backend.state().register("13912340002", "secret02", "小吴");
		// Logs in on the backend directly, makes its sid the request layer's, then expires it, so
		// the next request carries a dead session.
		State.Session session = Backend.state().login("13912340002", "secret02");
		GlobalConfig.userId = session.sid;
		Backend.state().expire(session.sid);
		// As MainActivity asks for the unread message counts.
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.evcharge.example/api/");
		helper.setModule("MessageNotification/GetAllNotReadMsg");
		helper.setMethod(WebHelper.WebMethod.GET);
		// Unlike the login's 0, this request is marked as needing the session.
		helper.setNeedSIDFlag(1);

		// msgFlag 5 tells this request's SID error apart from the -1 default.
		screen.connWebService(new WebListAsset(screen, new ArrayList<WebParam>(), helper, 5));
		awaitAnswer();

		assertEquals(5, screen.sidError);
		assertTrue(screen.needRelogin);
		assertNull(screen.json);
		// Later SID errors are reported again once the quiet time has passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RequestExecutor.SID_ERROR_QUIET_TIME));
		assertFalse(GlobalConfig.busy);
	}
}
