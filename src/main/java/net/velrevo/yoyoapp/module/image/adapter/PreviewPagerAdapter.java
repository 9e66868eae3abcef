/*
 * Supplies the pages of a full-screen preview pager, one per AttachImageItem. instantiateItem
 * inflates a page and stores its round progress bar as the PhotoView's tag, where the shared
 * PreviewProgressListener finds it. Remote URLs go through loadItemImage, which shows a cached
 * thumbnail and then downloads the original with a ThumbLoadListener. Local paths go through a
 * pooled ThumbLoader, first at grid size and then at screen size with a PreviewLoadListener. The
 * context must be an Activity.
 */
package net.velrevo.yoyoapp.module.image.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.RoundProgressBar;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;
import net.velrevo.yoyoapp.util.image.ThumbLoader;

import uk.co.senab.photoview.PhotoView;

public class PreviewPagerAdapter extends PagerAdapter {

	Context context;
	ImageLoadingProgressListener progressListener = new PreviewProgressListener(this);

	/**
	 * The pool is static, so each new adapter replaces the pool that every instance reads. Pages
	 * pick a loader by position modulo the pool size.
	 */
	private static List<ThumbLoader> loaderPool;
	private LayoutInflater inflater;
	private int screenWidth;
	private int screenHeight;
	private int gridSize;
	private Bitmap currentBitmap; 

	private List<AttachImageItem> items;
	private int mode;

	public PreviewPagerAdapter(Context context, List<AttachImageItem> items, int mode) {
		inflater = ((Activity) context).getLayoutInflater();
		this.items = items;
		this.context = context;
		loaderPool = new ArrayList<ThumbLoader>();
		// The pool holds six loaders; for example, page 7 uses loader 7 % 6 = 1, the same one as
		// page 1.
		for (int i = 0; i < 6; i++) {
			final ThumbLoader loader = new ThumbLoader(context);
			loaderPool.add(loader);
		}

		// This is the image grid's four-column cell size, computed from the screen's short side.
		// Both thumbnail cache lookups ask for this size.
		gridSize = (int) ((DisplayUtils.getScreenShortSide() - context.getResources().getDimension(R.dimen.a_20) * 5) / 4.0f);
		screenWidth = DisplayUtils.getScreenShortSide();
		screenHeight = (int) (DisplayUtils.getScreenLongSide() * 0.7);

		this.mode = mode;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View loadingView = null;
		try {
			loadingView = inflater.inflate(R.layout.item_pager_image_yoyo, container, false);
			assert loadingView != null;
			PhotoView view = (PhotoView) loadingView.findViewById(R.id.imageview);
			ProgressBar progress = (ProgressBar) loadingView.findViewById(R.id.loading);
			progress.setVisibility(View.GONE);
			RoundProgressBar roundBar = (RoundProgressBar) loadingView.findViewById(R.id.roundProgressBar);
			roundBar.setVisibility(View.GONE);
			// PreviewProgressListener reads this tag to find the bar for the view it reports on.
			view.setTag(roundBar);

			ImageView video = (ImageView) loadingView.findViewById(R.id.video_imageview);
			final AttachImageItem item = items.get(position);

			if (item.category == 2) {
				video.setVisibility(View.VISIBLE);

				view.setOnViewTapListener(new PreviewTapListener(this, item));
			} else {
				video.setVisibility(View.GONE);
			}
			final String url;
			if (!TextUtils.isEmpty(item.getUrl())) {
				progress.setVisibility(View.VISIBLE);
				url = item.getUrl();
				// A URL not recognised as a local path is downloaded, and the round bar shows its
				// progress instead of the spinner.
				if (!MultimediaUtil.hasLocalImagePath(url)) {
					progress.setVisibility(View.GONE);
					loadItemImage(view, roundBar, position);
				} else {
					roundBar.setVisibility(View.GONE);
					sizeView(view, gridSize);
					// A cached, unrecycled grid thumbnail is shown at once. Otherwise the pooled
					// loader fetches one, using the same drawable that PreviewFailRunnable shows.
					Bitmap bitmap = ThumbLoader.getCachedBitmap(url, gridSize, gridSize, item.dateModified);
					if (bitmap == null || bitmap.isRecycled()) {
						loaderPool.get(position % loaderPool.size()).loadLocalImage(view, url, R.drawable.quanziyonghu_da9, ImageView.ScaleType.FIT_CENTER,
								gridSize, gridSize, item.dateModified, null, 0);
					}else {
						view.setImageBitmap(bitmap);
					}
					int width = DisplayUtils.getScreenShortSide();
					int height = DisplayUtils.getScreenLongSide();
					// The same loader then loads the screen-sized image into the same view; only
					// this call gets a listener.
					loaderPool.get(position % loaderPool.size()).loadLocalImage(view, url, 0, ImageView.ScaleType.FIT_CENTER, width, height, item.dateModified,
							new PreviewLoadListener(this, progress, view), 1);
				}

				container.addView(loadingView, 0);
			}
		} catch (final IllegalArgumentException e) {
			e.printStackTrace();
		} catch (final OutOfMemoryError e) {
			// An out-of-memory error while decoding is caught and a collection is requested, so
			// one large image does not end the pager.
			e.printStackTrace();
			Runtime.getRuntime().gc();
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			// The pager uses the returned object as the page key, and destroyItem casts it to
			// View. A failed inflate therefore still returns an empty View.
			if (loadingView == null)
				loadingView = new View(context);
		}

		return loadingView;
	}

	void loadThumb(ImageView view, AttachImageItem item) {
		// For example, with gridSize 245 the key is the thumb URL's cache key followed by
		// "_size245x245". A missing or recycled bitmap leaves the view unchanged.
		final String cacheKey = StringUtils.toCacheKey(item.getThumUrl(), 0) + "_size"
				+ gridSize + "x" + gridSize;
		currentBitmap = YoYoApplication.getInstance().getCachedBitmap(cacheKey);

		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			view.setImageBitmap(currentBitmap);
		}
	}

	void recycleView(View view) {
	}

	private void sizeView(final View view, final int size) {
	}

	/**
	 * 加载原图
	 */
	private void loadItemImage(final ImageView view, final RoundProgressBar bar, final int position) {
		final AttachImageItem item = items.get(position);

		int size = (int) ((DisplayUtils.getScreenShortSide() - context.getResources().getDimension(R.dimen.a_20) * 5) / 4.0f);
		// The grid thumbnail is looked up in the ThumbLoader cache first and, if it is missing
		// there, in the application cache through loadThumb.
		Bitmap bitmap = ThumbLoader.getCachedBitmap(item.getThumUrl(), gridSize, gridSize, item.dateModified);
		sizeView(view, size);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			loadThumb(view, item);
		}
		bar.setVisibility(View.VISIBLE);
		// The original loads into the same view. ThumbLoadListener handles the result, and the
		// shared progress listener drives the round bar.
		MultimediaUtil.loadImage(item.getOriginUrl(), view, 0, new ThumbLoadListener(this, bar, view, item), progressListener);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

}
