/*
 * Posted after a page finishes loading, it finds the header loading indicator through the owner's
 * fragment, clears its animation and removes it from the layout.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

import com.zenvonex.teld.app.R;

final class LoadingHideTask implements Runnable
{
    LoadingHideTask(HomeWebViewClient owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        View progressBar = owner.fragment.headerView.findViewById(R.id.header_loading_progress);
        progressBar.clearAnimation();
        progressBar.setVisibility(View.GONE);
    }

    final HomeWebViewClient owner;
}
