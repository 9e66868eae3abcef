/*
 * Header container that stretches registered views by a pull distance and keeps a refreshing flag.
 * updatePull sets each stretch view's height to its first measured height plus the pull, and
 * starts or stops refreshing around a threshold of 100. resumeStretch starts a StretchThread that
 * posts messages to StretchHandler; each message shrinks stretchHeight by one pixel on the
 * handler's thread until it reaches zero. Stretch views should be added before the first stretch,
 * because their original heights are captured only once.
 */
package net.velrevo.yoyoapp.ui.extensilelistView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HeaderBaseLayout extends FrameLayout {

    protected boolean refreshing;
    protected int triggerHeight = -1;
    protected int releaseHeight = 100;

    private List<View> stretchViews;
    private List<Integer> originalHeights;

    /**
     * The current shrink thread; each call to startStretchThread tells the old one to stop and
     * then replaces it.
     */
    StretchThread refreshThread;
    /**
     * Created on the constructing thread, so shrink steps run on that thread's looper, which is
     * normally the UI thread.
     */
    Handler stretchHandler = new StretchHandler(this);
    /**
     * The pull distance last applied by applyStretch; the shrink loop counts it down to zero.
     */
    int stretchHeight;


    public HeaderBaseLayout(Context context) {
        super(context);
    }

    public HeaderBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderBaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 伸缩View
     *
     * @param gap 伸缩的距离
     */
    void applyStretch(int gap) {

        if (stretchViews == null || stretchViews.size() == 0) {
            return;
        }

        stretchHeight = gap;

        // Heights are captured once, on the first stretch, and every later gap is added to that
        // baseline.
        if (originalHeights == null) {
            originalHeights = new ArrayList<Integer>();

            for (View v : stretchViews) {
                originalHeights.add(v.getHeight());
            }
        }

        for (int i = 0; i < stretchViews.size(); i++) {
            View v = stretchViews.get(i);
            ViewGroup.LayoutParams params = v.getLayoutParams();

            // For example, an original height of 200 px and a gap of 120 give 320 px; a gap of 0
            // gives 200 px again.
            params.height = originalHeights.get(i) + gap;

            v.setLayoutParams(params);
        }
    }

    public void startRefresh() {
        if (!refreshing) {
            refreshing = true;
        }
    }

    public void onPull(int scrollValue) {
        updatePull(scrollValue, true);
    }

    public void updatePull(int scrollValue, boolean animated) {
        // Above 100 px, an animated pull starts refreshing and a non-animated pull leaves the
        // state as it is; at 100 or less, refreshing stops.
        if (scrollValue > 100) {
            if (animated) {
                startRefresh();
            }
        } else {
            stopRefresh();
        }

        applyStretch(scrollValue);
    }

    public void addHeaderContent(View headerContent) {
        addView(headerContent);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
        }
    }

    public void addStretchView(View v) {
        if (stretchViews == null) {
            stretchViews = new ArrayList<View>();
        }

        stretchViews.add(v);
    }

    public void resumeStretch() {
        if (stretchHeight != 0) {
            startStretchThread();
        }
    }

    public void startStretchThread() {
        // resumeStretch checks only for a nonzero value, so negative heights are turned away here.
        if (stretchHeight <= 0) {
            return;
        }

        // The previous thread is flagged to stop, so its loop ends after its current sleep.
        if (refreshThread != null) {
            refreshThread.stopThread();
        }

        refreshThread = new StretchThread(this);
        refreshThread.start();
    }

}
