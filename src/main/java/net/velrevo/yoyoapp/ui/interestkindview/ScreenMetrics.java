/*
 * Stores the size and top of the activity's content view in static fields that Particle.move reads
 * as its bounce bounds. It must run after layout, because getWidth and getHeight return 0 before
 * it.
 */
package net.velrevo.yoyoapp.ui.interestkindview;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

public class ScreenMetrics {
	public static int width;
	public static int height;
	public static int contentTop;
	
	
	
	public static void updateScreenMetrics(Activity activity)
	 {
		 DisplayMetrics dm = new DisplayMetrics();
		 activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		 
		 // The content view's own size is used rather than the full display metrics fetched above.
		 View view = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
		 Rect rect = new Rect();
		 activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		 int barHeight = rect.top;
		 contentTop = view.getTop();
		 
		 width = view.getWidth();
		 height = view.getHeight();
		 
	 }
}
