/*
 * A pull-to-refresh grid whose bottom loading layout has its inner content hidden. The top layout
 * is left unchanged.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase.Mode;
import com.example.refreshlistviewdemo.wRe.PullToRefreshGridView;
import com.example.refreshlistviewdemo.wRe.internal.LoadingLayout;

import net.velrevo.yoyoapp.R;

public class MyRefreshGridView extends PullToRefreshGridView {

	public MyRefreshGridView(Context context) {
		super(context);
	}

	public MyRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	 @Override
	    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs)
	    {
	        LoadingLayout layout = super.createLoadingLayout(context, mode, attrs);
	        
	        if (mode == Mode.PULL_FROM_END){
         	// INVISIBLE, unlike GONE, keeps the inner frame's space in the layout while hiding
         	// what it shows.
         	layout.findViewById(R.id.fl_inner).setVisibility(View.INVISIBLE);
         }
	        return layout;
	    }

}
