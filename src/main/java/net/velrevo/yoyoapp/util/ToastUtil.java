/*
 * Shows every toast through one FloatToast, created lazily on the application context. Each call
 * replaces that toast's text and position before showing it. The bottom offset of 50 dp and the
 * top offset of 100 dp are computed once, when the class loads.
 */
package net.velrevo.yoyoapp.util;

import android.view.Gravity;
import android.view.View;

import net.velrevo.yoyoapp.module.YoYoApplication;

public class ToastUtil {

    private static int bottomOffset = DisplayUtils.dpToPx(50.0F);
    private static int topOffset = DisplayUtils.dpToPx(100.0F);
    /**
     * Both anchor methods reuse this buffer; each call overwrites it before reading it.
     */
    private static int[] location = new int[2];
    private static FloatToast toast;

    public static void showToast(int resId) {
        showToast(YoYoApplication.getInstance().getResources().getString(resId));
    }

    public static void showToast(String content) {
        showToast(content, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, bottomOffset);
    }

    public static void showToast(String content, int gravity, int x, int y) {
        if (toast == null) {
            toast = new FloatToast(YoYoApplication.getInstance());
        }
        toast.setText(content);
        toast.setPosition(gravity, x, y);
        toast.show();
    }

    public static void showToast(String content, int gravity, View anchorView) {
        anchorView.getLocationInWindow(location);
        // The toast's y is the anchor's window top plus its measured height, minus the status bar
        // height. For example, an anchor at y 300 that is 80 px tall, with a 60 px bar, gives 320.
        // x is the anchor's left edge.
        int offsetY = anchorView.getMeasuredHeight() - DisplayUtils.getStatusBarHeight(null);
        showToast(content, Gravity.TOP | gravity, location[0], location[1] + offsetY);
    }

    public static void showToast(String content, View anchorView) {
        anchorView.getLocationInWindow(location);
        int offsetY = anchorView.getMeasuredHeight() - DisplayUtils.getStatusBarHeight(null);
        showToast(content, Gravity.TOP | Gravity.LEFT, location[0], location[1] + offsetY);
    }

    public static void showTopToast(int resId) {
        showTopToast(YoYoApplication.getInstance().getResources().getString(resId));
    }

    public static void showTopToast(String content) {
        showToast(content, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, topOffset);
    }

    public static void show(String content) {
        showToast(content);
    }
}
