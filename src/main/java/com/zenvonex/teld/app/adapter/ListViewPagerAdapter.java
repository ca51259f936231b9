/*
 * Backs the three community tabs (topics, dynamics, replies) with pull-to-refresh lists, keeping
 * each tab's data list, list adapter, list view, loading view and paging state in public fields
 * shared with the activity and the list adapters. Requests go through the activity's
 * requestTrendsCommentary with numeric type codes, and onLoadFinished and showLoading group them
 * as 50/51 for topics, 52/53 for dynamics and 54/55 for replies. refresh resets paging and marks
 * pending refreshes, showLoading toggles a tab's loading animation, and onLoadFinished stops the
 * list indicators and clears old items on a pending refresh.
 */
package com.zenvonex.teld.app.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.bean.CommunityThemeListInfo;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.CommunityLayout;
import com.zenvonex.teld.app.widget.XListView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：社区页面XListView适配器（帖子、动态、回复）
 */
public class ListViewPagerAdapter extends PagerAdapter {

    /**
     * Paging state per tab: page numbers start at 1, noMore flags are pushed into each list view
     * when it is created, and refresh flags tell onLoadFinished to drop the old items.
     */
    public int themePage = 1;//主题页码
    public boolean noMoreThemes = false;
    public int dynamicPage = 1;//动态页码
    public boolean noMoreDynamics = false;
    public boolean refreshDynamics = false;
    /** Timestamp sent with the later pages of dynamics (code 53); empty until the server gives one. */
    public String lastTimestamp = "";
    public String searchText = "";
    public int replyPage = 1;//回复页码
    public boolean noMoreReplies = false;
    public boolean refreshReplies = false;

    /**
     * The context must be a MainActivity, because the constructor and the request paths cast it.
     */
    Context context;
    CommunityLayout layout;

    public List<CommunityThemeListInfo> themes;
    public CommunityThemeAdapter themeAdapter;
    public XListView2 communityListView;
    public View communityLoading;//帖子列表加载

    public List<DynamicModel> dynamics;//动态
    public DynamicListAdapter dynamicAdapter;
    public XListView2 dynamicListView;
    public View dynamicLoading;//动态列表加载

    public List<DynamicModel> replies;//回复
    public DynamicListAdapter replyAdapter;
    public XListView2 replyListView;
    public View replyLoading;//回复列表加载


    public ListViewPagerAdapter(Context context, CommunityLayout layout) {
        this.context = context;
        this.layout = layout;
        themes = new ArrayList<CommunityThemeListInfo>();
        dynamics = new ArrayList<DynamicModel>();
        replies = new ArrayList<DynamicModel>();
        themeAdapter = new CommunityThemeAdapter((MainActivity) this.context, this);
        dynamicAdapter = new DynamicListAdapter((MainActivity) this.context, this, true);
        replyAdapter = new DynamicListAdapter((MainActivity) this.context, this, false);
    }

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Both page counters and both refresh flags are reset whatever the tab, but a request is sent
     * only for the dynamics (tabIndex 1) or replies (tabIndex 2) tab, taking the animated path
     * when that list is empty and its empty hint is still off.
     */
    public final void refresh() {
        dynamicPage = 1;//查询第一页
        noMoreDynamics = false;
        replyPage = 1;//查询第一页
        noMoreReplies = false;
        refreshDynamics = true;
        refreshReplies = true;
        if (layout.tabIndex == 1) {//动态
            if (dynamicAdapter.showEmptyHint || dynamics.size() > 0) {//列表有数据或不需要加载
                ((MainActivity) context).requestTrendsCommentary(1, "", 52, true, false);//加载数据，不显示动画
            } else {//加载数据，显示动画
                showLoading(52, true);
                ((MainActivity) context).requestTrendsCommentary(1, "", 52, false, true);//请求第一页数据
            }
        } else if (layout.tabIndex == 2) {//我的回复
            if (replyAdapter.showEmptyHint || replies.size() > 0) {//列表有数据或不需要加载
                ((MainActivity) context).requestTrendsCommentary(1, "Reply", 54, true, false);//加载数据，不显示动画
            } else {//加载数据，显示动画
                showLoading(54, true);
                ((MainActivity) context).requestTrendsCommentary(1, "Reply", 54, false, true);//请求第一页数据
            }
        }
    }//刷新数据



    @Override
    public int getCount() {
        return 3;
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
    public Object instantiateItem(ViewGroup container, int position) {
        // A new list view is inflated on every instantiation and replaces the stored reference for
        // its tab, so the fields point at the most recently created view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_community_list_xlist, container, false);
        XListView2 myXListView = (XListView2) view.findViewById(R.id.community_list_xlist);
        myXListView.setCommunityLayout(layout);
        myXListView.setPullRefreshEnable(true);

        // Skin types 1 and 2 pick a refresh animation; any other value leaves the list's default.
        switch (AppState.skinType) {
            case 1:
                myXListView.setRefreshAnim(R.drawable.loading1_drawable);
                break;
            case 2:
                myXListView.setRefreshAnim(R.drawable.loading2_drawable);
                break;
        }

        switch (position) {
            case 0://帖子
                this.communityLoading = view.findViewById(R.id.loading);
                this.communityListView = myXListView;
                myXListView.setPullLoadEnable(false);
                // Topics have no load-more; the noMore flags carry the paging state over to a
                // recreated list.
                myXListView.setNoMoreDataFlag(this.noMoreThemes);
                myXListView.setOnItemClickListener(new TopicItemClickListener(this));
                break;
            case 1://动态
                this.dynamicLoading = view.findViewById(R.id.loading);
                this.dynamicListView = myXListView;
                myXListView.setPullLoadEnable(true);
                myXListView.setNoMoreDataFlag(this.noMoreDynamics);
                break;
            case 2://回复
                this.replyLoading = view.findViewById(R.id.loading);
                this.replyListView = myXListView;
                myXListView.setPullLoadEnable(true);
                myXListView.setNoMoreDataFlag(this.noMoreReplies);
                break;
        }

        //加载动态前请求数据
        if (position == 1 && !dynamicAdapter.showEmptyHint && dynamics.size() <= 0) {
            ((MainActivity) context).requestTrendsCommentary(1, "", 52, false, true);//请求第一页数据
        }

        myXListView.setXListViewListener(new ListLoadPagerListener(this, position));
        switch (position) {
            case 0:
                myXListView.setAdapter(this.themeAdapter);
                // The view is added to the container before the adapter is notified, and the same
                // view is returned as the page key that isViewFromObject matches.
                container.addView(view);
                this.themeAdapter.notifyDataSetChanged();
                break;
            case 1:
                myXListView.setAdapter(this.dynamicAdapter);
                container.addView(view);
                this.dynamicAdapter.notifyDataSetChanged();
                break;
            case 2:
                myXListView.setAdapter(this.replyAdapter);
                container.addView(view);
                this.replyAdapter.notifyDataSetChanged();
                break;
        }

        return view;
    }



    /**
     * Turning on the empty hint marks the tab as loaded at least once, which refresh and
     * instantiateItem check. If the list view has not been created yet, the indicators and
     * notification are skipped and the refresh flag stays set until a later call finds the view.
     */
    public final void onLoadFinished(int type, boolean loadNext) {
        //帖子
        if (type == 50 || type == 51) {
            themeAdapter.showEmptyHint = true;
            if (this.communityListView != null) {
                communityListView.stopRefresh();
                communityListView.stopLoadMore();
                if (loadNext && themeAdapter != null) {
                    themeAdapter.notifyDataSetChanged();
                }
            }
        }

        //动态
        if (type == 52 || type == 53) {
            dynamicAdapter.showEmptyHint = true;
            if (this.dynamicListView != null) {
                dynamicListView.stopRefresh();
                dynamicListView.stopLoadMore();
                if (loadNext && dynamicAdapter != null) {
                    if (refreshDynamics) {
                        // Clearing happens only on the first completion after refresh sets the
                        // flag: after refresh, a type 52 result with loadNext true empties
                        // dynamics, notifies and resets the flag, so a later type 53 result with
                        // loadNext does not clear the list again.
                        dynamics.clear();
                    }
                    dynamicAdapter.notifyDataSetChanged();
                }
                refreshDynamics = false;
            }
        }

        //回复
        if (type == 54 || type == 55) {
            replyAdapter.showEmptyHint = true;
            if (this.replyListView != null) {
                replyListView.stopRefresh();
                replyListView.stopLoadMore();
                if (loadNext && replyAdapter != null) {
                    if (refreshReplies) {
                        replies.clear();
                    }
                    replyAdapter.notifyDataSetChanged();
                }
                refreshReplies = false;
            }
        }
    }

    /**
     * Only types 50, 52 and 54 touch the top bar and a loading view; for other types nothing
     * happens. It returns early when the tab's loading view has not been inflated yet.
     */
    public final void showLoading(int type, boolean status) {
        //社区主界面
        if (type == 50 || type == 52 || type == 54) {
            ((MainActivity) context).communityFragment.setTopBarHidden(status);
        }

        ImageView imageView = null;
        if (type == 50) { //请求社区帖子列表
            if (this.communityLoading != null) {
                imageView = (ImageView) this.communityLoading.findViewById(R.id.imageView);
            } else {
                return;
            }
        }
        if (type == 52) { //请求我的动态列表
            if (this.dynamicLoading != null) {
                imageView = (ImageView) this.dynamicLoading.findViewById(R.id.imageView);
            } else {
                return;
            }
        }
        if (type == 54) { //请求我的回复列表
            if (this.replyLoading != null) {
                imageView = (ImageView) this.replyLoading.findViewById(R.id.imageView);
            } else {
                return;
            }
        }

        if (imageView != null) {
            if (status) {
                switch (AppState.skinType) {
                    case 1:
                        imageView.setBackgroundResource(R.drawable.loading1_drawable);
                        break;
                    case 2:
                        imageView.setBackgroundResource(R.drawable.loading2_drawable);
                        break;
                }
                if (type == 50) {
                    this.communityLoading.setVisibility(View.VISIBLE);
                }
                if (type == 52) {
                    this.dynamicLoading.setVisibility(View.VISIBLE);
                }
                if (type == 54) {
                    this.replyLoading.setVisibility(View.VISIBLE);
                }

                ((AnimationDrawable) imageView.getBackground()).start();
            } else {
                // Exceptions while hiding are swallowed, so a failure here never reaches the
                // caller.
                try {
                    if (type == 50) {
                        this.communityLoading.setVisibility(View.GONE);
                    }
                    if (type == 52) {
                        this.dynamicLoading.setVisibility(View.GONE);
                    }
                    if (type == 54) {
                        this.replyLoading.setVisibility(View.GONE);
                    }
                    imageView.clearAnimation();
                } catch (Exception exception) {
                }

            }
        }
    }


}
