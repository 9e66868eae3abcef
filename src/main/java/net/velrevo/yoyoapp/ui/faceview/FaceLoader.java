/*
 * Loads face pages from a face directory. It reads a serialized index of LocalFaceModel entries,
 * turns each entry into a FaceItem and splits the list into fixed-size pages. Asset faces get a
 * drawable resource id looked up by name. Other faces get a PNG decoded from the directory through
 * a shared LRU bitmap cache keyed by file path. Asset pages are padded with empty items to a full
 * page and end with a delete item.
 */
package net.velrevo.yoyoapp.ui.faceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.facecenter.model.LocalFaceModel;
import net.velrevo.yoyoapp.util.AppFileUtils;

public class FaceLoader {

	/**
	 * Sized in kilobytes: an eighth of the heap limit, with each bitmap counted by its size in
	 * kilobytes.
	 */
	public static LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// The result is at least 1, so even a bitmap smaller than 1 KB counts against the
			// cache limit.
			return Math.max(1, value.getRowBytes() * value.getHeight() / 1024);
		}
	};

	/**
	 * Returns the cached bitmap for the path, or else decodes the file. A failed decode returns
	 * null and is not cached, so the next call tries the file again.
	 */
	public static Bitmap loadBitmap(String filePath) {
		Bitmap bmp = bitmapCache.get(filePath);
		if (bmp == null) {
			InputStream fin = null;
			try {
				fin = new FileInputStream(filePath);
				bmp = BitmapFactory.decodeStream(fin);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fin.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (bmp != null) {
				bitmapCache.put(filePath, bmp);
			}
		}
		return bmp;
	}

	// 分页方式加载face
	private static List<FaceItem> doPage(int pageIndex, List<FaceItem> faceList, int pageCount, boolean fromAssets) {

		List<FaceItem> pageList;
		// Example: 50 faces, pageCount 20, page 2: start 40, end 60 clamped to 50, giving 10
		// items. From assets, it is then padded with 10 empty items and a delete item, 21 in all.
		int start = pageIndex * pageCount;
		int end = start + pageCount;
		if (end > faceList.size()) {
			end = faceList.size();
		}
		pageList = new ArrayList<FaceItem>();
		pageList.addAll(faceList.subList(start, end));
		if (fromAssets) {
			int pageItemCount = pageList.size();
			if (pageItemCount < pageCount) {
				for (int k = pageItemCount; k < pageCount; ++k) {
					pageList.add(new FaceItem());
				}
			}
		}
		// After padding, every asset page reaches pageCount and so gets the delete item. Pages not
		// from assets never do.
		if (pageList.size() == pageCount && fromAssets) {
			FaceItem deleteItem = new FaceItem();
			deleteItem.setResId(R.drawable.pinglun_biaoqing_del);
			pageList.add(deleteItem);
		}
		return pageList;
	}

	public static List<List<FaceItem>> loadFacePages(Context context, String groupname, String dirPath,
			String indexName, int pageCount, boolean fromAssets) {
		List<List<FaceItem>> pageList = null;
		// The index file is hidden, named "." plus indexName inside dirPath.
		String indexFilePath = dirPath + File.separator + "." + indexName;
		File indexFile = new File(indexFilePath);
		// Returns null when the index file is missing, when it reads as null, or when building any
		// item or page throws.
		if (indexFile.exists()) {
			@SuppressWarnings("unchecked")
			List<LocalFaceModel> indexList = (ArrayList<LocalFaceModel>) AppFileUtils
					.readObject(indexFilePath);
			if (indexList != null) {
				pageList = new ArrayList<List<FaceItem>>();
				List<FaceItem> faceList = new ArrayList<FaceItem>();
				try {
					for (LocalFaceModel model : indexList) {
						String bigPicKey = model.bigFaceName;
						String smallPicKey = model.samllFaceName;
						FaceItem item = new FaceItem();
						item.setGroupName(groupname);
						if (fromAssets) {
							item.setResId(context.getResources().getIdentifier(smallPicKey,
									"drawable", context.getPackageName()));
						} else {
							item.setBitmap(loadBitmap(dirPath + File.separator + smallPicKey + ".png"));
						}
						item.setDesc(model.desc);
						item.setBigFaceName(bigPicKey);
						item.setGifUrl(model.gifUrl);
						faceList.add(item);
					}
					int pageSize = 0;
					// The page count rounds up: 50 faces at 20 per page give 3 pages, the last one
					// partial.
					pageSize = (int) Math.ceil(faceList.size() * 1.0 / pageCount * 1.0);
					for (int i = 0; i < pageSize; i++) {
						List<FaceItem> page = doPage(i, faceList, pageCount, fromAssets);
						pageList.add(page);
					}
				} catch (Exception e) {
					e.printStackTrace();
					pageList = null;
				}
			}
		}

		return pageList;
	}
}
