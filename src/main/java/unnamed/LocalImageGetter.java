/*
 * Turns image sources from HTML rendered with Html.fromHtml into drawables read from local file
 * paths. Each drawable is sized from its bitmap's pixel size, scaled by the display density.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.FileInputStream;

final class LocalImageGetter implements Html.ImageGetter {
	final KeytermFragment host;

	LocalImageGetter(final KeytermFragment f) {
		host = f;
	}

	@Override
	public final Drawable getDrawable(final String source) {
		try {
			// An empty source returns null without touching the file system.
			if (!source.equals("")) {
				final Drawable d = Drawable.createFromPath(source);
				try {
					final FileInputStream fileInputStream = new FileInputStream(
							source);
					final Bitmap b;
					try {
						// The file is decoded a second time only to learn its pixel size. The
						// finally block closes the stream even when decoding throws.
						b = BitmapFactory
								.decodeStream(fileInputStream);
					} finally {
						fileInputStream.close();
					}
					final int height = b.getHeight();
					final int width = b.getWidth();
					// The density is cut to an int, so 1.5 becomes 1 and 0.75 becomes 0, and a
					// zero falls back to 1. Example: a 100x50 bitmap at density 2.0 gets bounds
					// 200x100.
					final int divider = (int) host.getResources()
							.getDisplayMetrics().density;
					d.setBounds(
							0,
							0,
							width * (divider != 0 ? divider : 1),
							height * (divider != 0 ? divider : 1));
					return d;
				} catch (final Exception e) {
					// Any failure returns null, which leaves the image out. This includes a null
					// bitmap, which throws at getHeight.
					return null;
				}
			}
		} catch (final Exception e) {
			return null;
		}
		return null;
	}
}
