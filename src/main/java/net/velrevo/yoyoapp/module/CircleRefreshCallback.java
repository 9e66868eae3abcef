package net.velrevo.yoyoapp.module;

/**
 * 刷新回调接口
 */

public interface CircleRefreshCallback {
	/**
	 * 通知刷新结束
	 */
	void onComplete();
}
