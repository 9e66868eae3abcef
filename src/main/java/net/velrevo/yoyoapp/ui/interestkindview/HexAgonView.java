/*
 * Draws a red hexagon outline centered a fifth of the way along the screen's long side and halfway
 * along its short side, then draws a hexagon-clipped copy of a drawable resource near that point.
 * The static radius is shared by xOffset, yOffset, createHexBitmap and onDraw. Each helper returns
 * radius times the cosine or sine of an angle given in degrees, so whichever step last assigned
 * radius sets the edge length of the next line or path drawn.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class HexAgonView extends View {
	/**
	 * Static, so it is shared by every instance and by the static helpers; it stays 200 only until
	 * createHexBitmap or onDraw assigns it.
	 */
	private static float radius = 200f;
	private Context context;
	private Paint paint;

	public HexAgonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	/**
	 * Horizontal step of an edge of length radius at the given angle in degrees; yOffset is the
	 * vertical counterpart.
	 */
	private static float xOffset(float angle) {
		return radius * (float) Math.cos(angle * Math.PI / 180);
	}

	// Clips the scaled bitmap to a hexagon shape.
	public static Bitmap createHexBitmap(int width, int height, Bitmap bitmap) {
		// Scales without filtering to exactly width by height, so a non-square source is
		// stretched.
		Bitmap tmpBitmap = Bitmap.createScaledBitmap(bitmap, width, height,
				false);
		Drawable tmpDrawable = new BitmapDrawable(tmpBitmap);
		Bitmap outBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outBitmap);
		RectF dstRectF = new RectF(0, 0, width, height);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.RED);
		Path hexPath = new Path();
		// Starting vertex: half the height times tan 30 degrees, with y half of that. For a 200 by
		// 200 bitmap, x is 57.7 and y is 28.9.
		float x = (float) ((height / 2f) * Math.tan(Math.PI / 6));
		float y = x / 2;
		hexPath.moveTo(x, y);
		// Overwrites the shared static radius so the edge loop below uses width minus 2x; for
		// width 200 that is 84.5.
		radius = width - 2 * x;
		float angle = 0;
		// Six edges at 0, 60, ... 300 degrees, each of length radius, return to the starting
		// vertex and form a closed hexagon.
		for (int i = 0; i < 6; i++) {
			x += xOffset(angle);
			y += yOffset(angle);
			hexPath.lineTo(x, y);
			angle += 60;
		}
		hexPath.close();
		canvas.drawPath(hexPath, paint);
		// With SRC_IN the layer is kept only where the red hexagon was already drawn, so
		// everything outside it stays transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		tmpDrawable.setBounds(0, 0, width, height);
		// The drawable is drawn into this separate layer, and restore composites the layer back
		// through the SRC_IN paint.
		canvas.saveLayer(dstRectF, paint, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		tmpDrawable.draw(canvas);
		canvas.restore();
		return outBitmap;
	}

	private void initPaint(Context context) {
		this.context = context;
		paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.RED);
	}

	private static float yOffset(float angle) {
		return radius * (float) Math.sin(angle * Math.PI / 180);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Decodes the resource anew on every draw.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.quanziyonghu_xiao);
		// Edge length is the dimension minus twice half of it times tan 30 degrees; for a 200 px
		// dimension that is 200 minus 115.5, or 84.5.
		radius = (int) getResources().getDimension(R.dimen.a_200);
		float y = (float) ((radius / 2) * Math.tan(Math.PI / 6));
		radius = radius - y * 2;
		int initX = DisplayUtils.getScreenLongSide() / 5;
		int initY = DisplayUtils.getScreenShortSide() / 2;

		// The first edge starts at the vertex 120 degrees from the center and runs at 360 degrees;
		// the loop then turns 60 degrees clockwise five times, at 300, 240, 180, 120 and 60, which
		// closes the hexagon.
		int angle = 120;
		float lineX = initX + xOffset(angle), lineY = initY + yOffset(angle);
		lineX += xOffset(angle + 240);
		lineY += yOffset(angle + 240);
		canvas.drawLine(initX + xOffset(angle), initY + yOffset(angle), lineX,
				lineY, paint);
		angle += 240;
		for (int i = 0; i < 5; i++) {
			angle -= 60;
			float nextX = lineX + xOffset(angle);
			float nextY = lineY + yOffset(angle);
			canvas.drawLine(lineX, lineY, nextX, nextY, paint);
			lineX = nextX;
			lineY = nextY;
		}
		int size = (int) getResources().getDimension(R.dimen.a_200);
		// Java evaluates arguments left to right, so this position uses the radius that
		// createHexBitmap has just stored, not the one computed above; (int) radius is cast before
		// the integer division.
		canvas.drawBitmap(createHexBitmap(size, size, bitmap), initX
				- (int) radius / 2, initY - (int) radius / 2, paint);
	}
}
