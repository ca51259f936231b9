/*
 * Upgrade listener that does nothing, so a version change runs no migration here.
 */
package com.zenvonex.teld.libs.util;

import org.xutils.DbManager;

final class NoOpUpgradeListener implements DbManager.DbUpgradeListener {
	@Override
	public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
	}
}
