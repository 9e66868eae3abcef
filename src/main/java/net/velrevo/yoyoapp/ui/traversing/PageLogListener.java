/*
 * Logs each page change and page-count change under the "dev" tag. It then updates the view's page
 * indicator to match the selected page and the page count.
 */
package net.velrevo.yoyoapp.ui.traversing;

import net.velrevo.yoyoapp.ui.dragsortpagegrid.PageSelectionListener;
import net.velrevo.yoyoapp.util.DebugLog;

class PageLogListener implements PageSelectionListener {

	final TraversingView view;

	PageLogListener(TraversingView view) {
		this.view = view;
	}

	@Override
	public void onPageSelected(int pageNum) {
		DebugLog.logDebug("dev", "currentPage:" + pageNum);
		view.pointView.setSelectedPoint(pageNum);
	}

	@Override
	public void onPageCountChanged(int count) {
		DebugLog.logDebug("dev", "pageNums:" + count);
		view.pointView.setPointCount(count);
	}
}
