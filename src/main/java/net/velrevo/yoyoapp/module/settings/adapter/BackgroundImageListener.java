package net.velrevo.yoyoapp.module.settings.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

/**
 * Listener shared by all full-size background downloads started from the grid. It shows a loading
 * hint from start until completion or failure.
 */
class BackgroundImageListener implements ImageLoadingListener {
    final BackgroundGridAdapter adapter;

    BackgroundImageListener(final BackgroundGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {

    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        LoadingHint.hideHint();
        // The click is reported only when a bitmap arrived, using the position saved before the
        // download. A failure only hides the hint.
        if (arg2 != null && adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(null, null, adapter.clickedPosition, 2131428410L);
        }
    }


    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
        LoadingHint.hideHint();
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
        LoadingHint.showHint(adapter.context);
    }
}
