/*
 * Callback reporting the first visible item and a visible height ratio.
 */
package net.velrevo.yoyoapp.ui.traversing;

public interface ScrollListener {
	public void onScroll(int firstVisibleItem, float visibleHeightRatio);
}
