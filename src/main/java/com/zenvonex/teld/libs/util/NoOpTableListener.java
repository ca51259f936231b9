/*
 * Table-creation listener for DbHelper's database that takes no action when xUtils creates a
 * table.
 */
package com.zenvonex.teld.libs.util;

import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;

final class NoOpTableListener implements DbManager.TableCreateListener {
	@Override
	public void onTableCreated(DbManager db, TableEntity<?> table) {
	}
}
