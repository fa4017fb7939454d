package com.dalbenia.incarnationsmontessori.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

@SuppressLint("NewApi")
public final class BlurTransformation implements Transformation {
	protected final Context context;
	protected final int blurRadius;

	public BlurTransformation(Context context) {
		this.context = context;
		blurRadius = 20;
	}

	@Override
	public final String key() {
		return "blurred";
	}

	@Override
	public final Bitmap transform(Bitmap bitmap) {
		System.currentTimeMillis();
		// Bitmap.createBitmap(bitmap) may hand back the same object for an immutable source, which
		// is why the recycle below is guarded by an identity check.
		final Bitmap blurred = Bitmap.createBitmap(bitmap);
		final RenderScript rs = RenderScript.create(context);
		// Allocate memory for Renderscript to work with
		final Allocation input =
				Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_FULL,
						Allocation.USAGE_SCRIPT);
		// Output shares the input's type, so its size and format match the source bitmap and
		// copyTo below fits.
		final Allocation output = Allocation.createTyped(rs, input.getType());
		// Load up an instance of the specific script that we want to use.
		final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
		// The intrinsic was created for U8_4, so the bitmap must hold four 8-bit channels.
		script.setInput(input);
		// Set the blur radius
		script.setRadius(blurRadius);
		// Start the ScriptIntrinisicBlur
		script.forEach(output);
		// Copy the output to the blurred bitmap
		output.copyTo(blurred);
		script.destroy();
		input.destroy();
		output.destroy();
		rs.destroy();
		// Recycle the original bitmap
		if (blurred != bitmap) {
			// Picasso requires the source to be recycled when a new bitmap is returned.
			bitmap.recycle();
		}
		return blurred;
	}

}
