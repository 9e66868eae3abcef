/*
 * Builds a new view Animation on each call: two spins, a move between two points, a wobble, a
 * bounce, a grow-and-fade, and fades in and out. None keeps state, so each caller gets its own
 * instance to start, cancel or repeat.
 */
package net.velrevo.yoyoapp.ui.interest;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/** The small animations shared by the app's views. */
public class InterestAnimations {

	/** Endless spin about the centre, for refresh and loading marks. */
	public static Animation getRefreshAnimation() {
		return createLoadingAnimation();
	}

	public static Animation createLoadingAnimation() {
		// A pivot at half the view's own width and height turns it about its centre. Linear
		// interpolation keeps the speed even across repeats, at one turn per second.
		RotateAnimation a = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(1000);
		a.setRepeatCount(Animation.INFINITE);
		a.setInterpolator(new LinearInterpolator());
		return a;
	}

	public static Animation createRotateAnimation() {
		RotateAnimation a = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// The same centred spin, slowed to one turn every ten seconds.
		a.setDuration(10000);
		a.setRepeatCount(Animation.INFINITE);
		a.setInterpolator(new LinearInterpolator());
		return a;
	}

	public static TranslateAnimation createTranslateAnimation(FloatPoint from, FloatPoint to) {
		// These are absolute pixel offsets from the view's own position, and fillAfter holds the
		// view at the end point after the 200 ms.
		TranslateAnimation a = new TranslateAnimation(from.x, to.x, from.y, to.y);
		a.setDuration(200);
		a.setFillAfter(true);
		return a;
	}

	/** A small endless wobble, as of a tile that may be dragged. */
	public static Animation createJiggleAnimation() {
		RotateAnimation a = new RotateAnimation(-2, 2, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		a.setDuration(120);
		a.setRepeatCount(Animation.INFINITE);
		// REVERSE swings from -2° to 2° and back, taking 120 ms each way.
		a.setRepeatMode(Animation.REVERSE);
		return a;
	}

	/** A short bounce back to place. */
	public static Animation createEdgeAnimation() {
		TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0);
		a.setDuration(300);
		// CycleInterpolator(0.5) yields sin(πt), so the vertical offset is 0.1h·(1 − sin πt). That
		// puts the view 10% of its height down at the start and end, and at zero halfway through
		// the 300 ms.
		a.setInterpolator(new CycleInterpolator(0.5f));
		return a;
	}

	/** Grows in, holds, and fades out. */
	public static Animation createKissAnimation() {
		// Passing true makes both parts share the set's interpolator. The grow runs from 0 to 600
		// ms and the fade from 1600 to 2000 ms, so the mark stays at full size for one second in
		// between.
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation grow = new ScaleAnimation(0.2f, 1f, 0.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		grow.setDuration(600);
		AlphaAnimation fade = new AlphaAnimation(1f, 0f);
		fade.setStartOffset(1600);
		fade.setDuration(400);
		set.addAnimation(grow);
		set.addAnimation(fade);
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		return set;
	}

	public static Animation createInAnimation() {
		AlphaAnimation a = new AlphaAnimation(0f, 1f);
		a.setDuration(1500);
		// fillAfter keeps the final alpha after the 1.5 s run instead of snapping back.
		a.setFillAfter(true);
		return a;
	}

	public static Animation createOutAnimation() {
		AlphaAnimation a = new AlphaAnimation(1f, 0f);
		a.setDuration(1500);
		a.setFillAfter(true);
		return a;
	}
}
