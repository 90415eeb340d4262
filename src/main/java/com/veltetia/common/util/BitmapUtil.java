package com.veltetia.common.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {

	/**
	 * 调整bmp为指定宽高 变形
	 * 
	 * @param bmp
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap scaleBitmap(final Bitmap bmp, final int w, final int h) {
		// Stretches to exactly w by h without keeping the aspect ratio. Returns null for a null or
		// recycled source, or when creation fails.
		if (bmp == null) {
			return null;
		}
		int bmpW = bmp.getWidth();
		int bmpH = bmp.getHeight();

		final float SW = (float) w / bmpW;
		final float SH = (float) h / bmpH;
		Matrix matrix = new Matrix();
		matrix.postScale(SW, SH);

		return cropBitmap(bmp, 0, 0, bmpW, bmpH, matrix);
	}

	/**
	 * 缩放bmp
	 * 
	 * @param bmp
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param matrix
	 * @return
	 */
	private static Bitmap cropBitmap(Bitmap bmp, int x, int y, int w, int h, Matrix matrix) {
		// After an OutOfMemoryError, tries exactly once more following System.gc(). Any other
		// exception yields null.
		Bitmap finalBmp = null;
		if (null != bmp && !bmp.isRecycled()) {
			try {
				finalBmp = Bitmap.createBitmap(bmp, x, y, w, h, matrix, true);
			} catch (OutOfMemoryError e) {
				System.gc();
				try {
					finalBmp = Bitmap.createBitmap(bmp, x, y, w, h, matrix, true);
				} catch (OutOfMemoryError ex) {
				}
			} catch (Exception ex) {
			}
		}
		return finalBmp;
	}
}
