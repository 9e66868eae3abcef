/*
 * Places an inflated menu layout behind an activity's window content and lets the user drag or
 * fling that content right to reveal the menu. The constructor takes the decor view's first child,
 * or the content view when slideMode is 0, and re-parents it inside this FrameLayout on top of the
 * menu. This layout then takes the child's old place. offset tracks the foreground's horizontal
 * shift in pixels, from 0 when closed to the screen width minus edgeWidth when open. Touch
 * handlers change offset directly. Animated open and close start the Scroller and post a runnable
 * 16 ms later.
 */
package net.velrevo.yoyoapp.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Scroller;

public class SlidingMenu extends FrameLayout {

	Scroller scroller;

	/**
	 * opened and animating gate open() and close(), which each act only from the opposite state
	 * and only while animating is false.
	 */
	boolean opened = false;
	/**
	 * One fifth of the screen width. It is the strip of foreground left showing when the menu is
	 * open, and also the menu's right padding. For example, a 1080 px screen gives 216, so the
	 * open offset is 864.
	 */
	private int edgeWidth;
	ViewGroup slideTarget;
	boolean animating = false;
	// 0 slides the content view, 1 slides the whole window
	private int slideMode;
	private ViewGroup menuView;
	private ViewGroup decorView;
	private ViewGroup windowChild;
	private ViewGroup windowParent;
	private ViewGroup contentParent;
	private boolean attached = false;
	private ViewGroup slideParent;
	ViewGroup contentView;
	private boolean slideEnabled = true;
	Handler handler;
	SlidingPanelListener slideListener;

	private int downX;
	private int lastTouchX;
	private int downY;
	private int lastTouchY;
	private VelocityTracker velocityTracker;
	float lastX;
	float lastY;
	private boolean dragging = false;

	/**
	 * Kept equal to slideTarget's left edge. Every drag step shifts the view and this value by the
	 * same amount.
	 */
	int offset = 0;

	public SlidingMenu(Activity activity, int menuLayoutResId) {
		super(activity);
		edgeWidth = activity.getResources().getDisplayMetrics().widthPixels * 1 / 5;
		handler = new Handler();
		scroller = new Scroller(activity, new EaseOutQuintInterpolator());
		// Set before attach(), which reads slideMode to choose the whole window child as the view
		// that slides.
		slideMode = 1;
		decorView = (ViewGroup) activity.getWindow().getDecorView();
		windowChild = (ViewGroup) decorView.getChildAt(0);
		windowParent = (ViewGroup) windowChild.getParent();
		contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
		contentParent = (ViewGroup) contentView.getParent();
		menuView = (ViewGroup) LayoutInflater.from(activity).inflate(menuLayoutResId, null);
		attach();
		menuView.setPadding(0, 0, edgeWidth, 0);
	}

	/**
	 * Walks the tree recursively and sets enabled only on focusable views. Non-focusable views
	 * keep their state.
	 */
	public static void setChildrenEnabled(ViewGroup viewGroup, boolean enabled) {
		for (int index = 0; index < viewGroup.getChildCount(); ++index) {
			View view = viewGroup.getChildAt(index);
			if (view.isFocusable()) {
				view.setEnabled(enabled);
			}
			if (view instanceof ViewGroup) {
				setChildrenEnabled((ViewGroup) view, enabled);
			} else if (view instanceof ListView) {
				if (view.isFocusable()) {
					view.setEnabled(enabled);
				}
				ListView listView = (ListView) view;
				for (int newi = 0; newi < listView.getChildCount(); newi++) {
					if (view.isFocusable()) {
						listView.getChildAt(newi).setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * Undoes any earlier attach first. It removes the menu and slide target from this layout,
	 * returns the target to its old parent and removes this layout from that parent. It then
	 * re-parents the target beneath this layout above the menu and inserts this layout where the
	 * target was, so repeated calls don't leave duplicates.
	 */
	public void attach() {
		if (decorView != null) {
			if (menuView != null)
				removeView(menuView);
			if (slideTarget != null) {
				removeView(slideTarget);
				slideParent.addView(slideTarget);
				slideTarget.setOnClickListener(null);
				slideTarget.setBackgroundColor(0x00000000);
			}

			if (attached)
				slideParent.removeView(this);

			if (slideMode == 0) {
				slideTarget = contentView;
				slideParent = contentParent;
			} else if (slideMode == 1) {
				slideTarget = windowChild;
				slideParent = windowParent;
			} else
				throw new IllegalArgumentException(
						"Slide target must be one of SLIDE_TARGET_CONTENT or SLIDE_TARGET_WINDOW.");

			((ViewGroup) slideTarget.getParent()).removeView(slideTarget);

			// Child order sets z-order: the menu is added first, so it is drawn behind the slide
			// target.
			addView(menuView);
			addView(slideTarget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			slideParent.addView(this);
			attached = true;
			// -1 is opaque white, which keeps the menu hidden behind the foreground. The click
			// listener is removed again on the next attach.
			slideTarget.setBackgroundColor(-1);
			slideTarget.setOnClickListener(new SlidingPanelClickListener(this));
		}
	}

	public void setSlideListener(SlidingPanelListener listener) {
		slideListener = listener;
	}

	public void setSlideEnabled(boolean enabled) {
		this.slideEnabled = enabled;
	}

	public void open() {
		openWithAnimation(true);
	}

	public void openWithAnimation(boolean animation) {
		if (!opened && !animating) {
			animating = true;
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int w = displayMetrics.widthPixels;
			// Scrolls from the current offset to w - edgeWidth. For example, w 1080 and offset 100
			// give dx 764. Passing false makes the duration 0, so it jumps.
			scroller.startScroll(offset, 0, w - edgeWidth - offset, 0, (animation) ? 400 : 0);
			handler.postDelayed(new SlidingPanelExpandRunnable(this), 16);
		}
	}

	public void close() {
		closeWithAnimation(true);
	}

	public void closeWithAnimation(boolean animation) {
		if (opened && !animating) {
			animating = true;
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int w = displayMetrics.widthPixels;
			// dx of -offset lands the scroll at 0, the closed position.
			scroller.startScroll(offset, 0, -offset, 0, (animation) ? 400 : 0);
			handler.postDelayed(new SlidingPanelCollapseRunnable(this), 16);
		}
	}

	public boolean isOpened() {
		return opened;
	}

	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (opened || animating) {
			canvas.save();
			canvas.translate(offset, 0);
			canvas.restore();
		}
	}

	/**
	 * Claims the gesture only for drags that start in the left third of the screen while closed,
	 * or in the visible right strip while open. The gesture is claimed once it moves past the
	 * system touch slop. While closed, any leftward movement cancels the drag. A release in the
	 * strip while open closes the menu.
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean ret = false;
		ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int w = displayMetrics.widthPixels;
		// On a 1080 px screen this is 360, so a closed-state drag must start left of x 360.
		float edge = w / 3f;
		if (slideEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastTouchX = (int) (0.5f + event.getX());
				downY = lastTouchY = (int) (0.5f + event.getY());
				if (downX < edge && !opened) {
					dragging = true;
				}
				if (downX > w - edgeWidth && opened) {
					dragging = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragging) {
					if (!opened && (event.getX() < lastTouchX || event.getX() < downX)) {
						dragging = false;
						break;
					}
					lastTouchX = (int) (0.5f + event.getX());
					lastTouchY = (int) (0.5f + event.getY());
					if (Math.hypot(lastTouchX - downX, lastTouchY - downY) > viewConfig.getScaledTouchSlop())
						ret = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (downX > w - edgeWidth && opened) {
					close();
				}
				dragging = false;
				// Resetting to -1 marks that no gesture is in progress.
				lastTouchX = lastTouchY = -1;
				downX = downY = -1;
				break;

			}
		}
		return ret;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Rect displayFrame = new Rect();
		decorView.getWindowVisibleDisplayFrame(displayFrame);
		if (slideMode == 1) {
			menuView.layout(l, t + displayFrame.top, r, b);
		} else {
			menuView.layout(l, slideTarget.getTop(), r, b);
		}
		slideTarget.layout(slideTarget.getLeft(), slideTarget.getTop(), slideTarget.getLeft() + r, b);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean retval = true;
		ViewConfiguration viewConfig = ViewConfiguration.get(getContext());
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int w = displayMetrics.widthPixels;
		int touchX = (int) (0.5f + event.getX());
		int touchY = (int) (0.5f + event.getY());
		// lastTouchX was last set in onInterceptTouchEvent, so the first move after a claimed
		// gesture measures from there.
		int xMovement = touchX - lastTouchX;
		int yMovement = touchY - lastTouchY;
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		lastTouchX = (int) (0.5f + event.getX());
		lastTouchY = (int) (0.5f + event.getY());
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			animating = true;
			// Clamps at the open limit. With w 1080, offset 850 and a move of +30, the sum 880
			// exceeds 864, so the view shifts 14 and offset becomes 864.
			if (offset + xMovement > w - edgeWidth) {
				if (offset != w - edgeWidth) {
					opened = true;
					slideTarget.offsetLeftAndRight(w - edgeWidth - offset);
					offset = w - edgeWidth;
					invalidate();
				}
			} else if (offset + xMovement < 0) {
				if (offset != 0) {
					opened = false;
					// Moving by minus the current left puts the view's left edge at exactly 0.
					slideTarget.offsetLeftAndRight(0 - slideTarget.getLeft());
					offset = 0;
					invalidate();
				}
			} else {
				slideTarget.offsetLeftAndRight(xMovement);
				offset = offset + xMovement;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			lastX = offset;
			lastY = lastTouchY;
			dragging = false;
			// animating is cleared before open() or close() is called, because those return early
			// while it is set.
			animating = false;
			velocityTracker.computeCurrentVelocity(1000);
			// A fast fling decides by direction: a rightward fling opens and a leftward one
			// closes. A slow release decides by position: open if past half the screen width,
			// otherwise close.
			if (Math.abs(velocityTracker.getXVelocity()) > viewConfig.getScaledMinimumFlingVelocity()) {
				if (velocityTracker.getXVelocity() > 0) {
					// opened is forced to the opposite state because open() only runs when not
					// opened and close() only when opened.
					opened = false;
					open();
				} else {
					opened = true;
					close();
				}
			} else {
				if (offset > w / 2.0) {
					opened = false;
					open();
				} else {
					opened = true;
					close();
				}
			}
			break;
		default:
			retval = false;
			break;
		}
		return retval;
	}

}
