/*
 * Builds the station search filter list. Each SearchConInfoHelper is one filter category, shown as
 * a titled group of option buttons backed by a ScreeningButtonAdapter that the helper keeps along
 * with its inflated row view. The row at index size−3 is instead a shared header holding a
 * RangeSelectionView for charging power. The adapter registers itself as that view's callback and
 * keeps the chosen range in minPower/maxPower, with savedMinPower/savedMaxPower as a snapshot.
 * applyRangeState, resetFilter and restoreSavedRange move values between the two pairs and push
 * them into the range view once it exists.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.StationSearchActivity;
import com.zenvonex.teld.app.bean.ScreeningMode2;
import com.zenvonex.teld.app.bean.SearchConInfoHelper;
import com.zenvonex.teld.app.widget.CustomListView2;
import com.zenvonex.teld.app.widget.RangeSelectionView;
import com.zenvonex.teld.app.widget.TwoStringCallback;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class StationFilterAdapter extends BaseAdapter implements TwoStringCallback {
    /**
     * Package-visible so the help click listeners can start activities through it.
     */
    StationSearchActivity activity;
    public List<SearchConInfoHelper> filterList;
    /**
     * Label in the header showing the chosen power span; set once the header has been bound.
     */
    private TextView helpText;
    private View headerView; // 筛选模块的顶部
    public String minPower; // 选择的功率的最小值
    public String maxPower; // 选择的功率最大的值
    public String savedMinPower; // 保存的minPower
    public String savedMaxPower; // 保存的maxPower
    private RangeSelectionView rangeSelectionView; // 功率选择器
    private int selectionState = -1; // -1：功率范围未初始化； 0：已初始化； 1：选择结果与当前值一致

    public StationFilterAdapter(StationSearchActivity activity, String minPower, String maxPower) {
        this.activity = activity;
        this.minPower = minPower;
        this.maxPower = maxPower;
        savedMinPower = minPower;
        savedMaxPower = maxPower;
        filterList = new ArrayList<>();
        // Inflated once and returned for the power row on every call, so its range view keeps its
        // state across redraws.
        headerView = LayoutInflater.from(activity).inflate(R.layout.item_search_type_tip, null);
    }

    @Override
    public int getCount() {
        return filterList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the power header at index size−3 and type 0 is every other row. For example,
        // with 6 categories the header sits at index 3. With fewer than 3 categories no index
        // matches.
        if (position == (filterList.size() - 3)) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final SearchConInfoHelper mFilterTypes = filterList.get(position); // 过滤条件对象
        if (position == (filterList.size() - 3)) { // 顶部提示条部分
            try {
                if (mFilterTypes != null) {
                    List<String> scaleList = new ArrayList<String>();
                    rangeSelectionView = (RangeSelectionView) headerView.findViewById(R.id.power_select_view);
                    // After the first bind the scale is only rebuilt from the labels, and minPower
                    // and maxPower keep whatever the user or callers set.
                    if (selectionState != -1) { // 功率范围已初始化
                        for (int k = 0; k < mFilterTypes.getFilterItem().size(); k++) {
                            scaleList.add(mFilterTypes.getFilterItem().get(k).getItemName());
                        }
                    } else { // 首次显示，按刻度初始化功率范围
                        // Set before any parsing, so a failed parse below still counts as
                        // initialized and the next bind takes the branch above.
                        selectionState = 0;
                        float minScale = -1;
                        float maxScale = -1;
                        for (int k = 0; k < mFilterTypes.getFilterItem().size(); k++) {
                            scaleList.add(mFilterTypes.getFilterItem().get(k).getItemName());
                            // Scale labels must be numeric. A non-numeric label throws, and the
                            // catch after this block falls back to drawing the row as an ordinary
                            // category.
                            float tempScale = Float.parseFloat(mFilterTypes.getFilterItem().get(k).getItemName());
                            // -1 means no value yet, so the first label seeds both bounds. For
                            // example, labels 7, 30 and 120 give minScale 7 and maxScale 120.
                            if ((minScale > tempScale) || (minScale == -1)) {
                                minScale = tempScale;
                            }
                            if ((maxScale < tempScale) || (maxScale == -1)) {
                                maxScale = tempScale;
                            }
                        }
                        float minPowerFloat = 0;
                        float maxPowerFloat = 0;
                        // An empty, null or non-numeric value fails to parse and leaves 0.
                        try {
                            minPowerFloat = Float.parseFloat(minPower);
                        } catch (Exception e) {
                        }
                        try {
                            maxPowerFloat = Float.parseFloat(maxPower);
                        } catch (Exception e) {
                        }
                        // Only an empty value is replaced, because a non-empty one fails the
                        // isEmpty test. With a scale of 7..120, an empty minPower becomes "7" and
                        // an empty maxPower becomes "120". The int cast truncates, so 7.5 gives
                        // "7".
                        if ((TextUtils.isEmpty(minPower)) && (minPowerFloat < 0.1 || minPowerFloat > minScale)) {
                            minPower = String.valueOf((int) minScale);
                        }
                        if ((TextUtils.isEmpty(maxPower)) && (maxPowerFloat < 0.1 || maxPowerFloat < maxScale)) {
                            maxPower = String.valueOf((int) maxScale);
                        }
                        // The defaults also become the saved snapshot, so restoreSavedRange
                        // returns to them.
                        savedMinPower = minPower;
                        savedMaxPower = maxPower;
                    }
                    rangeSelectionView.setScaleList(scaleList);
                    rangeSelectionView.selectRange(minPower, maxPower);

                    helpText = (TextView) headerView.findViewById(R.id.tv_charge_power);
                    rangeSelectionView = (RangeSelectionView) headerView.findViewById(R.id.power_select_view);
                    rangeSelectionView.applyTheme();
                    // From here on, onResult receives the range view's reported selections.
                    rangeSelectionView.setRangeListener(this);
                    activity.rangeListView.setRangeSelectionView(rangeSelectionView);
                    if (helpText != null) {
                        helpText.setText("查看最低功率" + minPower + "kW-" + maxPower + "kW的充电站");
                    }
                }
                // The header is returned even when the helper is null, showing whatever it held
                // before.
                return headerView;
            } catch (Throwable t) {
                // 出错时按普通筛选项显示
            }
        }

        try {
            // Each helper keeps its own row view, so once it is inflated that view is reused for
            // the category and the list's convertView is ignored.
            if (mFilterTypes.getLayoutView() == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_search_class, null);
                mFilterTypes.setLayoutView(convertView);
                CustomListView2 listView = (CustomListView2) convertView.findViewById(R.id.power_selector_custom_listView);
                listView.setDividerHeight(DensityUtil.dp2px(3));
                listView.setMinimumWidth(ConstantValues.screenWidth - DensityUtil.dp2px(30));
            } else {
                convertView = mFilterTypes.getLayoutView();
            }
        } catch (Throwable t) {
        }
        try {
            // Failures here are swallowed, and the method returns whatever convertView holds at
            // that point.
            convertView = bindFilterView(position, convertView, mFilterTypes);
        } catch (Throwable t) {
        }
        return convertView;
    }

    /**
     * 绑定某个筛选条件类型下的全部子条件
     *
     * @param mFilterTypes 筛选的条件对象
     */
    private View bindFilterView(int position, View convertView, SearchConInfoHelper mFilterTypes) {
        List<ScreeningMode2> mFilterDetails = mFilterTypes.getFilterItem();
        // The search_spot view is shown only on the row just after the power header, at index
        // size−2.
        if (position == (filterList.size() - 2)) {
            convertView.findViewById(R.id.search_spot).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.search_spot).setVisibility(View.GONE);
        }
        CustomListView2 mOpt1ListView = (CustomListView2) convertView.findViewById(R.id.power_selector_custom_listView); // 筛选的条件选项
        try {
            // A category that already has a button adapter only gets its listeners rewired, its
            // help link refreshed and its data re-notified. Its title and list adapter are left as
            // they are.
            if (mFilterTypes.getSearch4ItemAdapter() != null) {
                try {
                    mOpt1ListView.setupListeners();
                } catch (Exception e) {
                }
                View descView = convertView.findViewById(R.id.filter_item_help);
                if (TextUtils.isEmpty(mFilterTypes.getDescUrl())) {
                    descView.setVisibility(View.GONE);
                } else {
                    descView.setVisibility(View.VISIBLE);
                    descView.setOnClickListener(new ItemHelpClickListener(this, mFilterTypes));
                }
                mFilterTypes.getSearch4ItemAdapter().notifyDataSetChanged();
                return convertView;
            }
        } catch (Throwable e1) {
        }
        try {
            ScreeningButtonAdapter mSearch4ItemAdapter;
            if (mFilterTypes.getSearch4ItemAdapter() == null) {
                // First bind for this category. The button adapter gets the option list plus the
                // category's description and name, and is stored on the helper so later binds take
                // the branch above.
                mSearch4ItemAdapter = new ScreeningButtonAdapter(activity, mFilterDetails, mFilterTypes.getFilterTypeDesc(),
                        mFilterTypes.getFilterTypeName());
                mFilterTypes.setSearch4ItemAdapter(mSearch4ItemAdapter);
            } else {
                mSearch4ItemAdapter = mFilterTypes.getSearch4ItemAdapter();
            }
            mOpt1ListView.setAdapter(mSearch4ItemAdapter);
            mOpt1ListView.setupListeners();
            View descView = convertView.findViewById(R.id.filter_item_help);
            if (TextUtils.isEmpty(mFilterTypes.getDescUrl())) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setOnClickListener(new FilterItemHelpClickListener(this, mFilterTypes));
            }

            TextView filterName = (TextView) convertView.findViewById(R.id.search_title_sta);
            filterName.setText(mFilterTypes.getFilterTypeDesc());
        } catch (Throwable t) {
        }
        return convertView;
    }

    // 运营商筛选项为空时将其移除
    public final void notifyDataSetChanged() {
        // A failure while reaching the owner helper is ignored and the refresh still runs. remove
        // does nothing if the helper is already gone.
        try {
            if (activity.searchConInfo.stationOwnerHelper.getFilterItem().size() <= 0) {
                filterList.remove(activity.searchConInfo.stationOwnerHelper);
            }
        } catch (Throwable t) {
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void onResult(String left, String right) {
        System.out.println("测试 == " + left + "   " + minPower + "   " + right + "   " + maxPower);
        // Callback from the range view. Once the view reports exactly the current minPower and
        // maxPower, the state becomes 1 and stays there. Before that, in state 0, each report is
        // overridden by pushing the current values back. So user selections change minPower and
        // maxPower only after the view has echoed the initial range. In state -1 nothing is
        // stored.
        if ((TextUtils.equals(left, minPower)) && (TextUtils.equals(right, maxPower))) {
            selectionState = 1;
        }
        if (selectionState == 0) {
            rangeSelectionView.selectRange(minPower, maxPower);
        } else if (selectionState == 1) {
            minPower = left;
            maxPower = right;
        }
        // The label is rebuilt from the kept values, for example "查看最低功率7kW-120kW的充电站".
        if (helpText != null) {
            helpText.setText("查看最低功率" + minPower + "kW-" + maxPower + "kW的充电站");
        }
    }

    /**
     * Snapshots the current range as saved. With resetRange true it then clears the current values
     * and the view; otherwise it re-applies them to the view.
     */
    public final void applyRangeState(boolean resetRange) { // 保存
        savedMinPower = minPower;
        savedMaxPower = maxPower;
        if (rangeSelectionView != null) {
            if (resetRange) {
                minPower = "";
                maxPower = "";
                rangeSelectionView.selectRange("", "");
            } else {
                rangeSelectionView.selectRange(minPower, maxPower);
            }
        }
    }

    /**
     * Clears both the current and the saved range, so a later restoreSavedRange also yields empty
     * values.
     */
    public final void resetFilter() { // 清空
        savedMinPower = "";
        savedMaxPower = "";
        minPower = "";
        maxPower = "";
        if (rangeSelectionView != null) {
            rangeSelectionView.selectRange("", "");
        }
    }

    /**
     * Undoes unsaved range changes by copying the snapshot back and showing it. Before the header
     * is first bound, only the fields change.
     */
    public final void restoreSavedRange() {
        minPower = savedMinPower;
        maxPower = savedMaxPower;
        if (rangeSelectionView != null) {
            rangeSelectionView.selectRange(minPower, maxPower);
        }
    }

}
