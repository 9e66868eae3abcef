package net.velrevo.yoyoapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen size and unit conversions. Before {@link #init(Context)} the system metrics are used.
 */
public class DisplayUtils {

	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	private static DisplayMetrics metrics() {
		return appContext != null ? appContext.getResources().getDisplayMetrics()
				: Resources.getSystem().getDisplayMetrics();
	}

	public static float dpToPxFloat(float dp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics());
	}

	public static int dpToPx(float dp) {
		return (int) (dpToPxFloat(dp) + 0.5f);
	}

	public static int dp2px(float dp) {
		return dpToPx(dp);
	}

	public static int dip2px(float dp) {
		return dpToPx(dp);
	}

	public static float spToPx(float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
	}

	/** A text size given in sp, scaled to pixels of this screen. */
	public static float getScaledSize(float sp) {
		return spToPx(sp);
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static int getScreenShortSide() {
		DisplayMetrics dm = metrics();
		return Math.min(dm.widthPixels, dm.heightPixels);
	}

	public static int getScreenLongSide() {
		DisplayMetrics dm = metrics();
		return Math.max(dm.widthPixels, dm.heightPixels);
	}

	/** The status bar height: from the activity's window when it is laid out, else from the system dimension. */
	public static int getStatusBarHeight(Activity activity) {
		if (activity != null) {
			Rect frame = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			if (frame.top > 0) {
				return frame.top;
			}
		}
		Resources res = appContext != null ? appContext.getResources() : Resources.getSystem();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		if (id <= 0) {
			id = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
			res = Resources.getSystem();
		}
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static boolean isMeizu() {
		return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains("meizu");
	}
}
