/*
 * Lets the user pick up to maxPicNum device images from a three-column grid and returns their
 * paths to the caller under pickerImgList. onCreate builds the grid, a folder-list popup and a
 * full-screen preview popup, then starts a background task. loadFolders groups MediaStore images
 * by folder, and onPhotosLoaded puts the all-images album into images and the folder list. The
 * grid, pager and listeners share the activity's images list, thumbnailCache and selectedCount,
 * and when shown the camera cell shifts grid positions by one. Selections end in finishWithResult,
 * and a camera capture comes back through onActivityResult.
 */
package com.zenvonex.teld.app.libs.photopicker;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ExtendedViewPager;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "NewApi", "HandlerLeak" })
public class PhotoPickerActivity extends ActionBarActivity
  implements ViewPager.OnPageChangeListener
{
  public GridView gridView;
  private Button confirmButton;
  PopupWindow previewPopup;
  PopupWindow folderPopup;
  // Albums keyed by folder path, plus the all-images album under its own key, in the shape that
  // loadFolders returns; onPhotosLoaded reads it.
  Map<String, Album> folders;
  GridAdapter gridAdapter;
  FolderAdapter folderAdapter;
  TextView imageCountView;
  TextView folderNameView;
  private ListView folderList;
  File cameraOutputFile;
  int lastPosition;
  // Decoded bitmaps keyed by image path; the grid and the pager check it before requesting a load.
  public HashMap<String, Bitmap> thumbnailCache = new HashMap();
  private final int albumType = 1;
  private final String allImagesName = "所有图片";
  // Set from the showCameraFlag extra. Together with cameraItemVisible it decides whether grid
  // slot 0 is the camera cell, and every grid-to-images index conversion depends on it.
  public boolean showCamera = false;
  int maxPicNum = 9;
  // The photos shown in both the grid and the preview pager, in the same order, so a pager index
  // equals an images index.
  public List<PhotoItem> images = new ArrayList();
  // Kept in step with the PhotoItem flags by onItemSelectionChanged; compared with the grid's
  // maxCount before a new selection is allowed.
  public int selectedCount = 0;
  public boolean cameraItemVisible = true;
  boolean initialized = false;
  boolean finishing = false;

  private AsyncTask<String, Integer, String> loadTask = new InitTask(this);
  // PendingLoad entries appended by GridAdapter.getView for paths not yet cached.
  ArrayList<PendingLoad> pendingLoads = new ArrayList();
  boolean thumbsLoading = false;
  Handler thumbHandler;

  public PhotoPickerActivity()
  {
    // Created in the constructor so it exists before any getView call can message it; it binds to
    // the looper of the thread that constructs the activity.
    this.thumbHandler = new LoadHandler(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.photopicker_activity_main);

    setAnimProsgressFlag(true);
    setAnimLoadingFlag(true);

    // Without mounted external storage, the activity shows a toast and posts a BackPressRunnable
    // after 500 ms, skipping all setup below, so the view fields stay null.
    boolean mSDExist = Environment.getExternalStorageState().
      equals(Environment.MEDIA_MOUNTED);
    if (!mSDExist) {
      DensityUtil.showToast(this, "请确认SD卡是否可用!", 0);
      new Handler().postDelayed(new BackPressRunnable(this), 500L);
    } else {
      try {
        this.teldBaseLayout.showLoading();
      } catch (Exception e) {
      }
      Bundle bundle = getIntent().getExtras();
      if (bundle != null) {
        showCamera = bundle.getBoolean("showCameraFlag", false);
        maxPicNum = bundle.getInt("maxPicNum", 9);
      }

      // These intent extras override the bundle values read above; the defaults are no camera cell
      // and a limit of nine photos.
      this.showCamera = getIntent().getBooleanExtra("showCameraFlag", false);
      this.maxPicNum = getIntent().getIntExtra("maxPicNum", 9);
      this.gridView = ((GridView)findViewById(R.id.gridview));
      this.imageCountView = ((TextView)findViewById(R.id.image_count));
      this.folderNameView = ((TextView)findViewById(R.id.folder_name));

      Button button2 = (Button)findViewById(R.id.cancle);
      button2.setOnClickListener(new BackClickListener(this));

      this.confirmButton = ((Button)findViewById(R.id.confirm_button));
      this.confirmButton.setVisibility(View.VISIBLE);
      // The initial label uses the confirm_button format with 0 selected and the limit;
      // onItemSelectionChanged replaces it once the selection changes.
      this.confirmButton.setText(formatString(getApplicationContext(), R.string.confirm_button, new Object[] { Integer.valueOf(0), Integer.valueOf(this.maxPicNum) }));
      this.confirmButton.setOnClickListener(new SubmitClickListener(this));

      // The preview popup's height is the display minus the title and status bars, for example
      // 1920 - 144 - 72 = 1704 px.
      View previewView = LayoutInflater.from(this).inflate(R.layout.photopicker_preview_popup, null);
      // The trailing true makes the popup focusable.
      this.previewPopup = new PopupWindow(previewView, ViewGroup.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - ConstantValues.titleBarHeight - ConstantValues.statusBarHeight, true);
      CommonUtils.setupPopup(this.previewPopup);
      View contentView = this.previewPopup.getContentView();
      ExtendedViewPager pager = (ExtendedViewPager)contentView.findViewById(R.id.photo_pager);

      Button btnConfirm = (Button)contentView.findViewById(R.id.preview_confirm_button);
      TextView textCount = (TextView)contentView.findViewById(R.id.preview_selected_count);

      final View checkTemp = contentView.findViewById(R.id.preview_checkbox);

      contentView.findViewById(R.id.preview_back).setOnClickListener(new DismissClickListener(this));

      btnConfirm.setOnClickListener(new DoneClickListener(this));

      // skinType 1 and 2 pick blue or green styling for the preview's confirm button and checkbox;
      // other values keep the layout's own look.
      switch (AppState.skinType) {
        case 1:
          btnConfirm.setBackgroundResource(R.drawable.button_skin_blue);
          checkTemp.setBackgroundResource(R.drawable.chk_bg_blue);
          break;
        case 2:
          btnConfirm.setBackgroundResource(R.drawable.button_skin_green);
          checkTemp.setBackgroundResource(R.drawable.chk_bg_green);
      }

      // The pager reads activity.images directly, so it holds no data of its own.
      pager.setAdapter(new PhotoPagerAdapter(this));

      checkTemp.setOnClickListener(new CheckBoxClickListener2(this, checkTemp, btnConfirm));

      contentView.findViewById(R.id.preview_select_line).setOnClickListener(new ToggleSelectListener(this, checkTemp));

      pager.setOnPageChangeListener(new PageChangeListener(this, textCount, checkTemp));

      this.previewPopup.setOnDismissListener(new PopupDismissListener(this));



      View foldListView = LayoutInflater.from(this).inflate(R.layout.photopicker_activity_folder_list, null);
      // The folder popup leaves 150 dp (100 + 50) of the display height uncovered.
      this.folderPopup = new PopupWindow(foldListView, ViewGroup.LayoutParams.MATCH_PARENT, ConstantValues.displayHeight - DensityUtil.dp2px(100.0F) - DensityUtil.dp2px(50.0F), true);
      CommonUtils.setupPopup(this.folderPopup);

      View folderMaskView = foldListView.findViewById(R.id.mask);
      this.folderList = ((ListView)foldListView.findViewById(R.id.list));
      this.folderAdapter = new FolderAdapter(this);
      this.folderList.setAdapter(this.folderAdapter);
      this.folderList.setOnItemClickListener(new FolderSelectListener(this));

      folderMaskView.setOnClickListener(new DismissPopupClickListener(this));



      this.initialized = true;

      skinConfig();

      // The task starts last, once every view and adapter is in place. An AsyncTask instance can
      // be executed only once, so this line must run only once per activity.
      this.loadTask.execute(new String[0]);
    }
  }

  // Shows the "all images" album in the grid and fills the folder list once loading is done
  static void onPhotosLoaded(PhotoPickerActivity activity)
  {
    // Requires folders to hold the all-images album, which loadFolders always adds; without it,
    // get returns null and this line throws.
    activity.images.clear();
    activity.images.addAll(activity.folders.get("所有图片").getPhotos());
    activity.imageCountView.setText(formatString(activity.getApplicationContext(), R.string.photos_num, Integer.valueOf(activity.images.size())));
    // A new adapter is set on each call, so its pendingPaths starts empty. cameraItemVisible is
    // set true so the camera cell reappears when showCamera is on.
    activity.gridAdapter = new GridAdapter(activity);
    activity.gridAdapter.setMaxCount(activity.maxPicNum);
    activity.cameraItemVisible = true;
    activity.gridView.setAdapter(activity.gridAdapter);
    activity.folderAdapter.folders.clear();
    // HashMap order is arbitrary, so the all-images album is inserted at index 0 and marked
    // selected, while the others are appended in iteration order.
    for (String key : activity.folders.keySet()) {
      if ("所有图片".equals(key)) {
        Album album = activity.folders.get(key);
        album.setSelected(true);
        activity.folderAdapter.folders.add(0, album);
        continue;
      }
      activity.folderAdapter.folders.add(activity.folders.get(key));
    }
    activity.folderAdapter.notifyDataSetChanged();
    activity.folderNameView.setOnClickListener(new ShowPopupClickListener(activity));
    try {
      activity.teldBaseLayout.hideLoading();
    } catch (Exception e) {
    }
  }

  // Call only after the flag has changed: a selected item adds one and a deselected item subtracts
  // one.
  public final void onItemSelectionChanged(PhotoItem photoItem) {
    if (photoItem.isSelected())
      this.selectedCount += 1;
    else {
      this.selectedCount -= 1;
    }

    // The label drops the count at zero; for example, 3 selected with a limit of 9 appends 3/9.
    if (this.selectedCount <= 0)
      confirmButton.setText("确定 ");
    else {
      confirmButton.setText("确定 " + this.selectedCount + "/" + this.maxPicNum);
    }
  }

  // Returns the given path, or all selected paths when it is empty, to the caller
  static void finishWithResult(PhotoPickerActivity activity, String path)
  {
    ArrayList<String> list = new ArrayList<>();
    if (!TextUtils.isEmpty(path)) {
      list.add(path);
    } else {
      // Selected photos are collected in the order of activity.images.
      for (int index = 0; index < activity.images.size(); index++) {
        PhotoItem photoItem = activity.images.get(index);
        if (photoItem.isSelected()) {
          list.add(photoItem.getPath());
        }
      }
    }
    Intent intent = new Intent();
    intent.putStringArrayListExtra("pickerImgList", list);
    // The list is empty when nothing is selected.
    activity.setResult(RESULT_OK, intent);
    // setResult has to come before this call, because onBackPressed is what finishes the activity;
    // it also posts the bitmap-recycling runnable.
    activity.onBackPressed();
  }

  public static String formatString(Context context, int resId, Object... args) {
    String str = context.getResources().getString(resId);
    // Returns null when the resource text is empty; otherwise args fill its format specifiers, so
    // a pattern with two %d given 0 and 9 prints those numbers.
    if (TextUtils.isEmpty(str)) {
      return null;
    }
    return String.format(str, args);
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
  }

  public final void openCamera() {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    // resolveActivity returns null when no app handles image capture; that case gets a toast
    // instead of a failing startActivityForResult.
    if (intent.resolveActivity(getPackageManager()) != null) {
      this.cameraOutputFile = DensityUtil.createImageFile(this);
      // The capture app writes the full-size image to cameraOutputFile, passed under the output
      // extra; request code 1 is what onActivityResult matches.
      intent.putExtra("output", Uri.fromFile(this.cameraOutputFile));

      startActivityForResult(intent, 1);
    }
    else {
      DensityUtil.showToast(this, R.string.photopicker_camera_notopen);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // On success the photo is handled 400 ms later through LoadPathRunnable. On any other result,
    // the file prepared by openCamera is deleted if it exists.
    switch (requestCode)
    {
    case 1:
      if (resultCode == RESULT_OK) {
        if (this.cameraOutputFile != null) {
          new Handler().postDelayed(new LoadPathRunnable(this), 400L);
        }

      }
      else if ((this.cameraOutputFile != null) && (this.cameraOutputFile.exists()))
        this.cameraOutputFile.delete();
      break;
    }
  }

  // Groups the device's images by folder; images with a side ratio above ~4:1 are skipped
  public static Map<String, Album> loadFolders(Context context)
  {
    // The all-images album goes in first. Each accepted photo is added to it and to its folder's
    // album as the same PhotoItem object, so a selection made in one album shows in the other.
    Map map = new HashMap();

    Album album = new Album();
    album.setName("所有图片");
    album.setPath("所有图片");
    album.setPhotos(new ArrayList());
    map.put("所有图片", album);

    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    ContentResolver resolver = context.getContentResolver();
    // Sorting by date_modified descending puts the newest photos first in every album.
    Cursor cursor = resolver.query(uri, null, null, null, "date_modified desc");

    while (cursor.moveToNext())
    {
      // _data is the column holding the image's file path.
      String imagePath = cursor.getString(cursor.getColumnIndex("_data"));

      File parentFile = new File(imagePath).getParentFile();
      if ((parentFile == null) || (!parentFile.exists()))
      {
        continue;
      }
      String folderPath = parentFile.getAbsolutePath();

      // Bounds-only decoding fills outWidth and outHeight without allocating pixels; both are -1
      // when the file can't be decoded.
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(imagePath, options);

      // For example, 4000x1000 gives 4.0 > 3.999 and is skipped, while 3000x1000 gives 3.0 and is
      // kept; the 1.0F factor avoids integer division.
      if ((options.outWidth == -1) || (options.outHeight == -1)
              || (options.outWidth * 1.0F / options.outHeight > 3.999F)
              || (options.outHeight * 1.0F / options.outWidth > 3.999F)) {
        continue;
      }
      if (map.containsKey(folderPath))
      {
        PhotoItem photoItem = new PhotoItem(imagePath);
        ((Album)map.get(folderPath)).getPhotos().add(photoItem);
        ((Album)map.get("所有图片")).getPhotos().add(photoItem);
      }
      else
      {
        Album album2 = new Album();
        List albumPhotos = new ArrayList();
        PhotoItem photoItem = new PhotoItem(imagePath);
        albumPhotos.add(photoItem);
        album2.setPhotos(albumPhotos);
        album2.setPath(folderPath);
        // The album name is the last path segment, for example /sdcard/DCIM/Camera gives Camera.
        album2.setName(folderPath.substring(folderPath.lastIndexOf(File.separator) + 1, folderPath.length()));
        map.put(folderPath, album2);
        ((Album)map.get("所有图片")).getPhotos().add(photoItem);
      }
    }

    cursor.close();

    return map;
  }

  @Override
  public void configActionBar()
  {
  }

  @Override
  public void onBackPressed()
  {
    // An open folder popup absorbs the back press. Only otherwise does the activity finish, with
    // finishing set first and RecycleBitmapsRunnable posted 500 ms later.
    if ((this.folderPopup != null) && (this.folderPopup.isShowing()))
    {
      this.folderPopup.dismiss();
    }
    else
    {
      this.finishing = true;
      super.onBackPressed();
      new Handler().postDelayed(new RecycleBitmapsRunnable(this), 500L);
    }
  }

  public final void showPreview(int position) {
    View contentView = this.previewPopup.getContentView();
    TextView counterView = (TextView)contentView.findViewById(R.id.preview_selected_count);
    // position is an images index shown one-based, so index 0 of 20 reads 1/20.
    counterView.setText((position + 1) + "/" + this.images.size());
    Button btnConfirm = (Button)contentView.findViewById(R.id.preview_confirm_button);


    if (this.selectedCount <= 0)
      btnConfirm.setText("确定 ");
    else {
      btnConfirm.setText("确定 " + this.selectedCount + "/" + this.maxPicNum);
    }
    ExtendedViewPager pager = (ExtendedViewPager)contentView.findViewById(R.id.photo_pager);
    // The page is chosen before the popup shows; notifyDataSetChanged afterwards makes the pager
    // re-read images.size().
    pager.setCurrentItem(position);

    this.previewPopup.showAtLocation((View) findViewById(R.id.main_container), Gravity.BOTTOM, 0, ConstantValues.titleBarHeight);

    pager.getAdapter().notifyDataSetChanged();
  }

  @Override
  public void skinConfig() {
    findViewById(R.id.top).setBackgroundResource(R.color.app_mycontractindex_backgroud);

    try {
      CommonUtils.applyButtonSkin(this, (Button)findViewById(R.id.confirm_button));
    }
    catch (Exception e) {
    }
  }

  public final void loadThumbnail(String imagePath, boolean flag)
  {
    // Each call starts its own BitmapLoadThread; the pager passes false for its neighbour
    // preloads.
    new BitmapLoadThread(this, imagePath, flag).start();
  }
}
