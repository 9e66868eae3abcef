/*
 * A ScrollView whose first child can be dragged past the top or bottom edge and springs back on
 * release. The pull moves the child's own scroll offset, not this view's, by 0.4 of the finger
 * movement, up to MAX_BOUNCE_DISTANCE. On release a non-zero child offset starts the return
 * through handler, which shares savedScrollY and bounceStep with this view. contentView is set
 * only in onFinishInflate; until then touches go straight to ScrollView.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import net.velrevo.yoyoapp.util.DisplayUtils;

public class BounceScrollView extends ScrollView {

    private static final int MAX_BOUNCE_DISTANCE = DisplayUtils.dpToPx(200);
    private float lastTouchY;
    int savedScrollY        = 0;
    View contentView;
    boolean isBouncing      = false;
    int bounceStep          = 0;
    Handler handler         = new ScrollHandler(this);
    Context context;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setFillViewport(true);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setFillViewport(true);
    }

    public BounceScrollView(Context context) {
        super(context);
        this.context = context;
        setFillViewport(true);
    }

    private void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                final float y = ev.getY();
                // A positive delta means the finger moved up; lastTouchY is first set on
                // ACTION_DOWN in onInterceptTouchEvent.
                int deltaY = (int) (lastTouchY - y);
                lastTouchY = y;
                // 滚动到边界才产生回弹效果
                if (isAtEdge()) {
                    // 获取滚动的绝对值
                    int absoluteDelta = contentView.getScrollY();
                    // 当滚动的绝对值小于最大拉动距离时才处理
                    if (absoluteDelta < MAX_BOUNCE_DISTANCE && absoluteDelta > -MAX_BOUNCE_DISTANCE) {
                        // 这里通过设置滚动的速率为0.4以更加省力的方式来实现回弹的效果
                        contentView.scrollBy(0, (int) (deltaY * 0.4f));
                        isBouncing = false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any offset left on the child, in either direction, starts the spring-back.
                if (contentView.getScrollY() != 0) {
                    isBouncing = true;
                    startBounce();
                }
                break;
            default:
                break;
        }
    }

    /**
     * True when this view is scrolled fully to the top or exactly to its bottom limit, the child's
     * height less this view's height.
     */
    private boolean isAtEdge() {
        int contentHeight = contentView.getMeasuredHeight();
        int currHeight = getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0) {
            // top edge
            return true;
        } else if (scrollY == contentHeight - currHeight) {
            // bottom edge
            return true;
        }
        return false;
    }

    private void startBounce() {
        savedScrollY = contentView.getScrollY();
        // One tenth of the offset, truncated: 150 px gives steps of 15, and 7 px gives 0.
        bounceStep = (int) (savedScrollY / 10f);
        handler.sendEmptyMessage(0);
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            View scrollView = getChildAt(0);
            contentView = scrollView;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // handleTouch reads contentView, so without a child only ScrollView's handling runs.
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }

}
