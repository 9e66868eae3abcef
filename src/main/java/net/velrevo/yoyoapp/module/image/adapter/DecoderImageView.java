package net.velrevo.yoyoapp.module.image.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * Shows a window of a large image by decoding only the region under the touch point, so the full
 * bitmap is never held in memory.
 */
public class DecoderImageView extends ImageView implements View.OnTouchListener {
	private BitmapRegionDecoder decoder;
	private final Rect region = new Rect();

	public DecoderImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The window starts at the touch point and is at most one screen short side wide and the long
	 * side minus 100dp tall, clipped to the image bounds. A point past the right or bottom edge
	 * leaves no window, and nothing is decoded.
	 */
	private void loadRegion(final int x, final int y) {
		final int shortSide = DisplayUtils.getScreenShortSide();
		final int longSide = DisplayUtils.getScreenLongSide() - DisplayUtils.dpToPx(100.0F);

		final int decoderWidth = decoder.getWidth();
		final int decoderHeight = decoder.getHeight();
		int right = x + shortSide;
		int bottom = y + longSide;

		if (right > decoderWidth)
			right = decoderWidth;

		if (bottom > decoderHeight)
			bottom = decoderHeight;

		int left, top;

		if (x >= 0)
			left = x;
		else
			left = 0;

		if (y >= 0)
			top = y;
		else
			top = 0;

		// An empty or inverted window (the point past the right or bottom edge) has nothing to
		// decode; the image shown stays.
		if (left >= right || top >= bottom)
			return;

		// Negative x or y is clamped to 0, but right and bottom were computed from the unclamped
		// point, so the window shrinks near the top-left edge.
		region.set(left, top, right, bottom);

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		options.inPreferQualityOverSpeed = true;
		// A sample size of 3 decodes every third pixel, so a 1080-pixel-wide region becomes a
		// 360-pixel-wide bitmap.
		options.inSampleSize = 3;

		final Bitmap image = decoder.decodeRegion(region, options);

		setImageBitmap(image);

	}

	/*
	 * @see
	 * android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// Masking strips the pointer index, so multi-touch down and move still compare equal to
		// the plain actions.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		final int x = (int) event.getX();
		final int y = (int) event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			loadRegion(x, y);
			break;
		}

		// Returns true for every action, so the listener consumes all events including up and
		// cancel.
		return true;
	}

	/*
	 * @see
	 * android.widget.ImageView#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
