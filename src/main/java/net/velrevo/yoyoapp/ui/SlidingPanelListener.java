/*
 * Implemented by callers; SlidingMenu's end runnables invoke these once animations settle.
 */
package net.velrevo.yoyoapp.ui;

public interface SlidingPanelListener {
	//面板抽屉打开时回调
	void onPanelOpened();
	//面板抽屉关闭时回调
	void onPanelClosed();
}
