/*
 * Builds the terminal list panel of a station details screen: a pull-to-refresh list of terminals,
 * three sort labels, and a filter panel that slides down with up to five chip groups and an
 * optional range scale. The host activity feeds it two kinds of responses. loadFilterConditions
 * builds the filter widgets once. setStationDetail fills the list and writes per-state counts back
 * into the host's detail model. Sort taps and refresh pulls read and write shared fields on the
 * host, such as orderBy and searchMode, and reload through its loadTerminals.
 * onInterceptTouchEvent takes over drags that begin on a RangeSelectionView.
 */
package com.zenvonex.teld.app.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.custom.vg.list.CustomListView;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.PlantStationDetailsActivity;
import com.zenvonex.teld.app.adapter.FilterItemAdapter;
import com.zenvonex.teld.app.adapter.TerminalListAdapter;
import com.zenvonex.teld.app.bean.TerminalDetialModel;
import com.zenvonex.teld.app.bean.TerminalScreenConditionsModel;
import com.zenvonex.teld.app.bean.TerminalScreenMatterModel;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.widget.listview.XListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles clicks on its own overlay, filter header and free-priority label, plus the fast and slow
 * labels once setStationDetail attaches them, and pull-to-refresh events from the station list.
 */
public class TerminaListView extends LinearLayout implements View.OnClickListener, XListViewListener {
    /**
     * Stays true until loadFilterConditions has built the filter widgets in full; any exception
     * during that build leaves it true.
     */
    private boolean firstLoad = true;
    /**
     * Replaced on every successful filter response. Entries 0–2 feed the first three chip groups,
     * 3 and 4 the optional groups, and 5 the range scale.
     */
    List<TerminalScreenConditionsModel> filterConditions;
    /**
     * Resolved once in initViews and used to paint a sort label when the host flag that would make
     * it clickable is off.
     */
    private int highlightColor;
    private ImageView emptyImage;
    /**
     * The RangeSelectionView found under the last ACTION_DOWN, or null. While non-null, every
     * ACTION_MOVE is intercepted.
     */
    private View touchedChildView;
    public TerminalListAdapter stationAdapter;
    public View loadingView;
    EditText searchEditText;
    /**
     * Assigned only when the response has a fourth or fifth condition; otherwise these stay null.
     */
    String fourthFilterTypeName;
    String fifthFilterTypeName;
    /**
     * Holds the state this view shares with the host: orderBy, keyword, extraParams, searchMode,
     * filterChanged, showDetailFlag, showTerminalFlag and the station detail view.
     */
    PlantStationDetailsActivity hostActivity;
    ImageView filterToggleIcon;
    private LinearLayout filterToggleLayout;
    private LinearLayout emptyLayout;
    private Button toggleButton;
    private TextView freePriorityText;
    private TextView fastPriorityText;
    private TextView slowPriorityText;
    FilterItemAdapter firstFilterAdapter;
    FilterItemAdapter secondFilterAdapter;
    FilterItemAdapter thirdFilterAdapter;
    FilterItemAdapter fourthFilterAdapter;
    FilterItemAdapter fifthFilterAdapter;
    public XListView stationListView;
    LinearLayout slidePanel;
    View overlayView;
    /**
     * Item names of condition 5, in response order, handed to the range view as its scale labels.
     */
    List<String> scaleNames = new ArrayList();
    TextView statusText;
    String pendingText;
    View contentView;

    public TerminaListView(Context context) {
        super(context);
        // Any Context that is not a PlantStationDetailsActivity, including a wrapper around one,
        // makes this cast throw ClassCastException, so every constructor requires that activity.
        this.hostActivity = (PlantStationDetailsActivity) context;

        initViews();
    }

    public TerminaListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostActivity = (PlantStationDetailsActivity) context;

        initViews();
    }

    public TerminaListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.hostActivity = (PlantStationDetailsActivity) context;

        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the root's layout attributes are not applied; addView then
        // gives it default LinearLayout params as the single child.
        this.contentView = LayoutInflater.from(this.hostActivity).inflate(R.layout.view_terminal_select, null);
        addView(this.contentView);

        // Kept in a field because setLoadingVisible toggles it later.
        loadingView = this.contentView.findViewById(R.id.frame_loading);

        this.highlightColor = getResources().getColor(R.color.selected_orange);
        this.freePriorityText = ((TextView) this.contentView.findViewById(R.id.free_priority_textview));
        this.fastPriorityText = ((TextView) this.contentView.findViewById(R.id.fast_priority_textview));
        this.slowPriorityText = ((TextView) this.contentView.findViewById(R.id.slow_priority_textview));
        this.statusText = ((TextView) this.contentView.findViewById(R.id.connected_status_textview));
        this.filterToggleLayout = ((LinearLayout) this.contentView.findViewById(R.id.filter_layou));
        this.slidePanel = ((LinearLayout) this.contentView.findViewById(R.id.slide_panel));
        this.overlayView = this.contentView.findViewById(R.id.overlay_view);
        this.overlayView.setOnClickListener(this);
        this.filterToggleIcon = ((ImageView) this.contentView.findViewById(R.id.filter_iconiamgeview));
        this.toggleButton = ((Button) contentView.findViewById(R.id.btn_toggle_open));
        CommonUtils.applyButtonSkin(hostActivity, toggleButton);

        emptyLayout  = (LinearLayout) contentView.findViewById(R.id.layout_empty);
        emptyImage = (ImageView) contentView.findViewById(R.id.img_empty);

        this.freePriorityText.setOnClickListener(this);
        this.filterToggleLayout.setOnClickListener(this);
        this.stationListView = ((XListView) this.contentView.findViewById(R.id.xlistview_station));
        // Only pull-to-refresh is enabled, which is why onLoadMore can stay empty.
        this.stationListView.setPullLoadEnable(false);
        this.stationListView.setPullRefreshEnable(true);
        this.stationListView.setXListViewListener(this);
        this.stationAdapter = new TerminalListAdapter(this.hostActivity);
        this.stationListView.setAdapter(this.stationAdapter);
        // Row taps and the empty-state button go to their own listener classes, each given this
        // view.
        this.stationListView.setOnItemClickListener(new TerminalItemClick(this));
        toggleButton.setOnClickListener(new SearchButtonClickListener(this));

        CommonUtils.applyButtonSkin(hostActivity, toggleButton);

        // skinType 1 selects the day refresh animation and 2 the night one; any other value leaves
        // the list's default.
        switch (AppState.skinType) {
            case 1:
                this.stationListView.setRefreshAnim(R.anim.bg_data_loading);
                break;
            case 2:
                this.stationListView.setRefreshAnim(R.anim.bg_data_loading_night);
                break;
        }

        // Touch listeners go on the scroll view and all five filter lists here, at construction,
        // before loadFilterConditions has given those lists adapters.
        this.findViewById(R.id.layout_equip_scroll_view).setOnTouchListener(new FirstKeyboardHideTouchListener(this));

        this.findViewById(R.id.first_filterlist).setOnTouchListener(new SecondKeyboardHideTouchListener(this));
        this.findViewById(R.id.second_filterlist).setOnTouchListener(new ThirdKeyboardHideTouchListener(this));
        this.findViewById(R.id.third_filterlist).setOnTouchListener(new FourthKeyboardHideTouchListener(this));
        this.findViewById(R.id.fourth_filterlist).setOnTouchListener(new FifthKeyboardHideTouchListener(this));
        this.findViewById(R.id.fifth_filterlist).setOnTouchListener(new SixthKeyboardHideTouchListener(this));
    }

    private static void applyThemeBackground(ImageView imageView) {
        // Any skinType other than 1 gets the night image, unlike the loading-animation switches,
        // which set nothing for values other than 1 and 2.
        if (AppState.skinType != 1) {
            imageView.setBackgroundResource(R.drawable.bg_icon_station_empty_night);
        } else {
            imageView.setBackgroundResource(R.drawable.bg_icon_station_empty);
        }
    }

    /**
     * Handles the filter-condition response. State "1" counts as success; anything else goes to
     * checkResponse. The filter widgets are built only on the first successful call. Later calls
     * only replace filterConditions and repost RestoreCheckStateRunnable. Entries 0–2 are read
     * unconditionally, so fewer than three conditions throw IndexOutOfBoundsException. That
     * exception is caught below, firstLoad stays true, and the next response retries the whole
     * build.
     */
    public final void loadFilterConditions(String response) {
        BaseBean bean = CommonUtils.parseBaseBean(response);
        if (CommonUtils.isSameText(bean.getState(), "1")) {
            // The field is replaced before the firstLoad check. After the first build the adapters
            // still hold the item lists parsed back then, so later responses change this field but
            // not the chips shown.
            this.filterConditions = JSONObject.parseArray(bean.getData(), TerminalScreenConditionsModel.class);
            try {
                if (this.firstLoad) {
                    // The reset and confirm row is made visible only as part of the first build.
                    this.contentView.findViewById(R.id.btn_filter_conditions_reset).setVisibility(View.VISIBLE);
                    Button resetButton = (Button) this.contentView.findViewById(R.id.btn_filter_reset);
                    Button confirmButton = (Button) this.contentView.findViewById(R.id.btn_filter_ok);
                    if (AppState.skinType == 1) {
                        confirmButton.setBackgroundResource(R.drawable.btn_blue_xml);
                    } else {
                        confirmButton.setBackgroundResource(R.drawable.btn_night_xml);
                    }

                    CustomListView secondFilterList = (CustomListView) this.contentView.findViewById(R.id
                            .second_filterlist);
                    CustomListView firstFilterList = (CustomListView) this.contentView.findViewById(R.id
                            .first_filterlist);
                    CustomListView thirdFilterList = (CustomListView) this.contentView.findViewById(R.id
                            .third_filterlist);
                    CustomListView fourthFilterList = (CustomListView) this.contentView.findViewById(R.id
                            .fourth_filterlist);
                    CustomListView fifthFilterList = (CustomListView) this.contentView.findViewById(R.id
                            .fifth_filterlist);
                    RelativeLayout rangeSelectionView = (RelativeLayout) this.contentView.findViewById(R.id
                            .reserved_layout);
                    RangeSelectionView rangeSelectionViewNew = (RangeSelectionView) this.contentView.findViewById(R.id
                            .layout_third_cell);
                    RangeSelectionScrollView rangeSelectionScrollView = (RangeSelectionScrollView) this.contentView
                            .findViewById(R.id
                            .layout_equip_scroll_view);
                    // The scroll view is told which RangeSelectionView lives inside it.
                    rangeSelectionScrollView.setRangeSelectionView(rangeSelectionViewNew);
                    final ImageView clearButtonIcon = (ImageView) this.contentView.findViewById(R.id.iv_clean);
                    rangeSelectionViewNew.applyTheme();
                    TextView tvFirstName = (TextView) this.contentView.findViewById(R.id.tv_first_name);
                    TextView tvScondDesc = (TextView) this.contentView.findViewById(R.id.tv_second_name);
                    TextView textview_filter_three_desc = (TextView) this.contentView.findViewById(R.id
                            .textview_filter_three_desc);
                    TextView textview_filter_four_desc = (TextView) this.contentView.findViewById(R.id
                            .textview_filter_four_desc);
                    TextView textview_filter_five_desc = (TextView) this.contentView.findViewById(R.id
                            .textview_filter_five_desc);
                    TextView slectRangeTextview = (TextView) this.contentView.findViewById(R.id
                            .slect_range_textview);
                    this.searchEditText = ((EditText) this.contentView.findViewById(R.id.layout_search_edtext));
                    this.searchEditText.addTextChangedListener(new SearchTextWatcher(this, clearButtonIcon));
                    clearButtonIcon.setOnClickListener(new ClearSearchClick(this, clearButtonIcon));
                    // One empty list, shared by the fourth and fifth adapters when those groups
                    // are absent, so those lists render no chips but are never without an adapter.
                    List<TerminalScreenMatterModel> filterItem = new ArrayList();
                    this.firstFilterAdapter = new FilterItemAdapter(this.hostActivity, this.filterConditions.get(0).getFilterItem());
                    this.secondFilterAdapter = new FilterItemAdapter(this.hostActivity, this.filterConditions.get(1).getFilterItem());
                    this.thirdFilterAdapter = new FilterItemAdapter(this.hostActivity, this.filterConditions.get(2).getFilterItem());
                    // Groups 4 and 5 are made visible only when the response carries them. For
                    // example, four conditions show group 4, while group 5 falls back to the empty
                    // list below.
                    if (this.filterConditions.size() > 3) {
                        textview_filter_four_desc.setVisibility(View.VISIBLE);
                        fourthFilterList.setVisibility(View.VISIBLE);
                        this.fourthFilterAdapter = new FilterItemAdapter(this.hostActivity, this.filterConditions.get(3).getFilterItem());
                    }
                    if (this.filterConditions.size() > 4) {
                        textview_filter_five_desc.setVisibility(View.VISIBLE);
                        fifthFilterList.setVisibility(View.VISIBLE);
                        this.fifthFilterAdapter = new FilterItemAdapter(this.hostActivity, this.filterConditions.get(4).getFilterItem());
                    }
                    // These fallbacks run after the optional groups, so an adapter built from real
                    // data is never overwritten.
                    if (this.fifthFilterAdapter == null) {
                        this.fifthFilterAdapter = new FilterItemAdapter(this.hostActivity, filterItem);
                    }
                    if (this.fourthFilterAdapter == null) {
                        this.fourthFilterAdapter = new FilterItemAdapter(this.hostActivity, filterItem);
                    }
                    // A sixth condition turns on the range scale. Each of its items adds one label
                    // in order, so three items give a scale of three labels, and
                    // RangeChangeListener writes the chosen range into the range text view.
                    if (this.filterConditions.size() > 5) {
                        slectRangeTextview.setVisibility(View.VISIBLE);
                        rangeSelectionView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < this.filterConditions.get(5).getFilterItem().size(); i++) {
                            this.scaleNames.add(((TerminalScreenMatterModel) this.filterConditions.get(5).getFilterItem().get(i)).getItemName());
                        }
                        rangeSelectionViewNew.setScaleList(this.scaleNames);
                        rangeSelectionViewNew
                                .setRangeListener(new RangeChangeListener(this, slectRangeTextview));
                    }
                    // 3 dp, converted to pixels for the screen density, spaces the chips both
                    // vertically and horizontally in all five lists.
                    int dy = DensityUtil.dp2px(3.0f);
                    int dx = DensityUtil.dp2px(3.0f);
                    secondFilterList.setDividerHeight(dy);
                    secondFilterList.setDividerWidth(dx);
                    firstFilterList.setDividerHeight(dy);
                    firstFilterList.setDividerWidth(dx);
                    thirdFilterList.setDividerHeight(dy);
                    thirdFilterList.setDividerWidth(dx);
                    fourthFilterList.setDividerHeight(dy);
                    fourthFilterList.setDividerWidth(dx);
                    fifthFilterList.setDividerHeight(dy);
                    fifthFilterList.setDividerWidth(dx);
                    secondFilterList.setAdapter(this.secondFilterAdapter);
                    firstFilterList.setAdapter(this.firstFilterAdapter);
                    thirdFilterList.setAdapter(this.thirdFilterAdapter);
                    fourthFilterList.setAdapter(this.fourthFilterAdapter);
                    fifthFilterList.setAdapter(this.fifthFilterAdapter);
                    tvFirstName.setText(this.filterConditions.get(0).getFilterTypeDesc());
                    tvScondDesc.setText(this.filterConditions.get(1).getFilterTypeDesc());
                    textview_filter_three_desc.setText(this.filterConditions.get(2).getFilterTypeDesc());
                    // The type names of conditions 0–2 are captured here and passed to
                    // ConfirmClickListener2 in the order third, first, second. The optional names
                    // are read from the fields at click time instead.
                    String itemFieldName = this.filterConditions.get(0).getFilterTypeName();
                    String toIconfieldName = this.filterConditions.get(1).getFilterTypeName();
                    String statusfieldName = this.filterConditions.get(2).getFilterTypeName();
                    if (this.filterConditions.size() > 3) {
                        this.fourthFilterTypeName = this.filterConditions.get(3).getFilterTypeName();
                    }
                    if (this.filterConditions.size() > 4) {
                        this.fifthFilterTypeName = this.filterConditions.get(4).getFilterTypeName();
                    }
                    // A single instance of each no-op long-click listener is shared by all five
                    // lists.
                    NoopItemLongClickListener filterItemLongClick = new NoopItemLongClickListener(this);
                    final NoopLongClickListener filterLongClick = new NoopLongClickListener(this);

                    secondFilterList.setOnLongClickListener(filterLongClick);
                    firstFilterList.setOnLongClickListener(filterLongClick);
                    thirdFilterList.setOnLongClickListener(filterLongClick);
                    fourthFilterList.setOnLongClickListener(filterLongClick);
                    fifthFilterList.setOnLongClickListener(filterLongClick);

                    secondFilterList.setOnItemLongClickListener(filterItemLongClick);
                    firstFilterList.setOnItemLongClickListener(filterItemLongClick);
                    thirdFilterList.setOnItemLongClickListener(filterItemLongClick);
                    fourthFilterList.setOnItemLongClickListener(filterItemLongClick);
                    fifthFilterList.setOnItemLongClickListener(filterItemLongClick);

                    secondFilterList.setOnItemClickListener(new FirstGroupItemClickListener(this));
                    firstFilterList.setOnItemClickListener(new SecondGroupItemClickListener(this));
                    thirdFilterList.setOnItemClickListener(new ThirdGroupItemClickListener(this));
                    fourthFilterList.setOnItemClickListener(new FourthGroupItemClickListener(this));
                    fifthFilterList.setOnItemClickListener(new FifthGroupItemClickListener(this));

                    // The reset listener gets the range view and its label so it can clear the
                    // scale together with the chips.
                    resetButton.setOnClickListener(new ResetClickListener(this, rangeSelectionViewNew, slectRangeTextview));
                    confirmButton.setOnClickListener(new ConfirmClickListener2(this, statusfieldName,
                            itemFieldName, toIconfieldName));
                    // Reached only when every step above has succeeded; an exception skips it and
                    // the next response retries the whole build.
                    this.firstLoad = false;
                }
                // Runs after every successful response, not only the first, 500 ms later. new
                // Handler() binds to the calling thread's Looper, so this method must be called on
                // a thread that has one, such as the main thread.
                new Handler().postDelayed(new RestoreCheckStateRunnable(this), 500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any state other than "1" is handed to the shared response checker with the host
            // activity.
            CommonUtils.checkResponse((TeldBaseActivity) this.hostActivity, response);
        }
    }

    /**
     * Fills the terminal list from a response. An empty string, or a state other than "1", shows
     * the themed empty image and the toggle button and hides the list. Success replaces the
     * adapter's data, hides the empty state, ends any refresh in progress and recounts terminals
     * by state.
     */
    public void setStationDetail(String response) {
        if ("".equals(response)) {
            applyThemeBackground(emptyImage);
            emptyLayout.setVisibility(VISIBLE);
            toggleButton.setVisibility(VISIBLE);
            stationListView.setVisibility(GONE);
        } else {
            BaseBean bean = CommonUtils.parseBaseBean(response);
            if (CommonUtils.isSameText(bean.getState(), "1")) {
                // The old list is cleared, then the adapter's field is pointed at the newly parsed
                // list, which notifyDataSetChanged then shows.
                stationAdapter.terminals.clear();
                stationAdapter.terminals = JSONObject.parseArray(bean.getData(),
                        TerminalDetialModel.class);
                stationAdapter.notifyDataSetChanged();
                stationListView.setVisibility(VISIBLE);
                emptyLayout.setVisibility(GONE);
                toggleButton.setVisibility(GONE);
                // Both are stopped on every success, so a pull-to-refresh spinner ends whether or
                // not a refresh started this load.
                stationListView.stopRefresh();
                stationListView.stopLoadMore();
                // With showDetailFlag set, the fast label becomes clickable; without it, the label
                // only gets highlightColor. The same holds for the slow label and
                // showTerminalFlag. These run on every success and simply set the same listener
                // again.
                if (hostActivity.showDetailFlag) {
                    fastPriorityText.setOnClickListener(this);
                } else {
                    fastPriorityText.setTextColor(highlightColor);
                }
                if (this.hostActivity.showTerminalFlag) {
                    slowPriorityText.setOnClickListener(this);
                } else {
                    slowPriorityText.setTextColor(highlightColor);
                }
                // Counting rules: state "01" is split by isFast "Y" into two counts, "03" and "07"
                // share one count, "08" has its own, and everything else is written as the using
                // count. Example: 10 terminals with 2 fast "01", 3 non-fast "01", 1 "03" and 1
                // "08" give 10 − 7 = 3 using.
                int freeTerminalCount = 0;
                int slowTerminalCount = 0;
                int noNetworkTerminalCount = 0;
                int unknowTerminalCount = 0;
                int occupiedTerminalCount = 0;
                try {
                    // A null isFast or stateCode throws NullPointerException here. The catch below
                    // then skips all five writes, and the detail model keeps its previous counts.
                    for (int i = 0; i < stationAdapter.terminals.size(); i++) {
                        if (stationAdapter.terminals.get(i).getIsFast().equals("Y") && stationAdapter.terminals.get(i).getStateCode().equals("01")) {
                            occupiedTerminalCount++;
                        }
                        if (!stationAdapter.terminals.get(i).getIsFast().equals("Y") && stationAdapter.terminals.get(i).getStateCode().equals("01")) {
                            freeTerminalCount++;
                        }
                        if (stationAdapter.terminals.get(i).getStateCode().equals("03") || stationAdapter.terminals.get(i).getStateCode().equals("07")) {
                            noNetworkTerminalCount++;
                        }
                        if (stationAdapter.terminals.get(i).getStateCode().equals("08")) {
                            unknowTerminalCount++;
                        }
                    }

                    // The counts go to the first detail model only; an empty detailModels list
                    // throws on this first write, so none of the five are written.
                    this.hostActivity.stationDetailView.listAdapter.detailModels.get(0).setFastTerminalIdleNum(String.valueOf(occupiedTerminalCount));
                    this.hostActivity.stationDetailView.listAdapter.detailModels.get(0).setSlowTerminalIdleNum(String.valueOf(freeTerminalCount));
                    this.hostActivity.stationDetailView.listAdapter.detailModels.get(0).setOutNetworkTerminalNum(String.valueOf(noNetworkTerminalCount));
                    this.hostActivity.stationDetailView.listAdapter.detailModels.get(0).setUnKnowTerminalNum(String.valueOf(unknowTerminalCount));
                    this.hostActivity.stationDetailView.listAdapter.detailModels.get(0).setUsingTerminalNum(String.valueOf(stationAdapter.terminals.size() -
                            (occupiedTerminalCount + freeTerminalCount + noNetworkTerminalCount + unknowTerminalCount)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                applyThemeBackground(emptyImage);
                emptyLayout.setVisibility(VISIBLE);
                toggleButton.setVisibility(VISIBLE);
                stationListView.setVisibility(GONE);
            }
        }
    }

    /**
     * On ACTION_DOWN, finds a RangeSelectionView under the touch point and remembers it, but
     * never intercepts the down. On ACTION_MOVE, returns true when one was found, so the drag
     * is taken from the children, which then receive ACTION_CANCEL. ACTION_UP clears the
     * remembered view. ACTION_CANCEL leaves it set until the next down overwrites it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ev.getX();
                // Starts in this view's coordinates and is shifted into each descended group's
                // coordinates below; only the vertical position decides a hit.
                int y = (int) ev.getY();
                ViewGroup viewGroup = this;
                View child = null;
                // Walk down the visible children under the touch point until a RangeSelectionView is found
                boolean descended = true;
                while (descended) {
                    descended = false;
                    child = null;
                    // Children are scanned from last to first, so the one drawn on top wins. The
                    // bounds test is strict, so a touch exactly on a child's top or bottom edge
                    // misses it.
                    for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
                        View touchChild = viewGroup.getChildAt(i);
                        if (touchChild.getVisibility() == View.GONE || !(y > touchChild.getTop() && y < touchChild.getBottom())) {
                            continue;
                        }
                        // A visible hit that is neither a RangeSelectionView nor a ViewGroup is
                        // skipped, and the scan goes on with the next child.
                        if (touchChild instanceof RangeSelectionView) {
                            child = touchChild;
                            break;
                        }
                        if (touchChild instanceof ViewGroup) {
                            viewGroup = (ViewGroup) touchChild;
                            // Converts to the child's scrolled content. Example: y 500, child top
                            // 200, child scrollY 50 gives y 350 inside that group.
                            y = y - touchChild.getTop() + viewGroup.getScrollY();
                            descended = true;
                            break;
                        }
                    }
                }
                // The loop stops once no group was descended into, so this is either a
                // RangeSelectionView or null.
                this.touchedChildView = child;
                // The down is never intercepted, so children still receive it and can handle taps
                // normally.
                return false;
            }
            case MotionEvent.ACTION_UP:
                // Cleared on up so the next gesture starts fresh.
                this.touchedChildView = null;
                break;
            case MotionEvent.ACTION_MOVE:
                ev.getY();
                ev.getX();
                if (this.touchedChildView != null) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Closes the filter panel. It posts RefreshCheckStateRunnable with the given flag, clears
     * searchMode at once, fades the overlay out over 500 ms and slides the panel up by its own
     * height over 300 ms. PanelCloseAnimationListener receives the panel when the slide ends.
     */
    public final void hidePanel(boolean openSearchMode) {
        // Posted rather than run inline, so it executes after this method and the animations it
        // starts have been set up.
        new Handler().post(new RefreshCheckStateRunnable(this, openSearchMode));
        // Cleared before the animations finish, so a header tap during the slide takes the open
        // path again.
        this.hostActivity.searchMode = false;
        fadeView(this.overlayView, 1.0f, 0.0f);
        View closeView = this.slidePanel;
        AnimationSet animationSet = new AnimationSet(true);
        // Relative to self, so −1.0 on the y axis means one full panel height
        // upward.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new PanelCloseAnimationListener(this, closeView));
        animationSet.addAnimation(translateAnimation);
        closeView.startAnimation(animationSet);
    }

    /**
     * Runs an alpha animation from one value to another over 500 ms. HideAnimationListener gets
     * the view and the target alpha, so the fade-in of 0 to 1 and the fade-out of 1 to 0 share one
     * listener.
     */
    private void fadeView(View toggleView, float from, float to) {
        AnimationSet animationSet = new AnimationSet(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(from, to);
        alphaAnimation.setAnimationListener(new HideAnimationListener(this, toggleView, to));
        alphaAnimation.setDuration(500);
        animationSet.addAnimation(alphaAnimation);
        toggleView.startAnimation(animationSet);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.overlay_view:
                // Overlay taps only close the panel while it is open.
                if (this.hostActivity.searchMode) {
                    hidePanel(true);
                }
                break;
            case R.id.filter_layou:
                // The open-filter event is logged on every header tap, whether the tap opens or
                // closes the panel.
                EventTracker.trackEvent(this.hostActivity, this.hostActivity.getString(R.string.event_open_filter_panel));
                // The header icon and status text show whether the host's filterChanged is set,
                // following the skin, before the tap opens or closes the panel.
                if (this.hostActivity.filterChanged) {
                    if (AppState.skinType == 1) {
                        this.filterToggleIcon.setImageResource(R.drawable.yd_mrtj);
                        this.statusText.setTextColor(getResources().getColor(R.color.highlight_title_text));
                    } else {
                        this.statusText.setTextColor(getResources().getColor(R.color.c8));
                        this.filterToggleIcon.setImageResource(R.drawable.yd_mrtj_night);
                    }
                } else {
                    this.filterToggleIcon.setImageResource(R.drawable.selector_default_term_set);
                }
                // When the panel is already open, a header tap closes it and skips the open
                // animation.
                if (this.hostActivity.searchMode) {
                    hidePanel(true);
                    return;
                }
                // Posted so the chips are restored after this click finishes.
                new Handler().post(new RestoreCheckStateRunnable(this));
                this.hostActivity.searchMode = true;

                View openView = this.slidePanel;
                AnimationSet animationSet = new AnimationSet(true);
                // Slides from one panel height above to the resting position over 400 ms;
                // fillAfter keeps the last frame once the animation ends.
                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                translateAnimation.setAnimationListener(new ShowAnimationListener(this, openView));
                translateAnimation.setDuration(400);
                animationSet.addAnimation(translateAnimation);
                animationSet.setFillAfter(true);
                openView.startAnimation(animationSet);

                View toggleView = this.overlayView;
                fadeView(toggleView, 0.0f, 1.0f);

                break;
            // The three sort labels keep orderBy on the host as "1", "2" or "3", or "" for none.
            // Tapping the active label clears it and tapping another selects it. Each branch
            // reloads with the current keyword and extraParams, and only a selection also closes
            // an open panel.
            case R.id.free_priority_textview:
                HashMap<String, String> paramMap = new HashMap();
                paramMap.put("OrderType", "freePriority");
                EventTracker.trackEvent(this.hostActivity, this.hostActivity.getString(R.string.event_set_station_order), paramMap);
                if ("1".equals(this.hostActivity.orderBy)) {//空闲优先
                    this.hostActivity.orderBy = "";
                    this.freePriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    if (this.hostActivity.showDetailFlag) {
                        this.freePriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    } else {
                        this.fastPriorityText.setTextColor(highlightColor);
                    }
                    if (this.hostActivity.showTerminalFlag) {
                        this.slowPriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    } else {
                        this.slowPriorityText.setTextColor(highlightColor);
                    }
                    // The first and last arguments are true here but false in onRefresh.
                    this.hostActivity.loadTerminals(true, this.hostActivity.orderBy, this.hostActivity.keyword, this.hostActivity.extraParams, true);
                } else {
                    this.hostActivity.orderBy = "1";
                    // A selected label takes the skin's highlight title color: the day color for
                    // skinType 1, c8 otherwise.
                    if (AppState.skinType == 1) {
                        this.freePriorityText.setTextColor(getResources().getColor(R.color.highlight_title_text));
                    } else {
                        this.freePriorityText.setTextColor(getResources().getColor(R.color.c8));
                    }
                    if (this.hostActivity.showDetailFlag) {
                        this.fastPriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    } else {
                        this.fastPriorityText.setTextColor(highlightColor);
                    }
                    if (this.hostActivity.showTerminalFlag) {
                        this.slowPriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    } else {
                        this.slowPriorityText.setTextColor(highlightColor);
                    }
                    this.hostActivity.loadTerminals(true, this.hostActivity.orderBy, this.hostActivity.keyword, this.hostActivity.extraParams, true);
                    // Closing happens after the reload has been requested, and only when the panel
                    // is open.
                    if (this.hostActivity.searchMode) {
                        hidePanel(true);
                    }
                }
                break;
            case R.id.fast_priority_textview:
                paramMap = new HashMap();
                paramMap.put("OrderType", "fastPriority");
                EventTracker.trackEvent(this.hostActivity, this.hostActivity.getString(R.string.event_set_station_order), paramMap);
                if ("2".equals(this.hostActivity.orderBy)) {//快充优先
                    this.hostActivity.orderBy = "";
                    this.freePriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    this.fastPriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    if (this.hostActivity.showTerminalFlag) {
                        this.slowPriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    } else {
                        this.slowPriorityText.setTextColor(highlightColor);
                    }
                    this.hostActivity.loadTerminals(true, this.hostActivity.orderBy, this.hostActivity.keyword, this.hostActivity.extraParams, true);
                } else {
                    this.hostActivity.orderBy = "2";
                    if (this.hostActivity.showTerminalFlag) {
                        this.slowPriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    } else {
                        this.slowPriorityText.setTextColor(highlightColor);
                    }
                    if (AppState.skinType == 1) {
                        this.fastPriorityText.setTextColor(getResources().getColor(R.color.highlight_title_text));
                    } else {
                        this.fastPriorityText.setTextColor(getResources().getColor(R.color.c8));
                    }
                    this.freePriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    this.hostActivity.loadTerminals(true, this.hostActivity.orderBy, this.hostActivity.keyword, this.hostActivity.extraParams, true);
                    if (this.hostActivity.searchMode) {
                        hidePanel(true);
                    }
                }
                break;
            case R.id.slow_priority_textview:
                paramMap = new HashMap();
                paramMap.put("OrderType", "slowPriority");
                EventTracker.trackEvent(this.hostActivity, this.hostActivity.getString(R.string.event_set_station_order), paramMap);
                if ("3".equals(this.hostActivity.orderBy)) {//慢充优先
                    this.hostActivity.orderBy = "";
                    this.freePriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    if (this.hostActivity.showDetailFlag) {
                        this.freePriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    } else {
                        this.fastPriorityText.setTextColor(highlightColor);
                    }
                    this.slowPriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    this.hostActivity.loadTerminals(true, this.hostActivity.orderBy, this.hostActivity.keyword, this.hostActivity.extraParams, true);
                } else {
                    if (AppState.skinType == 1) {
                        this.slowPriorityText.setTextColor(getResources().getColor(R.color.highlight_title_text));
                    } else {
                        this.slowPriorityText.setTextColor(getResources().getColor(R.color.c8));
                    }
                    this.freePriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    if (this.hostActivity.showDetailFlag) {
                        this.fastPriorityText.setTextColor(getResources().getColor(R.color.selected_gray));
                    } else {
                        this.fastPriorityText.setTextColor(highlightColor);
                    }
                    // Assigned after the colors here but still before loadTerminals, which
                    // receives it.
                    this.hostActivity.orderBy = "3";
                    this.hostActivity.loadTerminals(true, this.hostActivity.orderBy, this.hostActivity.keyword, this.hostActivity.extraParams, true);
                    if (this.hostActivity.searchMode) {
                        hidePanel(true);
                    }
                }
                break;
        }
    }

    /**
     * Shows or hides the loading frame. When shown, the progress image gets the day or night frame
     * animation for skinType 1 or 2, and that animation is started.
     */
    public final void setLoadingVisible(boolean visible) {
        ImageView progressImg = (ImageView) this.loadingView.findViewById(R.id.progressImg);
        if (visible) {
            switch (AppState.skinType) {
                case 1:
                    progressImg.setBackgroundResource(R.anim.bg_data_loading);
                    break;
                case 2:
                    progressImg.setBackgroundResource(R.anim.bg_data_loading_night);
                    break;
            }
            this.loadingView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) progressImg.getBackground()).start();
            return;
        }
        // Exceptions while hiding are swallowed, so the frame may stay as it was.
        try {
            this.loadingView.setVisibility(View.GONE);
            progressImg.clearAnimation();
        } catch (Exception e) {
        }
    }

    /**
     * A pull-to-refresh reloads with the current orderBy, keyword and extraParams, passing false
     * where sort taps pass true.
     */
    @Override
    public final void onRefresh() {
        this.hostActivity.loadTerminals(false, this.hostActivity.orderBy,
                this.hostActivity.keyword, this.hostActivity.extraParams, false);
    }

    /**
     * Never called while pull-to-load stays disabled in initViews.
     */
    @Override
    public final void onLoadMore() {
    }
}
