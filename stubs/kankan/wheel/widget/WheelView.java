// A small working replacement of the android-wheel 1.x library (kankan.wheel.widget) on Android's own
// View: a vertical wheel of an adapter's items with a current item, optional cyclic wrap and a label,
// scrolled by dragging, flinging or setCurrentItem; it fires change and scroll callbacks.
package kankan.wheel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the current item at the centre with up to three neighbours above and below, all shifted by
 * scrollingOffset, which touch handling, the snap animation and onDraw share. doScroll adds pixels
 * to that offset and turns each whole item height it holds into a step of currentItem, firing the
 * change callbacks; a non-cyclic wheel clamps at its ends, letting the offset run half an item
 * past. Releasing a drag or fling starts a ValueAnimator that snaps to an item; the
 * scroll-finished callbacks fire only when it ends uncancelled, so a new touch that stops it keeps
 * the scroll open.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private String label;
	/** How far the items are moved off their resting place, in px (positive: down). */
	private float scrollingOffset;
	private boolean scrolling;
	private float lastTouchY;
	private VelocityTracker velocityTracker;
	private ValueAnimator animator;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(textSize * 1.1f);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		itemHeight = (int) (textSize * 2.2f);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = getCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Selects an item; out of range it wraps on a cyclic wheel and is ignored otherwise. Animated, the
	 * wheel scrolls there and fires the scroll callbacks around the move.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
		}
		if (animated) {
			if (index != currentItem || scrollingOffset != 0) {
				scrollBy(index - currentItem);
			}
		} else {
			stopAnimation();
			scrollingOffset = 0;
			selectItem(wrap(index));
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	private int getCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int wrap(int index) {
		int count = getCount();
		return ((index % count) + count) % count;
	}

	private void selectItem(int index) {
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				l.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				l.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		scrollingOffset = 0;
		invalidate();
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				l.onScrollingFinished(this);
			}
		}
	}

	/** Moves the items by dy px, selecting each item that passes the centre. */
	private void doScroll(float dy) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		scrollingOffset += dy;
		int steps = Math.round(scrollingOffset / itemHeight);
		int target = currentItem - steps;
		if (!cyclic) {
			int clamped = Math.max(0, Math.min(count - 1, target));
			if (clamped != target) {
				steps = currentItem - clamped;
				target = clamped;
				// No further than half an item past either end.
				scrollingOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollingOffset - steps * itemHeight))
						+ steps * itemHeight;
			}
		}
		scrollingOffset -= steps * itemHeight;
		selectItem(cyclic ? wrap(target) : target);
	}

	/** Scrolls by a number of items (negative: up to earlier items) with an animation. */
	private void scrollBy(int items) {
		animateScroll(-items * itemHeight - scrollingOffset);
	}

	private void animateScroll(float distance) {
		stopAnimation();
		startScrolling();
		final float[] done = { 0 };
		animator = ValueAnimator.ofFloat(0, distance);
		animator.setDuration(Math.min(600, 150 + (long) Math.abs(distance)));
		animator.addUpdateListener(a -> {
			float v = (Float) a.getAnimatedValue();
			doScroll(v - done[0]);
			done[0] = v;
		});
		animator.addListener(new AnimatorListenerAdapter() {
			boolean cancelled;

			@Override
			public void onAnimationCancel(Animator a) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator a) {
				if (!cancelled) {
					animator = null;
					finishScrolling();
				}
			}
		});
		animator.start();
	}

	private void stopAnimation() {
		if (animator != null) {
			ValueAnimator a = animator;
			animator = null;
			a.cancel();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getCount() == 0) {
			return true;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			stopAnimation();
			lastTouchY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			startScrolling();
			doScroll(event.getY() - lastTouchY);
			lastTouchY = event.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			// A fling moves on by about a fifth of a second's travel, then settles on an item.
			int items = Math.round((scrollingOffset + velocity / 5) / itemHeight);
			if (scrolling || items != 0) {
				animateScroll(items * itemHeight - scrollingOffset);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		String sample = maxLength > 0 ? new String(new char[maxLength]).replace('\0', '0') : "0000";
		int width = (int) (valuePaint.measureText(sample) + (label != null ? valuePaint.measureText(label) : 0))
				+ getPaddingLeft() + getPaddingRight() + itemHeight / 2;
		int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		float textOffset = -(itemPaint.ascent() + itemPaint.descent()) / 2;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				if (!cyclic) {
					continue;
				}
				index = wrap(index);
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset;
			canvas.drawText(text, centerX, y + textOffset, i == 0 ? valuePaint : itemPaint);
		}
		if (label != null) {
			String value = adapter.getItem(currentItem);
			float x = centerX + (value == null ? 0 : valuePaint.measureText(value) / 2) + valuePaint.measureText(label) / 2 + 4;
			canvas.drawText(label, x, centerY + textOffset, valuePaint);
		}
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, itemPaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, itemPaint);
	}
}
