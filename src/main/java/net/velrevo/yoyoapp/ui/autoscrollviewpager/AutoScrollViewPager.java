/*
 * Pager that turns its own pages on a timer. startAutoScroll queues message 0 on a ScrollHandler;
 * each time it fires, the handler calls scrollToNext and queues the next one after interval
 * milliseconds, until stopAutoScroll removes the pending message. With pauseOnTouch set, a touch
 * that lands while running pauses the timer and its lift restarts it. Page-turn speed comes from a
 * DurationScroller swapped into the base ViewPager.
 */
package net.velrevo.yoyoapp.ui.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

import net.velrevo.yoyoapp.ui.ViewPagerFixed;

public class AutoScrollViewPager
extends ViewPagerFixed {
    private boolean animate = true;
    private boolean cycle = true;
    /**
     * 1 moves forward one page per tick and 0 moves back one.
     */
    private int direction = 1;
    private Handler handler;
    /**
     * Milliseconds between automatic turns, read each time a message is queued, so a new value
     * takes effect from the next turn.
     */
    long interval = 1500;
    private float lastX = 0.0f;
    private float downX = 0.0f;
    private boolean pauseOnTouch = true;
    private boolean pausedByTouch = false;
    private boolean running = false;
    private DurationScroller scroller = null;
    private int scrollState = 0;

    public AutoScrollViewPager(Context context) {
        super(context);
        this.init();
    }

    public AutoScrollViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.init();
    }

    /**
     * Removing any pending message first keeps at most one turn queued, so repeated calls to
     * startAutoScroll do not stack.
     */
    void sendDelayedScroll(long delay) {
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageDelayed(0, delay);
    }

    private void init() {
        this.handler = new ScrollHandler(this);
        this.setScrollerDuration();
    }

    // Replaces the pager's internal scroller through reflection
    private void setScrollerDuration() {
        try {
            // Reads the static field c of ViewPager as the interpolator and writes the new
            // scroller into field l of this instance; if either lookup fails the trace is printed
            // and the pager keeps its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("l");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("c");
            interpolatorField.setAccessible(true);
            this.scroller = new DurationScroller(this.getContext(), (Interpolator)interpolatorField.get(null));
            scrollerField.set(this, this.scroller);
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void startAutoScroll() {
        this.running = true;
        this.sendDelayedScroll(this.interval);
    }

    public void stopAutoScroll() {
        this.running = false;
        this.handler.removeMessages(0);
    }

    /**
     * Does nothing without an adapter or with one page or fewer. At either end the pager wraps
     * only when cycle is set: with 3 pages, current 2 and direction 1, next is 3, so it jumps to
     * page 0, or stays put if cycle is false.
     */
    public void scrollToNext() {
        int count;
        PagerAdapter adapter = this.getAdapter();
        int current = this.getCurrentItem();
        if (adapter != null && (count = adapter.getCount()) > 1) {
            int next;
            if (this.direction == 0) {
                int previous = current - 1;
                next = previous;
            } else {
                int following = current + 1;
                next = following;
            }
            if (next < 0) {
                if (this.cycle) {
                    this.setCurrentItem(count - 1, this.animate);
                }
            } else if (next == count) {
                if (this.cycle) {
                    this.setCurrentItem(0, this.animate);
                }
            } else {
                this.setCurrentItem(next, true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int count = 0;
        if (this.pauseOnTouch) {
            // Auto scroll resumes on up only if this touch paused it.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.running) {
                this.pausedByTouch = true;
                this.stopAutoScroll();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.pausedByTouch) {
                this.pausedByTouch = false;
                this.startAutoScroll();
            }
        }
        // In scroll state 1 or 2, a drag right on the first page or left on the last page is
        // handled here: state 2 lets the parent intercept, otherwise the pager jumps to the mirror
        // page count - current - 1, so with 4 pages page 0 goes to 3.
        if (this.scrollState == 2 || this.scrollState == 1) {
            this.lastX = motionEvent.getX();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.downX = this.lastX;
            }
            int current = this.getCurrentItem();
            PagerAdapter adapter = this.getAdapter();
            if (adapter != null) {
                count = adapter.getCount();
            }
            if (current == 0 && this.downX <= this.lastX || current == count - 1 && this.downX >= this.lastX) {
                if (this.scrollState == 2) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (count > 1) {
                        this.setCurrentItem(count - current - 1, this.animate);
                    }
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(motionEvent);
            }
        }
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(motionEvent);
    }

    /** The time between automatic page turns, in milliseconds. */
    public void setScrollDelay(int delayMillis) {
        setInterval(delayMillis);
    }
}
