/*
 * A SearchTextView whose onTouchEvent always returns false without calling super, so it never
 * consumes touches and TextView's own touch handling is skipped; every touch goes on to the
 * parent.
 */
package net.velrevo.yoyoapp.ui.chatview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import net.velrevo.yoyoapp.ui.SearchTextView;

/**
 * Comment: 通过这个textview 改变textview的touch行为.
 */
public class LinkTextView extends SearchTextView {

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
