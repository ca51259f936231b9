package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Holds an item view and its label, plus the adapter given at construction.
 */
final class CommentViewHolder3 {
    View itemView;
    TextView label;
    final CarBrandAdapter adapter;

    private CommentViewHolder3(CarBrandAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is unused and only selects this constructor.
     */
    CommentViewHolder3(CarBrandAdapter adapter, byte marker) {
        this(adapter);
    }
}
