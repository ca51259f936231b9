/*
 * Value object for one colored station tag: its label, a background drawable and a text color,
 * built together by StationInfo.updateTagListInfo and held in the StationTagAdapter item list.
 */
package com.zenvonex.teld.app.bean;

import android.graphics.drawable.GradientDrawable;

public class StationCustomColorHelper {

    private String customName = "";
    /**
     * Packed ARGB color int; the default 0 is fully transparent until a color is set.
     */
    private int textColor = 0;
    private GradientDrawable drawable = null;

    public StationCustomColorHelper(String customName, GradientDrawable drawable, int textColor) {
        this.customName = customName;
        setDrawable(drawable);
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public GradientDrawable getDrawable() {
        return drawable;
    }

    public void setDrawable(GradientDrawable drawable) {
        this.drawable = drawable;
    }
}
