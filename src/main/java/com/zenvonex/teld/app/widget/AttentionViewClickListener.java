/*
 * On any click, asks the attention view's activity to load a page, passing fixed arguments
 * together with that view's page value.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class AttentionViewClickListener implements android.view.View.OnClickListener
{
    final AttentionView attentionView;

    AttentionViewClickListener(AttentionView attentionView)
    {
        this.attentionView = attentionView;
    }

    @Override
    public final void onClick(View view)
    {
        attentionView.activity.loadPage(2, 12, true, attentionView.page);
    }
}
