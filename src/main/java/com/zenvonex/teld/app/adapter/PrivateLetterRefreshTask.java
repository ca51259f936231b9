/*
 * Runnable that sets the activity's list view to state 0, reading adapter.activity when it runs
 * rather than when it is built.
 */
package com.zenvonex.teld.app.adapter;

final class PrivateLetterRefreshTask implements Runnable
{
	final PrivateLetterAdapter adapter;

	PrivateLetterRefreshTask(PrivateLetterAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void run()
	{
		adapter.activity.listView.setCurState(0);
	}
}
