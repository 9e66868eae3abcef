/*
 * Horizontal scroll view that can be pulled past either end and springs back, with the pull
 * indicators hidden. Each of its four constructors sets both-ends mode once the superclass is
 * built, and createLoadingLayout hides the inner content of every loading layout the base class
 * creates, so only empty space shows during a pull.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.AnimationStyle;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.PullToRefreshHorizontalScrollView;
import com.example.refreshlistviewdemo.wRe.internal.LoadingLayout;

import net.velrevo.yoyoapp.R;

/****
 * 可以回弹的横向滚动视图
 * 
 *
 */
public class ReboundHorizontalScrollView extends PullToRefreshHorizontalScrollView {
	public ReboundHorizontalScrollView(Context context) {
		super(context);
		initMode();
	}

	public ReboundHorizontalScrollView(Context context, Mode mode) {
		super(context, mode);
		initMode();
	}

	public ReboundHorizontalScrollView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
		initMode();
	}

	public ReboundHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMode();
	}

	private void initMode() {
		setMode(Mode.BOTH);
	}

	@Override
	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		// The loading layout must contain a view with id fl_inner, or findViewById returns null
		// and the next call throws.
		LoadingLayout layout = super.createLoadingLayout(context, mode, attrs);
		// 设置不显示下拉与上拉图标
		View flInner = layout.findViewById(R.id.fl_inner);
		flInner.setVisibility(View.INVISIBLE);
		return layout;
	}
}
