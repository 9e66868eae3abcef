// A small working replacement of the DragSortListView library (com.mobeta.android.dslv) on Android's
// own widgets: the float view is a snapshot image of the dragged row.
package com.mobeta.android.dslv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Makes the dragged row's float view an ImageView of a bitmap drawn from the row, recycling that
 * bitmap when the float view is destroyed.
 */
public class SimpleFloatViewManager implements DragSortListView.FloatViewManager {

	private final ListView listView;
	private Bitmap snapshot;

	public SimpleFloatViewManager(ListView listView) {
		this.listView = listView;
	}

	@Override
	public View onCreateFloatView(int position) {
		View row = listView.getChildAt(position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition());
		if (row == null || row.getWidth() <= 0 || row.getHeight() <= 0) {
			return null;
		}
		row.setPressed(false);
		snapshot = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(snapshot));
		ImageView image = new ImageView(listView.getContext());
		image.setImageBitmap(snapshot);
		image.setLayoutParams(new ViewGroup.LayoutParams(row.getWidth(), row.getHeight()));
		return image;
	}

	@Override
	public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
	}

	@Override
	public void onDestroyFloatView(View floatView) {
		if (floatView instanceof ImageView) {
			((ImageView) floatView).setImageDrawable(null);
		}
		if (snapshot != null) {
			snapshot.recycle();
			snapshot = null;
		}
	}
}
