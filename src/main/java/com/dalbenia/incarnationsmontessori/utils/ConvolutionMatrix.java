/*
 * Filters a bitmap with a 3x3 kernel. For each output pixel, red, green and blue are the
 * kernel-weighted sum of its neighbourhood, divided by divisor, shifted by offset and clamped to
 * 0..255, while alpha comes from the centre pixel. Only interior pixels are written, so the
 * one-pixel border keeps the new bitmap's initial zero value. A bitmap under 3 pixels wide or high
 * comes back fully blank.
 */
package com.dalbenia.incarnationsmontessori.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class ConvolutionMatrix {
	public double[][] kernel = new double[3][3];
	public double offset = 1.0;
	public double divisor = 1.0;

	public final void setKernel(final double[][] matrix) {
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				kernel[i][j] = matrix[i][j];
			}
		}
	}

	public static Bitmap applyConvolution(final Bitmap bitmap,
			final ConvolutionMatrix matrix) {
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();

		final Bitmap result = Bitmap.createBitmap(width, height, bitmap.getConfig());
		final int size = 3;
		final int[][] sourceBitmap = new int[size][size];

		for (int i = 0; i < height - 2; i++) {
			for (int j = 0; j < width - 2; j++) {
				for (int x = 0; x < size; x++) {
					for (int y = 0; y < size; y++) {
						// x steps along columns and y along rows, so kernel[0][2] weights the
						// bottom-left neighbour.
						sourceBitmap[x][y] = bitmap.getPixel(j + x, i + y);
					}
				}

				final int center = sourceBitmap[1][1];

				final int a = Color.alpha(center);
				int r = 0;
				int g = 0;
				int b = 0;

				for (int x = 0; x < size; x++) {
					for (int y = 0; y < size; y++) {
						r += (sourceBitmap[x][y] >> 16 & 0xFF) * matrix.kernel[x][y];
						g += (sourceBitmap[x][y] >> 8 & 0xFF) * matrix.kernel[x][y];
						b += (sourceBitmap[x][y] & 0xFF) * matrix.kernel[x][y];
					}
				}

				// Example: a red sum of 300 with divisor 1 and offset 1 gives 301, which the clamp
				// below cuts to 255.
				r = (int) (r / matrix.divisor + matrix.offset);
				g = (int) (g / matrix.divisor + matrix.offset);
				b = (int) (b / matrix.divisor + matrix.offset);

				r = r < 0 ? 0 : r > 255 ? 255 : r;
				g = g < 0 ? 0 : g > 255 ? 255 : g;
				b = b < 0 ? 0 : b > 255 ? 255 : b;

				result.setPixel(j + 1, i + 1, Color.argb(a, r, g, b));
			}
		}
		return result;
	}
}
