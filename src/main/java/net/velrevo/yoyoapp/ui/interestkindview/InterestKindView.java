/*
 * Animates particles that bounce around the view, each drawn as a large and a small bitmap with
 * the same index. A RedrawLoop pass sleeps frameDelay, swaps headings of overlapping particles,
 * moves them all and posts a redraw. A shake reaches ShakeRestartListener through ShakeDetector;
 * that listener sets particle speed from the shake strength and starts CountdownTask, which slows
 * the particles. Once countdownDone is set, a collision involving selectedIndex stops the
 * animation and records the pair. Later draws hide that pair and report it to the
 * CollisionHandler. Package-private fields are read and written by those worker threads.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class InterestKindView extends View {
	/**
	 * Computed once at class load from the screen's short side.
	 */
	public static final int cellSize = DisplayUtils.getScreenShortSide()/6;
	private static final int[] colors = new int[] { Color.CYAN, Color.TRANSPARENT,
			Color.CYAN, Color.CYAN, Color.LTGRAY, Color.LTGRAY, Color.LTGRAY,
			Color.WHITE };
	// Frame delays and particle speeds stepped through while the countdown runs.
	static final int[] delays = new int[] { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
			8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 9, 9, 9, 10,
			10, 10, 10, 10, 10, 11, 11, 11, 11, 11, 11, 12, 12, 12, 13, 13, 13,
			13, 14, 14, 14, 15, 15, 15, 16, 16, 16, 17, 17, 17, 17, 17, 18, 18,
			18, 18, 19, 19, 19, 20, 20, 20, 20, 20, 20 };
	/**
	 * Same length as delays, 80 entries, which CountdownTask relies on because it indexes speeds
	 * backwards by its delays index.
	 */
	static final int[] speeds = new int[] { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4,
			4, 4, 4, 4, 5, 5, 5, 5, 5, 6, 6, 6, 6, 6, 6, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 7, 7, 7, 8, 8, 8, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 10, 10, 10,
			10, 10, 10, 10, 11, 11, 11, 11, 11, 12, 12, 13, 13, 14, 14, 14, 14,
			15, 15, 15, 15, 15, 15 };
	private Paint fillPaint;



	private Thread animThread;
	Thread redrawThread;
	private int count;
	private CollisionHandler collisionHandler;
	/**
	 * Set by CountdownTask when its countdown ends; until then collisions only swap headings.
	 */
	boolean countdownDone = false;

	/**
	 * RedrawLoop keeps running only while this is true; when false, onDraw hides the recorded pair
	 * and reports it.
	 */
	boolean active = false;
	private boolean pending = false;
	ArrayList<Particle> particles = new ArrayList<Particle>();
	/**
	 * Defaults to 0, so particle 0 is the selected one unless it is changed.
	 */
	private int selectedIndex;

	Paint bitmapPaint = new Paint();

	Paint strokePaint = new Paint();

	/**
	 * CountdownTask subtracts 60 per tick and restores 3000 when it ends.
	 */
	int countdownMillis = 3000;
	/**
	 * Milliseconds RedrawLoop sleeps per pass; written by computeSpeed, CountdownTask and the
	 * stopping collision.
	 */
	int frameDelay = 30;
	/**
	 * After a stopping collision, firstIndex is always the selected particle and secondIndex the
	 * one it hit.
	 */
	private int firstIndex = 0, secondIndex = 0;
	/**
	 * Indexed like particles; either list may be shorter than particles or hold nulls, and onDraw
	 * then skips that bitmap.
	 */
	private ArrayList<Bitmap> smallBitmaps = new ArrayList<Bitmap>();

	Runnable countdownTask = new CountdownTask(this);
	private ArrayList<Bitmap> largeBitmaps = new ArrayList<Bitmap>();

	private Runnable redrawTask = new RedrawLoop(this);

	boolean drawEnabled = true;
	private int padding;
	ShakeDetector sensorDetector;

	public InterestKindView(Context context) {
		super(context);
	}

	/**
	 * Starts the shake detector right away; its start throws UnsupportedOperationException when
	 * there is no accelerometer, which fails construction. The one-argument constructor skips all
	 * of this, leaving active false and no detector.
	 */
	public InterestKindView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		padding = (int) context.getResources().getDimension(R.dimen.a_20);
		initPaints();
		active = true;
		sensorDetector = new ShakeDetector(context);
		sensorDetector
				.addListener(new ShakeRestartListener(this));
		sensorDetector.start();
	}

	/**
	 * Every particle gets the same speed, and computeSpeed also sets frameDelay as a side effect.
	 */
	final void applySpeedLevel(double speedLevel) {

		int speed = computeSpeed(speedLevel);
		for (Particle p : particles) {
			p.speed = speed;
		}
	}

	/**
	 * Bands of 1000. For example, 2500 gives speed 8 with frameDelay 5, 4800 gives 15, and any
	 * level from 5000 up keeps speed 4 with a frameDelay of 20.
	 */
	private int computeSpeed(double speedLevel) {
		int speed = 4;
		if (speedLevel < 1000) {
			speed = 4;
			frameDelay = 5;
		} else if (speedLevel < 2000) {
			speed = 6;
			frameDelay = 5;
		} else if (speedLevel < 3000) {
			speed = 8;
			frameDelay = 5;
		} else if (speedLevel < 4000) {
			speed = 10;
			frameDelay = 5;
		} else if (speedLevel < 5000) {
			speed = 15;
			frameDelay = 5;
		} else {
			frameDelay = 0;
			frameDelay = 20;
		}
		return speed;
	}

	/**
	 * Compares squared distance with the squared sum of the large radii, so no square root is
	 * needed; touching counts. With the default radii of 90, centers within 180 px collide.
	 */
	private boolean collides(Particle p1, Particle p2) {
		return (p1.posX - p2.posX) * (p1.posX - p2.posX)
				+ (p1.posY - p2.posY) * (p1.posY - p2.posY) <= (p1.largeRadius + p2.largeRadius)
				* (p1.largeRadius + p2.largeRadius);
	}

	private void initPaints() {
		fillPaint = new Paint();
		fillPaint.setColor(Color.RED);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);
		fillPaint.setAlpha(0x7e);

		bitmapPaint.setColor(Color.RED);
		bitmapPaint.setAntiAlias(true);
		strokePaint.setColor(Color.RED);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(1f);
		strokePaint.setTextSize(32f);
		strokePaint.setTextAlign(Align.CENTER);
		bitmapPaint.setAlpha(0xa0);

		PathEffect pe = new PathEffect();
		strokePaint.setPathEffect(pe);

	}

	/**
	 * Checks every unordered pair once. A pair that still overlaps on the next pass swaps headings
	 * again.
	 */
	final void resolveCollisions() {
		if (particles.size() > 1) {
			for (int i = 0; i < particles.size() - 1; i++) {
				for (int j = i + 1; j < particles.size(); j++) {
					if (collides(particles.get(i), particles.get(j))) {
						particles.get(i).swapAngle(particles.get(j));
						if (countdownDone
								&& (i == selectedIndex || j == selectedIndex)) {
							// Any later sleep on frameDelay would last Integer.MAX_VALUE
							// milliseconds.
							frameDelay = Integer.MAX_VALUE;
							stop();
							if (i == selectedIndex) {
								firstIndex = i;
								secondIndex = j;
							} else if (j == selectedIndex) {
								firstIndex = j;
								secondIndex = i;
							}
							resetCountdown();
							// Pushing i past the end makes the outer loop stop after this break,
							// so no further pairs are checked.
							i = particles.size();
							break;
						}
					}
				}
			}
		}

		// Runs even on the stopping pass, so all particles take one more step.
		for (Particle p : particles) {
			p.move();
		}
	}

	/**
	 * Only drops the thread references and clears active; a running RedrawLoop exits at its next
	 * condition check.
	 */
	public void stop() {
		animThread = null;
		redrawThread = null;
		active = false;
	}

	/**
	 * Does nothing if no collision handler has been set.
	 */
	public void notifyCollision(Particle particle, Particle secParticle) {
		if (collisionHandler != null)
			collisionHandler.handleCollision(particle, secParticle, firstIndex,
					secondIndex);
	}

	/**
	 * Setting countdownMillis to 0 makes a still-running CountdownTask leave its loop at its next
	 * check. That task then restores 3000 and sets countdownDone again.
	 */
	public void resetCountdown() {
		active = false;
		countdownMillis = 0;
		countdownDone = false;
	}

	/**
	 * The shake detector started in the constructor is stopped with the view, when its window goes.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (sensorDetector != null)
			sensorDetector.stop();
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		if (!drawEnabled)
			return;
		drawEnabled = true;

		// The loop is bounded by particles.size(), so every particle is considered for drawing.
		for (int i = 0; i < particles.size(); i++) {
			// While inactive, the recorded pair is not drawn; both indices default to 0, so before
			// any collision this hides particle 0.
			if (!active && (i == firstIndex || i == secondIndex))
				continue;
			Particle p = particles.get(i);
			// Offsetting by the radius centers the bitmap on the particle when the bitmap is twice
			// the radius wide.
			if (i < largeBitmaps.size() && largeBitmaps.get(i) != null)
				canvas.drawBitmap(largeBitmaps.get(i), p.posX - p.largeRadius,
						p.posY - p.largeRadius, bitmapPaint);
			if (i < smallBitmaps.size() && smallBitmaps.get(i) != null)
				canvas.drawBitmap(smallBitmaps.get(i), p.posX - p.smallRadius,
						p.posY - p.smallRadius, bitmapPaint);

		}
		// Runs on every draw while inactive, so the handler can be called once per redraw, not
		// just once.
		if (!active && !particles.isEmpty()) {
			notifyCollision(particles.get(firstIndex),
					particles.get(secondIndex));
		}

	}

}
