/*
 * Animates a rain of one bitmap by redrawing from onDraw. startRain scatters PARTICLES copies
 * above the top at random speeds and starts the clock. Each draw then moves every copy down and
 * schedules the next frame through the refresher, until DURATION has passed and stopRain clears
 * everything. The animation listener is called with null at the start and the end.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Lets a face bitmap rain down the view for a few seconds. The animation listener is told of the
 * start and end with a null animation.
 */
public class FaceRainView extends View {

	private static final int PARTICLES = 30;
	/**
	 * The total rain time in milliseconds. Over the last quarter of it (3000 to 4000 ms) the faces
	 * fade out.
	 */
	private static final long DURATION = 4000;
	/**
	 * The delay between frames in milliseconds.
	 */
	private static final long FRAME = 30;

	boolean running;
	private Bitmap bitmap;
	private long startTime;
	private final List<FaceRainParticle> particles = new ArrayList<FaceRainParticle>();
	private final Random random = new Random();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Animation.AnimationListener animationListener;
	private final FaceRainRefresher refresher = new FaceRainRefresher(this);

	public FaceRainView(Context context) {
		super(context);
	}

	public FaceRainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAnimationListener(Animation.AnimationListener listener) {
		this.animationListener = listener;
	}

	public void startRain(Bitmap bitmap) {
		this.bitmap = bitmap;
		particles.clear();
		// The screen width is the fallback while the view has not been laid out and its width is
		// still 0.
		int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
		for (int i = 0; i < PARTICLES; i++) {
			FaceRainParticle p = new FaceRainParticle();
			// x is chosen so the whole bitmap fits across. The bound is at least 1, because
			// nextInt rejects 0.
			p.positionX = random.nextInt(Math.max(width - (bitmap == null ? 0 : bitmap.getWidth()), 1));
			// Each face starts up to a screen height above the top, so faces enter at different
			// times.
			p.positionY = -random.nextInt(Math.max(getResources().getDisplayMetrics().heightPixels, 1));
			p.motion.x = 0;
			// Each face falls 8 to 17 pixels per frame.
			p.motion.y = 8 + random.nextInt(10);
			p.alpha = 255;
			particles.add(p);
		}
		startTime = System.currentTimeMillis();
		running = true;
		if (animationListener != null) animationListener.onAnimationStart(null);
		invalidate();
	}

	private void stopRain() {
		running = false;
		particles.clear();
		if (animationListener != null) animationListener.onAnimationEnd(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Draws nothing until startRain has set a bitmap. A null bitmap never ends the rain.
		if (!running || bitmap == null) return;
		long elapsed = System.currentTimeMillis() - startTime;
		// The end is checked only when a frame is drawn, so stopRain runs on the first draw after
		// DURATION.
		if (elapsed > DURATION) {
			stopRain();
			return;
		}
		for (FaceRainParticle p : particles) {
			p.positionY += p.motion.y;
			p.frameIndex++;
			// The fade is linear. At 3500 ms, for example, the alpha is 255 * 500 / 1000 = 127,
			// and it reaches 0 at 4000 ms.
			if (elapsed > DURATION * 3 / 4) p.alpha = (int) (255 * (DURATION - elapsed) / (DURATION / 4));
			paint.setAlpha(Math.max(0, Math.min(255, p.alpha)));
			canvas.drawBitmap(bitmap, p.positionX, p.positionY, paint);
		}
		// Each drawn frame schedules the next frame, so the loop lasts only as long as frames are
		// drawn.
		postDelayed(refresher, FRAME);
	}
}
