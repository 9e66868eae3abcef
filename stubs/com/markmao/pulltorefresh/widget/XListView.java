// A small working replacement of the XListView pull-to-refresh library (com.markmao.pulltorefresh.widget)
// on Android's own ListView: a header that a pull from the top stretches and a "load more" footer that
// a pull from the bottom lifts; released far enough they start refreshing or loading and call the
// listener. The stop... and set... calls end those states and show, hide or size the header/footer parts.
package com.markmao.pulltorefresh.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;

public class XListView extends ListView {

	/** Pull callbacks with the pull-to-refresh names. */
	public interface OnRefreshListener2 {
		void onPullDownToRefresh();

		void onPullUpToRefresh();
	}

	/** Pull callbacks with the XListView names. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float FRICTION = 1.8f;

	private OnRefreshListener2 refreshListener2;
	private IXListViewListener xListener;
	private final LinearLayout headerView;
	private final LinearLayout headerContent;
	private final TextView headerHint;
	private final ProgressBar headerProgress;
	private final LinearLayout footerView;
	private final View footerLine;
	private final LinearLayout footerContent;
	private final TextView footerHint;
	private final ProgressBar footerProgress;
	private final View footerSpacer;
	private final int loadingHeight;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean canUpdateHeader = true;
	private boolean refreshing;
	private boolean loading;
	private int countAtLoadStart;
	private float lastY = -1;
	/** Set while the current gesture pulls the header or footer instead of scrolling. */
	private boolean pulling;
	private ValueAnimator headerAnimator;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingHeight = (int) (50 * getResources().getDisplayMetrics().density);
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerView.setGravity(Gravity.BOTTOM);
		headerContent = row(context);
		headerProgress = progress(context, headerContent);
		headerHint = hint(context, headerContent);
		headerView.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerView, null, false);
		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.VERTICAL);
		footerLine = new View(context);
		footerLine.setBackgroundColor(Color.LTGRAY);
		footerLine.setVisibility(GONE);
		footerView.addView(footerLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
		footerContent = row(context);
		footerProgress = progress(context, footerContent);
		footerHint = hint(context, footerContent);
		footerView.addView(footerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, loadingHeight));
		footerSpacer = new View(context);
		footerView.addView(footerSpacer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addFooterView(footerView, null, false);
		setHeaderState(false);
		setFooterState();
	}

	private static LinearLayout row(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		return row;
	}

	private ProgressBar progress(Context context, LinearLayout row) {
		ProgressBar p = new ProgressBar(context);
		int size = loadingHeight / 2;
		row.addView(p, new LinearLayout.LayoutParams(size, size));
		return p;
	}

	private static TextView hint(Context context, LinearLayout row) {
		TextView t = new TextView(context);
		t.setTextColor(Color.GRAY);
		t.setTextSize(13);
		t.setPadding(12, 0, 12, 0);
		row.addView(t);
		return t;
	}

	public void setXListViewListener(OnRefreshListener2 listener) {
		refreshListener2 = listener;
	}

	public void setXListViewListener(IXListViewListener listener) {
		xListener = listener;
	}

	/** Enables the pull from the top (start) and the pull from the bottom (end) as the mode says. */
	public void setMode(PullToRefreshBase.Mode mode) {
		setPullRefreshEnable(mode == PullToRefreshBase.Mode.PULL_FROM_START || mode == PullToRefreshBase.Mode.BOTH);
		setPullLoadEnable(mode == PullToRefreshBase.Mode.PULL_FROM_END || mode == PullToRefreshBase.Mode.BOTH);
	}

	public void setMode(com.example.refreshlistviewdemo.widget.PullToRefreshBase.Mode mode) {
		setMode(mode.toWRe());
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerContent.setVisibility(enable || loading ? VISIBLE : GONE);
	}

	/** False keeps the header closed whatever the pull (another view shows the pull). */
	public void setCanUpdateHeaderView(boolean canUpdate) {
		canUpdateHeader = canUpdate;
		if (!canUpdate) {
			setHeaderHeight(0);
		}
	}

	/** Shows the refreshing header without calling the listener. */
	public void setRefreshing() {
		refreshing = true;
		countAtLoadStart = 0;
		setHeaderState(true);
		if (canUpdateHeader) {
			animateHeaderTo(loadingHeight);
		}
	}

	public void onRefreshComplete() {
		stopRefresh();
		stopLoadMore();
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderState(false);
		animateHeaderTo(0);
	}

	public void stopLoadMore() {
		loading = false;
		setFooterState();
	}

	/** Ends loading (or a refresh); fewer than pageSize new items means there is no more to load. */
	public void stopLoadMore(int pageSize) {
		int added = loading ? itemCount() - countAtLoadStart : itemCount();
		stopLoadMore();
		if (added < pageSize) {
			setPullLoadEnable(false);
		}
	}

	private int itemCount() {
		return getAdapter() == null ? 0 : getCount() - getHeaderViewsCount() - getFooterViewsCount();
	}

	/** Makes the footer at least fill the list's height below its items. */
	public void updateFooterViewHeight() {
		post(() -> {
			int used = 0;
			boolean all = getFirstVisiblePosition() == 0 && getLastVisiblePosition() == getCount() - 1;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child != footerView) {
					used += child.getHeight();
				}
			}
			int rest = all ? getHeight() - used - footerLine.getHeight() - footerContent.getHeight() : 0;
			setSpacerHeight(Math.max(0, rest));
		});
	}

	/** Sizes the blank end of the list: whatever the list's height leaves above height, at least minHeight. */
	public void updateFirstEmptyView(int height, int minHeight) {
		setSpacerHeight(Math.max(minHeight, getHeight() - height));
	}

	private void setSpacerHeight(int height) {
		footerSpacer.getLayoutParams().height = height;
		footerSpacer.requestLayout();
	}

	/** Shows or hides the blank space at the end of the list. */
	public void setFooterEmptyViewVisibility(boolean visible) {
		footerSpacer.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setMinFooterHeight(int px) {
		footerView.setMinimumHeight(px);
		footerView.requestLayout();
	}

	/** The footer as on a fresh list: load-more shown, no end line. */
	public void initFooterView() {
		footerLine.setVisibility(GONE);
		footerHint.setVisibility(VISIBLE);
		footerView.setVisibility(VISIBLE);
		setPullLoadEnable(true);
		stopLoadMore();
	}

	/** Hides the load-more footer; nothing more is loaded. */
	public void hideFooterView() {
		loading = false;
		setPullLoadEnable(false);
	}

	/** The list reached its end: the end line shows and nothing more is loaded. */
	public void showEndLine() {
		loading = false;
		setPullLoadEnable(false);
		footerLine.setVisibility(VISIBLE);
	}

	public void setFooterLineViewVisible(int visibility) {
		footerLine.setVisibility(visibility);
	}

	public void setShowTextView(boolean show) {
		footerHint.setVisibility(show ? VISIBLE : GONE);
	}

	public void setHeaderLoadingViewVisible(boolean visible) {
		headerContent.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	public void setFooterLoadingViewVisible(boolean visible) {
		footerContent.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	public void setLoadingViewBackground(int colorRes) {
		headerView.setBackgroundResource(colorRes);
		footerView.setBackgroundResource(colorRes);
	}

	private void setHeaderState(boolean refreshing) {
		headerProgress.setVisibility(refreshing ? VISIBLE : INVISIBLE);
		headerHint.setText(refreshing ? "正在刷新..." : headerHeight() > loadingHeight ? "松开刷新" : "下拉刷新");
	}

	private void setFooterState() {
		footerProgress.setVisibility(loading ? VISIBLE : GONE);
		footerHint.setText(loading ? "正在加载..." : footerContent.getPaddingBottom() > loadingHeight / 2 ? "松开加载更多" : "上拉加载更多");
	}

	private int headerHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		headerContent.getLayoutParams().height = Math.max(0, height);
		headerContent.requestLayout();
	}

	private void animateHeaderTo(int height) {
		if (headerAnimator != null) {
			headerAnimator.cancel();
		}
		headerAnimator = ValueAnimator.ofInt(headerHeight(), height);
		headerAnimator.setDuration(200);
		headerAnimator.addUpdateListener(a -> setHeaderHeight((Integer) a.getAnimatedValue()));
		headerAnimator.start();
	}

	/** Whether a pull from the top may open the header here. */
	protected boolean canPullHeader() {
		return canUpdateHeader && pullRefreshEnable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (canPullHeader() && !refreshing && !canScrollVertically(-1) && (headerHeight() > 0 || dy > 0)) {
				setHeaderHeight((int) (headerHeight() + dy / FRICTION));
				setHeaderState(false);
				setSelection(0);
				pulling = true;
				return true;
			}
			if (pullLoadEnable && !loading && getAdapter() != null && !canScrollVertically(1)
					&& (footerContent.getPaddingBottom() > 0 || dy < 0)) {
				footerContent.setPadding(0, 0, 0, Math.max(0, (int) (footerContent.getPaddingBottom() - dy / FRICTION)));
				setFooterState();
				pulling = true;
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
			if (headerHeight() > 0 && !refreshing) {
				if (up && headerHeight() > loadingHeight) {
					setRefreshing();
					if (refreshListener2 != null) {
						refreshListener2.onPullDownToRefresh();
					}
					if (xListener != null) {
						xListener.onRefresh();
					}
				} else {
					animateHeaderTo(0);
				}
			}
			if (footerContent.getPaddingBottom() > 0) {
				boolean load = up && footerContent.getPaddingBottom() > loadingHeight / 2;
				footerContent.setPadding(0, 0, 0, 0);
				if (load) {
					loading = true;
					countAtLoadStart = itemCount();
					setFooterState();
					if (refreshListener2 != null) {
						refreshListener2.onPullUpToRefresh();
					}
					if (xListener != null) {
						xListener.onLoadMore();
					}
				}
			}
			if (pulling) {
				// The list saw no scroll: end its gesture without an item click.
				pulling = false;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/** The header view that the top pull stretches. */
	protected View getPullHeaderView() {
		return headerView;
	}
}
