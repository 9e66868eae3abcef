/*
 * List that can be pulled past both ends and springs back, with no loading views and no header or
 * footer dividers. Every constructor runs init after the superclass, which sets the mode, hides
 * both loading views and appends one spacer view as a list footer that getFooterSpacer returns.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.AnimationStyle;
import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.RefreshListView;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.DeviceUtils;

/****
 * 可以回弹的listview
 * 
 *
 */
public class ReboundListView extends RefreshListView {
	/**
	 * 列表底部的间隔
	 */
	private View footerSpacer;

	public ReboundListView(Context context) {
		super(context);
		init();
	}

	public ReboundListView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
		init();
	}

	public ReboundListView(Context context, Mode mode) {
		super(context, mode);
		init();
	}

	public ReboundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setMode(Mode.BOTH);
		// With footer dividers off, no divider line is drawn between the last row and the spacer
		// added below.
		getRefreshableView().setHeaderDividersEnabled(false);
		getRefreshableView().setFooterDividersEnabled(false);

		setHeaderLoadingViewVisible(false);
		setFooterLoadingViewVisible(false);
		addFooterSpacer();
	}

	/**
	 * Each call builds a new full-width spacer a_40 tall and appends it as a footer; calling again
	 * adds a second spacer, and footerSpacer then refers only to the newest one.
	 */
	public void addFooterSpacer() {

		// add marginBottom;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				(int) getResources().getDimension(R.dimen.a_40));
		footerSpacer = new View(getContext());
		footerSpacer.setLayoutParams(params);
		footerSpacer.setBackgroundResource(DeviceUtils.getTopicFooterBg());
		getRefreshableView().addFooterView(footerSpacer);
	}

	public View getFooterSpacer() {
		return footerSpacer;
	}

}
