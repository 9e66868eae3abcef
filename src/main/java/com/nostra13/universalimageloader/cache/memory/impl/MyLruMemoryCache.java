package com.nostra13.universalimageloader.cache.memory.impl;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.Collection;

import net.velrevo.yoyoapp.ui.faceview.FaceMovieHolder;

/**
 * Holds both Bitmap and FaceMovieHolder values under one LRU size budget. Keys are shared, so a
 * key maps to at most one value of either kind.
 */
public class MyLruMemoryCache implements MemoryCache {

	private final LruCache<String, Object> lruCache;

	/**
	 * @param maxSize
	 *            Maximum sum of the sizes of the cached objects
	 * @throws java.lang.IllegalArgumentException
	 *             if maxSize <= 0
	 */
	public MyLruMemoryCache(int maxSize) {
		if (maxSize <= 0) {
			throw new IllegalArgumentException("maxSize <= 0");
		}
		this.lruCache = new LruCache<String, Object>(maxSize) {

			@Override
			protected int sizeOf(String key, Object value) {
				if (value instanceof Bitmap) {
					// Bytes per row times rows. For example, 100 rows of 400 bytes add 40000
					// toward maxSize.
					return ((Bitmap) value).getRowBytes() * ((Bitmap) value).getHeight();
				} else if (value instanceof FaceMovieHolder) {
					// A holder is charged its frameIndex value. Any other type adds 0 to the
					// total.
					return ((FaceMovieHolder) value).frameIndex;
				} else {
					return 0;
				}
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Object oldValue, Object newValue) {
			}
		};
	}

	@Override
	public boolean put(String key, Bitmap value) {
		return putObject(key, value);
	}

	public boolean putObject(String key, Object value) {
		boolean putSuccessfully = false;
		// An existing entry of the same kind is kept
		if (value != null) {
			synchronized (lruCache) {
				// get() also marks the key as recently used, even when the new value is then
				// dropped.
				Object previousValue = lruCache.get(key);
				if (value instanceof Bitmap) {
					Bitmap bitmap = previousValue instanceof Bitmap ? (Bitmap) previousValue : null;
					if (bitmap == null) {
						lruCache.put(key, value);
					}
					// Returns true even when an earlier Bitmap was kept and the new one was not
					// stored.
					putSuccessfully = true;
				} else {
					if (value instanceof FaceMovieHolder) {
						FaceMovieHolder holder = previousValue instanceof FaceMovieHolder ? (FaceMovieHolder) previousValue
								: null;
						if (holder == null) {
							lruCache.put(key, value);
						}
					}
					// Any non-null value returns true, but only a FaceMovieHolder is stored on
					// this branch.
					putSuccessfully = true;
				}
			}
		}
		return putSuccessfully;
	}

	@Override
	public Bitmap get(String key) {
		synchronized (lruCache) {
			Object bitmap = lruCache.get(key);
			Bitmap result = null;
			if (bitmap != null && bitmap instanceof Bitmap) {
				result = (Bitmap) bitmap;
			}
			if (result != null) {
				// A recycled bitmap cannot be drawn, so it is dropped and treated as a miss.
				if (!result.isRecycled()) {
					return result;
				} else {
					lruCache.remove(key);
					return null;
				}
			} else {
				return null;
			}
		}
	}

	public FaceMovieHolder getGifMovie(String key) {
		synchronized (lruCache) {
			Object object = lruCache.get(key);
			FaceMovieHolder result = null;
			if (object != null && object instanceof FaceMovieHolder) {
				result = (FaceMovieHolder) object;
			}
			if (result != null) {
				return result;
			} else {
				return null;
			}
		}
	}

	@Override
	public Bitmap remove(String key) {
		if (key == null) {
			throw new NullPointerException("key == null");
		}
		synchronized (this) {
			Object object = lruCache.remove(key);
			Bitmap result = null;
			if (object != null && object instanceof Bitmap) {
				result = (Bitmap) object;
			}
			return result;
		}
	}

	@Override
	public Collection<String> keys() {
		return null;
	}

	@Override
	public void clear() {
		// A negative target is below any total size, so every entry is evicted, including
		// zero-size ones.
		lruCache.trimToSize(-1);
	}

	public boolean putGifMovie(String imgUri, FaceMovieHolder holder) {
		return putObject(imgUri, holder);
	}

}
