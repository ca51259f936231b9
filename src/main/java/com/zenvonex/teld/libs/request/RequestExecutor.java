package com.zenvonex.teld.libs.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.bean.WebHeaderParam;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.callback.WebRequestCallback;
import com.zenvonex.teld.libs.callback.WebRequestListener;
import com.zenvonex.teld.libs.util.GlobalConfig;
import com.zenvonex.teld.libs.util.RsaKeys;

import java.net.HttpCookie;
import java.net.URI;
import java.security.interfaces.RSAPublicKey;
import java.util.List;

import javax.crypto.Cipher;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * 模块     Request
 * 功能     发出一次接口请求（xUtils http），处理会话SID与Cookie，把结果交给WebRequestListener
 *
 * A session (TELDSID) goes out as a cookie on every request whose helper has a needSIDFlag other
 * than 0. A helper with teldSidFlag takes the TELDSID that the reply set. A reply saying the
 * session expired (errcode 4001) or is unknown (4002) goes to requestJsonOnSIDError instead of
 * requestJsonOnSucceed, but only for needSIDFlag 1; with 2 the session is optional and the screen
 * gets the reply.
 */
public class RequestExecutor {

	/** 会话过期 */
	static final String SID_EXPIRED = "4001";
	/** 会话无效 */
	static final String SID_INVALID = "4002";
	/** SID错误后，在此时间内的其它SID错误不再重复处理 */
	static final long SID_ERROR_QUIET_TIME = 3000L;

	public WebListAsset webListAsset;
	WebRequestListener listener;

	public RequestExecutor(WebListAsset webListAsset, WebRequestListener listener) {
		this.webListAsset = webListAsset;
		this.listener = listener;
	}

	/**
	 * Sends the request. With an RSA address set, the key is fetched first and RsaJsonCallback
	 * sends the real request.
	 */
	public void execute() {
		WebHelper webHelper = webListAsset.getWebHelper();
		if (listener != null) {
			listener.requestJsonOnStart(webListAsset.getMsgFlag());
		}
		if (webHelper.isNeedRSAFlag()) {
			RequestParams rsaParams = new RequestParams(webHelper.getRsaURL());
			x.http().get(rsaParams, new RsaJsonCallback(this, webListAsset));
			return;
		}
		RequestParams params = new RequestParams(webHelper.getWebUrlPath());
		params.setUseCookie(true);
		List<WebParam> paramList = webListAsset.getWebParamList();
		if (paramList != null) {
			for (WebParam p : paramList) {
				// 以json上传时，无名称的参数即为整个body
				if (webHelper.isJsonTypeFlag() && TextUtils.isEmpty(p.getKey())) {
					params.setAsJsonContent(true);
					params.setBodyContent(p.getValue());
				} else {
					params.addBodyParameter(p.getKey(), p.getValue());
				}
			}
		}
		configureParams(params, webHelper);
		x.http().request(HttpMethod.valueOf(webHelper.getMethod().name()), params,
				new WebRequestCallback(this, listener));
	}

	/**
	 * 用公钥加密需要加密的参数（needRASFlag），密文以十六进制写回参数值
	 */
	static void eliminate(List<WebParam> list, RSAPublicKey key) {
		if (list == null) {
			return;
		}
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			for (WebParam p : list) {
				if (p.isNeedRASFlag()) {
					p.setValue(RsaKeys.toHex(cipher.doFinal(p.getValue().getBytes("UTF-8"))));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 超时、头信息、会话Cookie
	 */
	static void configureParams(RequestParams params, WebHelper webHelper) {
		params.setConnectTimeout(webHelper.getConnTimeOut());
		params.setReadTimeout(webHelper.getConnTimeOut());
		if (webHelper.getWebHeaderParamList() != null) {
			for (WebHeaderParam header : webHelper.getWebHeaderParamList()) {
				params.addHeader(header.getKey(), header.getValue());
			}
		}
		if (webHelper.getNeedSIDFlag() != 0 && !TextUtils.isEmpty(GlobalConfig.userId)) {
			params.addHeader("Cookie", "TELDSID=" + GlobalConfig.userId);
		}
	}

	/**
	 * 登录类接口（teldSidFlag）：记下应答设置的TELDSID
	 */
	static void handleResponse(RequestExecutor executor, String json) {
		WebHelper webHelper = executor.webListAsset.getWebHelper();
		if (!webHelper.isTeldSidFlag()) {
			return;
		}
		String sid = "";
		try {
			List<HttpCookie> cookies = DbCookieStore.INSTANCE.get(new URI(webHelper.getWebUrlPath()));
			for (HttpCookie cookie : cookies) {
				if ("TELDSID".equals(cookie.getName())) {
					sid = cookie.getValue();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		GlobalConfig.userId = sid;
	}

	/**
	 * @return true when the reply was a SID error of a request that needs the session; the
	 *         listener then gets requestJsonOnSIDError (once for SID errors arriving together)
	 *         and no success call.
	 */
	public boolean interceptResponse(String json) {
		handleResponse(this, json);
		if (webListAsset.getWebHelper().getNeedSIDFlag() != 1) {
			return false;
		}
		String errcode;
		try {
			JSONObject obj = JSONObject.parseObject(json);
			errcode = obj.getString("errcode");
		} catch (Exception e) {
			return false;
		}
		if (!SID_EXPIRED.equals(errcode) && !SID_INVALID.equals(errcode)) {
			return false;
		}
		int msgFlag = webListAsset.getMsgFlag();
		GlobalConfig.msgFlags.add(msgFlag);
		if (!GlobalConfig.busy) {
			GlobalConfig.busy = true;
			TeldBaseActivity activity = webListAsset.getTeldBaseActivity();
			if (activity != null) {
				activity.requestJsonOnSIDError(msgFlag, SID_EXPIRED.equals(errcode));
			}
			new Handler(Looper.getMainLooper()).postDelayed(new ResetStateTask(this), SID_ERROR_QUIET_TIME);
		}
		return true;
	}
}
