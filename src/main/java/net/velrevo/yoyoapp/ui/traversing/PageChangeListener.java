/*
 * Keeps the window's page indicator in step with the member grid, moving the highlighted point on
 * page change and resetting the point count.
 */
package net.velrevo.yoyoapp.ui.traversing;

import net.velrevo.yoyoapp.ui.dragsortpagegrid.PageSelectionListener;

class PageChangeListener implements PageSelectionListener {

	final CreateGroupWindow window;

	PageChangeListener(CreateGroupWindow window) {
		this.window = window;
	}

	@Override
	public void onPageSelected(int pageNum) {
		window.pointView.setSelectedPoint(pageNum);
	}

	@Override
	public void onPageCountChanged(int count) {
		window.pointView.setPointCount(count);
	}
}
