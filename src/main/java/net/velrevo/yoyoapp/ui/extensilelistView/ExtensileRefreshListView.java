/*
 * Wraps a pull-to-refresh list so that a downward pull at the top stretches a custom HeaderLayout
 * instead of moving the list. scrollTo catches non-positive offsets, stores the pull distance in
 * pullOffset and passes it to the header, which grows its stretch views and shows or hides its
 * progress indicator. When the finger lifts, dispatchTouchEvent shrinks the header back and calls
 * the pull-down listener if the pull went past 50 pixels. resetHeader ends a refresh and sets
 * pullOffset back to its resting value of 1. addCustomHeader must run before addStretchView,
 * because addStretchView does nothing while no header exists.
 */
package net.velrevo.yoyoapp.ui.extensilelistView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

public class ExtensileRefreshListView extends RefreshListView {

    private boolean refreshing;
    private HeaderLayout headerLayout;
    /**
     * Last pull distance in pixels, set by scrollTo; 1 means no active pull, so the checks use ">
     * 1", and a pull of zero is stored as 1.
     */
    private int pullOffset = 1;
    /**
     * Kept here as well as in the base class so that dispatchTouchEvent can call
     * onPullDownToRefresh directly, since a custom release never reaches the base class.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> refreshListener;
    private boolean animateHeader = true;

    public ExtensileRefreshListView(Context context) {
        super(context);
        setMode(PullToRefreshBase.Mode.BOTH);
    }

    public ExtensileRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(PullToRefreshBase.Mode.BOTH);
    }

    public ExtensileRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        // The mode argument reaches the superclass but is replaced right after by BOTH, as in
        // every constructor here.
        setMode(PullToRefreshBase.Mode.BOTH);
    }

    public ExtensileRefreshListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
        setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Takes over only the release or cancel of a real pull (pullOffset above 1), while a
        // header exists and no refresh is running; every other event goes through the base class
        // unchanged.
        if (pullOffset > 1 && headerLayout != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction()== MotionEvent.ACTION_CANCEL) && !refreshing) {
            headerLayout.resumeStretch();
            // The inner list still receives the end of the gesture, but the base class never sees
            // it, so the base class's own release handling does not run.
            getRefreshableView().dispatchTouchEvent(event);

            // Only a pull longer than 50 pixels starts a refresh: pullOffset 80 calls
            // onPullDownToRefresh, while pullOffset 30 only springs the header back.
            if (pullOffset > 50 && refreshListener != null) {
                refreshListener.onPullDownToRefresh(this);
            }

            return true;
        } else {

            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * 结束刷新并复位头部
     */
    public void resetHeader() {
        refreshing = false;

        // After a custom pull, the header shrinks back and the base state is reset directly; with
        // no pull, the base class's normal refresh-complete path runs instead.
        if (pullOffset > 1) {
            if(headerLayout != null) {
                headerLayout.resumeStretch();
            }

            setStateReset();
        } else {
            onRefreshComplete();
        }

        if (headerLayout != null) {
            headerLayout.stopRefresh();
        }

        // Back to the resting value, so a later release without a pull is passed through by
        // dispatchTouchEvent.
        pullOffset = 1;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (!refreshing) {
            // A positive y is left to the base class. A zero or negative y is a pull from the top:
            // the view is never moved and the value becomes header stretch instead.
            if (y > 0) {
                super.scrollTo(x, y);
            } else {
                if (headerLayout != null && !refreshing) {
                    // For example, y = -120 gives pullOffset 120, which is above the 100 threshold
                    // that updatePull uses to start refreshing.
                    pullOffset = -y;

                    // The library's own header is hidden, so only the custom header is seen during
                    // the pull.
                    getHeaderLayout().setVisibility(View.INVISIBLE);
                    headerLayout.updatePull(pullOffset, animateHeader);

                    // y = 0 means the pull is back at rest; the header has already been told 0,
                    // and the resting marker 1 is stored afterwards.
                    if (pullOffset == 0) {
                        pullOffset = 1;
                    }
                }
            }
        }
    }

    /**
     * A single HeaderLayout is created lazily and reused, so repeated calls add content to it;
     * it is added as a list header only once, when it is created.
     */
    public void addCustomHeader(View headerContent) {
        if (headerLayout == null) {
            headerLayout = new HeaderLayout(getContext());
            mRefreshableView.addHeaderView(headerLayout, null, true);
        }

        headerLayout.addHeaderContent(headerContent);
    }

    public void setExtensileRefreshListener(PullToRefreshBase.OnRefreshListener2<ListView> listener) {
        // Registers the listener with the base class and also keeps a reference for custom
        // releases, which skip the base class.
        setOnRefreshListener(listener);
        refreshListener = listener;
    }

    public void setAnimateHeader(boolean animateHeader) {
        this.animateHeader = animateHeader;
    }

    public void addStretchView(View v) {
        // Does nothing until addCustomHeader has created the header.
        if (headerLayout != null) {
            headerLayout.addStretchView(v);
        }
    }
}
