/*
 * One-shot layout listener that keeps the adapter's running total height current. It swaps the old
 * height offset for the item view's new height, reports the total, then removes itself.
 */
package net.velrevo.yoyoapp.module.topic.adapter;

import android.view.ViewTreeObserver;

class ScoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BaseTopicPostAdapter adapter;
	private final int offset;

	ScoreLayoutListener(BaseTopicPostAdapter adapter, int offset) {
		this.adapter = adapter;
		this.offset = offset;
	}

	@Override
	public void onGlobalLayout() {
		// Without a height listener the total is left as it was.
		if (adapter.heightListener != null) {
			// 移去前一个视图的高度
			adapter.totalViewHeight -= offset;
			// 更新totalViewHeight的值
			adapter.totalViewHeight += adapter.itemView.getHeight();
			adapter.heightListener.onIndexSelected(adapter.totalViewHeight);
		}
		// 移除监听器
		adapter.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
