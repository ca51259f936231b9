/*
 * Removes one picked photo when its flag is tapped. The path at the bound position leaves
 * photoPaths and the grid refreshes. Then the first image model with that URL is dropped and the
 * remaining count is rewritten.
 */
package com.zenvonex.teld.app.adapter;

import android.text.TextUtils;
import android.view.View;

final class RemovePhotoListener implements View.OnClickListener
{
    private final int position;

    final PhotoPickAdapter adapter;

    RemovePhotoListener(PhotoPickAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        String path = adapter.photoPaths.get(position);
        adapter.photoPaths.remove(path);
        adapter.notifyDataSetChanged();
        try
        {
            for (int i = 0; i < adapter.activity.imageModels.size(); i++)
            {
                if (TextUtils.equals(adapter.activity.imageModels.get(i).getImageUrl(),
                        path))
                {
                    adapter.activity.imageModels.remove(i);
                    break;
                }
            }
            // The limit is nine, so four models left give 还可以选5张; any exception here is swallowed
            // after the path has already been removed.
            adapter.activity.remainingCountText.setText("还可以选"
                    + (9 - adapter.activity.imageModels.size())
                    + "张");
        }
        catch (Exception e)
        {
        }
    }
}
