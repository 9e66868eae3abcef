/*
 * Holds a line segment, as start and end points with a weight, together with static hexagon sizing
 * that every caller shares. setHexSize fills hexSize, innerSize, sideLength and inset, which cosX,
 * sinY and createHexBitmap then read. It must run before createHexBitmap; until then hexSize is 0,
 * and Bitmap rejects the resulting zero width.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class HexGeometry {
	/**
	 * Both points start at (0, 0) and weight stays 0.
	 */
	public HexGeometry() {
				this.start = new PointF();
				this.end = new PointF();
	}

	/**
	 * The length argument is stored as weight.
	 */
	public HexGeometry(float startX, float startY, float endX,float endY, float length) {
		this.start = new PointF(startX, startY);
		this.end = new PointF(endX, endY);
		this.weight = length;
	}

	public static float apothem() {
		// Half of hexSize times tan of 30 degrees, with the angle given in radians. For hexSize
		// 120 this is 60 times 0.577, or 34.6.
		return (float) (hexSize / 2 * Math.tan(0.5235987901687622));
	}

	public static float cosX(float angle) {
		// Angle in degrees; the constant converts degrees to radians. The result is scaled by the
		// shared innerSize, while scaledCos and scaledSin take the factor as an argument.
		return (float) (innerSize * Math.cos(angle * 0.017453292f));
	}

	public static float scaledCos(float angle, float factor) {
		return (float) (factor * Math.cos(angle * 0.017453292f));
	}

	public static float scaledSin(float angle, float factor) {
		return (float) (factor * Math.sin(angle * 0.017453292f));
	}

	public static float sinY(float angle) {
		return (float) (innerSize * Math.sin(angle * 0.017453292f));
	}

	/**
	 * Shared by all instances; the last setHexSize call wins.
	 */
	public static float hexSize, innerSize, sideLength;
	public static float inset = 0f;
	public static float margin = 0F;
	public PointF start, end;

	public float weight;

	// Clips the scaled bitmap to a hexagon shape.
	public static Bitmap createHexBitmap(Bitmap bit) {
		// Bitmap side is hexSize minus the inset on both sides, truncated to int.
		int width = (int) (hexSize - inset * 2);
		int height = (int) (hexSize - inset * 2);
		Bitmap tmpBitmap = Bitmap.createScaledBitmap(bit, width, height, false);
		Drawable tmpDrawable = new BitmapDrawable(tmpBitmap);
		Bitmap outBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		
		
		Canvas canvas = new Canvas(outBitmap);

		RectF dstRectF = new RectF(0 , 0, width, height);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		Path hexPath = new Path();
		float x = (float) ((height / 2f) * Math.tan(Math.PI / 6));
		float y = x / 2;
		hexPath.moveTo(x, y);
		float angle = 0;
		for (int i = 0; i < 6; i++) {
			// Each of the six edges is innerSize minus inset long, stepped at 0, 60, ... 300
			// degrees from the start vertex, so the path closes on itself.
			x += scaledCos(angle, innerSize - inset);
			y += scaledSin(angle, innerSize - inset);
			hexPath.lineTo(x, y);
			angle += 60;
		}
		hexPath.close();

		canvas.drawPath(hexPath, paint);
		// The layer drawn next survives only inside the filled hexagon.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		tmpDrawable.setBounds(0, 0, width, height);
		canvas.saveLayer(dstRectF, paint, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		tmpDrawable.draw(canvas);
		canvas.restore();

		return outBitmap;
	}

	public static void setHexSize(float size, int left, int top) {
		hexSize = size;
		// Example: size 120 gives an apothem of 34.6 and an innerSize of 120 minus 69.3, or 50.7;
		// sideLength is then 2 times 50.7 times sin 60 degrees, or 87.8.
		innerSize = size - 2 * apothem();
		sideLength = (float) (2 * (innerSize * Math.sin(1.0471975803375244)));
		// The left argument becomes the inset used by createHexBitmap.
		inset = left;
	}
}
