/*
 * Draws a ring with a progress arc that starts at the top and runs clockwise, with an optional
 * percent label in the middle. setProgress and setMax only store values and ask for a redraw;
 * onDraw does the rest, animating the arc by itself while progress is zero or finished by posting
 * sweepTask every 16 ms, and otherwise scaling the arc from where that animation stopped up to a
 * full circle. The arc bounds, center and radius come from onSizeChanged.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import net.velrevo.yoyoapp.util.DisplayUtils;

/****
 * 圆形进度条
 * 
 *
 */
public class RoundProgressBar extends View {
	/**
	 * 描边的颜色
	 */
	private int backColor = 0xAA000000;
	/**
	 * 圆环的颜色
	 */
	private int progressColor = 0xFFFFFFFF;
	/**
	 * 中间进度百分比的字符串的颜色
	 */
	private int textColor = 0xFFFFFFFF;
	/**
	 * 中间进度百分比的字符串的字体大小
	 */
	private float textSize = 18; // 中间字体的大小
	/**
	 * 圆环的宽度
	 */
	private float strokeWidth = DisplayUtils.dpToPx(10.0F); // 圆弧宽度

	/**
	 * 最大进度
	 */
	private int max = 100;
	/**
	 * 当前进度
	 */
	private int progress;
	/**
	 * 是否显示中间的进度
	 */
	private boolean showText = false;
	/**
	 * 设置进度的风格，0为空心，1为实心
	 */
	private int style;

	/**
	 * drawArc counts degrees clockwise from three o'clock, so -90 starts the arc at twelve
	 * o'clock.
	 */
	private int startAngle = -90;
	private static int maxAngle = 270;
	private static float fullCircle = 360.0f;
	RectF arcBounds = new RectF();
	/**
	 * previousSweep keeps the angle the self-running animation last reached; sweepAngle is the
	 * angle drawn in the current frame.
	 */
	private float previousSweep, sweepAngle;
	private boolean finished;
	Runnable sweepTask = new RoundProgressInvalidateTask(this);
	Runnable redrawTask = new RoundProgressHideTask(this);
	private int center;
	private int radius;
	private Paint paint = new Paint();

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void drawProgress(Canvas canvas) {

		switch (style) {
		case 0: { // 空心
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
			break;
		}
		case 1: { // 实心
			// Solid style draws a wedge from the center, and nothing at all while progress is 0,
			// so the self-running animation shows nothing in this style.
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0)
				canvas.drawArc(arcBounds, startAngle, sweepAngle, true, paint);
			break;
		}
		}

	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			max = 1;
		}

		this.max = max;

	}

	public boolean postRedelayed(long delayMillis) {
		return super.postDelayed(redrawTask, delayMillis);
	}

	/**
	 * 设置进度，由于考虑多线程的问题，需要同步
	 * 
	 * @param progress
	 */

	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			return;
		}

		// A value at or above max is clamped to max and marks the bar finished, which switches
		// onDraw to 25-degree steps; any lower value clears finished, and negative values are
		// ignored entirely.
		if (progress >= max) {
			progress = max;
			finished = true;
		} else {
			finished = false;
		}

		if (progress <= max) {
			this.progress = progress;
			invalidate();// 重绘一次
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		/**
		 * 画最外层的大圆环
		 */
		paint.setColor(backColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawCircle(center, center, radius, paint);

		/**
		 * 画进度百分比
		 */
		if (showText) {
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
			// Truncated, not rounded: progress 1 of max 3 gives 33%.
			int percent = (int) (((float) progress / (float) max) * 100);
			float textWidth = paint.measureText(percent + "%");

			// Only the hollow style shows text, and 0% is never drawn.
			if (percent != 0 && style == 0) {
				canvas.drawText(percent + "%", center - textWidth / 2.0f, center + textSize / 2.0f, paint);
			}
		}

		/**
		 * 画圆弧 ，画圆环的进度
		 */
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(progressColor);
		paint.setStrokeCap(Paint.Cap.ROUND);

		// At progress 0 the sweep grows 1 degree per frame and stops posting once it reaches 270;
		// when finished it grows 25 degrees, is clamped to 360 after drawing, and keeps posting.
		// previousSweep records the angle for the proportional branch below.
		if (progress == 0 || finished) {
			sweepAngle += (finished ? 25 : 1.0f);
			drawProgress(canvas);
			previousSweep = sweepAngle;

			if (sweepAngle >= maxAngle && !finished) {
			} else {
				if (sweepAngle > fullCircle) {
					sweepAngle = fullCircle;
				}

				postDelayed(sweepTask, 16);
			}

		} else {
			// The arc runs from previousSweep toward 360 in proportion to progress. Example:
			// previousSweep 90 with progress 50 of 100 gives 90 + 270 * 0.5 = 225 degrees; a
			// result at or below zero becomes 0.5 so a sliver still shows.
			sweepAngle = (fullCircle - previousSweep) * (float) progress / (float) max + previousSweep;
			if (sweepAngle <= 0) {
				sweepAngle = 0.5f;
			}
			drawProgress(canvas);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Example: width 200 px with a 30 px stroke insets the bounds by 15 to 15..185, giving
		// center 100 and radius 85, so the stroke stays inside the view; center comes from width
		// alone and is used as both x and y.
		float horizontalOffset = strokeWidth / 2.0f;
		arcBounds.left = horizontalOffset;
		arcBounds.right = w - horizontalOffset;
		arcBounds.top = horizontalOffset;
		arcBounds.bottom = h - horizontalOffset;
		center = w / 2;
		radius = (int) (center - strokeWidth / 2.0f);

	}

}
