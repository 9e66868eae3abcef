/*
 * Animates the view between a stored screen frame and its own full size, using a 300 ms scale and
 * translate set. setEnterInfo or setExitInfo stores the frame, then transformIn or transformOut
 * starts the animation. When the animation ends, the listener gets STATE_TRANSFORM_IN or
 * STATE_TRANSFORM_OUT.
 */
package net.velrevo.yoyoapp.ui.showimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * An image view that grows from a thumbnail's frame to full size (transformIn) and shrinks back to
 * a frame (transformOut), telling its listener when each is done.
 */
public class SmoothImageView extends ImageView {

	public static final int STATE_TRANSFORM_IN = 1;
	public static final int STATE_TRANSFORM_OUT = 2;

	/** Told when a transform has finished. */
	public interface OnTransformListener {
		void onTransformComplete(int mode);
	}

	private OnTransformListener transformListener;
	/**
	 * The target frame in screen pixels. Enter and exit share these four fields, so whichever of
	 * the two setters ran last decides the frame.
	 */
	private int frameWidth, frameHeight, frameX, frameY;

	public SmoothImageView(Context context) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}

	public void setOnTransformListener(OnTransformListener listener) {
		transformListener = listener;
	}

	/** The screen frame (size and position) the image grows from. */
	public void setEnterInfo(int width, int height, int x, int y) {
		frameWidth = width;
		frameHeight = height;
		frameX = x;
		frameY = y;
	}

	/** The screen frame the image shrinks back to. */
	public void setExitInfo(int width, int height, int x, int y) {
		setEnterInfo(width, height, x, y);
	}

	public void transformIn() {
		run(true);
	}

	public void transformOut() {
		run(false);
	}

	private void run(final boolean in) {
		// The larger of the view's size and the screen's size, so a view that is not laid out yet
		// (size 0) still gets a non-zero divisor.
		int w = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
		int h = Math.max(getHeight(), getResources().getDisplayMetrics().heightPixels);
		// Ratio of frame size to full size: for example, a 216-pixel-wide frame on a 1080-pixel
		// screen gives 0.2. Without a frame size, 0.2 is used.
		float sx = frameWidth > 0 ? frameWidth * 1f / w : 0.2f;
		float sy = frameHeight > 0 ? frameHeight * 1f / h : 0.2f;
		int[] own = new int[2];
		getLocationOnScreen(own);
		// Offset from the view's screen position to the frame's. These scale animations pivot at
		// the view's top-left corner, so the shrunken image's corner lands on the frame's x, y.
		float dx = frameX - own[0], dy = frameY - own[1];
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(in ? new ScaleAnimation(sx, 1f, sy, 1f) : new ScaleAnimation(1f, sx, 1f, sy));
		set.addAnimation(in ? new TranslateAnimation(dx, 0, dy, 0) : new TranslateAnimation(0, dx, 0, dy));
		set.setDuration(300);
		// Only the shrink-out keeps its end state, so the small image stays in place until the
		// listener acts; the grow-in already ends at the untransformed view.
		set.setFillAfter(!in);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (transformListener != null) {
					transformListener.onTransformComplete(in ? STATE_TRANSFORM_IN : STATE_TRANSFORM_OUT);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		startAnimation(set);
	}
}
