/*
 * Loads the image URL from the ImagePath extra into the view with Glide and scales the view with
 * pinch gestures. Every touch on the activity goes to one ScaleGestureDetector. Its listener
 * multiplies the running scale field by each step's factor and clamps the product, so the zoom
 * state lives only in scale and in the view's scale properties.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

/**
 * Shows an item image full screen; pinching zooms it between 1x and 5x.
 */
public class ImageZoomInAndOutActivity extends AppCompatActivity {

    ImageView imageView;
    ScaleGestureDetector scaleDetector;
    /**
     * Running zoom factor, kept between 1 and 5. It starts at 1, so the image first shows
     * unscaled.
     */
    float scale = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        AppUtils2.applyStatusBarColor(getApplicationContext(), getWindow(), getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        imageView = (ImageView) findViewById(R.id.img_zoom);
        Glide.with(getApplicationContext()).load(getIntent().getStringExtra("ImagePath")).into(imageView);
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamp example: at scale 4.5 a factor of 1.2 gives 5.4, which is stored as 5. At
                // 1.0 a factor of 0.8 gives 0.8, which is stored as 1.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f));
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returns true for every event, so every touch counts as handled, whether or not it was
        // part of a pinch.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts like the back key and returns to the previous screen.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
