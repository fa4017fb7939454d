package com.dalbenia.incarnationsmontessori.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.at;
import com.squareup.picasso.bb;
import com.squareup.picasso.bc;

/**
 * Loads HTML images through Picasso into a target that behaves like a Drawable.
 */

public final class PicassoImageGetter implements Html.ImageGetter {
	TextView textView = null;
	Context context;

	public PicassoImageGetter() {

	}

	public PicassoImageGetter(final Context context, final TextView textView) {
		this.textView = textView;
		this.context = context;
	}

	@Override
	public final Drawable getDrawable(final String source) {
		final PicassoTargetDrawable target = new PicassoTargetDrawable(this);

		// Mirrors Picasso's into(Target) path so the target can be returned at once as the
		// ImageGetter drawable.
		final at requestCreator = Picasso.a().a(source);
		if (!requestCreator.d) {
			throw new IllegalStateException("Already explicitly declared as no placeholder.");
		}
		if (requestCreator.i != null) {
			throw new IllegalStateException("Placeholder image already set.");
		}
		requestCreator.e = R.drawable.loadingbar2;
		final long started = System.nanoTime();
		bc.a();
		if (requestCreator.c) {
			throw new IllegalStateException("Fit cannot be used with a Target.");
		}
		final boolean hasImage = requestCreator.b.a();
		// With no URI or resource, the target is cancelled and given only the placeholder.
		if (!hasImage) {
			requestCreator.a.a(target);
			target.onPrepareLoad(requestCreator.d ? requestCreator.c() : null);
			return target;
		}
		final com.squareup.picasso.ar request = requestCreator.a(started);
		final String requestKey = bc.a(request);
		// Serve the bitmap straight from the memory cache when allowed
		if (com.squareup.picasso.ab.a(requestCreator.g)) {
			final Bitmap bitmap = requestCreator.a.b(requestKey);
			if (bitmap != null) {
				requestCreator.a.a(target);
				target.onBitmapLoaded(bitmap, com.squareup.picasso.al.MEMORY);
				return target;
			}
		}
		target.onPrepareLoad(requestCreator.d ? requestCreator.c() : null);
		final bb action = new bb(requestCreator.a, target, request, requestCreator.g,
				requestCreator.h, requestCreator.j, requestKey, requestCreator.k, requestCreator.f);
		requestCreator.a.a(action);
		return target;
	}
}
