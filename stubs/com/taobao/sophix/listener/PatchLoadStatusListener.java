/* Stand-in for Sophix's com.taobao.sophix.listener.PatchLoadStatusListener (Sophix is not served; see stubs/README). */
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
	void onLoad(int mode, int code, String info, int handlePatchVersion);
}
