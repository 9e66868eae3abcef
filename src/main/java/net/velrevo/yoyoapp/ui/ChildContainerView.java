/*
 * A single list row that draws a stack of detached child views one under another, with the list
 * divider after each, so a group's children can animate as one view whose height changes.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟视图和childviews的容器
 */
class ChildContainerView extends View {

	/**
	 * These views are never attached as real children; they are only measured, laid out and drawn
	 * by hand in dispatchDraw.
	 */
	private List<View> children = new ArrayList<View>();
	private Drawable divider;
	private int dividerWidth;
	private int dividerHeight;

	public ChildContainerView(Context context) {
		super(context);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		canvas.save();
		if (divider != null) {
			divider.setBounds(0, 0, dividerWidth, dividerHeight);
		}
		int childCount = children.size();
		for (int i = 0; i < childCount; ++i) {
			View child = children.get(i);
			child.draw(canvas);
			// Each child is drawn at the current origin, then the canvas moves down by its
			// measured height, plus the divider height when a divider is set; restore undoes all
			// the shifts.
			canvas.translate(0, child.getMeasuredHeight());
			if (divider != null) {
				divider.draw(canvas);
				canvas.translate(0, dividerHeight);
			}
		}
		canvas.restore();
	}

	public void clearChildren() {
		children.clear();
	}

	public void setDivider(Drawable divider, int width, int height) {
		// A null divider leaves any earlier divider and its size in place.
		if (divider != null) {
			this.divider = divider;
			dividerWidth = width;
			dividerHeight = height;
			divider.setBounds(0, 0, width, height);
		}
	}

	public void addChild(View child) {
		child.layout(0, 0, getWidth(), getHeight());
		children.add(child);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
	                          int bottom) {
		super.onLayout(changed, left, top,
				right, bottom);
		int count = children.size();
		for (int i = 0; i < count; ++i) {
			View child = children.get(i);
			child.layout(left, top, right, bottom);
		}
	}
}
