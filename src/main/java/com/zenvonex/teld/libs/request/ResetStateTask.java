/*
 * Runnable that clears the shared request state in GlobalConfig: busy becomes false and every
 * recorded msgFlag is removed.
 */
package com.zenvonex.teld.libs.request;

import com.zenvonex.teld.libs.util.GlobalConfig;

final class ResetStateTask implements Runnable {
	final RequestExecutor executor;

	ResetStateTask(RequestExecutor executor) {
		this.executor = executor;
	}

	@Override
	public final void run() {
		GlobalConfig.busy = false;
		GlobalConfig.msgFlags.clear();
	}
}
