/*
 * Placeholder handed to Html while an image loads. It draws nothing until the loader fills in the
 * drawable field and sets its bounds. After that it draws the loaded drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class HtmlImageDrawable extends BitmapDrawable {
  protected Drawable drawable;
    final QuizFragment owner;

  public HtmlImageDrawable(QuizFragment owner) {

    this.owner = owner;
  }

  @Override
  public final void draw(Canvas canvas) {
    if (this.drawable != null) {
      this.drawable.draw(canvas);
    }
  }
}
