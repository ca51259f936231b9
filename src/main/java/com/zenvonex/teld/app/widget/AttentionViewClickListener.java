package com.zenvonex.teld.app.widget;

import android.view.View;

final class AttentionViewClickListener implements android.view.View.OnClickListener
{
    final AttentionView view;

    AttentionViewClickListener(AttentionView attentionview)
    {
        view = attentionview;
    }

    @Override
    public final void onClick(View view1)
    {
        // Reloads data through the owning AttentionView's activity for its current page.
        view.activity.loadPage(2, 12, true, view.page);
    }
}
