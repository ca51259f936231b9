/*
 * Grows the header height and the footer bottom margin by finger travel divided by OFFSET_RATIO.
 * On release, onTouchEvent compares them with headerViewHeight and pullLoadMoreDelta to start a
 * refresh or a load. The reset methods then animate them back through the shared scroller, and
 * computeScroll picks the target view by scrollBack. pullRefreshing and pullLoading block repeat
 * triggers until stopRefresh and stopLoadMore clear them. The list's own scroll listener slot is
 * kept for this class so it can track totalItemCount, and the caller's listener is stored and
 * forwarded.
 */
package com.zenvonex.teld.libs.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 支持下拉刷新与上拉加载更多的ListView。
 * 顶部下拉超过头部高度松手触发onRefresh，底部上拉超过阈值松手或点击底部触发onLoadMore；
 * 数据返回后调用stopRefresh/stopLoadMore收起。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** 下拉/上拉时手指移动距离与头部/底部伸长的比例 */
	private static final float OFFSET_RATIO = 1.8f;

	/** 上次触摸的Y坐标，-1表示未记录 */
	protected float lastTouchY = -1;
	protected XListViewHeader headerView;
	public XListViewFooter footerView;

	private Scroller scroller;
	private int scrollBack;
	private OnScrollListener scrollListener;
	private XListViewListener listViewListener;

	private int headerViewHeight;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing = false;

	private boolean enablePullLoad;
	private boolean pullLoading;
	private boolean noMoreData;
	private boolean isFooterReady = false;
	private int pullLoadMoreDelta;
	private int totalItemCount;

	/** 为false时本次手势抬起不作为点击（交给外层布局滑动时使用） */
	private boolean allowSlidingFlag = true;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Uses super because this class's override only stores the listener instead of installing
		// it.
		super.setOnScrollListener(this);

		headerView = new XListViewHeader(context);
		// The header's content height is read once. It is the threshold for the ready state, for
		// starting a refresh, and for where a refreshing header settles.
		headerViewHeight = headerView.getContentHeight();
		addHeaderView(headerView);

		footerView = new XListViewFooter(context);
		footerView.hide();
		// The load threshold is 50 dp converted to pixels, for example 100 px at density 2.
		pullLoadMoreDelta = (int) (50 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部视图只加一次，且要在setAdapter之前加入
		if (!isFooterReady) {
			isFooterReady = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		headerView.setContentVisible(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (!enable) {
			footerView.hide();
			footerView.setOnClickListener(null);
		} else {
			// Re-enabling clears any loading flag, so the next click or pull can start a load.
			pullLoading = false;
			footerView.show();
			footerView.setState(XListViewFooter.STATE_NORMAL);
			footerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 为true时底部显示没有更多数据，不再触发加载更多
	 */
	public void setNoMoreDataFlag(boolean flag) {
		noMoreData = flag;
		footerView.setNoMore(flag);
	}

	/**
	 * 设置刷新、加载时转动的图案（动画或图片资源id，如skin1_anim/skin2_anim）
	 */
	public void setRefreshAnim(int resId) {
		headerView.setIndicator(resId);
		footerView.setIndicator(resId);
	}

	public void setXListViewListener(XListViewListener listener) {
		listViewListener = listener;
	}

	public void stopRefresh() {
		if (pullRefreshing) {
			pullRefreshing = false;
			resetHeaderHeight();
			headerView.setState(XListViewHeader.STATE_NORMAL);
		}
	}

	public void stopLoadMore() {
		if (pullLoading) {
			pullLoading = false;
			footerView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public boolean isRefreshing() {
		return pullRefreshing;
	}

	public int getHeaderVisibleHeight() {
		return headerView.getVisiableHeight();
	}

	public void setAllowSlidingFlag(boolean flag) {
		allowSlidingFlag = flag;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	private void updateHeaderHeight(float delta) {
		// delta has already been divided by OFFSET_RATIO. Unless a refresh is running, the state
		// switches between ready and normal around headerViewHeight.
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (!pullRefreshing) {
			if (headerView.getVisiableHeight() > headerViewHeight) {
				headerView.setState(XListViewHeader.STATE_READY);
			} else {
				headerView.setState(XListViewHeader.STATE_NORMAL);
			}
		}
		// Keeps the list pinned to the top while the header stretches.
		setSelection(0);
	}

	/**
	 * 头部回弹：刷新中停在头部高度，否则收起
	 */
	protected void resetHeaderHeight() {
		// While refreshing, a header at or below full height is left in place, and one pulled
		// farther returns to headerViewHeight; otherwise it returns to 0. Example: height 180,
		// threshold 120, refreshing scrolls from 180 by -60.
		int height = headerView.getVisiableHeight();
		if (height == 0) {
			return;
		}
		if (pullRefreshing && height <= headerViewHeight) {
			return;
		}
		int finalHeight = 0;
		if (pullRefreshing && height > headerViewHeight) {
			finalHeight = headerViewHeight;
		}
		scrollBack = SCROLLBACK_HEADER;
		// computeScroll applies the animated height frame by frame.
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;
		if (!pullLoading) {
			// Uses the same threshold as the release check in onTouchEvent, so ready means that
			// releasing now starts a load.
			if (height > pullLoadMoreDelta) {
				footerView.setState(XListViewFooter.STATE_READY);
			} else {
				footerView.setState(XListViewFooter.STATE_NORMAL);
			}
		}
		footerView.setBottomMargin(height);
	}

	protected void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLLBACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Shared by the footer click and the pull release: at most one load runs at a time, and
		// none starts after no-more-data or when loading is disabled.
		if (pullLoading || noMoreData || !enablePullLoad) {
			return;
		}
		pullLoading = true;
		footerView.setState(XListViewFooter.STATE_LOADING);
		if (listViewListener != null) {
			listViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds the reference from the first event seen after a reset, so a move arriving first
		// gives a zero delta.
		if (lastTouchY == -1) {
			lastTouchY = ev.getY();
		}
		// 外层布局接管了本次滑动：抬起按取消处理，不触发列表项点击
		if (!allowSlidingFlag && ev.getAction() == MotionEvent.ACTION_UP) {
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: a 90 px drag at the top grows the header by 50 px.
			final float deltaY = ev.getY() - lastTouchY;
			lastTouchY = ev.getY();
			// The header takes priority over the footer. Once the header shows, upward moves
			// shrink it instead of only scrolling the list.
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RATIO);
			} else if (enablePullLoad && !noMoreData && getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// The footer uses the negated delta, so an upward drag at the last item grows the
				// margin.
				updateFooterHeight(-deltaY / OFFSET_RATIO);
			}
			break;
		default:
			// Any action other than down or move, including up, cancel and pointer actions, ends
			// the pull.
			lastTouchY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A refresh starts only on release with the header pulled past its content height.
				// resetHeaderHeight then settles the header at that height.
				if (enablePullRefresh && !pullRefreshing && headerView.getVisiableHeight() > headerViewHeight) {
					pullRefreshing = true;
					headerView.setState(XListViewHeader.STATE_REFRESHING);
					if (listViewListener != null) {
						listViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			// totalItemCount is the count last passed to onScroll; reaching its last position
			// means the footer row is visible.
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (footerView.getBottomMargin() > pullLoadMoreDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Always passes the event to ListView, so normal scrolling and clicks happen alongside the
		// pull. An UP turned into CANCEL above fires no click.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// scrollBack decides which view receives the value, so a newer reset replaces the previous
		// animation target.
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLLBACK_HEADER) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored for the last-item checks in onTouchEvent.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
