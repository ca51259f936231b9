/* Stand-in for iFlytek's com.iflytek.cloud.InitListener (the iFlytek SDK is not served; see stubs/README). */
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
