// A small working replacement of the Android-PullToRefresh library (as copied into
// com.example.refreshlistviewdemo) on Android's own widgets: the header or footer that a pull shows,
// with a progress wheel and a hint text inside the inner frame R.id.fl_inner.
package com.example.refreshlistviewdemo.wRe.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;

import net.velrevo.yoyoapp.R;

public class LoadingLayout extends FrameLayout {

	private final boolean start;
	private final ProgressBar progress;
	private final TextView hint;

	public LoadingLayout(Context context, Mode mode, boolean horizontal) {
		super(context);
		start = mode != Mode.PULL_FROM_END;
		FrameLayout inner = new FrameLayout(context);
		inner.setId(R.id.fl_inner);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(horizontal ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		row.addView(progress, new LinearLayout.LayoutParams(size, size));
		hint = new TextView(context);
		hint.setTextColor(Color.GRAY);
		hint.setTextSize(13);
		hint.setPadding(size / 3, 0, size / 3, 0);
		row.addView(hint);
		inner.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
		addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		reset();
	}

	/** The hint text of this layout. */
	public TextView getHintView() {
		return hint;
	}

	/** Pulled, but not yet far enough to refresh when released. */
	public void pullToRefresh() {
		progress.setVisibility(View.INVISIBLE);
		hint.setText(start ? "下拉刷新" : "上拉加载更多");
	}

	/** Pulled far enough: releasing now refreshes. */
	public void releaseToRefresh() {
		progress.setVisibility(View.INVISIBLE);
		hint.setText(start ? "松开刷新" : "松开加载");
	}

	public void refreshing() {
		progress.setVisibility(View.VISIBLE);
		hint.setText(start ? "正在刷新..." : "正在加载...");
	}

	public void reset() {
		pullToRefresh();
	}
}
