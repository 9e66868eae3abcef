/*
 * Shrinks a bitmap so it fits a width or height limit and returns the bitmap to use from then on.
 * When a scaled copy replaces the input, the input is recycled, so callers must keep only the
 * returned bitmap.
 */
package net.velrevo.yoyoapp.common.upload;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import net.velrevo.yoyoapp.util.DebugLog;

public class BitmapScaler {
	private final static Paint paint = new Paint();
	private final static Rect srcRect = new Rect();
	private final static Rect dstRect = new Rect();
	private static Canvas canvas = new Canvas();
	
	static {
		// The draw filter clears dithering and sets bitmap filtering for anything drawn through
		// this shared canvas.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
	}
	
	public static Bitmap scaleBitmap(Bitmap bitmap, float maxWidth, float maxHeight) {
		if (DebugLog.debug) {
			DebugLog.logDebug("SendImages", "缩放图片");
		}
		final float bitmapWidth = bitmap.getWidth();
		final float bitmapHeight = bitmap.getHeight();
		
		float scale;
		// Landscape images wider than maxWidth scale down to maxWidth. Very wide images are never
		// shrunk below 0.7: for example, 3000x1000 with maxWidth 600 gives 0.2, which is raised to
		// 0.7 because 3000 > 2000 and 1000 > 150.
		if (bitmapWidth >= bitmapHeight && bitmapWidth > maxWidth) {
			scale = maxWidth / bitmapWidth;
			if (bitmapWidth > 2 * bitmapHeight && scale < 0.7 && bitmapHeight > 150) {
				scale = 0.7f;
			}
		} else if (bitmapWidth < bitmapHeight && bitmapHeight > maxHeight) {
			scale = maxHeight / bitmapHeight;
		} else {
			scale = 1;
		}
		if (scale <= 0) {
			scale = 1;
		}
		// Images left at full size but taller than 1000 and wider than 150 are still reduced, e.g.
		// 500x1200 with maxHeight 1500 stays at 1, then drops to 0.8.
		if (scale == 1 && bitmapHeight > 1000 && bitmapWidth > 150) {
			scale = 0.8f;
		}
		if (scale != 1) {
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int)bitmapWidth, (int)bitmapHeight, matrix, true);
			// createBitmap can hand back the same instance, so the input is recycled only when a
			// distinct bitmap was produced.
			if (tempBitmap != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = tempBitmap;
		}
		return bitmap;
	}
}
