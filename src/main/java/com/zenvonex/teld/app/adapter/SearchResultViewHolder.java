/*
 * Caches the avatar and name views of one search result row; PrivateLetterSearchAdapter stores it
 * as the row's tag and reads it back on reuse.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.TextView;

import com.zenvonex.teld.libs.widget.TeldImageView;

final class SearchResultViewHolder
{
	TeldImageView avatar;
	TextView nameText;
	final PrivateLetterSearchAdapter adapter;

	SearchResultViewHolder(PrivateLetterSearchAdapter adapter)
	{
		this.adapter = adapter;
	}
}
