/*
 * Opens one of four notice screens from the notice list. The position is first reduced by one, so
 * rows 1 to 4 open system notices, the feedback list, comment dynamics and private letters, and
 * any other row, including row 0, does nothing.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.AdapterView;

final class NoticeItemClickListener implements AdapterView.OnItemClickListener {

	final NoticeActivity noticeActivity;
	
	NoticeItemClickListener(NoticeActivity noticeActivity) {
		this.noticeActivity=noticeActivity;
	}
	
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		position -= 1;
		switch (position) {
			case 0:
				noticeActivity.startNextActivity(null, SysNoticeActivity.class);
				break;
			case 1:
				noticeActivity.startNextActivity(null, FeedBackListActivity.class);
				break;
			case 2:
				noticeActivity.startNextActivity(null, CommentDynamicActivity.class);
				break;
			case 3:
				noticeActivity.startNextActivity(null, MyPrivateLetterActivity.class);
				break;
		}
	}
}
