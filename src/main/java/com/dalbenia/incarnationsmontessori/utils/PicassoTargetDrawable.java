/*
 * Serves both as the drawable handed back to Html by PicassoImageGetter and as the Picasso target
 * for that load. It draws nothing until onBitmapLoaded wraps the bitmap and sizes itself and the
 * wrapped drawable to the bitmap's intrinsic size. It then re-sets the owner's TextView text so
 * layout uses the new bounds. The failure and prepare callbacks do nothing, so a failed load
 * leaves it empty.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

final class PicassoTargetDrawable extends BitmapDrawable implements Target {
	protected Drawable loadedDrawable;

	final PicassoImageGetter owner;

	PicassoTargetDrawable(final PicassoImageGetter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void draw(final Canvas canvas) {
		if (loadedDrawable != null) {
			loadedDrawable.draw(canvas);
		}
	}

	@Override
	public final void onBitmapFailed(final Exception ex, final Drawable revertDrawable) {
	}

	@Override
	public final void onPrepareLoad(final Drawable placeHolderDrawable) {
	}

	@Override
	public final void onBitmapLoaded(final Bitmap bitmap, final com.squareup.picasso.Picasso.LoadedFrom loadedFrom) {
		loadedDrawable = new BitmapDrawable(owner.context.getResources(), bitmap);
		final int w = loadedDrawable.getIntrinsicWidth();
		final int h = loadedDrawable.getIntrinsicHeight();
		loadedDrawable.setBounds(0, 0, w, h);
		setBounds(0, 0, w, h);

		// Re-set the text so the TextView picks up the new bounds
		if (owner.textView != null) {
			owner.textView.setText(owner.textView.getText());
		}
	}
}
