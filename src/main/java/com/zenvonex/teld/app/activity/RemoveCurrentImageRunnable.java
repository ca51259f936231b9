/*
 * Deletes the image on screen in ImageEyeActivity2. It records the path in deletedPaths, removes
 * it from imagePaths and installs a fresh adapter so the pager rebuilds its pages. It then returns
 * to the first image.
 */
package com.zenvonex.teld.app.activity;

/**
 * 删除当前图片的具体逻辑
 *
 */
final class RemoveCurrentImageRunnable implements Runnable {
    final ImageEyeActivity2 activity;

    RemoveCurrentImageRunnable(ImageEyeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The path is recorded before removal, because remove shifts later entries down into
        // currentIndex.
        this.activity.deletedPaths.add(this.activity.imagePaths.get(this.activity.currentIndex));
        this.activity.imagePaths.remove(this.activity.currentIndex);
        this.activity.pagerAdapter = new ImageEyePagerAdapter2(this.activity);
        this.activity.viewPager.setAdapter(this.activity.pagerAdapter);
        this.activity.currentIndex = 0;
        for (int i = 0; i < activity.dots.size(); i++) {
            activity.dots.get(i).setSelected(false);
            if (i == 0) {
                activity.dots.get(i).setSelected(true);
            }
        }
        this.activity.viewPager.setCurrentItem(this.activity.currentIndex);
        // One dot view is taken off the end of the indicator row to match the shorter list.
        this.activity.indicators.removeViewAt(this.activity.indicators.getChildCount() - 1);
    }

}
