/*
 * Draws a bitmap through a clamped BitmapShader into a rounded rectangle or an oval, with an
 * optional stroked border whose colour follows the drawable state. updateShader uses the bounds,
 * border width and scale type to build a shader matrix that places the bitmap, and sets the
 * drawRect that the drawing fills. It runs on bounds changes and on setters that move the picture,
 * while setters that only change the look just invalidate. draw fills drawRect with the shader and
 * strokes the border on the same rect.
 */
package net.velrevo.yoyoapp.ui.roundedimageview;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView.ScaleType;

/**
 * Draws a bitmap inside a rounded rectangle (with an optional border), placed in its bounds by a
 * scale type.
 */
public class RoundedDrawable extends Drawable {

	public static final int DEFAULT_BORDER_COLOR = Color.BLACK;

	/**
	 * fromBitmap returns null instead of building a drawable around a null bitmap.
	 */
	private final Bitmap bitmap;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	/**
	 * The area actually filled, in bounds coordinates; only updateShader sets it.
	 */
	private final RectF drawRect = new RectF();
	private float cornerRadius;
	private float borderWidth;
	private ColorStateList borderColor = ColorStateList.valueOf(DEFAULT_BORDER_COLOR);
	private ScaleType scaleType = ScaleType.FIT_CENTER;
	private boolean forceCompat;
	private boolean oval;

	public RoundedDrawable(Bitmap bitmap) {
		this.bitmap = bitmap;
		// CLAMP repeats the edge pixels, which show only where drawRect reaches past the placed
		// image.
		bitmapPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public static RoundedDrawable fromBitmap(Bitmap bitmap) {
		return bitmap == null ? null : new RoundedDrawable(bitmap);
	}

	/** The drawable as a RoundedDrawable when it holds a bitmap (or is one already); else itself. */
	public static Drawable fromDrawable(Drawable drawable) {
		// Non-bitmap drawables, and BitmapDrawables without a bitmap, come back unchanged, so
		// callers must check the type before using RoundedDrawable setters.
		if (drawable == null || drawable instanceof RoundedDrawable) return drawable;
		if (drawable instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) drawable).getBitmap();
			return b == null ? drawable : new RoundedDrawable(b);
		}
		return drawable;
	}

	public RoundedDrawable setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType == null ? ScaleType.FIT_CENTER : scaleType;
		updateShader();
		return this;
	}

	public RoundedDrawable setCornerRadius(float radius) {
		// The radius affects only drawing, not placement, so invalidating is enough.
		cornerRadius = radius;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setBorderWidth(float width) {
		// Negative widths count as 0. The width changes the inset, so the shader is recomputed.
		borderWidth = Math.max(width, 0);
		borderPaint.setStrokeWidth(borderWidth);
		updateShader();
		return this;
	}

	public RoundedDrawable setBorderColor(ColorStateList colors) {
		borderColor = colors == null ? ColorStateList.valueOf(DEFAULT_BORDER_COLOR) : colors;
		invalidateSelf();
		return this;
	}

	public RoundedDrawable setForceCompat(boolean forceCompat) {
		this.forceCompat = forceCompat;
		return this;
	}

	/** Drawn as an oval (a circle in a square) instead of a rounded rectangle. */
	public RoundedDrawable setOval(boolean oval) {
		this.oval = oval;
		invalidateSelf();
		return this;
	}

	public Bitmap getSourceBitmap() {
		return bitmap;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		updateShader();
	}

	private void updateShader() {
		Rect b = getBounds();
		float bw = bitmap.getWidth(), bh = bitmap.getHeight();
		// The box is inset by half the border width because a stroke is centred on its path. A 4
		// px border on 100×100 bounds gives a box from 2 to 98, and the left stroke then covers 0
		// to 4.
		float inset = borderWidth / 2;
		RectF box = new RectF(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset);
		shaderMatrix.reset();
		// With an empty bitmap or box, drawRect becomes the box and the shader's matrix is left as
		// it was.
		if (bw <= 0 || bh <= 0 || box.width() <= 0 || box.height() <= 0) {
			drawRect.set(box);
			return;
		}
		float sx = box.width() / bw, sy = box.height() / bh;
		switch (scaleType) {
			case CENTER_CROP: {
				// E.g. a 200×100 bitmap in a 100×100 box: sx 0.5, sy 1, s 1, x offset -50, so the
				// middle 100 px column shows and the sides are cut off.
				float s = Math.max(sx, sy);
				shaderMatrix.setScale(s, s);
				shaderMatrix.postTranslate(box.left + (box.width() - bw * s) / 2, box.top + (box.height() - bh * s) / 2);
				drawRect.set(box);
				break;
			}
			case FIT_XY:
				// Stretches each axis separately, ignoring the aspect ratio.
				shaderMatrix.setScale(sx, sy);
				shaderMatrix.postTranslate(box.left, box.top);
				drawRect.set(box);
				break;
			case CENTER: {
				// Unscaled and centred. drawRect is the overlap of image and box, so a small
				// bitmap is not framed by clamped edge pixels.
				float dx = box.left + (box.width() - bw) / 2, dy = box.top + (box.height() - bh) / 2;
				shaderMatrix.setTranslate(dx, dy);
				drawRect.set(Math.max(dx, box.left), Math.max(dy, box.top), Math.min(dx + bw, box.right),
						Math.min(dy + bh, box.bottom));
				break;
			}
			default: {
				// FIT_CENTER, FIT_START, FIT_END, CENTER_INSIDE and any other type end up here.
				// E.g. FIT_CENTER with a 200×100 bitmap in a 100×100 box gives s 0.5, an image of
				// 100×50 and drawRect 0,25 to 100,75. CENTER_INSIDE caps s at 1, so small bitmaps
				// are not enlarged.
				float s = Math.min(sx, sy);
				if (scaleType == ScaleType.CENTER_INSIDE) s = Math.min(s, 1f);
				float w = bw * s, h = bh * s;
				float dx = scaleType == ScaleType.FIT_START ? box.left
						: scaleType == ScaleType.FIT_END ? box.right - w : box.left + (box.width() - w) / 2;
				float dy = scaleType == ScaleType.FIT_START ? box.top
						: scaleType == ScaleType.FIT_END ? box.bottom - h : box.top + (box.height() - h) / 2;
				shaderMatrix.setScale(s, s);
				shaderMatrix.postTranslate(dx, dy);
				drawRect.set(dx, dy, dx + w, dy + h);
			}
		}
		bitmapPaint.getShader().setLocalMatrix(shaderMatrix);
		invalidateSelf();
	}

	@Override
	public void draw(Canvas canvas) {
		if (oval) {
			canvas.drawOval(drawRect, bitmapPaint);
		} else {
			canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, bitmapPaint);
		}
		if (borderWidth > 0) {
			// The border colour is picked for the current state on each draw, with black as the
			// fallback.
			borderPaint.setColor(borderColor.getColorForState(getState(), DEFAULT_BORDER_COLOR));
			if (oval) {
				canvas.drawOval(drawRect, borderPaint);
			} else {
				canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, borderPaint);
			}
		}
	}

	@Override
	public boolean isStateful() {
		// Stateful only when the border colour list is, so state changes matter only then.
		return borderColor.isStateful();
	}

	@Override
	protected boolean onStateChange(int[] state) {
		invalidateSelf();
		return borderColor.isStateful();
	}

	@Override
	public int getIntrinsicWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return bitmap.getHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		bitmapPaint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		bitmapPaint.setColorFilter(cf);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Reported as translucent because the corners outside the rounded shape are left undrawn.
		return PixelFormat.TRANSLUCENT;
	}
}
