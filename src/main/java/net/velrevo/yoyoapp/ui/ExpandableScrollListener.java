/*
 * Keeps a pinned header for the group at the top of a PHExpandableListView, shown as a bitmap
 * snapshot in backgroundView. On each scroll it snapshots a newly reached group's row into
 * bitmapCache. While the same group stays on top, it slides the snapshot up as the next group's
 * row approaches. Group rows are found by an Integer tag equal to their group index.
 */
package net.velrevo.yoyoapp.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

class ExpandableScrollListener implements AbsListView.OnScrollListener{
	final PHExpandableListView listView;
	ExpandableScrollListener(PHExpandableListView listView){
		this.listView = listView;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
		int headerViewCount = listView.listView.getHeaderViewsCount();
		// While a list header view is the first visible row, or the list is at its very top, no
		// pinned header is shown.
		if ((headerViewCount > 0) && (firstVisibleItem < headerViewCount)) {
			listView.backgroundView.setVisibility(View.GONE);
		} else {
			if (firstVisibleItem > 0) {
				listView.backgroundView.setVisibility(View.VISIBLE);
			} else {
				listView.backgroundView.setVisibility(View.GONE);
			}

			long packedPos = listView.listView.getExpandableListPosition(firstVisibleItem);
			// For this packed value the method returns at once, leaving the pinned header as
			// already set.
			if (packedPos == 4294967295L) {
				return;
			}

			int group = ExpandableListView.getPackedPositionGroup(packedPos);
			if (group == listView.selectedPosition) {
				long nextPackedPos = listView.listView.getExpandableListPosition(firstVisibleItem + 1);
				if (nextPackedPos == 4294967295L) {
					return;
				}

				int nextGroup = ExpandableListView.getPackedPositionGroup(nextPackedPos);
				if (nextGroup != listView.selectedPosition) {
					View childView = listView.listView.findViewWithTag(Integer.valueOf(nextGroup));
					if (childView != null) {
						childView.getDrawingRect(listView.clipRect);
						listView.offsetDescendantRectToMyCoords(childView, listView.clipRect);
						// Example: a header 60 px tall and a next group row whose top is at 20
						// scroll the image by 40 px, so the next row pushes the pinned header up.
						if (listView.clipRect.top < listView.backgroundView.getHeight()) {
							int y = listView.backgroundView.getHeight() - listView.clipRect.top;
							listView.backgroundView.scrollTo(0, y);
						}
					}
				}
			} else {
				View childView = listView.listView.findViewWithTag(Integer.valueOf(group));
				if (childView != null) {
					childView.setDrawingCacheEnabled(true);
					childView.buildDrawingCache(false);
					if (childView.getDrawingCache() == null) {
						return;
					}

					// Any older snapshot for this group is recycled before a fresh copy replaces
					// it; the copy is needed because the drawing cache is destroyed right after.
					listView.cachedBitmap = listView.bitmapCache.get(Integer.valueOf(group));
					if ((listView.cachedBitmap != null) && (!listView.cachedBitmap.isRecycled())) {
						listView.cachedBitmap.recycle();
					}

					listView.bitmapCache.put(Integer.valueOf(group), Bitmap.createBitmap(childView.getDrawingCache()));
					childView.destroyDrawingCache();
					childView.setDrawingCacheEnabled(false);
				}

				// When no row was found, an earlier snapshot of the group is reused; without a
				// usable one the header hides.
				if ((listView.bitmapCache.get(Integer.valueOf(group)) == null) ||
						(listView.bitmapCache.get(Integer.valueOf(group))
						.isRecycled())) {
					listView.backgroundView.setVisibility(View.GONE);
				} else {
					listView.backgroundView.setImageBitmap(listView.bitmapCache.get(Integer.valueOf(group)));
					listView.backgroundView.setVisibility(View.VISIBLE);
					listView.backgroundView.scrollTo(0, 0);
					listView.selectedPosition = group;
				}
			}
		}

	}
}
