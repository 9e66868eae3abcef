/*
 * Pull-to-zoom timeline list that keeps its own refreshing flag, reported through isOnRefreshing,
 * and builds its inner list as a NoHeaderListView with the list's own header updates turned off. A
 * pull from the start runs a refresh animation on an outside loading view instead of the library
 * header, so setLoadingView must be called before beginRefresh with PULL_FROM_START.
 * setRefreshComplete ends the refresh, scrolls to the top and, when a loading view exists, posts
 * hideRunnable to run two seconds later.
 */
package net.velrevo.yoyoapp.ui.extensilelistView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.markmao.pulltorefresh.widget.NoHeaderListView;
import com.markmao.pulltorefresh.widget.PullToZoomListViewEx;
import com.markmao.pulltorefresh.widget.XListView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.interest.InterestAnimations;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class TimeAxisRefreshListView extends PullToZoomListViewEx {

    /**
     * Set by createRootView; setRefreshListener forwards the listener to it only if it already
     * exists.
     */
    private XListView listView;
    boolean refreshing;
    Animation refreshAnimation;
    boolean headerAnimating;
    private HeaderLayout headerLayout;
    View loadingView;
    XListView.OnRefreshListener2 refreshListener;
    int lastOffset;
    int refreshThreshold = 50;

    public TimeAxisRefreshListView(Context context) {
        super(context);
        initRefresh();
    }

    public TimeAxisRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRefresh();
    }

    private void initRefresh() {
        setMode(PullToRefreshBase.Mode.BOTH);
        // The same animation object is reused for every refresh started from the top.
        refreshAnimation = InterestAnimations.getRefreshAnimation();
        refreshAnimation.setAnimationListener(new RefreshAnimationListener(this));

        setOnPullZoomListener(new TimeAxisPullZoomListener(this));
    }

    final void finishRefresh() {
        // The flag is cleared first, so anything called from onRefreshComplete that checks
        // isOnRefreshing already sees false.
        refreshing = false;
        onRefreshComplete();
    }

    public void smoothScrollToOffset(int offset, Runnable endAction) {
        smoothScrollToByY(offset, endAction);
    }

    public void addHeaderLayout(View headerContent) {
        // The header is created once and reused; each call adds more content to it and hands it to
        // addLoadingHeaderView again.
        if (headerLayout == null) {
            headerLayout = new HeaderLayout(getContext());
        }

        headerLayout.addHeaderContent(headerContent);
        addLoadingHeaderView(headerLayout);
    }

    /**
     * 开始刷新
     */
    public void beginRefresh(PullToRefreshBase.Mode mode) {
        // Set before either branch, so isOnRefreshing is true from the start.
        refreshing = true;

        //开始动画
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            setMode(mode);
            headerAnimating = true;
            // clearAnimation stops any earlier run, so the shared animation restarts from its
            // beginning.
            loadingView.clearAnimation();
            loadingView.startAnimation(refreshAnimation);
        } else {
            // Other modes use the library's own refreshing path.
            setRefreshing();
        }


    }

    public void setRefreshListener(XListView.OnRefreshListener2 refreshListener) {
        this.refreshListener = refreshListener;

        // If the inner list does not exist yet, the listener is only kept in the field.
        if (listView != null) {
            listView.setXListViewListener(refreshListener);
        }
    }

    @Override
    public void addExtensileView(View view) {
        super.addExtensileView(view);
        // Each time a view is added, the zoom view's starting height is set to the screen's long
        // side.
        setInitZoomViewHeight(DisplayUtils.getScreenLongSide());
    }

    public void setLoadingView(View v) {
        this.loadingView = v;
    }

    @Override
    protected ListView createRootView(Context context, AttributeSet attrs) {
        listView = new NoHeaderListView(context, attrs);
        listView.setCanUpdateHeaderView(false);
        listView.setLoadingViewBackground(R.color.transparent);
        return listView;
    }

    @Override
    public boolean isOnRefreshing() {
        return refreshing;
    }

    @Override
    public void setRefreshComplete() {
        super.setRefreshComplete();
        // The version without arguments also runs the typed completion with 3, which calls
        // finishRefresh, so both paths clear the flag.
        setRefreshComplete(3);
        smoothScrollToTop();

        if (loadingView != null) {
            // The delay is 2000 ms; with no loading view, nothing is posted.
            postDelayed(hideRunnable, 2000);
        }
    }

    Runnable hideRunnable = new LoadingViewResetRunnable(this);

    @Override
    public void setRefreshComplete(int type) {
        super.setRefreshComplete(type);
        // Runs after the base completion, so the flag stays set until the base class has finished.
        finishRefresh();
    }
}
