/*
 * Label and hex color pair for one station tag, read by StationInfo.updateTagListInfo.
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

import com.zenvonex.teld.app.utils.AppState;

public class StationInfoTagsHelper {

    private String tagLabel;
    private String tagColor;

    public StationInfoTagsHelper() {

    }

    public StationInfoTagsHelper(String tagLabel, String tagColor) {
        this.tagLabel = tagLabel;
        this.tagColor = tagColor;
    }

    /**
     * An empty color falls back to a skin-specific default when AppState.skinType is 1 or 2. Any
     * other skin returns the empty value unchanged, which StationInfo then fails to parse and
     * skips. Colors carry no '#'.
     */
    public String getTagColor() {
        if (TextUtils.isEmpty(tagColor)) {
            switch (AppState.skinType) {
                case 1:
                    return "00a6ca";
                case 2:
                    return "edfcff";
            }
        }
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public String getTagLabel() {
        return tagLabel;
    }

    public void setTagLabel(String tagLabel) {
        this.tagLabel = tagLabel;
    }
}
