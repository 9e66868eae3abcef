/*
 * Static helpers for the friend module: decoding image files with downsampling to limit memory,
 * reading an EXIF rotation that rotaingImageView can apply, converting between usernames and XMPP
 * JIDs, and turning stored image paths into full or thumbnail URLs with prefixes from
 * HttpConfigurationUtil. Small toast and empty-check helpers and a lazily cached storage host
 * complete it.
 */
package net.velrevo.yoyoapp.module.friend.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import net.velrevo.yoyoapp.common.protocol.util.HttpConfigurationUtil;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.main.xmppmanager.XmppUtils;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.AppPrefs;
import net.velrevo.yoyoapp.util.ToastUtil;

public class Utils {

	public static final String SDCardPath = AppFileUtils.getStorageDir();// 存放目录
	private static String StorageServersHost = "";
	public static String upLoadImageBaseUrl = "http://" + StorageServersHost
			+ "/";
	public static String upLoadFileBaseUrl = "http://" + StorageServersHost
			+ "/";

	public static Bitmap createBitmapFromSd(String filePath) {
		Bitmap bm = null;
		File file = new File(filePath);
		if (!file.exists()) {
			return bm;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call only fills outWidth and outHeight; no pixels are
		// loaded.
		bm = BitmapFactory.decodeFile(filePath, opts);

		opts.inJustDecodeBounds = false;
		int w = opts.outWidth;
		int h = opts.outHeight;
		int size = w > h ? w : h;
		// Sample size is the longer side divided by 1024, truncated: 3000x2000 gives 2; an
		// 800-pixel image gives 0, which becomes 1.
		int scale = (int) (size / 1024F);
		if (scale <= 0) {
			scale = 1;
		}
		opts.inSampleSize = scale;
		Log.i("xpf", "scale=" + scale);
		try {
			bm = BitmapFactory.decodeFile(filePath, opts);
		} catch (OutOfMemoryError e) {
			Toast.makeText(YoYoApplication.instance.getApplicationContext(),
					"BitmapFactory.decodeFile OutOfMemory!",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			bm = null;
		}
		return bm;
	}

	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations map to an angle; normal, flipped or transposed
			// orientations, and files whose EXIF cannot be read, give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static Bitmap decodeBigFile(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		int width_tmp = options.outWidth;
		int outHeighttmp = options.outHeight;
		Log.i("xpf", "scale Big width_tmp " + width_tmp + "  scale outHeight "
				+ outHeighttmp);
		// Budget is one sixteenth of the heap, counting 4 bytes per pixel. With a 256 MB heap
		// (16,777,216 bytes), a 4000x3000 image needs 48,000,000 bytes, so it halves once to
		// 2000x1500 (12,000,000 bytes) and decodes with scale 2.
		long maxMemory = Runtime.getRuntime().maxMemory() / 16;
		int scale = 1;
		while (true) {
			if (width_tmp * outHeighttmp * 4 < maxMemory) {
				break;
			}
			width_tmp /= 2;
			outHeighttmp /= 2;
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		options.inPurgeable = true;
		Log.i("xpf", "scale=" + scale);
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// Rotates about the origin; createBitmap then returns a new bitmap sized to the rotated
		// bounds, with filtering on.
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	public static String getUserNameToJid(String username) {
		return username + "@" + XmppUtils.getServiceName();
	}

	public static String getJidToUsername(String jid) {
		// Returns the part before the first '@'; a string without '@' comes back whole.
		String[] arr = jid.split("@");
		return arr[0];
	}

	public static String getBigPicUrl(String url) {
		if (url == null || url.length() < 1) {
			return "";
		}
		String url_result = url;
		// Addresses already starting with http or ftp are returned unchanged; other paths get the
		// configured prefix when one exists.
		if (!url.startsWith("http") && !url.startsWith("ftp")) {
			String prefix = HttpConfigurationUtil.getUrlPrefix(url);
			if (!TextUtils.isEmpty(prefix)) {
				url_result = prefix + url;
			}
		}
		return url_result;
	}

	/**
	 * Reads the "url" entry; a missing key yields an empty string.
	 */
	public static String getFullUrl(Map<String, String> item_temp) {
		return getFullUrl(item_temp.get("url"));
	}

	/**
	 * Builds the thumbnail address by inserting "_s" before the last extension, for example
	 * "p/a.jpg" becomes "p/a_s.jpg", then adds the prefix for relative paths. Addresses already
	 * containing "_s." keep their name.
	 */
	public static String getFullUrl(String url) {
		if (url == null || url.length() < 1) {
			return "";
		}
		String url_result = url;
		try {
			String type = url.substring(url.lastIndexOf(".") + 1, url.length());
			// With no '.', lastIndexOf returns -1, so this substring throws and the catch only
			// adds the prefix to the unchanged path.
			String sub = url.substring(0, url.lastIndexOf("."));

			if (url.startsWith("http") || url.startsWith("ftp")) {
				if (!url.contains("_s.")) {
					url_result = sub + "_s." + type;
				} else {
					url_result = url;
				}
			} else {
				if (url.contains("_s.")) {
					String prefix = HttpConfigurationUtil.getUrlPrefix(url);
					if (!TextUtils.isEmpty(prefix)) {
						url_result = prefix + url;
					} else {
						url_result = url;
					}
				} else {
					url = sub + "_s." + type;
					// The prefix is looked up for the rewritten "_s" path, not the original one.
					String prefix = HttpConfigurationUtil.getUrlPrefix(url);
					if (!TextUtils.isEmpty(prefix)) {
						url_result = prefix + url;
					} else {
						url_result = url;
					}

				}

			}
		} catch (Exception e) {
			// url没有"."
			String prefix = HttpConfigurationUtil.getUrlPrefix(url);
			if (!TextUtils.isEmpty(prefix)) {
				url_result = prefix + url;
			} 
		}
		return url_result;
	}

	public static void toastInfo(Context context, String msg) {
		if (context == null || msg == null)
			return;
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Returns true and shows a toast naming the field (msg followed by "cannot be empty") when
	 * info is null or empty.
	 */
	public static boolean isNull(Context context, String info, String msg) {
		boolean isEmpty = false;
		if (info == null || "".equals(info)) {
			ToastUtil.showToast(msg + "不能为空");
			isEmpty = true;
		}
		return isEmpty;
	}

	public static String getStorageServersHost() {
		// Reads the host from preferences while the cached field is empty, then keeps it in the
		// static field for later calls.
		if (TextUtils.isEmpty(StorageServersHost)) {
			StorageServersHost = AppPrefs.getPreferences().getString(
					"StorageServersHost", "");
		}
		return StorageServersHost;
	}
}
