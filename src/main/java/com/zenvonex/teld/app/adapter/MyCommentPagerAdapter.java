/*
 * Backs the two tabs of the my-comments screen, each a pull-to-refresh list: position 0 shows the
 * dynamics list through replyListView, and position 1 shows the comments list through
 * commentListView. Results come in through setComments and setDynamics, which optionally replace
 * the current items and notify the list adapter. finishLoading and setNoMoreData then update the
 * list views, matching type codes 11/12 to comments and 13/14 to the dynamics tab, and both skip
 * the list-view step while that tab's view has not been created.
 */
package com.zenvonex.teld.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MyCommentListActivity;
import com.zenvonex.teld.app.bean.MyCommentsModel;
import com.zenvonex.teld.app.bean.MyDynamicModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.MyCommentLayout;
import com.zenvonex.teld.app.widget.XListView3;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：我的评论页面XListView适配器（评论我的、我评论的）
 */
public class MyCommentPagerAdapter extends PagerAdapter {
    MyCommentListActivity activity;

    /**
     * Position of the page most recently instantiated, which need not be the one on screen.
     */
    public int currentPage;
    public int commentPage = 1;//评论我的页码
    public boolean noMoreComments = false;
    public int replyPage = 1;//我评论的页码
    public boolean noMoreReplies = false;

    MyCommentLayout layout;

    public List<MyCommentsModel> comments;
    public CommentListAdapter commentAdapter;
    public XListView3 commentListView;

    public List<MyDynamicModel> dynamics;//动态
    public MyDynamicListAdapter dynamicAdapter;
    public XListView3 replyListView;


    public MyCommentPagerAdapter(MyCommentListActivity activity, MyCommentLayout layout) {
        this.activity = activity;
        this.layout = layout;
        comments = new ArrayList<MyCommentsModel>();
        dynamics = new ArrayList<MyDynamicModel>();
        commentAdapter = new CommentListAdapter(this.activity, this);
        dynamicAdapter = new MyDynamicListAdapter(this.activity, this);
    }

    /**
     * Old items are dropped only when clear is set and data is non-empty, so an empty refresh
     * result keeps the previous list. Data is then appended: clear with 10 items replaces the list
     * with those 10, while no clear with 10 items grows a 20-item list to 30.
     */
    public final void setComments(List<MyCommentsModel> data, boolean clear) {
        if (clear && data.size() > 0) {
            this.comments.clear();
        } else {
            int count = data.size();
        }

        this.comments.addAll(data);

        if (this.commentAdapter != null) {
            this.commentAdapter.notifyDataSetChanged();
        }
    }

    public final void setDynamics(List<MyDynamicModel> data, boolean clear) {
        if (clear && data.size() > 0) {
            this.dynamics.clear();
        } else {
            int count = data.size();
        }

        if (data != null) {
            this.dynamics.addAll(data);
        }

        if (this.dynamicAdapter != null) {
            this.dynamicAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View pager = (View) object;
        container.removeView(pager);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int tabIndex) {
        // Each call inflates a new list and replaces the stored reference for its tab; the paging
        // flags are reapplied so a recreated list keeps its no-more state.
        this.currentPage = tabIndex;
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_my_comment_list_xlist, container, false);
        XListView3 myXListView = (XListView3) view.findViewById(R.id.community_list_xlist);
        myXListView.setMyCommentLayout(layout);
        myXListView.setPullLoadEnable(true);
        myXListView.setPullRefreshEnable(true);


        switch (AppState.skinType) {
            case 1:
                myXListView.setRefreshAnim(R.drawable.loading1_drawable);
                break;
            case 2:
                myXListView.setRefreshAnim(R.drawable.loading2_drawable);
                break;
        }

        switch (tabIndex) {
            case 0:
                this.replyListView = myXListView;
                myXListView.setNoMoreDataFlag(this.noMoreReplies);
                break;
            case 1:
                this.commentListView = myXListView;
                myXListView.setNoMoreDataFlag(this.noMoreComments);
                break;
        }

        myXListView.setXListViewListener(new PagerLoadListener(this, tabIndex));
        switch (tabIndex) {
            case 0:
                myXListView.setAdapter(this.dynamicAdapter);
                container.addView(view);
                this.dynamicAdapter.notifyDataSetChanged();
                break;
            case 1:
                myXListView.setAdapter(this.commentAdapter);
                container.addView(view);
                this.commentAdapter.notifyDataSetChanged();
                break;
        }

        return view;
    }


    /**
     * The empty hint is enabled before the indicators are stopped, so the tab counts as having
     * finished a load even if its list view does not exist yet.
     */
    public final void finishLoading(int type) { //finish pull down / pull up
        if (type == 11 || type == 12) {
            this.commentAdapter.emptyHintEnabled = true;
            if (this.commentListView != null) {
                this.commentListView.stopRefresh();
                this.commentListView.stopLoadMore();
            }
        }
        if (type == 13 || type == 14) {
            this.dynamicAdapter.showEmptyHint = true;
            if (this.replyListView != null) {
                this.replyListView.stopRefresh();
                this.replyListView.stopLoadMore();
            }
        }
    }

    /**
     * The no-more flag is stored only when the tab's list view exists, so a call made before the
     * view is created is lost and instantiateItem later applies the old value.
     */
    public final void setNoMoreData(int type, boolean nomore) {
        if (type == 11 || type == 12) {
            if (this.commentListView != null) {
                this.noMoreComments = nomore;
                this.commentListView.setNoMoreDataFlag(nomore);
            }
        }
        if (type == 13 || type == 14) {
            if (this.replyListView != null) {
                this.noMoreReplies = nomore;
                this.replyListView.setNoMoreDataFlag(nomore);
            }
        }
    }

}
