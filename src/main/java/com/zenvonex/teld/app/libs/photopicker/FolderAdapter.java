/*
 * Backs the folder popup list. Each row shows an album's name, its photo count, a cover from its
 * first photo, and an indicator when the album is selected. The folders list is cleared and
 * refilled by PhotoPickerActivity.onPhotosLoaded, which puts the all-images album first.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

final class FolderAdapter extends BaseAdapter
{
    /**
     * Public so the activity can clear and refill it; getView reads it by position and getCount by
     * size.
     */
    public List<Album> folders;
    PhotoPickerActivity activity;

    public FolderAdapter(PhotoPickerActivity activity)
    {
        this.activity = activity;
        this.folders = new ArrayList();
    }
    @Override
    public final int getCount() {
        return this.folders.size(); }

    @Override
    public final Object getItem(int position) {
        return null; }

    @Override
    public final long getItemId(int position) {
        return position; }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is supplied. Everything below is reset
            // on every call because a recycled row still shows another album's state.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.photopicker_folder_item, null);
        }
        ImageView coverView = (ImageView)convertView.findViewById(R.id.cover);
        TextView nameView = (TextView)convertView.findViewById(R.id.name);
        TextView sizeView = (TextView)convertView.findViewById(R.id.size);
        ImageView indicatorView = (ImageView)convertView.findViewById(R.id.indicator);

        // skinType 1 and 2 pick a blue or green indicator; any other value leaves the layout's own
        // background.
        switch (AppState.skinType) {
            case 1:
                indicatorView.setBackgroundResource(R.drawable.folder_select_blue);
                break;
            case 2:
                indicatorView.setBackgroundResource(R.drawable.folder_select_green);
        }

        // The placeholder is set before the cover load, so an empty album, which skips the load,
        // never keeps a recycled row's cover.
        coverView.setImageResource(R.drawable.loading_bg1);
        Album album = this.folders.get(position);

        if (album.isSelected())
        {
            indicatorView.setVisibility(View.VISIBLE);
        }
        else
        {
            indicatorView.setVisibility(View.GONE);
        }
        nameView.setText(album.getName());
        // The count text is the photo count followed by a unit suffix, for example 12 and the
        // suffix for an album of 12 photos.
        sizeView.setText(new StringBuilder(String.valueOf(album.getPhotos().size())).append("张").toString());

        if (album.getPhotos().size() > 0)
        {
            // The cover is the first photo, which is the newest given the date-descending query in
            // loadFolders.
            ImageLoader.display(coverView,album.getPhotos().get(0).getPath(), R.drawable.loading_bg1);
        }
        return convertView;
    }
}
