/*
 * A bouncing scroll view that never scrolls by itself to bring a child rectangle, such as a
 * focused child, on screen.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * @ClassName: AvoidAutoScrollView
 * @Description: 防止自动滚动的ScrollView
 */
public class AvoidAutoScrollView extends BounceScrollView {

	public AvoidAutoScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AvoidAutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AvoidAutoScrollView(Context context) {
		super(context);
	}
	
	/**
	 * Zero means every such request scrolls by nothing.
	 */
	@Override  
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}
	
}
