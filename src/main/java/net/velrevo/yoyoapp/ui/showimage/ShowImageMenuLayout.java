/*
 * RelativeLayout that lets an optional key listener intercept key events before the input method
 * sees them.
 */
package net.velrevo.yoyoapp.ui.showimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class ShowImageMenuLayout extends RelativeLayout {

    private OnKeyListener keyListener;

    public ShowImageMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShowImageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowImageMenuLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // When a listener is set, its return value decides whether the event is handled, and the
        // default pre-IME dispatch is skipped. With no listener the layout behaves like a plain
        // RelativeLayout.
        if (keyListener != null) return keyListener.onKey(this, event.getKeyCode(), event);
        return super.dispatchKeyEventPreIme(event);
    }
}
