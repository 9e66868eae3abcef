package net.velrevo.yoyoapp.module;

import android.content.Context;

import com.mobeta.android.dslv.DragSortListView;

import net.velrevo.yoyoapp.module.facecenter.adapter.MyFaceListAdapter;

/**
 * The face list's drag controller as MyFaceActivity names it: the downloaded count is the frozen
 * row, and the drag limit is the x beyond which a touch starts a drag.
 */
public class FaceDragSortController extends FaceDragController {

	public FaceDragSortController(Context context, DragSortListView listView, MyFaceListAdapter adapter) {
		super(context, listView, adapter);
	}

	public void setDownloadedCount(int downloadedCount) {
		setFreezePosition(downloadedCount);
	}

	public void setDragLimit(int touchThresholdX) {
		setTouchThresholdX(touchThresholdX);
	}
}
