/*
 * Starts playback of a video item's playurl when its preview page is tapped. The adapter attaches
 * it only to category 2 items, and it launches with the adapter's context.
 */
package net.velrevo.yoyoapp.module.image.adapter;

import android.view.View;

import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.util.ActivityLauncher;

import uk.co.senab.photoview.PhotoViewAttacher;

class PreviewTapListener implements PhotoViewAttacher.OnViewTapListener {

	private final AttachImageItem item;
	final PreviewPagerAdapter owner;

	PreviewTapListener(PreviewPagerAdapter previewPagerAdapter, AttachImageItem item) {
		owner = previewPagerAdapter;
		this.item = item;
	}

	/*
	 * @see uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener#onViewTap(android.view.View, float,
	 * float)
	 */
	@Override
	public void onViewTap(View view, float x, float y) {
		ActivityLauncher.playVideo(owner.context, item.playurl);
	}

}
