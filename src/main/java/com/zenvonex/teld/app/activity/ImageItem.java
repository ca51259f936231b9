/*
 * Holds one image's URL and caption for the pager; ImagePagerAdapter reads the URL when it builds
 * that page. The fields are assigned directly and have no setters.
 */
package com.zenvonex.teld.app.activity;

final class ImageItem {
    final ViewPagerEyeActivity activity;
    String url;
    String caption;

    public ImageItem(ViewPagerEyeActivity activity) {
        this.activity = activity;
    }

    public final String getUrl() {
        return url;
    }

    public final String getCaption() {
        return caption;
    }
}
