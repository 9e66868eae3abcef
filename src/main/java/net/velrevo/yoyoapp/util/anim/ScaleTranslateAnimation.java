package net.velrevo.yoyoapp.util.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view from (fromX, fromY) to (toX, toY) pixels while scaling it from (fromScaleX,
 * fromScaleY) to (toScaleX, toScaleY) about its top-left corner.
 */
public class ScaleTranslateAnimation extends Animation {

	private final float fromX, toX, fromY, toY;
	private final float fromScaleX, toScaleX, fromScaleY, toScaleY;

	public ScaleTranslateAnimation(float fromX, float toX, float fromY, float toY, float fromScaleX,
			float toScaleX, float fromScaleY, float toScaleY) {
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
		this.fromScaleX = fromScaleX;
		this.toScaleX = toScaleX;
		this.fromScaleY = fromScaleY;
		this.toScaleY = toScaleY;
	}

	@Override
	protected void applyTransformation(float t, Transformation tr) {
		float sx = fromScaleX + (toScaleX - fromScaleX) * t;
		float sy = fromScaleY + (toScaleY - fromScaleY) * t;
		tr.getMatrix().setScale(sx, sy);
		tr.getMatrix().postTranslate(fromX + (toX - fromX) * t, fromY + (toY - fromY) * t);
	}
}
