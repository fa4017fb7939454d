/*
 * Wraps one Bitmap as a Drawable that paints it at the canvas origin through a Paint with
 * dithering and bitmap filtering turned on. Every size query reports the bitmap's own pixel size,
 * so layouts size this drawable to the image. Alpha and colour filter changes go into the shared
 * Paint and show on the next draw.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public final class BitmapBackedDrawable extends Drawable {
  protected Bitmap bitmap;
  protected Paint paint;

  /**
   * The bitmap must not be null, because draw and every size getter read it without a check.
   */
  public BitmapBackedDrawable(Bitmap bitmap) {
    this.bitmap = bitmap;
    this.paint = new Paint();
    this.paint.setDither(true);
    this.paint.setFilterBitmap(true);
  }

  @Override
  public final void draw(Canvas canvas) {
    // Draws at (0,0) at the bitmap's own size; bounds given through setBounds are not used here.
    canvas.drawBitmap(this.bitmap, 0.0F, 0.0F, this.paint);
  }

  @Override
  public final int getIntrinsicHeight() {
    return this.bitmap.getHeight();
  }

  @Override
  public final int getIntrinsicWidth() {
    return this.bitmap.getWidth();
  }

  @Override
  public final int getMinimumHeight() {
    // Minimum size is the same as intrinsic size, so a layout will not shrink the drawable below
    // the bitmap.
    return this.bitmap.getHeight();
  }

  @Override
  public final int getMinimumWidth() {
    return this.bitmap.getWidth();
  }

  @Override
  public final int getOpacity() {
    return -3;
  }

  @Override
  public final void setAlpha(int alpha) {
    this.paint.setAlpha(alpha);
  }

  @Override
  public final void setColorFilter(ColorFilter colorFilter) {
    this.paint.setColorFilter(colorFilter);
  }
}
