package net.velrevo.yoyoapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import net.velrevo.yoyoapp.module.YoYoApplication;

import java.io.File;

/**
 * Camera capture and image loading on the universal image loader. Local paths are loaded as
 * "file://" addresses; a default resource shows while loading, for an empty address and on failure.
 */
public class MultimediaUtil {

	/** Request code of the camera capture started by {@link #takePhotoOrVideo(Context, String)}. */
	public static final int REQUEST_TAKE = 200;

	private static Uri captureUri;

	/** Starts the camera for an "image" (else a video) into a new file; the result comes with request 200. */
	public static Uri takePhotoOrVideo(Context context, String type) {
		boolean image = "image".equals(type);
		File dir = new File(AppFileUtils.getImageDir());
		dir.mkdirs();
		File file = new File(dir, (image ? "IMG_" : "VID_") + System.currentTimeMillis() + (image ? ".jpg" : ".mp4"));
		captureUri = Uri.fromFile(file);
		Intent intent = new Intent(image ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, REQUEST_TAKE);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		return captureUri;
	}

	/** The file of the last camera capture. */
	public static Uri getUri() {
		return captureUri;
	}

	public static boolean hasLocalImagePath(String url) {
		return StringUtils.isLocalPath(url);
	}

	public static String getImageUrl(String url, int mode) {
		return StringUtils.getImageUrl(url, mode);
	}

	/** The size of a local image as it is shown, i.e. after its EXIF rotation. */
	public static net.velrevo.yoyoapp.module.image.model.ImageSize getImageSize(String path) {
		net.velrevo.yoyoapp.module.image.model.ImageSize size = new net.velrevo.yoyoapp.module.image.model.ImageSize();
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(StringUtils.formatPath(path), opt);
		if (opt.outWidth > 0 && opt.outHeight > 0) {
			int degree = readPictureDegree(path);
			boolean turned = degree == 90 || degree == 270;
			size.width = turned ? opt.outHeight : opt.outWidth;
			size.height = turned ? opt.outWidth : opt.outHeight;
		}
		return size;
	}

	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(StringUtils.formatPath(path));
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90: return 90;
				case ExifInterface.ORIENTATION_ROTATE_180: return 180;
				case ExifInterface.ORIENTATION_ROTATE_270: return 270;
				default: return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/** The bitmap turned upright by the EXIF rotation of the file it came from. */
	public static Bitmap rotateBitmap(Bitmap bitmap, String path) {
		int degree = readPictureDegree(path);
		if (bitmap == null || degree == 0) return bitmap;
		Matrix m = new Matrix();
		m.postRotate(degree);
		Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		if (turned != bitmap) bitmap.recycle();
		return turned;
	}

	/** A resource decoded with the largest power-of-two sampling that keeps it at least reqWidth x reqHeight. */
	public static Bitmap decodeSampledBitmapFromResource(int resId, int reqWidth, int reqHeight) {
		Resources res = YoYoApplication.getInstance().getResources();
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, opt);
		int sample = 1;
		while (opt.outWidth / (sample * 2) >= reqWidth && opt.outHeight / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		opt.inJustDecodeBounds = false;
		opt.inSampleSize = sample;
		return BitmapFactory.decodeResource(res, resId, opt);
	}

	/** Saves as dir/name (format by the name's suffix) and gives the file's path. */
	public static String saveBitmap(Bitmap bitmap, String dir, String name) {
		return AppFileUtils.saveBitmap(bitmap, new File(dir, name).getAbsolutePath(), 100);
	}

	public static void loadLocalBitmap(String path, ImageView view, int defaultResId) {
		loadImage(path, view, defaultResId, null);
	}

	// ---- loading ----

	private static String toUri(String url) {
		if (TextUtils.isEmpty(url)) return url;
		if (url.startsWith(File.separator)) return "file://" + url;
		return url;
	}

	private static DisplayImageOptions options(int defaultResId, boolean big) {
		DisplayImageOptions.Builder b = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(big ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565)
				.imageScaleType(big ? ImageScaleType.EXACTLY_STRETCHED : ImageScaleType.EXACTLY);
		if (defaultResId != 0) {
			b.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId);
		}
		return b.build();
	}

	public static void loadImage(String url, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(toUri(url), options(0, false), listener);
	}

	public static void loadImage(String url, ImageLoadingListener listener, boolean isHead) {
		ImageLoader.getInstance().loadImage(toUri(url), options(0, !isHead), listener);
	}

	public static void loadImage(String url, ImageSize size, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(toUri(url), size, options(0, false), listener);
	}

	public static void loadImage(String url, int defaultResId, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(toUri(url), options(defaultResId, false), listener);
	}

	public static void loadImage(String url, ImageSize size, int defaultResId, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(toUri(url), size, options(defaultResId, false), listener);
	}

	public static void loadImage(String url, ImageView view, int defaultResId) {
		loadImage(url, view, defaultResId, null, null);
	}

	public static void loadImage(String url, ImageView view, int defaultResId, ImageLoadingListener listener) {
		loadImage(url, view, defaultResId, listener, null);
	}

	public static void loadImage(String url, ImageView view, int defaultResId, ImageLoadingListener listener,
			ImageLoadingProgressListener progress) {
		ImageLoader.getInstance().displayImage(toUri(url), new ImageViewAware(view), options(defaultResId, false),
				listener, progress);
	}

	/** Shown at width x height; mode 1 keeps the full colour depth (posters), 0 saves memory (logos). */
	public static void loadImage(String url, ImageView view, int defaultResId, int mode, int width, int height) {
		ImageLoader.getInstance().displayImage(toUri(url), new ImageViewAware(view), options(defaultResId, mode == 1),
				new ImageSize(width, height), null, null);
	}

	public static void loadBigImage(String url, ImageView view, int defaultResId) {
		loadBigImage(url, view, defaultResId, null);
	}

	public static void loadBigImage(String url, int defaultResId, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(toUri(url), options(defaultResId, true), listener);
	}

	public static void loadBigImage(String url, ImageView view, int defaultResId, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(toUri(url), new ImageViewAware(view), options(defaultResId, true),
				listener, null);
	}

	public static void loadBigImage(String url, ImageSize size, int defaultResId, ImageLoadingListener listener,
			ImageLoadingProgressListener progress) {
		ImageLoader.getInstance().loadImage(toUri(url), size, options(defaultResId, true), listener, progress);
	}
}
