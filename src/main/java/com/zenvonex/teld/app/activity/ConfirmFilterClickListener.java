/*
 * Confirms the station filter panel. If rangePanelToggle is selected and search conditions are
 * loaded, it collects the selected item codes into a StoreFilterHelper and posts it as JSON to the
 * user-conditions endpoint. Three sources feed it: car types, every group except "power", and the
 * station owner group. Whatever the toggle state, it then clears the toggle, closes the panels and
 * restarts the search from the first page. Finally it clears selectedItems and logs a confirm
 * event tagged with the list or map view.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.SearchConInfoHelper;
import com.zenvonex.teld.app.bean.StoreFilterHelper;
import com.zenvonex.teld.app.bean.SearchConInfoHelperUser;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class ConfirmFilterClickListener implements View.OnClickListener {
    final StationSearchActivity activity;

    ConfirmFilterClickListener(StationSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // With no toggle the save step is skipped, but the search restart below still runs.
        if (this.activity.rangePanelToggle != null) {
            if (this.activity.rangePanelToggle.isSelected()) {
                this.activity.setAnimLoadingFlag(true);
                this.activity.setAnimProsgressFlag(true);
                // The loading state is shown before the request is built, whether or not
                // searchConInfo is present.
                this.activity.teldBaseLayout.showLoading();
                // Store the chosen filter conditions for the user on the server
                if (this.activity.searchConInfo != null) {
                    WebHelper webHelper = new WebHelper();
                    webHelper.setServiceIp("https://api.stations.example/api/");
                    webHelper.setModule("SetStationConditionsOfUser/UserStaV3");
                    webHelper.setMethod(WebHelper.WebMethod.POST);
                    webHelper.setJsonTypeFlag(true);
                    webHelper.setNeedSIDFlag(1);
                    StoreFilterHelper storeFilter = new StoreFilterHelper();
                    storeFilter.setFilterProject("");
                    // hasSelection has three jobs: it flags car-type selections, then serves as
                    // the group loop index, then flags owner selections. It is reset to 0 before
                    // each use.
                    int hasSelection;
                    if (this.activity.carTypeFilter != null) {
                        SearchConInfoHelperUser carTypeHelper = new SearchConInfoHelperUser();
                        carTypeHelper.setFilterTypeName("carTypeIDs");
                        hasSelection = 0;

                        for(int itemIndex = 0; itemIndex < this.activity.carTypeFilter.getFilterItem().size(); ++itemIndex) {
                            // Items marked as extra helpers are never sent, even when selected.
                            if (!this.activity.carTypeFilter.getFilterItem().get(itemIndex).isExtraHelperFlag() && this.activity.carTypeFilter.getFilterItem().get(itemIndex).isSelectedFlag()) {
                                carTypeHelper.getFilterItem().add(this.activity.carTypeFilter.getFilterItem().get(itemIndex).getItemCode());
                                hasSelection = 1;
                            }
                        }

                        // A group is sent only if it has at least one selected code. For example,
                        // car types A and B selected give one entry {carTypeIDs: [A, B]}; nothing
                        // selected gives no entry.
                        if (hasSelection != 0) {
                            storeFilter.getFilterData().add(carTypeHelper);
                        }
                    }

                    for(hasSelection = 0; hasSelection < this.activity.searchConInfo.getFilter().size(); ++hasSelection) {
                        SearchConInfoHelper conInfoHelper = this.activity.searchConInfo.getFilter().get(hasSelection);
                        // The "power" group is never part of the saved conditions.
                        if (!TextUtils.equals(conInfoHelper.getFilterTypeName(), "power")) {
                            SearchConInfoHelperUser filterHelper = new SearchConInfoHelperUser();
                            filterHelper.setFilterTypeName(conInfoHelper.getFilterTypeName());
                            int groupHasSelection = 0;

                            for(int itemIndex = 0; itemIndex < conInfoHelper.getFilterItem().size(); ++itemIndex) {
                                if (conInfoHelper.getFilterItem().get(itemIndex).isSelectedFlag()) {
                                    filterHelper.getFilterItem().add(conInfoHelper.getFilterItem().get(itemIndex).getItemCode());
                                    groupHasSelection = 1;
                                }
                            }

                            if (groupHasSelection != 0) {
                                storeFilter.getFilterData().add(filterHelper);
                            }
                        }
                    }

                    if (this.activity.searchConInfo.stationOwnerHelper != null) {
                        SearchConInfoHelperUser ownerHelper = new SearchConInfoHelperUser();
                        hasSelection = 0;

                        for(int itemIndex = 0; itemIndex < this.activity.searchConInfo.stationOwnerHelper.getFilterItem().size(); ++itemIndex) {
                            // The type name is set inside the loop, so an empty owner list leaves
                            // it unset; the helper is then not added anyway, because hasSelection
                            // stays 0.
                            ownerHelper.setFilterTypeName(this.activity.searchConInfo.stationOwnerHelper.getFilterTypeName());
                            if (this.activity.searchConInfo.stationOwnerHelper.getFilterItem().get(itemIndex).isSelectedFlag()) {
                                ownerHelper.getFilterItem().add(this.activity.searchConInfo.stationOwnerHelper.getFilterItem().get(itemIndex).getItemCode());
                                hasSelection = 1;
                            }
                        }

                        if (hasSelection != 0) {
                            storeFilter.getFilterData().add(ownerHelper);
                        }
                    }

                    List<WebParam> params = new ArrayList<>();
                    // The whole filter object is serialized with fastjson into a single parameter.
                    params.add(new WebParam(JSONObject.toJSONString(storeFilter)));
                    this.activity.connWebService(webHelper, params, 8);
                }
            }

            // Cleared whether or not it was selected, so the next confirm saves again only if the
            // user re-selects it.
            this.activity.rangePanelToggle.setSelected(false);
        }

        this.activity.dismissPanels(true, false);
        // Must be set before proSearch, which reads it to start from the first page.
        this.activity.firstPage = true;
        this.activity.proSearch(false, true, true, this.activity.armLatitude, this.activity.armLongitude);
        // Cleared after the search call, so proSearch still sees the previous selected items.
        this.activity.selectedItems.clear();
        HashMap<String, String> eventParams = new HashMap<>();
        // The event's pageType follows mapMode: "map" when true, "list" otherwise.
        if (!this.activity.mapMode) {
            eventParams.put("pageType", "list");
        } else {
            eventParams.put("pageType", "map");
        }

        EventTracker.trackEvent(this.activity, this.activity.getString(R.string.event_station_filter_confirm), eventParams);
    }

}
