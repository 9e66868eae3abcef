/*
 * Stops dragged rows in a DragSortListView of faces from crossing one fixed "freeze" row.
 * startDragPosition allows a drag only from the strip right of touchThresholdX, and never from the
 * freeze row itself. onCreateFloatView builds a shadowed copy of the row and records where the
 * drag began. onDragFloatView then clamps the floating row to its own side of the freeze row.
 */
package net.velrevo.yoyoapp.module;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.facecenter.adapter.MyFaceListAdapter;
import net.velrevo.yoyoapp.util.DisplayUtils;

public class FaceDragController extends DragSortController {

	private DragSortListView listView;

	private MyFaceListAdapter adapter;

	private int headerCount = 0;

	private int dragFrom;

	private int freezePosition;

	private int floatHeight = -1;
	// 挪动时最大阀值
	private int touchThresholdX;

	public FaceDragController(Context context, DragSortListView listView, MyFaceListAdapter adapter) {
		super(listView, 0, 0, 0);
		// Example: a short side of 1080 px at 3x density gives 1080 - 180 = 900, so only touches
		// with x above 900 start a drag.
		touchThresholdX = DisplayUtils.getScreenShortSide() - DisplayUtils.dpToPx(60.0F);
		setRemoveEnabled(false);
		this.adapter = adapter;
		this.freezePosition = adapter.getFreezePosition();
		this.listView = listView;
		// Read once here, so header views added to the list later are not counted.
		this.headerCount = this.listView.getHeaderViewsCount();
	}

	public void setFreezePosition(int freezePosition) {
		this.freezePosition = freezePosition;
	}

	public void setTouchThresholdX(int touchThresholdX) {
		this.touchThresholdX = touchThresholdX;
	}

	@Override
	public int startDragPosition(MotionEvent ev) {
		int position = super.dragHandleHitPosition(ev);
		// 如果拖动的是 收缩 按钮，或是不在拖动 区域内
		if (position == freezePosition + headerCount || (int) ev.getX() <= touchThresholdX) {
			position = -1;
		}
		return position;
	}

	@Override
	public View onCreateFloatView(int position) {
		// Float views are made only for rows at or before the freeze row. For later rows null is
		// returned and dragFrom keeps its earlier value.
		if (position <= freezePosition) {
			dragFrom = position;
			View floatView = adapter.getView(position, null, listView);
			floatView.setBackgroundResource(R.drawable.bg_myface_shadow_xml);
			return floatView;
		}
		return null;
	}

	@Override
	public void onDestroyFloatView(View floatView) {
	}

	@Override
	public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
		View childAt;
		// 处理是否超出展开 区域
		int firstVisiblePosition = listView.getFirstVisiblePosition() - headerCount;
		int dividerHeight = listView.getDividerHeight();
		// Remembered from the first float view this controller sees and never reset. The height is
		// reapplied below whenever the touch passes the middle of the list.
		if (floatHeight == -1) {
			floatHeight = floatView.getHeight();
		}
		// The child index is relative to the first visible row. getChildAt gives null when the
		// freeze row is off screen, and then no clamping is done.
		childAt = listView.getChildAt(freezePosition - firstVisiblePosition);
		// 超出中线
		if (touchPoint.x > listView.getWidth() / 2) {
			ViewGroup.LayoutParams layoutParams = floatView.getLayoutParams();
			layoutParams.height = floatHeight;
			floatView.setLayoutParams(layoutParams);
		}
		if (childAt != null) {
			if (dragFrom > freezePosition) {
				int mix = childAt.getBottom() + dividerHeight;
				if (floatPoint.y < mix) {
					floatPoint.y = mix;
				}
			} else {
				// Keeps the float above the freeze row. With a top of 600, a divider of 2 and a
				// height of 100, max is 498, so a y of 550 becomes 498.
				int max = childAt.getTop() - dividerHeight - floatView.getHeight();
				if (floatPoint.y > max) {
					floatPoint.y = max;
				}
			}
		}
	}

	@Override
	public boolean startDrag(int position, int x, int y) {
		// A drag that began past the freeze row is refused; any other drag is left to
		// DragSortController.
		return dragFrom > freezePosition ? false : super.startDrag(position, x, y);
	}
}
