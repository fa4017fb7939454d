/*
 * Keeps the gallery's download menu item in step with the page on screen. When a page is selected,
 * the item is hidden if that image's file already exists in the MyClassBoard folder on external
 * storage, and shown otherwise.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Environment;

import java.io.File;

final class GalleryPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final GalleryImageViewPagerActivity activity;
    
    GalleryPageChangeListener(GalleryImageViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Nothing happens while downloadMenuItem is null.
        if (this.activity.downloadMenuItem != null) {
            String filePath = this.activity.filePaths.get(position).filePath;
            // Only the part after the last slash is used, so a path ending in /photos/a.jpg checks
            // MyClassBoard/a.jpg. A path with no slash gives -1 + 1 = 0, which keeps the whole
            // string.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            if (new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/" + fileName).exists()) {
                this.activity.downloadMenuItem.setVisible(false);
            } else {
                this.activity.downloadMenuItem.setVisible(true);
            }
        }
    }
}
