/*
 * One image in the picker: a file path fixed at construction and a selected flag that starts false
 * and is set by the selection listeners.
 */
package com.zenvonex.teld.app.libs.photopicker;

public final class PhotoItem
{
    private boolean selected = false;
    private String path;

    public PhotoItem(String path)
    {
        this.path = path;
    }

    public final String getPath()
    {
        return path;
    }

    public final boolean isSelected()
    {
        return selected;
    }

    public final void setSelected(boolean selected)
    {
        this.selected = selected;
    }
}
