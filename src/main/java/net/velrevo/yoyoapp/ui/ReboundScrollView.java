/*
 * Vertical scroll view that can be pulled past both ends and springs back, with the pull icons
 * hidden. Its only constructor takes attributes, the form used when the view is inflated from a
 * layout, and sets both-ends mode; createLoadingLayout then hides fl_inner in each loading layout
 * the base class makes.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.PullToRefreshScrollView;
import com.example.refreshlistviewdemo.wRe.internal.LoadingLayout;

import net.velrevo.yoyoapp.R;

/** 
 * a reuse view extend {@link PullToRefreshScrollView} Support pulling down
 * button,pulling up button or pulling down
 * 
 */
public class ReboundScrollView extends PullToRefreshScrollView {
	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMode(Mode.BOTH);
	}

	@Override
	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		LoadingLayout layout = super.createLoadingLayout(context, mode, attrs);
		// 设置不显示下拉与上拉图标
		View flInner = layout.findViewById(R.id.fl_inner);
		flInner.setVisibility(View.INVISIBLE);
		return layout;
	}
}
