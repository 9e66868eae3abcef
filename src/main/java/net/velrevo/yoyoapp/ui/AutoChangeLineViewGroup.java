/*
 * Places a RadioGroup's children left to right and starts a new row when the next child would pass
 * the right edge. onMeasure measures every child without limits, and onLayout then uses those
 * measured sizes with a fixed 6 px gap.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * @ClassName: AutoChangeLineViewGroup
 * @Description: 自动换行的RadioGroup
 *
 */
public class AutoChangeLineViewGroup extends RadioGroup {

	private int horizontalSpacing = 2;
	private int verticalSpacing = 2;

	public AutoChangeLineViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = this.getChildCount();
		// Switches to local coordinates: r becomes the group's width, and l and t start at zero.
		r -= l;
		l = 0;
		t = 0;
		int x = l;
		int row = 0;// 表格的第多少行，第一行是 0；
		// children are laid out with a fixed gap of 6 pixels
		for (int index = 0; index < childCount; ++index) {
			View child = this.getChildAt(index);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			x += width + 6;
			// y is the child's bottom edge, and the row step uses this child's own height, so rows
			// line up only when children share a height. For height 40 in row 1, y = 46 + 6 + 40 =
			// 92 and the top is 52.
			int y = t + row * (height + 6) + 6 + height;
			if (x > r) {
				x = l + width + 6;
				row++;
				y = t + row * (height + 6) + 6 + height;
			}
			child.layout(x - width, y - height, x, y);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int index = 0; index < this.getChildCount(); ++index) {
			View child = this.getChildAt(index);
			child.measure(0, 0);
		}
	}
}
