/*
 * Lays out its children as square cells in one row, left to right, centered vertically. The cell
 * size splits the width among at least minColumns columns with spacing between them and is capped
 * at the view height; children marked GONE take no cell and no spacing. Nothing is laid out when
 * both the adapter and extraViews are empty.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.List;

public class SingleLineGridView extends ViewGroup {
	private Adapter adapter;
	private List<View> extraViews;
	private int gridWidth;
	private int gridHeight;
	private int spacing = 5;
	private int minColumns = 3;

	public SingleLineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void layoutChildren() {
		int count = getChildCount();
		int idealCellSize = computeChildSize();
		int y = (gridHeight - idealCellSize) / 2;
		int x = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.layout(x, y, x + idealCellSize, y + idealCellSize);
				x += idealCellSize + spacing;
			}
		}
	}

	/**
	 * For example, width 320 with 2 children uses 3 columns: (320 - 10) / 3 = 103px per cell,
	 * capped at the height. With fewer children than minColumns, the space on the right stays
	 * blank.
	 */
	private int computeChildSize() {
		int cellSize = 0;
		int count = getChildCount();
		if (count == 0) {
			cellSize = 0;
		} else {
			int columns = Math.max(minColumns, count);
			cellSize = (gridWidth - spacing * (columns - 1)) / (columns);
			if (cellSize > gridHeight) {
				cellSize = gridHeight;
			}
		}
		return cellSize;
	}

	private boolean hasNoItems() {
		return (adapter == null || adapter.getCount() == 0)
				&& (extraViews == null || extraViews.size() == 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!hasNoItems()) {
			layoutChildren();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured with the parent's specs unchanged, but layoutChildren gives them
		// the square cell size regardless. The view takes the full spec sizes.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		gridWidth = MeasureSpec.getSize(widthMeasureSpec);
		gridHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(gridWidth, gridHeight);
	}
}
