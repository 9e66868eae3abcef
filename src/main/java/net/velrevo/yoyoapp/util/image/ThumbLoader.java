/*
 * Shows an image in an ImageView by first putting up the placeholder and tagging the view with the
 * cache key. It then fills the view only if the tag still matches when the bitmap arrives, so a
 * recycled view never gets a stale picture. Local decoding runs on one daemon worker thread in
 * request order and hands results back through a main-thread Handler. Remote images come from the
 * shared universal image loader, and every loaded bitmap goes into the application's cache.
 */
package net.velrevo.yoyoapp.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.util.BitmapUtils;
import net.velrevo.yoyoapp.util.MultimediaUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads one image at a time into an ImageView, sized to the given box, and keeps the result in the
 * app's memory cache under url + width + height + dateModified. Local files are decoded on the
 * loader's own thread; remote addresses go through the universal image loader.
 */
public class ThumbLoader {

	private final Context context;
	/**
	 * One thread, so decodes run one after another; daemon, so it never keeps the process alive.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ThumbLoader");
			t.setDaemon(true);
			return t;
		}
	});
	/**
	 * Views may only be touched on the main thread, so results are posted here.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public ThumbLoader(Context context) {
		this.context = context;
	}

	/**
	 * Plain concatenation: url "a.jpg" with 100, 200 and 5 gives "a.jpg1002005", and a change of
	 * size or modification time gives a new key.
	 */
	public static String getCacheKey(String url, int width, int height, long dateModified) {
		return url + width + height + dateModified;
	}

	public static Bitmap getCachedBitmap(String url, int width, int height, long dateModified) {
		YoYoApplication app = YoYoApplication.getInstance();
		// Gives null when the application object is absent, which callers treat as a cache miss.
		return app == null ? null : app.getCachedBitmap(getCacheKey(url, width, height, dateModified));
	}

	public void loadThumbnail(ImageView view, String url, int defaultResId, ScaleType scaleType, int width,
			int height, long dateModified, ImageLoadingListener listener, int loadMode) {
		// Always takes the local branch, whatever kind of url it is given.
		loadLocalImage(view, url, defaultResId, scaleType, width, height, dateModified, listener, loadMode);
	}

	/** Local paths are decoded here; anything else is fetched by the image loader. */
	public void loadImage(ImageView view, String url, int defaultResId, ScaleType scaleType, int width,
			int height, long dateModified, ImageLoadingListener listener, int loadMode) {
		if (TextUtils.isEmpty(url) || MultimediaUtil.hasLocalImagePath(url)) {
			loadLocalImage(view, url, defaultResId, scaleType, width, height, dateModified, listener, loadMode);
			return;
		}
		prepare(view, defaultResId, scaleType);
		final String key = getCacheKey(url, width, height, dateModified);
		view.setTag(key);
		final ImageView target = view;
		final ImageLoadingListener outer = listener;
		// This branch does not look in the cache first. The outer listener is told with the target
		// view rather than the loader's view argument, and onLoadingStarted is not passed on.
		ImageLoader.getInstance().loadImage(url, new ImageSize(width, height), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, android.view.View v, Bitmap bitmap) {
				if (bitmap != null) {
					YoYoApplication.getInstance().cacheBitmap(key, bitmap);
					if (key.equals(target.getTag())) target.setImageBitmap(bitmap);
				}
				if (outer != null) outer.onLoadingComplete(imageUri, target, bitmap);
			}

			@Override
			public void onLoadingFailed(String imageUri, android.view.View v, FailReason reason) {
				if (outer != null) outer.onLoadingFailed(imageUri, target, reason);
			}
		});
	}

	public void loadLocalImage(final ImageView view, final String url, int defaultResId, ScaleType scaleType,
			final int width, final int height, final long dateModified, final ImageLoadingListener listener,
			final int loadMode) {
		final String key = getCacheKey(url, width, height, dateModified);
		Bitmap cached = getCachedBitmap(url, width, height, dateModified);
		// A cache hit answers synchronously, with onLoadingComplete but no onLoadingStarted.
		if (cached != null) {
			if (scaleType != null) view.setScaleType(scaleType);
			view.setTag(key);
			view.setImageBitmap(cached);
			if (listener != null) listener.onLoadingComplete(url, view, cached);
			return;
		}
		prepare(view, defaultResId, scaleType);
		view.setTag(key);
		if (listener != null) listener.onLoadingStarted(url, view);
		// An empty url fails with IO_ERROR without queuing any work.
		if (TextUtils.isEmpty(url)) {
			if (listener != null) listener.onLoadingFailed(url, view, new FailReason(FailReason.FailType.IO_ERROR, null));
			return;
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap decoded = null;
				try {
					decoded = BitmapUtils.loadBitmap(url, width, height, 100, null, loadMode);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				final Bitmap bitmap = decoded;
				// The bitmap is cached on the worker before posting, so it is kept even when the
				// view has moved on.
				if (bitmap != null && YoYoApplication.getInstance() != null) {
					YoYoApplication.getInstance().cacheBitmap(key, bitmap);
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// A view reused for another image since then keeps its new request.
						if (!key.equals(view.getTag())) {
							return;
						}
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
							if (listener != null) listener.onLoadingComplete(url, view, bitmap);
						} else if (listener != null) {
							listener.onLoadingFailed(url, view, new FailReason(FailReason.FailType.DECODING_ERROR, null));
						}
					}
				});
			}
		});
	}

	private void prepare(ImageView view, int defaultResId, ScaleType scaleType) {
		if (scaleType != null) view.setScaleType(scaleType);
		// 0 means no placeholder, so the view keeps whatever it showed before.
		if (defaultResId != 0) view.setImageResource(defaultResId);
	}
}
