/*
 * Drives the round progress bar of a downloading preview page; the bar is found through the tag of
 * the view being loaded.
 */
package net.velrevo.yoyoapp.module.image.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import net.velrevo.yoyoapp.ui.RoundProgressBar;

class PreviewProgressListener implements ImageLoadingProgressListener {
	final PreviewPagerAdapter owner;

	PreviewProgressListener(PreviewPagerAdapter owner) {
		this.owner = owner;
	}

	/*
	 * @see com.nostra13.universalimageloader.core.listener.
	 * ImageLoadingProgressListener
	 * #onProgressUpdate(java.lang.String, android.view.View, int, int)
	 */
	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		if (view != null) {
			Object obj = view.getTag();
			// Views whose tag is not a RoundProgressBar are ignored.
			if (obj instanceof RoundProgressBar) {
				RoundProgressBar progres = (RoundProgressBar) obj;
				if (progres != null) {

					// A total of -1 hides the bar. Otherwise the bar shows current out of total,
					// and once the two match, postRedelayed is called with 800.
					if (total == -1) {
						progres.setVisibility(View.GONE);
					} else {
						progres.setMax(total);
						progres.setProgress(current);
						if (total == current) {
							progres.postRedelayed(800L);
						}
					}
				}
			}
		}
	}

}
