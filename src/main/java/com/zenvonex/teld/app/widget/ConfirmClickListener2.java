/*
 * Applies the filter panel's choices when confirm is clicked. It reads the search text into the
 * host's keyword. For each of up to five item groups, it joins the codes of the checked items with
 * commas into hostActivity.extraParams under that group's key. While scanning, it copies each
 * item's checkedFlag into lastStateFlag, which RefreshCheckStateRunnable and
 * RestoreCheckStateRunnable later copy back to undo unconfirmed toggles. It then works out
 * filterChanged from the params, the keyword and the power range in pendingText, adds "power", and
 * calls loadTerminals with the host's order, keyword and params.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class ConfirmClickListener2 implements View.OnClickListener {
    final TerminaListView listView;
    /**
     * Map key for the joined codes of thirdFilterAdapter. secondKey goes with firstFilterAdapter
     * and thirdKey with secondFilterAdapter, while the fourth and fifth groups use the list view's
     * own type-name fields.
     */
    private final String firstKey;
    private final String secondKey;
    private final String thirdKey;

    ConfirmClickListener2(TerminaListView owner, String firstKey, String secondKey, String thirdKey) {
        this.listView = owner;
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.thirdKey = thirdKey;
    }

    @Override
    public final void onClick(View v) {
        int i;
        // The map is cleared first so that a group with no checked item leaves no key behind from
        // an earlier confirm. After this, an empty map means nothing was checked in any group.
        this.listView.hostActivity.extraParams.clear();
        String str = "";
        // The keyword is taken from the edit text only at confirm time, so typing without
        // confirming does not change the search.
        this.listView.hostActivity.keyword = this.listView.searchEditText.getText().toString();
        // count separates the first checked code from later ones, so checked codes A and C give
        // "A,C" with no leading comma.
        int count = 0;
        for (i = 0; i < this.listView.thirdFilterAdapter.items.size(); i++) {
            this.listView.thirdFilterAdapter.items.get(i).setLastStateFlag(this.listView.thirdFilterAdapter.items.get(i).isCheckedFlag());
            if (this.listView.thirdFilterAdapter.items.get(i).isCheckedFlag()) {
                count++;
                if (count > 1) {
                    str = String.valueOf(str) + "," + this.listView.thirdFilterAdapter.items.get(i).getItemCode();
                } else {
                    str = this.listView.thirdFilterAdapter.items.get(i).getItemCode();
                }
                // The put runs on every checked item and overwrites the key with the longer string
                // each time, so the final value holds all checked codes in list order.
                this.listView.hostActivity.extraParams.put(this.firstKey, str);
                this.listView.hostActivity.filterChanged = true;
            }
        }
        str = "";
        int count2 = 0;
        for (i = 0; i < this.listView.firstFilterAdapter.items.size(); i++) {
            this.listView.firstFilterAdapter.items.get(i).setLastStateFlag(this.listView.firstFilterAdapter.items.get(i).isCheckedFlag());
            if (this.listView.firstFilterAdapter.items.get(i).isCheckedFlag()) {
                count2++;
                if (count2 > 1) {
                    str = String.valueOf(str) + "," + this.listView.firstFilterAdapter.items.get(i).getItemCode();
                } else {
                    str = this.listView.firstFilterAdapter.items.get(i).getItemCode();
                }
                this.listView.hostActivity.extraParams.put(this.secondKey, str);
                this.listView.hostActivity.filterChanged = true;
            }
        }
        count2 = 0;
        str = "";
        for (i = 0; i < this.listView.secondFilterAdapter.items.size(); i++) {
            this.listView.secondFilterAdapter.items.get(i).setLastStateFlag(this.listView.secondFilterAdapter.items.get(i).isCheckedFlag());
            if (this.listView.secondFilterAdapter.items.get(i).isCheckedFlag()) {
                count2++;
                if (count2 > 1) {
                    str = String.valueOf(str) + "," + this.listView.secondFilterAdapter.items.get(i).getItemCode();
                } else {
                    str = this.listView.secondFilterAdapter.items.get(i).getItemCode();
                }
                this.listView.hostActivity.extraParams.put(this.thirdKey, str);
                this.listView.hostActivity.filterChanged = true;
            }
        }
        // The fourth and fifth groups may lack an adapter or an item list, so they are read only
        // when both exist.
        if (!(this.listView.fourthFilterAdapter == null || this.listView.fourthFilterAdapter.items == null)) {
            int fourthCount = 0;
            String fourthString = "";
            for (i = 0; i < this.listView.fourthFilterAdapter.items.size(); i++) {
                this.listView.fourthFilterAdapter.items.get(i).setLastStateFlag(this.listView.fourthFilterAdapter.items.get(i).isCheckedFlag());
                if (this.listView.fourthFilterAdapter.items.get(i).isCheckedFlag()) {
                    fourthCount++;
                    if (fourthCount > 1) {
                        fourthString = String.valueOf(fourthString) + "," + this.listView.fourthFilterAdapter.items.get(i).getItemCode();
                    } else {
                        fourthString = this.listView.fourthFilterAdapter.items.get(i).getItemCode();
                    }
                    this.listView.hostActivity.extraParams.put(this.listView.fourthFilterTypeName, fourthString);
                    this.listView.hostActivity.filterChanged = true;
                }
            }
        }
        if (!(this.listView.fifthFilterAdapter == null || this.listView.fifthFilterAdapter.items == null)) {
            int fifthCount = 0;
            String fifthString = "";
            for (i = 0; i < this.listView.fifthFilterAdapter.items.size(); i++) {
                this.listView.fifthFilterAdapter.items.get(i).setLastStateFlag(this.listView.fifthFilterAdapter.items.get(i).isCheckedFlag());
                if (this.listView.fifthFilterAdapter.items.get(i).isCheckedFlag()) {
                    fifthCount++;
                    if (fifthCount > 1) {
                        fifthString = String.valueOf(fifthString) + "," + this.listView.fifthFilterAdapter.items.get(i).getItemCode();
                    } else {
                        fifthString = this.listView.fifthFilterAdapter.items.get(i).getItemCode();
                    }
                    this.listView.hostActivity.extraParams.put(this.listView.fifthFilterTypeName, fifthString);
                    this.listView.hostActivity.filterChanged = true;
                }
            }
        }
        // When no group added a key, filterChanged is cleared and every group's lastStateFlag is
        // set to false, so a later restore shows nothing checked.
        if (this.listView.hostActivity.extraParams.size() == 0 || this.listView.hostActivity.extraParams == null) {
            this.listView.hostActivity.filterChanged = false;
            for (i = 0; i < this.listView.thirdFilterAdapter.items.size(); i++) {
                this.listView.thirdFilterAdapter.items.get(i).setLastStateFlag(false);
            }
            for (i = 0; i < this.listView.firstFilterAdapter.items.size(); i++) {
                this.listView.firstFilterAdapter.items.get(i).setLastStateFlag(false);
            }
            for (i = 0; i < this.listView.secondFilterAdapter.items.size(); i++) {
                this.listView.secondFilterAdapter.items.get(i).setLastStateFlag(false);
            }
            if (!(this.listView.fourthFilterAdapter == null || this.listView.fourthFilterAdapter.items == null)) {
                for (i = 0; i < this.listView.fourthFilterAdapter.items.size(); i++) {
                    this.listView.fourthFilterAdapter.items.get(i).setLastStateFlag(false);
                }
            }
            if (!(this.listView.fifthFilterAdapter == null || this.listView.fifthFilterAdapter.items == null)) {
                for (i = 0; i < this.listView.fifthFilterAdapter.items.size(); i++) {
                    this.listView.fifthFilterAdapter.items.get(i).setLastStateFlag(false);
                }
            }
        }
        // filterChanged is recomputed here, overriding the per-item assignments above: any checked
        // group or a non-empty keyword marks the filter as changed.
        if (this.listView.hostActivity.extraParams.size() <= 0 && this.listView.hostActivity.keyword.length() <= 0) {
            this.listView.hostActivity.filterChanged = false;
        } else {
            this.listView.hostActivity.filterChanged = true;
        }
        // A power range equal to the full scale does not count as an active filter
        if (!this.listView.hostActivity.filterChanged && this.listView.scaleNames != null && this.listView.scaleNames.size() > 0) {
            // The full range is the first and last scale names joined by "-"; for example, scale
            // names 0, 60, 120 give "0-120". Any other pendingText, such as "30-120", sets
            // filterChanged.
            if (this.listView.pendingText.equals(String.valueOf(this.listView.scaleNames.get(0)) + "-" + this.listView.scaleNames.get(this.listView.scaleNames.size() - 1))) {
                this.listView.hostActivity.filterChanged = false;
            } else {
                this.listView.hostActivity.filterChanged = true;
            }
        }
        // "power" is added after the size checks above, so the power range never makes the map
        // look non-empty to them, yet it is always sent to loadTerminals.
        this.listView.hostActivity.extraParams.put("power", this.listView.pendingText);
        // In search mode the panel is hidden before the load starts.
        if (this.listView.hostActivity.searchMode) {
            this.listView.hidePanel(false);
        }
        this.listView.hostActivity.loadTerminals(true, this.listView.hostActivity.orderBy, this.listView.hostActivity.keyword, this.listView.hostActivity.extraParams, true);
    }
}
