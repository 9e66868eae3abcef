/*
 * Static helpers that load image files into bitmaps bounded by the screen size and a device
 * texture limit, round corners, scale bitmaps, and recompress images to files. Loading runs
 * through a chain of overloads that fill in defaults down to the seven-argument loadBitmap. That
 * method decodes the bounds first, picks a sample size, decodes in RGB_565, shrinks oversized
 * results in mode 0, may round-trip through a temporary compressed file, and finally rotates via
 * MultimediaUtil. compressImageFile chains loadBitmap, BitmapScaler and compressImage, whose size
 * tiers choose the saved quality. The only shared state is maxImageSize, set once in the static
 * initializer and read by loadBitmap.
 */
package net.velrevo.yoyoapp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES10;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.common.upload.BitmapScaler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

public class BitmapUtils {

	/**
	 * Square bound that loadBitmap in mode 0 checks the decoded bitmap against; each side is at
	 * least 2048.
	 */
	private static ImageSize maxImageSize;
	
	static {
		int[] maxTextureSize = new int[1];
		// The array starts at 0, so if the query fills nothing the Math.max below still yields
		// 2048; a reported 4096 gives a 4096x4096 bound.
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		int maxBitmapDimension = Math.max(maxTextureSize[0], 2048);
		
		maxImageSize = new ImageSize(maxBitmapDimension, maxBitmapDimension);
	}
	
	/**
	 * @param size
	 * @param path
	 * @return
	 * @Description: 根据图片尺寸限制大小
	 */
	public static int limitSizeForFile(int size, String path) {
		// Caps the requested size but never raises it: a 4000x3500 image caps at 30dp, a 2500x2100
		// image at 80dp, and a 2500x1800 image keeps size. An image exactly the screen's
		// short-by-long size skips the 2000 check.
		int pictureSize = size;
		BitmapFactory.Options bitmapFactoryOptions = BitmapUtils.decodeBounds(path);
		if (bitmapFactoryOptions.outHeight > 3000
				&& bitmapFactoryOptions.outWidth > 3000) {
			if (pictureSize > DisplayUtils.dpToPx(30)) {
				pictureSize = DisplayUtils.dpToPx(30);
			}
		} else if (bitmapFactoryOptions.outWidth != DisplayUtils
				.getScreenShortSide()
				|| bitmapFactoryOptions.outHeight != DisplayUtils
						.getScreenLongSide()) {
			if (bitmapFactoryOptions.outHeight > 2000
					&& bitmapFactoryOptions.outWidth > 2000) {
				if (pictureSize > DisplayUtils.dpToPx(80)) {
					pictureSize = DisplayUtils.dpToPx(80);
				}
			}
		}
		
		return pictureSize;
	}

	/**
	 * @param src
	 * @param corner_radius
	 * @return
	 * @Description: 四角处理成圆角
	 */
	public static Bitmap roundCorners(Bitmap src, int corner_radius) {
		// ARGB_8888 is needed so the cut-off corners can be transparent.
		Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = corner_radius;

		paint.setAntiAlias(true);
		// The canvas is cleared to transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		// SRC_IN keeps source pixels only where the rounded rectangle was painted, so the mask
		// must be drawn first; the mask colour's RGB does not show, only its coverage.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(src, rect, rect, paint);
		return result;
	}

	/**
	 * @param bmp
	 * @param dispWidth
	 * @param dispHeight
	 * @return
	 * @Description: scale so that the bitmap covers the given width and height
	 */
	public static Bitmap scaleBitmap(Bitmap bmp, int dispWidth, int dispHeight) {
		// Takes the larger of the two ratios so both sides reach at least the target. Example:
		// 200x100 into 100x100 gives ratios 0.5 and 1.0, so scale 1 and the result stays 200x100.
		// Null or zero-sized input returns null.
		Bitmap result = null;
		if (bmp != null) {
			float width = bmp.getWidth();
			float height = bmp.getHeight();

			if (width == 0 || height == 0) {
				return null;
			}
			
			Matrix m = new Matrix();

			float scale = 1;
			float scaleWidth = dispWidth / width;
			float scaleHeight = dispHeight / height;
			if (scaleWidth > scaleHeight) {
				scale = scaleWidth;
			} else {
				scale = scaleHeight;
			}
			m.postScale(scale, scale);
			result = Bitmap.createBitmap(bmp, 0, 0, (int) width, (int) height,
					m, true);
		}
		return result;
	}
	
	/**
	 * @param path
	 * @return
	 * @Description: load file to Bitmap
	 */
	public static Bitmap loadBitmap(String path) {
		// Bounds default to the screen's short and long sides.
		return loadBitmap(path, DisplayUtils.getScreenShortSide(),
				DisplayUtils.getScreenLongSide());
	}

	/**
	 * @param path
	 * @param maxWidth
	 * @param maxHeight
	 * @return
	 * @Description: load file to Bitmap
	 */
	public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight) {
		// Quality 100 skips the compression round-trip in the full overload.
		return loadBitmap(path, maxWidth, maxHeight, 100);
	}
	
    /**
     * @param path
     * @param maxWidth
     * @param maxHeight
     * @param compressQuality
     * @return
     * @Description: load file with compress quality
     */
    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight, int compressQuality) {
        return loadBitmap(path, maxWidth, maxHeight, compressQuality, null);
    }

    /**
     * @param path
     * @param maxWidth
     * @param maxHeight
     * @param compressQuality
     * @param listener 
     * @return
     * @Description: load file with compress quality
     */
    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight, int compressQuality, ImageLoadingListener listener) {
    	// Mode 0 enables the maxImageSize shrink step.
    	return loadBitmap(path, maxWidth, maxHeight, compressQuality, listener, 0);
    }
    
    /**
     * @param path
     * @param maxWidth
     * @param maxHeight
     * @param compressQuality
     * @param listener 
     * @param loadMode 0：正常处理  其他：不做缩放
     * @return
     * @Description: 加载指定大小和压缩比例的图片
     */
    public static Bitmap loadBitmap(String path, int maxWidth, int maxHeight, int compressQuality, ImageLoadingListener listener, int loadMode) {
        // A null compressName makes the full overload fall back to JPEG when it compresses.
        return BitmapUtils.loadBitmap(path, maxWidth, maxHeight, compressQuality, listener, loadMode, null);
    }

    /**
     * @param path
     * @param loadMode
     * @param compressName
     * @return
     * @Description: 正常方式加载图片
     */
    public static Bitmap loadBitmap(String path, int loadMode, String compressName) {
        // Quality 100 and no listener, so only the sampling, mode and rotation steps apply.
        return BitmapUtils.loadBitmap(path, DisplayUtils.getScreenShortSide(),
                DisplayUtils.getScreenLongSide(), 100, null, loadMode, compressName);
    }
	
	/**
	 * @param filePath
	 * @param reqWidth
	 * @param reqHeight
	 * @param compressQuality
	 * @param listener
	 * @param loadMode
	 * @param compressName
	 * @return
	 * @Description: 加载压缩比例尺寸的图片
	 */
	public static Bitmap loadBitmap(String filePath, int reqWidth,
			int reqHeight, int compressQuality, ImageLoadingListener listener, int loadMode, String compressName) {
		BufferedInputStream in = null;
		OutputStream fos = null;
		File tempFile = null;
		Bitmap bitmap = null;
		try {
			in = new BufferedInputStream(new FileInputStream(filePath));

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Bounds-only pass: fills outWidth and outHeight without allocating pixels.
			BitmapFactory.decodeStream(in, null, options);

			options.inJustDecodeBounds = false;
			// A zero requested side means decode at full resolution.
			if (reqHeight == 0 || reqWidth == 0)
				options.inSampleSize = 1;
			else {
				if (options.outWidth == 0)
					options.inSampleSize = 1;
				else {
					int simpleSize = 1;
					// Portrait and square images are matched to reqWidth, landscape ones to
					// reqHeight. The sample size averages two integer-division estimates of the
					// shrink factor.
					if (options.outHeight >= options.outWidth) {
						int scaledHeight = (int) ((double) (options.outHeight
								* reqWidth) / options.outWidth);
						if (scaledHeight != 0) {
							int denominator = options.outWidth / reqWidth;
							int numerator = options.outHeight / scaledHeight;
							// Example: a 3000x4000 image with reqWidth 1080 gives scaledHeight
							// 1440, denominator 3000/1080 = 2 and numerator 4000/1440 = 2, so the
							// sample size is 2.
							simpleSize = (numerator + denominator) / 2;
							if (simpleSize == 0)
								simpleSize = 1;
						}
					} else {
						int scaledWidth = (int) ((double) (options.outWidth
								* reqHeight) / options.outHeight);
						if (scaledWidth != 0) {
							int denominator = options.outHeight / reqHeight;
							int numerator = options.outWidth / scaledWidth;
							// Example: a 4000x3000 image with reqHeight 1920 gives scaledWidth
							// 2560 and both estimates equal 1, so the sample size is 1.
							simpleSize = (numerator + denominator) / 2;
							if (simpleSize == 0)
								simpleSize = 1;
						}
					}
					options.inSampleSize = simpleSize;
				}
			}

			// The bounds pass consumed the stream, so it is closed here and reopened for the real
			// decode.
			try {
				if (in != null) {
					in.close();
				}
			} finally {
			}

			options.inTempStorage = new byte[16 * 1024];
			// RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;

			in = new BufferedInputStream(new FileInputStream(filePath));

			bitmap = BitmapFactory.decodeStream(in, null, options);
			// A failed decode goes straight to rotateBitmap and skips the resize and compression
			// steps.
			if (null == bitmap) {
				return MultimediaUtil.rotateBitmap(bitmap, filePath);
			}

			// 正常模式下缩小超出最大尺寸的图片
			if (loadMode == 0) {
				float pictureWidth = bitmap.getWidth();
				float pictureHeight = bitmap.getHeight();
				if (pictureWidth > maxImageSize.getWidth() || pictureHeight > maxImageSize.getHeight()) {
				    // 宽超过设置的最大尺寸要缩小保持宽比较大
			        // 高超过设置的最大尺寸要缩小保持高的比列
					float scaleRatio = 1;
					// Example: with a 4096 bound and a 1080 short side, a 6000x3000 bitmap gets
					// ratio 4096/6000, about 0.68, and becomes about 4096x2048.
					if (pictureWidth >= pictureHeight && pictureWidth > DisplayUtils.getScreenShortSide()) {
                        scaleRatio = maxImageSize.getWidth() / pictureWidth;
                    } else if (pictureWidth < pictureHeight && pictureHeight > DisplayUtils.getScreenLongSide()) {
                        scaleRatio = maxImageSize.getHeight() / pictureHeight;
                    }
					
					// 比例无效时不缩放
					scaleRatio = scaleRatio > 0 ? scaleRatio : 1;
					Matrix m = new Matrix();
					m.postScale(scaleRatio, scaleRatio);
					Bitmap bitmapTem = Bitmap.createBitmap(bitmap, 0, 0,
							bitmap.getWidth(), bitmap.getHeight(), m, true);
					// createBitmap can hand back the same instance, so the old bitmap is recycled
					// only when a new one was made.
					if (bitmapTem != null && bitmapTem != bitmap) {
						bitmap.recycle();
						bitmap = bitmapTem;
					}
				}
			}
			// The compressed bytes go to a temp file that the finally block always deletes, after
			// the bitmap has been reloaded from it. The resulting bitmap is the compressed
			// version.
			if (compressQuality < 100) {
				// The temp name is a dot followed by the current milliseconds.
				String compressPath = AppFileUtils.getTempCompressDir()
						+ File.separator + "."
						+ System.currentTimeMillis();
				tempFile = new File(compressPath);
				fos = new BufferedOutputStream(new FileOutputStream(
						tempFile), 32 * 1024);

				// The last dot in the path is the one added above, so the fallback name is just
				// the millisecond digits. It contains no PNG, so getCompressFormat picks JPEG.
				if (compressName == null) {
					compressName = compressPath.substring(
							compressPath.lastIndexOf(".") + 1,
							compressPath.length());
				}
				bitmap.compress(BitmapUtils.getCompressFormat(compressName),
						compressQuality, fos);
				// Flushing pushes the 32 KB buffer to disk before decodeFile reads the file back;
				// without it the reload could see a truncated file.
				fos.flush();
				Bitmap compressedBitmap = BitmapFactory.decodeFile(compressPath);
				// If the reload fails, the uncompressed bitmap is kept.
				if (compressedBitmap != null) {
					bitmap.recycle();
					bitmap = compressedBitmap;
				}
			}

			// Rotation is applied last, after scaling and compression.
			bitmap = MultimediaUtil.rotateBitmap(bitmap, filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Only a missing file and out-of-memory notify the listener; every other failure just
			// returns null.
			if (listener != null) {
				listener.onLoadingFailed(filePath, null, null);
			}
			bitmap = null;
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			bitmap = null;
		} catch (ArithmeticException e) {
			e.printStackTrace();
			bitmap = null;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			Runtime.getRuntime().gc();
			bitmap = null;
			if (listener != null) {
				listener.onLoadingFailed(filePath, null, null);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			bitmap = null;
		} finally {
			// Each cleanup step has its own try, so a failed close does not stop the temp file
			// from being deleted.
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (tempFile != null && tempFile.exists()) {
					tempFile.delete();
				}
			} finally {
			}
		}
		return bitmap;
	}

	/**
	 * @param bitmap
	 * @param outputFilePath
	 * @param compressName
	 * @Description:对Bitmap进行压缩保存
	 */
	public static void compressImage(Bitmap bitmap, String outputFilePath,
			String compressName) {
		// Encodes once at quality 100 to measure the size, then re-encodes at a quality chosen
		// from size tiers. The result is decoded back and saved with that same quality, so the
		// image is compressed twice.
		if (DebugLog.debug) {
			DebugLog.logDebug("SendImages", "压缩图片");
		}
		Bitmap original = bitmap;
		Bitmap.CompressFormat compressFormat = BitmapUtils
				.getCompressFormat(compressName);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		original.compress(compressFormat, options, baos);
		// Integer division: 1023 bytes count as 0 KB.
		int kbSize = baos.toByteArray().length / 1024;
		if (kbSize > 1024) {
			// Example: 600 KB falls in the over-512 tier and gets 50; 150 KB gets 90; under 100 KB
			// stays at 100.
			options = 40;
		} else if (kbSize > 512) {
			options = 50;
		} else if (kbSize > 450) {
			options = 55;
		} else if (kbSize > 400) {
			options = 60;
		} else if (kbSize > 350) {
			options = 65;
		} else if (kbSize > 300) {
			options = 70;
		} else if (kbSize > 256) {
			options = 75;
		} else if (kbSize >= 200) {
			options = 80;
		} else if (kbSize >= 100) {
			options = 90;
		}
		baos.reset();
		original.compress(compressFormat, options, baos);

		bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
				baos.toByteArray().length);

		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppFileUtils.saveBitmap(bitmap, outputFilePath, options, compressName);

		// Only the decoded copy is recycled; the caller's bitmap is left alone.
		if (bitmap != original) {
			bitmap.recycle();
		}
	}

	/**
	 * @param inputFilePath
	 * @param outputFilePath
	 * @param compressName compress file format
	 * @param maxWidth
	 * @param maxHeight
	 * @return Object[0]:outputFilePath,Object[1]:outputFileWidth,Object[2]:outputFileHeight
	 * @Description:对Bitmap进行缩放，压缩操作
	 */
	public static Object[] compressImageFile(String inputFilePath,
			String outputFilePath, String compressName, int maxWidth,
			int maxHeight) {
	    // The target width is the screen's short side, capped at 540.
	    int shortSide = DisplayUtils.getScreenShortSide() <= 540 ? DisplayUtils
                .getScreenShortSide() : 540;
	    // Mode 1 skips the maxImageSize shrink, and the quality-100 default skips the temp
	    // compression; the load still samples to screen size and rotates.
	    Bitmap loaded = BitmapUtils.loadBitmap(inputFilePath, 1, compressName);
		Object[] result = new Object[3];
		// Width and height default to 0; result[0] stays null unless the file is processed.
		result[1] = 0;
		result[2] = 0;

		Bitmap bitmap = null;
		try {
			File file = new File(inputFilePath);

			if (file.exists()) {
				if (file.isFile()) {
				    // If loaded is null the calls throw. The Throwable catch below then deletes the
				    // output and returns with result[0] left null.
				    bitmap = BitmapScaler.scaleBitmap(loaded, shortSide,
                            (int)(loaded.getHeight()
                                    * shortSide / (double)loaded.getWidth()));
					// When the scaler returns null, the input file is copied unchanged and the
					// loaded bitmap's size is reported.
					if (bitmap == null) {
						AppFileUtils.copyFile(inputFilePath, outputFilePath);
						result[1] = loaded.getWidth();
						result[2] = loaded.getHeight();
					} else {
						compressImage(bitmap, outputFilePath, compressName);
						result[1] = bitmap.getWidth();
						result[2] = bitmap.getHeight();

					}
					result[0] = outputFilePath;
				}
			}
		} catch (OutOfMemoryError e) {
			DebugLog.logDebug("内存溢出");
			e.printStackTrace();
			// The output is deleted only when it differs from the input path, so a failed in-place
			// run does not remove the source.
			if (!TextUtils.isEmpty(outputFilePath)
					&& !outputFilePath.equals(inputFilePath)) {
				AppFileUtils.deleteFile(outputFilePath);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			if (!TextUtils.isEmpty(outputFilePath)
					&& !outputFilePath.equals(inputFilePath)) {
				AppFileUtils.deleteFile(outputFilePath);
			}
		} finally {
			// loaded itself is never recycled here and is left for the garbage collector.
			if (bitmap != null && bitmap != loaded && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		return result;
	}

	/**
	 * @param path
	 * @return Bitmap
	 * @Description: create the image decoding
	 */
	public static Bitmap decodeFile(String path) {
		// Full-resolution decode with default options; only FileNotFoundException is caught, and
		// it yields null.
		FileInputStream fis = null;
		Bitmap bitmap = null;
		try {
			fis = new FileInputStream(path);
			bitmap = BitmapFactory.decodeStream(fis, null, null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	/**
	 * @param path
	 * @return BitmapFactory.Options
	 * @Description: get the image information
	 */
	public static BitmapFactory.Options decodeBounds(String path) {
		// Returns options with only the bounds filled. A null path or any error during the decode
		// returns options that no decode has filled.
		BitmapFactory.Options opts = new BitmapFactory.Options();

		if (null != path) {
			BufferedInputStream in = null;
			try {
				in = new BufferedInputStream(new FileInputStream(path));
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(in, null, opts);
				// Reset so the options can be reused for a full decode; if an error is thrown
				// first, the flag stays true.
				opts.inJustDecodeBounds = false;
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			} finally {
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return opts;
	}

	/**
	 * @param inputPath
	 * @return boolean
	 * @Description: 返回该文件是否是图片文件
	 */
	public static boolean isImageFile(String inputPath) {
		// Checks only the file name's extension, ignoring case: "photo.JPG" is true, while
		// "a.jpeg" and a name with no dot are false.
		if (!TextUtils.isEmpty(inputPath)) {
			File file = new File(inputPath);
			String fileName = file.getName();
			int dotIndex = fileName.lastIndexOf(".");
			if (dotIndex < 0) {
				return false;
			}
			fileName = fileName.substring(dotIndex)
					.toLowerCase(Locale.getDefault());
			if (fileName.equals(".jpg") || fileName.equals(".png")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param compressFormat
	 * @return android.graphics.Bitmap.CompressFormat
	 * @Description: 返回BitmapCompressFormat对象
	 */
	public static Bitmap.CompressFormat getCompressFormat(String compressFormat) {
		// Empty or null falls back to JPEG; any text containing PNG in any case, such as
		// "image/png", picks PNG.
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		if (!TextUtils.isEmpty(compressFormat)) {
			compressFormat = compressFormat.toUpperCase();
			if (compressFormat.contains("PNG")) {
				format = Bitmap.CompressFormat.PNG;
			} else {
				format = Bitmap.CompressFormat.JPEG;
			}
		}

		return format;
	}
}
