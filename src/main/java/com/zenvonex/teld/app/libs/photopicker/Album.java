/*
 * Plain data holder for one photo folder: its display name, a path, the list of photo items shown
 * when the folder is chosen, and a selected flag that a folder list sets to mark the current
 * choice.
 */
package com.zenvonex.teld.app.libs.photopicker;

import java.util.List;

public final class Album
{
    private boolean selected = false;
    private String path;
    private List<PhotoItem> photos;
    private String name;

    public final boolean isSelected()
    {
        return selected;
    }

    public final void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public final String getName()
    {
        return name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setPath(String path)
    {
        this.path = path;
    }

    public final List<PhotoItem> getPhotos()
    {
        return photos;
    }

    /**
     * Keeps the given list reference itself, so later changes to that list show through getPhotos.
     */
    public final void setPhotos(List<PhotoItem> photos)
    {
        this.photos = photos;
    }
}
