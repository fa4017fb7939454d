package com.dalbenia.incarnationsmontessori.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.squareup.picasso.Picasso;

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

		// into(Target) only starts the load, so the target can be returned at once as the
		// ImageGetter drawable; it draws the bitmap once it arrives.
		Picasso.get().load(source).placeholder(R.drawable.loadingbar2).into(target);
		return target;
	}
}
