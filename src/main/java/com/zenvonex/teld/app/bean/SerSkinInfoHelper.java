/*
 * Describes the bottom bar of a server-supplied skin: four tab slots, each holding an unselected
 * and a selected image URL, and a center button with one image for charging and one for scanning.
 * The outer class only nests TabIcon and CenterIcon objects, so a caller reaches an image in two
 * steps, for example getIcon2().getSelectedIcon() for the second tab when it is active. Any nested
 * object stays null if never set, so callers must check it before reaching inside.
 */
package com.zenvonex.teld.app.bean;

/**
 * Bottom bar icons of a server skin: the four tab icons and the center button's icons.
 */
public class SerSkinInfoHelper {
    /**
     * Four separate fields rather than a list fix the tab count at four; a fifth tab needs a new
     * field and accessors.
     */
    private TabIcon icon1;
    private TabIcon icon2;
    private TabIcon icon3;
    private TabIcon icon4;
    /**
     * Uses CenterIcon rather than TabIcon because the center button changes with charging state,
     * not with selection.
     */
    private CenterIcon middleIcon;

    public TabIcon getIcon1() {
        return icon1;
    }

    public void setIcon1(TabIcon icon1) {
        this.icon1 = icon1;
    }

    public TabIcon getIcon2() {
        return icon2;
    }

    public void setIcon2(TabIcon icon2) {
        this.icon2 = icon2;
    }

    public TabIcon getIcon3() {
        return icon3;
    }

    public void setIcon3(TabIcon icon3) {
        this.icon3 = icon3;
    }

    public TabIcon getIcon4() {
        return icon4;
    }

    public void setIcon4(TabIcon icon4) {
        this.icon4 = icon4;
    }

    public CenterIcon getMiddleIcon() {
        return middleIcon;
    }

    public void setMiddleIcon(CenterIcon middleIcon) {
        this.middleIcon = middleIcon;
    }

    /** Image URLs of one tab, unselected and selected. */
    public static class TabIcon {
        /**
         * Both values are URL strings; nothing here checks or loads them.
         */
        private String defaultIcon;
        private String selectedIcon;

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public void setDefaultIcon(String defaultIcon) {
            this.defaultIcon = defaultIcon;
        }

        public String getSelectedIcon() {
            return selectedIcon;
        }

        public void setSelectedIcon(String selectedIcon) {
            this.selectedIcon = selectedIcon;
        }
    }

    /** Image URLs of the center button while charging and while ready to scan. */
    public static class CenterIcon {
        /**
         * The caller chooses between these by whether a charge is running.
         */
        private String chargingIcon;
        private String scanIcon;

        public String getChargingIcon() {
            return chargingIcon;
        }

        public void setChargingIcon(String chargingIcon) {
            this.chargingIcon = chargingIcon;
        }

        public String getScanIcon() {
            return scanIcon;
        }

        public void setScanIcon(String scanIcon) {
            this.scanIcon = scanIcon;
        }
    }
}
