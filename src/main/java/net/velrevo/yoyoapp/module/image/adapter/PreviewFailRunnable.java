/*
 * Runs on the UI thread when a local preview fails to load. It swaps in the failure drawable and
 * hides the page's loading spinner, because only that thread may touch these views.
 */
package net.velrevo.yoyoapp.module.image.adapter;

import android.view.View;
import android.widget.ProgressBar;

import net.velrevo.yoyoapp.R;

import uk.co.senab.photoview.PhotoView;

class PreviewFailRunnable implements Runnable {
	final PreviewLoadListener owner;
	private final PhotoView photoView;
	private final ProgressBar bar;

	PreviewFailRunnable(PreviewLoadListener previewLoadListener, PhotoView view, ProgressBar progress) {
		owner = previewLoadListener;
		photoView = view;
		bar = progress;
	}

	@Override
	public void run() {
		photoView.setImageResource(R.drawable.quanziyonghu_da9);
		bar.setVisibility(View.GONE);
	}
}
