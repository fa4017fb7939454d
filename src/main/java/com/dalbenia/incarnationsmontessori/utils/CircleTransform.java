/*
 * Picasso transformation that cuts the centred square out of a bitmap and paints it through a
 * clamped shader as a circle on a new transparent ARGB_8888 bitmap of the same size.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Crops a picture to the largest centred circle, for profile photos.
 */
public final class CircleTransform implements Transformation {
	private final int radius;

	public CircleTransform(int radius) {
		this.radius = radius;
	}

	@Override
	public final String key() {
		// Picasso caches results by this key, so transforms built with different radius values get
		// separate cache entries.
		return "circle" + radius;
	}

	@Override
	public final Bitmap transform(Bitmap source) {
		final int size = Math.min(source.getWidth(), source.getHeight());
		// The offsets centre the square; for example, a 400x300 source gives size 300 and a crop
		// starting at x 50, y 0.
		final Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
				(source.getHeight() - size) / 2, size, size);
		final Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP,
				BitmapShader.TileMode.CLAMP));
		new Canvas(circle).drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// createBitmap may return the source itself when the crop covers all of it, so only a
		// distinct copy is recycled here.
		if (squared != source) {
			squared.recycle();
		}
		// Picasso requires the source to be recycled when a new bitmap is returned.
		source.recycle();
		return circle;
	}
}
