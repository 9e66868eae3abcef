/*
 * Turns a view in 3D about a vertical line through a fixed point, frame by frame, and passes each
 * frame's progress to an optional listener. The Camera it uses is made in initialize, which the
 * framework runs before any frame.
 */
package net.velrevo.yoyoapp.util.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import net.velrevo.yoyoapp.util.anim.SlideProgressListener;

/**
 * Turns a view about its vertical axis through (centerX, centerY) from fromDegrees to toDegrees,
 * telling a SlideProgressListener how far it has run.
 */
public class FlipAnimation extends Animation {

	private final float fromDegrees, toDegrees, centerX, centerY;
	private Camera camera;
	private SlideProgressListener slideProgressListener;

	public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	public void setSlideProgressListener(SlideProgressListener listener) {
		this.slideProgressListener = listener;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float t, Transformation tr) {
		// t runs from 0 to 1, so turning from 0 to 180 degrees gives 90 at t = 0.5, when the view
		// is edge-on.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * t;
		Matrix matrix = tr.getMatrix();
		// Saving and restoring leaves the camera unrotated after each frame, so the rotations
		// never add up.
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the pivot to the origin first and back afterwards makes the turn happen about
		// (centerX, centerY) instead of the top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
		if (slideProgressListener != null) {
			slideProgressListener.onSlideProgress(t);
		}
	}
}
