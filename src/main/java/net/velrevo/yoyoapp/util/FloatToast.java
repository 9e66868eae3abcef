/*
 * Shows a short text message in a toast-type window added straight through WindowManager, which
 * takes no focus or touches, and removes it one second after each show(). The constructor builds
 * the view once. show() detaches any attached view, adds it again with the current gravity and
 * offsets, and reschedules a ToastDismissTask on the handler so that only the latest timer runs.
 * setText() and setPosition() can be called before show(), and position changes apply on the next
 * show().
 */
package net.velrevo.yoyoapp.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velrevo.yoyoapp.R;

/**
 * 通过WindowManager悬浮显示的Toast，显示一秒后自动移除
 * 
 */
public class FloatToast {

	private WindowManager windowManager;

	/**
	 * The view currently added to the window, or null when detached.
	 */
	private View currentView;

	/**
	 * The layout built once in buildView and reused for every show.
	 */
	private View pendingView;

	private TextView textView;

	private final WindowManager.LayoutParams layoutParams;

	private int gravity;

	private int offsetY;

	private int offsetX;

	private float horizontalMargin;

	private float verticalMargin;

	private final Runnable dismissTask;

	/**
	 * Created without a Looper argument, so it posts to the thread that built the toast; that
	 * thread must have a Looper.
	 */
	private final Handler handler;

	public FloatToast(Context context) {
		handler = new Handler();
		gravity = Gravity.CENTER;
		layoutParams = new WindowManager.LayoutParams();
		dismissTask = new ToastDismissTask(this);
		buildView(context);
	}

	private void buildView(Context context) {
		WindowManager.LayoutParams params = layoutParams;
		int type = WindowManager.LayoutParams.TYPE_TOAST;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.format = PixelFormat.TRANSLUCENT;
		params.windowAnimations = android.R.style.Animation_Toast;
		params.type = type;
		params.setTitle("Toast");

		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);

		LinearLayout layout = new LinearLayout(context);

		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dpToPxFloat(15f));
		
		int padding = DisplayUtils.dpToPx(10f);
		layout.setBackgroundResource(R.drawable.bg_toast);
		layout.setPadding(padding, 0, padding, 0);

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setMinimumHeight(DisplayUtils.dpToPx(40f));
		layout.addView(textView, textParams);
		pendingView = layout;
	}

	private void attachView() {
		// show() clears currentView first, so this check passes there; it stops a second add while
		// the view is already attached.
		if (currentView != pendingView) {
			removeView();
			currentView = pendingView;
			int localGravity = gravity;
			layoutParams.gravity = localGravity;
			// Fill gravity on an axis also sets that axis's weight to 1, so the window stretches
			// along it.
			if ((localGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
				layoutParams.horizontalWeight = 1.0F;
			}
			if ((localGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
				layoutParams.verticalWeight = 1.0F;
			}
			layoutParams.x = offsetX;
			layoutParams.y = offsetY;
			layoutParams.verticalMargin = verticalMargin;
			layoutParams.horizontalMargin = horizontalMargin;
			// Removing before adding keeps the same view from being added twice. Both calls
			// swallow exceptions, so a failed add leaves nothing shown and raises no error.
			try {
				windowManager.removeView(currentView);
			} catch (Exception e) {
			}
			try {
				windowManager.addView(currentView, layoutParams);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Does nothing when already detached; ToastDismissTask also calls it when the timer fires.
	 */
	final void removeView() {
		if (currentView != null) {
			try {
				windowManager.removeView(currentView);
			} catch (Exception e) {
			}
			currentView = null;
		}
	}

	public void show() {
		removeView();
		attachView();
		// Cancels any pending removal, so each show() call gets a full 1000 ms.
		handler.removeCallbacks(dismissTask);
		handler.postDelayed(dismissTask, 1000L);
	}

	/**
	 * Only stores the values; attachView applies them on the next show().
	 */
	public void setPosition(int gravity, int offsetX, int offsetY) {
		this.gravity = gravity;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public void setText(String text) {
		textView.setText(text);
	}
}
