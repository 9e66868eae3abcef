package net.velrevo.yoyoapp.module;

/**
 * 刷新回调接口
 * One "finished" notice under the three names its callers use: a dialog's back (onComplete), the
 * circle page's refresh (onRefresh) and a popup menu's dismiss (onDismiss). An implementer
 * overrides the one it listens to; onRefresh and onDismiss fall back to onComplete.
 */

public interface CircleRefreshCallback {
	/**
	 * 通知刷新结束
	 */
	default void onComplete() {
	}

	default void onRefresh() {
		onComplete();
	}

	default void onDismiss() {
		onComplete();
	}
}
