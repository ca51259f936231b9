/*
 * Feeds the photo grid from the activity's images list, with an optional camera cell at position 0
 * that shifts every photo one place. Each photo cell is bound through a GridViewHolder and shows
 * its selection from the PhotoItem flag. Its thumbnail comes from the activity's thumbnailCache,
 * or else a PendingLoad is queued and thumbHandler is messaged. Clicks go to listeners holding
 * this adapter: the check icon toggles selection against maxCount, and the thumbnail and mask open
 * the preview.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

final class GridAdapter extends BaseAdapter
{
  PhotoPickerActivity activity;
  /**
   * Defaults to 9; onPhotosLoaded replaces it with the activity's maxPicNum through setMaxCount.
   */
  int maxCount = 9;
  private int itemSize;
  /**
   * Paths already queued for thumbnail loading; getView checks it so an uncached path is queued
   * once while it stays listed.
   */
  public List<String> pendingPaths = new ArrayList();

  public GridAdapter(PhotoPickerActivity activity) {
    this.activity = activity;
    int i = ConstantValues.displayWidth;
    // Three square cells per row after 4 dp of spacing. For example, if 4 dp comes to 12 px on a
    // 1080 px wide display, each cell is (1080 - 12) / 3 = 356 px.
    this.itemSize = ((i - DensityUtil.dp2px(4.0F)) / 3);
  }
  @Override
  public final int getViewTypeCount() {
    return 2;
  }
  // the first cell is the camera entry when it is shown
  @Override
  public final int getItemViewType(int position) {
    return (position == 0) && (this.activity.showCamera) && (this.activity.cameraItemVisible) ? 0 : 1;
  }
  @Override
  public final int getCount() {
    // With the camera cell shown, 20 images give 21 cells, and every image sits one position later
    // than its images index.
    return (this.activity.showCamera) && (this.activity.cameraItemVisible) ? this.activity.images.size() + 1 : this.activity.images.size();
  }

  @Override
  public final Object getItem(int position) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  public final void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  @Override
  public final View getView(final int position, View convertView, ViewGroup parent)
  {
    // The camera cell is inflated once with a square itemSize layout and its listener. A recycled
    // camera view is returned unchanged, which works because its listener acts only at position 0.
    if ((position == 0) && (this.activity.showCamera) && (this.activity.cameraItemVisible))
    {
      if (convertView == null) {
        convertView = LayoutInflater.from(this.activity).inflate(R.layout.photopicker_item_camera, null);
        convertView.setLayoutParams(new AbsListView.LayoutParams(this.itemSize, this.itemSize));
        convertView.findViewById(R.id.camera).setOnClickListener(new CameraClickListener(this, position));
      }
    }
    else
    {
      // Position 0 always gets a newly inflated photo cell, so a view recycled from the camera
      // cell, which carries no holder tag, is never cast to GridViewHolder.
      if (position == 0) {
        convertView = null;
      }
      GridViewHolder holder;
      if (convertView == null) {
        holder = new GridViewHolder(this);
        convertView = LayoutInflater.from(this.activity).inflate(R.layout.photopicker_item_photo, null);

        holder.thumb = ((SquareImageView)convertView.findViewById(R.id.photo));
        holder.checkIcon = ((ImageView)convertView.findViewById(R.id.checkmark));
        holder.selectMask = convertView.findViewById(R.id.selected_mask);
        holder.container = ((FrameLayout)convertView.findViewById(R.id.container));

        convertView.setTag(holder);
      } else {
        holder = (GridViewHolder)convertView.getTag();
      }

      // A grid position maps to an images index, minus one while the camera cell occupies slot 0;
      // for example, cell 3 shows images[2].
      PhotoItem photoItem = null;
      if ((this.activity.showCamera) && (this.activity.cameraItemVisible))
      {
        try
        {
          photoItem = this.activity.images.get(position - 1);
        }
        catch (Exception e)
        {
        }
      }
      else {
        photoItem = this.activity.images.get(position);
      }

      if (AppState.skinType == 1)
        holder.checkIcon.setImageResource(R.drawable.chk_bg_blue);
      else {
        holder.checkIcon.setImageResource(R.drawable.chk_bg_green);
      }

      // Listeners are rebuilt on every bind because a recycled cell changes position and item.
      holder.checkIcon.setOnClickListener(new CheckBoxClickListener(this, photoItem, holder));

      holder.checkIcon.setVisibility(View.VISIBLE);

      // Check state and mask are set from the item's flag on every bind, so a recycled cell never
      // keeps the previous photo's selection.
      if (photoItem.isSelected())
      {
        holder.checkIcon.setSelected(true);
        holder.selectMask.setVisibility(View.VISIBLE);
      }
      else {
        holder.checkIcon.setSelected(false);
        holder.selectMask.setVisibility(View.GONE);
      }



      // queue the thumbnail for loading unless it is cached or already queued
      if (this.activity.thumbnailCache.containsKey(photoItem.getPath())) {
        // A cache hit draws the stored bitmap directly. Otherwise the placeholder is shown and a
        // PendingLoad carrying this grid position is added to the activity's queue.
        holder.thumb.setImageBitmap(this.activity.thumbnailCache.get(photoItem
          .getPath()));
      }
      else if (!this.pendingPaths.contains(photoItem.getPath())) {
        this.pendingPaths.add(photoItem.getPath());

        holder.thumb.setImageResource(R.drawable.loading_bg1);
        this.activity.pendingLoads.add(new PendingLoad(photoItem
          .getPath(), position));

        // Notifies thumbHandler, which the activity creates in its constructor, after the queue
        // has grown.
        this.activity.thumbHandler.sendEmptyMessage(-1);
      }

      // Tapping either the thumbnail or the selection mask opens the preview at this cell.
      holder.thumb.setOnClickListener(new ThumbClickListener(this, position));

      holder.selectMask.setOnClickListener(new MaskClickListener(this, position));
    }
    return convertView;
  }
}
