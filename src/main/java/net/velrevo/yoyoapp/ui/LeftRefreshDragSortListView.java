/*
 * A RefreshDragSortListView that sets the fl_inner view invisible in the loading layout for
 * pull-from-end mode. That end then shows no loading content but keeps its space. Loading layouts
 * for other modes are returned unchanged from the superclass.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.RefreshDragSortListView;
import com.example.refreshlistviewdemo.wRe.internal.LoadingLayout;

import net.velrevo.yoyoapp.R;

public class LeftRefreshDragSortListView extends RefreshDragSortListView{
	
	public LeftRefreshDragSortListView(Context context) {
		super(context);
	}

	public LeftRefreshDragSortListView(Context context,  AttributeSet attrs) {
		super(context,attrs);
	}
	
	@Override
	protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
		LoadingLayout layout = super.createLoadingLayout(context, mode, attrs);
		if(mode == Mode.PULL_FROM_END){
			layout.findViewById(R.id.fl_inner).setVisibility(View.INVISIBLE);
		}
		return layout;
	}
}
