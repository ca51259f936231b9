/*
 * Adapter callbacks that report header state and bind the pinned header.
 */
package com.zenvonex.teld.app.widget.pinner;

import android.view.View;

/**
 * 固定头标题
 */
public interface PinnedHeaderAdapter {

    int getHeaderState(int position);

    void configurePinnedHeader(View header, int position);
}
