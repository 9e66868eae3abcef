/*
 * Reports whether the soft keyboard is shown, judged from this layout's own height. Each measure
 * pass compares the window height below the status bar with the height offered to the layout. The
 * listener is told only when that difference changes.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 这个用来检测软键盘状态的
 */
public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {
    private OnToggleListener listener;
    private int keyboardHeight = 0;

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftKeyboardListener(OnToggleListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // getContext() must be an Activity, or this cast throws.
        Activity activity = (Activity) getContext();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // For example: screen 1920, top inset 60 and offered height 1100 give 760. That is above
        // 128, so the listener hears true.
        int diffHeight = (screenHeight - statusBarHeight) - height;
        // 高度差超过 128 时认为软键盘已弹出
        if (keyboardHeight != diffHeight) {
            if (listener != null) {
                listener.onToggled(diffHeight > 128);
            }
            keyboardHeight = diffHeight;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
