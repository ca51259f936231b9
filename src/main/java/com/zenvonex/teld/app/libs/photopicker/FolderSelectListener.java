/*
 * Handles a tap in the folder list. It marks only the tapped folder as selected, refills the
 * shared image list with that folder's photos and scrolls the grid back to the top. It then
 * updates the count and name labels, sets whether the camera item shows, redraws, and closes the
 * popup.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.View;
import android.widget.AdapterView;
import java.util.Iterator;

import com.zenvonex.teld.app.R;

final class FolderSelectListener implements AdapterView.OnItemClickListener
{
    final PhotoPickerActivity activity;

    FolderSelectListener(PhotoPickerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Clears every folder's flag first, so at most one folder stays marked.
        Iterator iterator = activity.folderAdapter.folders.iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }

            Album album = (Album)iterator.next();
            album.setSelected(false);
        } while (true);

        Album selectedAlbum = activity.folderAdapter.folders.get(position);
        selectedAlbum.setSelected(true);
        activity.folderAdapter.notifyDataSetChanged();
        // Refills the existing list object in place rather than replacing it, so clearing it later
        // leaves the album's own photo list untouched.
        activity.images.clear();
        activity.images.addAll(selectedAlbum.getPhotos());
        activity.gridView.setSelection(0);
        activity.imageCountView.setText(PhotoPickerActivity.formatString(activity.getApplicationContext(), R.string.photos_num, new Object[] {
            Integer.valueOf(activity.images.size())
        }));
        activity.folderNameView.setText(selectedAlbum.getName());
        // Only the first folder entry shows the camera item in the grid.
        if (position == 0)
        {
            activity.cameraItemVisible = true;
        } else
        {
            activity.cameraItemVisible = false;
        }
        activity.gridAdapter.notifyDataSetChanged();
        activity.folderPopup.dismiss();
    }
}
