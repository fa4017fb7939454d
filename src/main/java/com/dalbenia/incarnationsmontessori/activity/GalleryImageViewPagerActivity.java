/*
 * Receives a gallery post's items through the launching Intent and keeps only those whose path
 * ends in .jpg, .jpeg or .png. ImagePagerAdapter pages through them, starting on the image that
 * was tapped. filePaths is the one list that the adapter, the options menu and localFile all index
 * by the pager's current item. The download action passes the image URL to the system
 * DownloadManager with a destination from localFile; its menu item shows only while that file does
 * not exist. Sharing goes through ShareImageTask, and saveBitmapForSharing turns a bitmap into a
 * content Uri that another app can read.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.FilePathModelClass;
import com.dalbenia.incarnationsmontessori.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The images of a gallery post full screen, one per page (extras "array", "position", "title"),
 * with actions to save the current image to MyClassBoard and to share it.
 */
public class GalleryImageViewPagerActivity extends AppCompatActivity {

    AppCompatActivity activity;
    List<FilePathModelClass> filePaths = new ArrayList<>();
    MenuItem downloadMenuItem;
    ViewPager viewPager;

    /**
     * Writes the bitmap to the app's cache and returns a content Uri that other apps may read.
     */
    static Uri saveBitmapForSharing(Bitmap bitmap, Context context) {
        try {
            // The "shared" cache folder must be covered by the paths configured for the
            // FileProvider authority below; otherwise getUriForFile throws
            // IllegalArgumentException.
            File folder = new File(context.getCacheDir(), "shared");
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // Because the file name is fixed, each share overwrites the previous image, so only
            // one shared image exists at a time.
            File file = new File(folder, "shared_image.png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The authority is the package name plus ".fileprovider", and it must equal the
            // authority of the FileProvider declared for this app.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_pager);
        activity = this;

        Bundle extras = getIntent().getExtras();
        ArrayList<FilePathModelClass> items = extras.getParcelableArrayList("array");
        // Only the images of the post are paged; the page opened is the one tapped.
        int position = extras.getInt("position", 0);
        int startPage = 0;
        // Example: items [a.jpg, b.pdf, c.PNG] with position 2 skip b.pdf, giving filePaths
        // [a.jpg, c.PNG] and startPage 1, since the extension is lowercased before the test. If
        // the tapped item is not an image, startPage stays 0.
        for (int i = 0; items != null && i < items.size(); i++) {
            String path = items.get(i).filePath;
            if (path != null && (path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg")
                    || path.toLowerCase().endsWith(".png"))) {
                if (i == position) {
                    startPage = filePaths.size();
                }
                filePaths.add(items.get(i));
            }
        }

        getSupportActionBar().setTitle(extras.getString("title", ""));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // The adapter reads filePaths directly, so the list is complete before the adapter is set.
        // setCurrentItem comes last so that the index falls within the adapter's count.
        viewPager.setAdapter(new ImagePagerAdapter(this));
        viewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));
        viewPager.setCurrentItem(startPage);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gallery_image_menu, menu);
        downloadMenuItem = menu.findItem(R.id.action_download);
        // The download action shows only while the current image is not saved yet.
        if (!filePaths.isEmpty()) {
            // The emptiness check above avoids calling get(0) on a post that has no images.
            downloadMenuItem.setVisible(!localFile(filePaths.get(viewPager.getCurrentItem())).exists());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        // With no images there is no current item, so download and share fall through to the
        // default handling.
        if (filePaths.isEmpty()) {
            return super.onOptionsItemSelected(item);
        }
        FilePathModelClass current = filePaths.get(viewPager.getCurrentItem());
        if (id == R.id.action_download) {
            if (!AppUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, "Check your Network Connection", Toast.LENGTH_SHORT).show();
                return true;
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(current.filePath));
            // The destination is the same file that localFile reports, so once the download
            // completes, the existence check in onCreateOptionsMenu finds it. The download id
            // returned by enqueue is not kept.
            request.setDestinationUri(Uri.fromFile(localFile(current)));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
            Toast.makeText(this, "Downloading image", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (id == R.id.action_share) {
            new ShareImageTask(this, this, current.filePath).execute();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Where a downloaded image is kept: MyClassBoard/ plus the last segment of its address.
     */
    static File localFile(FilePathModelClass item) {
        // The name is everything after the last "/": ".../12/photo.jpg" is saved as
        // MyClassBoard/photo.jpg. Two images with the same name therefore map to the same file.
        String fileName = item.filePath.substring(item.filePath.lastIndexOf("/") + 1);
        return new File(Environment.getExternalStorageDirectory() + "/MyClassBoard/" + fileName);
    }

    /**
     * One full-screen image per page.
     */
    static final class ImagePagerAdapter extends PagerAdapter {
        final GalleryImageViewPagerActivity activity;

        ImagePagerAdapter(GalleryImageViewPagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.filePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so comparing identity
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView. Glide shows default_image until the remote image
            // arrives, and FIT_CENTER scales it without changing its aspect ratio.
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(activity).load(activity.filePaths.get(position).filePath)
                    .apply(new RequestOptions().placeholder(R.drawable.default_image)).into(imageView);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, which lets the pager drop pages
            // outside its offscreen range.
            container.removeView((View) object);
        }
    }
}
