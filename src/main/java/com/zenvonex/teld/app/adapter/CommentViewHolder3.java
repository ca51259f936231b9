package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Holds an item view and its label, plus the handler given at construction.
 */
final class CommentViewHolder3 {
    View itemView;
    TextView label;
    final CarBrandAdapter handler;

    private CommentViewHolder3(CarBrandAdapter handler) {
        this.handler = handler;
    }

    /**
     * The byte argument is unused and only selects this constructor.
     */
    CommentViewHolder3(CarBrandAdapter handler, byte marker) {
        this(handler);
    }
}
