/*
 * Holds a text view and a divider for a CarSpeculateAdapter row and keeps that adapter as owner;
 * the byte argument is unused.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;
import android.widget.TextView;

final class CommentViewHolder
{
  TextView textView;
  View divider;
  final CarSpeculateAdapter owner;
  
  private CommentViewHolder(CarSpeculateAdapter adap)
  {
    this.owner = adap;
  }
  
  CommentViewHolder(CarSpeculateAdapter adap, byte ignored)
  {
    this(adap);
  }
}
