/*
 * Shows station search results kept by the hosting StationSearchActivity in a pull-to-refresh
 * list. onActivityCreated stores the activity and posts a StationSearchRefreshTask; initListView
 * configures the list and creates the adapter, and needs the activity already set. Pull gestures
 * call back into the activity's proSearch with its stored coordinates, while finishLoading and
 * updateNoMoreData stop the indicators and set the end-of-list flag. refreshList copies the
 * activity's station list into the adapter each time the fragment is shown.
 */
package com.zenvonex.teld.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvonex.teld.app.BaseFragment;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.StationSearchActivity;
import com.zenvonex.teld.app.adapter.StationSearchAdapter;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

public class StationSearchListFragment  extends BaseFragment implements XListViewListener {
  private View rootView;
  public XListView listView;
  StationSearchActivity activity;
  /**
   * Null until initListView runs; refreshList does nothing and finishLoading returns early while
   * it is null.
   */
  public StationSearchAdapter adapter = null;
  /**
   * refreshList copies stations only while this is true, and clears it before copying.
   */
  public boolean needRefresh;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.rootView = inflater.inflate(R.layout.station_search_list_main, null);
    this.listView = ((XListView)this.rootView.findViewById(R.id.station_listview));
    return this.rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);

    this.activity = ((StationSearchActivity)getActivity());

    // Posting defers the task to a later main-loop message, after this callback returns.
    new Handler().post(new StationSearchRefreshTask(this));
  }

  @Override
  public void onHiddenChanged(boolean hidden)
  {
    super.onHiddenChanged(hidden);
    // Each time the fragment becomes visible, an analytics event is sent and the list is
    // refreshed.
    if (!hidden) {
      EventTracker.trackEvent(this.activity, getString(R.string.event_list_section));
      refreshList();
    }
  }

  /**
   * 刷新列表
   */
  public final void refreshList() {
    if ((this.activity != null) && (this.adapter != null)) {
      // Missing or empty station data clears the adapter whatever needRefresh is; otherwise data
      // is copied only when a refresh was requested.
      if ((this.activity.stationInfoHelper == null) || (this.activity.stationInfoHelper.getStations() == null) || (this.activity.stationInfoHelper.getStations().size() <= 0)) {

        this.adapter.stations.clear();
        this.adapter.notifyDataSetChanged();
      }
      else if (this.needRefresh) {
        this.needRefresh = false;
        this.adapter.stations.clear();
        this.adapter.stations.addAll(this.activity.stationInfoHelper.getStations());
        this.adapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Sets up the station list view once the fragment's activity is available.
   */
  static void initListView(StationSearchListFragment fragment) {
    fragment.listView.setSelector(R.color.transparent);
    fragment.listView.setCacheColorHint(fragment.getResources().getColor(R.color.transparent));
    // The adapter is built with fragment.activity, so this must run after onActivityCreated has
    // stored it.
    fragment.listView.setOnItemClickListener(new StationSearchItemClickListener(fragment));
    fragment.adapter = new StationSearchAdapter(fragment.activity, fragment.listView);
    fragment.listView.setAdapter(fragment.adapter);
    fragment.listView.setPullLoadEnable(true);
    fragment.listView.setPullRefreshEnable(true);
    fragment.listView.setXListViewListener(fragment);
    // Skin 1 and 2 pick the dark or light loading animation; other values keep the default.
    switch (AppState.skinType) {
      case 1:
        fragment.listView.setRefreshAnim(R.drawable.listview_footer_loading_anim_bg_dark);
        break;
      case 2:
        fragment.listView.setRefreshAnim(R.drawable.listview_footer_loading_anim_bg_light);
        break;
      default:
        break;
    }
  }

  @Override
  public final void onRefresh()
  {
    // Setting activity.firstPage is the only difference from onLoadMore's search call; the three
    // false flags and the stored coordinates are passed unchanged.
    activity.firstPage = true;
    activity.proSearch(false, false, false, activity.armLatitude,
            activity.armLongitude);
  }

  @Override
  public final void onLoadMore() {

    activity.proSearch(false, false, false, activity.armLatitude,
            activity.armLongitude);
    // The page-forward event is tracked after the search call is issued.
    EventTracker.trackEvent(this.activity, getString(R.string.event_page_forward));
  }

  public final void finishLoading(boolean hasData) {
    if ((this.adapter == null) || (this.listView == null)) {
      return;
    }
    // Lets the adapter show its empty placeholder once any load has finished; the list is redrawn
    // only when hasData is true.
    this.adapter.showEmptyPlaceholder = true;

    this.listView.stopRefresh();
    this.listView.stopLoadMore();

    if (hasData)
      this.adapter.notifyDataSetChanged();
  }

  public final void updateNoMoreData()
  {
    if ((this.listView == null) || (this.activity.stationInfoHelper == null)) {
      return;
    }

    int pageCount = 0;
    try {
      // If getPageCount throws, pageCount stays 0, so any current page of 0 or more sets the
      // no-more-data flag; for example, current page 2 with page count 5 clears it.
      pageCount = this.activity.stationInfoHelper.getPageCount();
    } catch (Exception localException) {
    }
    if (this.activity.stationInfoHelper.getCurrentPage() >= pageCount)
      this.listView.setNoMoreDataFlag(true);
    else
      this.listView.setNoMoreDataFlag(false);
  }
}
