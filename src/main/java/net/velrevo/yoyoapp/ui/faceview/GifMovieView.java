/*
 * Plays a looping Movie scaled to fit and centred in a view that asks for a square of size pixels.
 * setMovie restarts the clock and, when a listener is set, reports item 0 with that size. Each
 * onDraw picks the frame from the time since the first draw, then asks for the next frame while
 * the view is visible. clearMovie and reset stop drawing by dropping the movie.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import net.velrevo.yoyoapp.util.DisplayUtils;

/**
 * Plays a gif Movie in a square of the given size, looping; tells a FaceSelectListener the final
 * pixel size once a movie is set.
 */
public class GifMovieView extends View {

	/**
	 * 100 dp converted to pixels, used when no size is passed.
	 */
	public static final int DEFAULT_SIZE = DisplayUtils.dpToPx(100.0F);

	private Movie movie;
	/**
	 * Uptime in ms when the first frame was drawn; 0 means not started, so the next onDraw sets
	 * it.
	 */
	private long movieStart;
	private int size;
	private FaceSelectListener faceSelectListener;

	public GifMovieView(Context context) {
		this(context, DEFAULT_SIZE);
	}

	public GifMovieView(Context context, int size) {
		super(context);
		this.size = size;
		// Draws through a software layer, since Movie rendering is not supported on a
		// hardware-accelerated canvas.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public GifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.size = DEFAULT_SIZE;
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setFaceSelectListener(FaceSelectListener listener) {
		this.faceSelectListener = listener;
	}

	public void setMovie(Movie movie) {
		this.movie = movie;
		movieStart = 0;
		if (movie != null && faceSelectListener != null) {
			faceSelectListener.onItemSelected(0, size);
		}
		invalidate();
	}

	public Movie getMovie() {
		return movie;
	}

	public void clearMovie() {
		movie = null;
		invalidate();
	}

	/** Stops playing and shows nothing. */
	public void reset() {
		clearMovie();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for size in both directions; resolveSize lets an exact or at-most spec from the
		// parent override it.
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null) return;
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) movieStart = now;
		// A movie that reports no duration still loops on a 1000 ms period, and the modulo never
		// divides by zero. E.g. 2500 ms after start with duration 1000, the frame time is 500.
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		movie.setTime((int) ((now - movieStart) % duration));
		// The floor of 1 keeps the division finite. Scale fits the movie inside the view: a
		// 200×200 view and a 100×50 movie give scale 2, drawn 200×100 and shifted down by 50.
		int w = Math.max(movie.width(), 1), h = Math.max(movie.height(), 1);
		float scale = Math.min(getWidth() * 1f / w, getHeight() * 1f / h);
		canvas.save();
		canvas.translate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
		canvas.scale(scale, scale);
		movie.draw(canvas, 0, 0);
		canvas.restore();
		// Schedules the next frame only while visible; otherwise drawing stops until something
		// invalidates the view again.
		if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
	}
}
