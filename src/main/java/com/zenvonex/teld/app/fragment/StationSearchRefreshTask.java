package com.zenvonex.teld.app.fragment;

/**
 * Posted once the fragment has its activity: sets the list up, then shows any stations already found.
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
        StationSearchListFragment.initListView(this.fragment);
        this.fragment.refreshList();
    }
}
