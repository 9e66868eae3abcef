/*
 * Makes the pull-to-refresh grid pullable from both ends while the revealed loading area shows
 * nothing, so a pull only stretches and springs back. Every constructor calls initMode after the
 * superclass constructor, and createLoadingLayout blanks each loading layout the base class
 * builds.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.PullToRefreshGridView;
import com.example.refreshlistviewdemo.wRe.internal.LoadingLayout;

import net.velrevo.yoyoapp.R;

/**
 * a reuse view extend {@link PullToRefreshGridView} Support pulling down
 * button,pulling up button or pulling down
 * 
 * 
 */
public class ReboundGridView extends PullToRefreshGridView {

	public ReboundGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMode();
	}

	public ReboundGridView(Context context) {
		super(context);
		initMode();
	}

	public ReboundGridView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
		initMode();
	}

	public ReboundGridView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
		initMode();
	}

	private void initMode() {
		setMode(Mode.BOTH);
	}

	@Override
	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		// INVISIBLE hides fl_inner while keeping its space in the layout; findViewById returns
		// null when the layout has no fl_inner, and the next line would then throw.
		LoadingLayout layout = super.createLoadingLayout(context, mode, attrs);
		// 设置不显示下拉与上拉图标
		View flInner = layout.findViewById(R.id.fl_inner);
		flInner.setVisibility(View.INVISIBLE);
		return layout;
	}

}
