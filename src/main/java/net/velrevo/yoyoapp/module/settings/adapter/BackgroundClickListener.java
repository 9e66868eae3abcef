/*
 * Handles a tap on one background thumbnail, either downloading the uncached image first or
 * reporting the click at once to the adapter's item listener.
 */
package net.velrevo.yoyoapp.module.settings.adapter;

import android.view.View;

import net.velrevo.yoyoapp.util.MultimediaUtil;

class BackgroundClickListener implements View.OnClickListener {
    final BackgroundGridAdapter adapter;
    private final int position;
    private final boolean canDownload;
    private final String url;

    BackgroundClickListener(final BackgroundGridAdapter adapter, int position, boolean notCached, String url) {
        this.adapter = adapter;
        this.position = position;
        this.canDownload = notCached;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // Position 0 never downloads. Storing clickedPosition lets the image listener report this
        // position once loading finishes.
        if (position != 0 && canDownload) {
            adapter.clickedPosition = this.position;
            MultimediaUtil.loadImage(url, adapter.imageLoadingListener);
        } else {
            adapter.itemClickListener.onItemClick(null, view, position, 2131428410L);
        }
    }
}
