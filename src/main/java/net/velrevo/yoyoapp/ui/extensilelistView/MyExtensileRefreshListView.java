/*
 * List variant whose loading layouts always show their inner frame, and which keeps the first
 * layout it creates for pulls from the end.
 */
package net.velrevo.yoyoapp.ui.extensilelistView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.example.refreshlistviewdemo.wRe.PullToRefreshBase;
import com.example.refreshlistviewdemo.wRe.internal.LoadingLayout;

import net.velrevo.yoyoapp.R;

public class MyExtensileRefreshListView extends ExtensileRefreshListView {

    private int pageNumber = 1 ;
    private LoadingLayout footerLayout ;

    public MyExtensileRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        LoadingLayout loadingLayout = super.createLoadingLayout(context,mode,attrs) ;
        // The view with id fl_inner is made visible on every layout the base class creates, header
        // and footer alike.
        loadingLayout.findViewById(R.id.fl_inner).setVisibility(View.VISIBLE);

        // Only the first end-pull layout is stored; later ones are returned but not kept.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_END && footerLayout == null) {
            footerLayout = loadingLayout ;
        }

        return loadingLayout;
    }
}
