/*
 * Image view that tracks a pressed state for touches, but only when it has a click or long-click
 * listener; it acts on its image drawable or, when there is none, on its background. A down event
 * marks it pressed and posts resetPressed after pressDelay ms. Moving more than touchSlop px on
 * either axis, or any other action such as up or cancel, clears the flag, removes the pending
 * task, and reassigns the drawable with a white multiply filter, which leaves its colors as they
 * are. Events are always passed on to ImageView, so click handling still runs.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SelectorImageView extends ImageView {

    private float downX;
    private float downY;

    private float touchX;
    private float touchY;

    private boolean pressed;

    public static int pressDelay = 50;
    public static int touchSlop = 50;

    Runnable resetPressed = new PressResetTask(this);
    private boolean useBackground = false;

    public SelectorImageView(Context context) {
        super(context);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With no image, the background is used instead. useBackground then stays true, so
     * setTargetDrawable keeps writing the background even after an image is set later.
     */
    final Drawable getTargetDrawable() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            useBackground = true;
            drawable = getBackground();
        }
        return drawable;
    }

    private void clearPressed(Drawable drawable) {
        if (pressed) {
            pressed = false;
            this.removeCallbacks(resetPressed);

            // 取消按下效果
            drawable.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
            setTargetDrawable(drawable);
        }
    }

    /**
     * Reassigns the drawable to the slot chosen by getTargetDrawable so the view picks up its
     * changed color filter.
     */
    public void setTargetDrawable(Drawable t) {
        if (useBackground) {
            setBackgroundDrawable(t);
        } else {
            setImageDrawable(t);
        }
    }

    private OnClickListener clickListener = null;
    private OnLongClickListener longClickListener = null;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With neither listener set there is nothing to give feedback for, so no pressed state is
        // tracked.
        if (clickListener == null && longClickListener == null) {
            return super.onTouchEvent(event);
        }

        final Drawable drawable = getTargetDrawable();
        if (drawable == null) {
            return super.onTouchEvent(event);
        }

        touchX = event.getX();
        touchY = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressed = true;
            // 迟一段时间显示按下效果
            postDelayed(resetPressed, pressDelay);
            downX = touchX;
            downY = touchY;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (pressed) {
                // The slop is measured from the down point per axis: with touchSlop 50, a move
                // 60px to the right cancels the press even with no vertical movement.
                if (Math.abs(touchX - downX) > touchSlop || Math.abs(touchY - downY) > touchSlop) {
                    // 取消按下效果
                    clearPressed(drawable);
                }
            }
        } else {
            // 取消按下效果
            clearPressed(drawable);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setImageResource(int resId) {
        // Exceptions while setting the resource are printed and not rethrown.
        try {
            super.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Stored so onTouchEvent can tell whether to track presses at all.
        this.clickListener = l;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
        this.longClickListener = l;
    }
}
