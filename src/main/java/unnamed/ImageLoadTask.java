/*
 * Background half of image loading. doInBackground fetches a Drawable through the quiz fragment's
 * fetchDrawable. onPostExecute then runs on the UI thread. It sizes the placeholder to the bitmap
 * plus 12 pixels in each direction and gives it the drawable. Last it sets the text again so the
 * TextView lays out and draws the image. A 100x40 bitmap gets bounds 112 wide and 52 high.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

public final class ImageLoadTask extends AsyncTask {
  final HtmlImageGetter owner;
  HtmlImageDrawable drawableHolder;

  public ImageLoadTask(HtmlImageGetter imageGetter, HtmlImageDrawable imageDrawable) {
    this.owner = imageGetter;
    this.drawableHolder = imageDrawable;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    String url = ((String[]) params)[0];
    Log.v("AARFile", " EQ URL>>" + url);
    return this.owner.owner.fetchDrawable(url);
  }

  @Override
  protected final void onPostExecute(Object result) {
    Drawable drawable = (Drawable) result;
    Log.v("AARFile", " EQ URL-post>>" + drawable);
    // The cast expects fetchDrawable to have returned a BitmapDrawable.
    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
    int i = 12 + bitmap.getHeight();
    int j = 12 + bitmap.getWidth();
    DisplayMetrics displayMetrics = this.owner.owner.getResources().getDisplayMetrics();
    float f = displayMetrics.density;
    // j is the padded width and i the padded height.
    this.drawableHolder.setBounds(0, 0, j, i);
    this.drawableHolder.drawable = drawable;
    // Re-setting the text forces the TextView to redraw with the loaded image
    CharSequence text = this.owner.textView.getText();
    this.owner.textView.setText(text);
  }
}
