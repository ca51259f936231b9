/*
 * Keeps a preview pager's page counter and selection checkbox in step with the page being shown.
 * It also records that page in the activity's lastPosition, which the selection toggle listeners
 * read.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;
import android.widget.TextView;

final class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
    final PhotoPickerActivity activity;
    private final View checkBox;
    private final TextView pageCounter;

    PageChangeListener(PhotoPickerActivity activity, TextView pageCounter, View checkBox)
    {
        this.activity = activity;
        this.pageCounter = pageCounter;
        this.checkBox = checkBox;
    }

    @Override
    public final void onPageSelected(int position)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // This runs on every scroll step, with the first visible page as position, so the counter
        // updates while dragging; page index 0 of 12 images shows 1/12.
        pageCounter.setText((new StringBuilder(String.valueOf(position + 1))).append("/").append(activity.images.size()).toString());
        activity.lastPosition = position;
        PhotoItem item = activity.images.get(activity.lastPosition);
        checkBox.setSelected(item.isSelected());
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }
}
