package com.zenvonex.teld.app.fragment;

/**
 * Wraps refreshList in a Runnable so it can be posted and run later.
 */
final class StationSearchRefreshTask implements Runnable
{
    final StationSearchListFragment fragment;

    StationSearchRefreshTask(StationSearchListFragment f)
    {
        this.fragment = f;
    }

    public final void run()
    {
        this.fragment.refreshList();
    }
}
