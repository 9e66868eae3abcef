/*
 * Static helpers that show a circle image in an ImageView. Each sets a placeholder, then tries an
 * in-memory bitmap cache keyed by a size-specific URL built with StringUtils. On a miss the
 * request goes to MultimediaUtil with a listener that tries other addresses after decode or IO
 * failures. The square path takes '#'-separated candidates and steps through up to three; the
 * width-and-height path takes one URL plus one fallback. Results are cached in YoYoApplication,
 * and an adapter, when given, is notified. measureBitmapSize separately scales and crops a bitmap
 * to a target box.
 */
package net.velrevo.yoyoapp.module.circle.bean;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.FailReason.FailType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.DebugLog;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;

public class LoadImage {

    private LoadImage() {

    }

    /**
     * 按正方形尺寸加载圈子图片，地址可用#分隔多个备选地址
     * 
     * @param imageType 为2时默认图为浅灰色
     */
    public static void loadImage(ImageView imageView, String urlStr, int sizelong, int imageType, BaseAdapter adapter) {

        int defResId = R.drawable.quanziyonghu_xiao;
        if (imageType == 2) {
            defResId = R.color.c5_light_gray;

        } else {
            defResId = R.drawable.quanziyonghu_xiao;

        }
        // The default is applied before the URL check, so a null or empty urlStr leaves only the
        // placeholder and starts no load.
        imageView.setImageResource(defResId);

        if (!TextUtils.isEmpty(urlStr)) {
            String[] imageUrls;
            // One address becomes a one-element array; otherwise '#' splits the candidates, so
            // 'a#b#c' yields three that the retry listener walks in order.
            if (StringUtils.isSingleUrl(urlStr)) {
                imageUrls = new String[1];
                imageUrls[0] = urlStr;
            } else {
                imageUrls = urlStr.split("#");
            }

            // The lookup key is built from the first candidate only, resolved and sized to
            // sizelong by sizelong.
            String cacheUrl = StringUtils.resolveUrl(imageUrls[0], 0);
            cacheUrl = StringUtils.buildImageUrl(cacheUrl, false, sizelong, sizelong);
            Bitmap cacheBitmap = YoYoApplication.getInstance().getCachedBitmap(cacheUrl);
            if (cacheBitmap != null && !cacheBitmap.isRecycled()) {

                imageView.setImageBitmap(cacheBitmap);

                // Landscape or square bitmaps are center-cropped and portrait ones are stretched,
                // so a 200x300 cache hit uses FIT_XY.
                if (cacheBitmap.getWidth() >= cacheBitmap.getHeight()) {
                    imageView.setScaleType(ScaleType.CENTER_CROP);
                } else {
                    imageView.setScaleType(ScaleType.FIT_XY);
                }

            } else {
                // On a miss, FIT_XY is set before the asynchronous load begins. Loading starts
                // from the first candidate, and the whole array is passed along for retries.
                imageView.setScaleType(ScaleType.FIT_XY);
                loadImage(imageView, imageUrls[0], imageUrls, sizelong, defResId, adapter);
            }
        }

    }

    /**
     * 按80dp的正方形尺寸加载圈子图片
     */
    public static void loadImage(ImageView imageView, String urlstr, int imageType, BaseAdapter adapter) {
        loadImage(imageView, urlstr, DisplayUtils.dpToPx(80.0F), imageType, adapter);

    }

    /**
     * 加载图片，解码或读取失败时依次尝试imageUrls中的下一个地址
     */
    public static void loadImage(final ImageView imageView, final String urlStr, final String[] imageUrls,
            final int sizelong,
            final int defaultRid, final BaseAdapter adapt) {
        // The placeholder resource and a sizelong-square target go to MultimediaUtil; the
        // anonymous listener below decides retries, caching and redraws.
        MultimediaUtil.loadImage(urlStr, new ImageSize(sizelong, sizelong), defaultRid, new ImageLoadingListener() {

            // Tells whether the reported URI belongs to this request's candidates, so a bitmap for
            // an unrelated address is not cached under this request's key.
            private boolean has(String imageUri, String[] array) {
                boolean result = false;

                for (String url : array) {
                    // Matches by substring, since the URI reported by the loader may differ from
                    // the requested address (a local path comes back with its file:// scheme).
                    if (url.contains(StringUtils.formatPath(imageUri))) {
                        result = true;
                        break;
                    }
                }

                return result;
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Only DECODING_ERROR and IO_ERROR move on to another candidate; other failure
                // types, such as OUT_OF_MEMORY, just reset scaling and redraw over the
                // placeholder.
                if (failReason.getType() == FailType.DECODING_ERROR
                        || failReason.getType() == FailType.IO_ERROR) {
                    // 图片加载不成功的时候，再尝试带用次级图片的地址
                    if (!TextUtils.isEmpty(imageUrls[0])
                            && imageUrls.length > 1 && imageUrls[0].equals(imageUrls[1])) {
                        // 如果尝试图片已经是静态图片的地址，就不再重复尝试

                    } else {
                        // The failed URI is located by substring: a failure on the first candidate
                        // tries the second, and a failure on the second tries the third. A failure
                        // on the third, or with no next entry, stops; with 'a#b', a failure on b
                        // ends the chain. Each retry re-enters this method and creates a fresh
                        // listener over the same array.
                        if (imageUrls[0].contains(imageUri)) {
                            if (imageUrls.length > 1) {
                                loadImage(imageView, imageUrls[1], imageUrls, sizelong, defaultRid, adapt);
                            }
                        } else if (imageUrls.length > 1 && imageUrls[1].contains(imageUri)) {
                            if (imageUrls.length > 2) {
                                loadImage(imageView, imageUrls[2], imageUrls, sizelong, defaultRid, adapt);
                            }
                        }
                    }
                } else {
                    // Non-retriable failures keep the placeholder and force a layout pass and a
                    // redraw.
                    imageView.setScaleType(ScaleType.FIT_XY);
                    imageView.requestLayout();
                    imageView.invalidate();
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Caching happens only for a URI that matches a candidate, and the key is rebuilt
                // from the first candidate and the square size.
                if (has(imageUri, imageUrls)) {

                    String cacheUrl = StringUtils.resolveUrl(imageUrls[0]);
                    cacheUrl = StringUtils.buildImageUrl(cacheUrl, false, sizelong, sizelong);
                    YoYoApplication.getInstance().cacheBitmap(cacheUrl, loadedImage);

                }

                // This listener never sets the bitmap on imageView; when an adapter is given, it
                // is notified so the list can rebind its rows.
                if (adapt != null) {
                    adapt.notifyDataSetChanged();
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // Cancellation is only logged, and only when debug logging is on.
                if (DebugLog.debug) {
                    DebugLog.logDebug("onLoadingCancelled", imageUri);
                }
            }

        });
    }

    /**
     * 按指定宽高加载图片
     * 
     * @param sizeWidth 照片的宽
     * @param sizeHeight 照片的高
     */
    public static void loadImage(final String imageUrl, final ImageView imageView, int sizeWidth, int sizeHeight) {
        // No fallback and a fixed placeholder; this chain ends in the cache-checking overload with
        // imageType 0 and no adapter or list.
        loadImage(imageUrl, null, imageView, sizeWidth, sizeHeight, R.drawable.quanziyonghu_xiao9);
    }

    /**
     * 按指定宽高加载图片
     * 
     * @param sizeWidth 照片的宽
     * @param sizeHeight 照片的高
     * @param imgid 默认图片的id
     */
    public static void loadImage(final String imageUrl, final ImageView imageView, int sizeWidth, int sizeHeight,
            int imgid) {
        loadImage(imageUrl, null, imageView, sizeWidth, sizeHeight, imgid);
    }

    /**
     * 按指定宽高加载图片
     * 
     * @param sizeWidth 照片的宽
     * @param sizeHeight 照片的高
     * @param imgid 默认图片的id
     */
    public static void loadImage(final String imageUrl, final ImageView imageView, int sizeWidth, int sizeHeight,
            int imgid, int imageType, BaseAdapter adapter, AbsListView absListView) {
        // The int imageType widens to the long parameter of the cache-checking overload.
        loadImage(imageUrl, null, imageView, sizeWidth, sizeHeight, imgid, imageType, adapter, absListView);
    }

    /**
     * 按指定宽高加载图片
     * 
     * @param sizeWidth 照片的宽
     * @param sizeHeight 照片的高
     * @param imgid 默认图片的id
     */
    public static void loadImage(final String imageUrl, final ImageView imageView, int sizeWidth, int sizeHeight,
            int imgid, BaseAdapter adapter, AbsListView absListView) {
        // Same path with imageType 0; a non-null adapter selects the cache-and-notify branch in
        // downloadImage.
        loadImage(imageUrl, null, imageView, sizeWidth, sizeHeight, imgid, 0, adapter, absListView);
    }

    /**
     * 按指定宽高加载图片，加载失败时改用fallbackUrl
     * 
     * @param sizeWidth 照片的宽
     * @param sizeHeight 照片的高
     */
    public static void loadImage(final String imageUrl, final String fallbackUrl, final ImageView imageView, int sizeWidth,
            int sizeHeight) {
        loadImage(imageUrl, fallbackUrl, imageView, sizeWidth, sizeHeight, R.drawable.quanziyonghu_xiao9);
    }

    /**
     * 按指定宽高加载图片，加载失败时改用fallbackUrl
     * 
     * @param sizeWidth 照片的宽
     * @param sizeHeight 照片的高
     * @param imgid 默认图片的id
     */
    public static void loadImage(final String imageUrl, final String fallbackUrl, final ImageView imageView, int sizeWidth,
            int sizeHeight, int imgid) {
        // With no adapter, downloadImage sets the bitmap on the view itself after checking the
        // view tag.
        loadImage(imageUrl, fallbackUrl, imageView, sizeWidth, sizeHeight, imgid, 0, null, null);
    }

    /**
     * 按指定宽高加载图片，先查缓存，加载失败时改用fallbackUrl
     * 
     * @param sizeWidth 照片的宽
     * @param sizeHeight 照片的高
     * @param imgid 默认图片的id
     */
    public static void loadImage(final String imageUrl, final String fallbackUrl, final ImageView imageView, int sizeWidth,
            int sizeHeight, int imgid, long imageType, BaseAdapter adapter, AbsListView absListView) {

        // Shown first so a reused view does not keep a previous image while the cache lookup or
        // download runs.
        imageView.setImageResource(imgid);

        // The resolved URL serves as the download address and, sized to width by height, as the
        // cache key; downloadImage later rebuilds the same key from it.
        String resolvedUrl = StringUtils.resolveUrl(imageUrl, 0);
        String cacheUrl = StringUtils.buildImageUrl(resolvedUrl, false, sizeWidth, sizeHeight);
        Bitmap cacheBitmap = YoYoApplication.getInstance().getCachedBitmap(cacheUrl);

        if (cacheBitmap != null && !cacheBitmap.isRecycled()) {

            imageView.setImageBitmap(cacheBitmap);

            if (cacheBitmap.getWidth() >= cacheBitmap.getHeight()) {
                imageView.setScaleType(ScaleType.CENTER_CROP);
            } else {
                imageView.setScaleType(ScaleType.FIT_XY);
            }

        } else {
            imageView.setScaleType(ScaleType.FIT_XY);
            // Passing the resolved URL rather than imageUrl keeps the key written after the
            // download equal to the one just read.
            downloadImage(resolvedUrl, fallbackUrl, imageView, sizeWidth, sizeHeight, imgid, imageType, adapter, absListView);

        }
    }

    /**
     * 按指定宽高加载图片，加载失败时改用fallbackUrl
     * 
     * @param sizeWidth 照片的宽
     * @param sizeHeight 照片的高
     * @param imgid 默认图片的id
     */
    public static void loadImage(final String imageUrl, final String fallbackUrl, final ImageView imageView, int sizeWidth,
            int sizeHeight, int imgid, BaseAdapter adapter, AbsListView absListView) {
        loadImage(imageUrl, fallbackUrl, imageView, sizeWidth, sizeHeight, imgid, 0, adapter, absListView);
    }

    /**
     * 下载并显示图片，解码或读取失败时改用fallbackUrl
     * 
     * @param sizeWidth 照片的宽
     * @param sizeHeight 照片的高
     * @param imgid 默认图片的id
     */
    static void downloadImage(final String imageUrl, final String fallbackUrl, final ImageView imageView, int sizeWidth,
            int sizeHeight, final int imgid, final long imageType, final BaseAdapter adapter,
            final AbsListView absListView) {


        // The tag records which address the view is waiting for, so the completion callback can
        // drop a bitmap that arrives after the view was bound to another URL.
        imageView.setTag(imageUrl);
        // Kept apart from the tag, so the cache key stays tied to the first address even after the
        // tag switches to fallbackUrl.
        final String cacheUrl = imageUrl;
        if (DebugLog.debug) {
            DebugLog.logDebug("LoadImage", "cacheUrl : " + cacheUrl);
        }
        MultimediaUtil.loadImage(imageUrl, new ImageSize(sizeWidth, sizeHeight), imgid, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (failReason.getType() == FailType.DECODING_ERROR
                        || failReason.getType() == FailType.IO_ERROR) {
                    // A non-empty fallbackUrl always ends handling here, even when it is skipped for
                    // matching the failed URI.
                    if (!TextUtils.isEmpty(fallbackUrl)) {
                        // Skipping fallbackUrl when it matches the failed URI in either direction
                        // stops endless retrying of the same address.
                        if (!TextUtils.isEmpty(fallbackUrl) && !(fallbackUrl.equals(imageUri)) && !fallbackUrl.contains(imageUri)
                                && !imageUri.contains(fallbackUrl)) {
                            // This same listener handles fallbackUrl, so a second failure cannot fall
                            // back again and the result is cached under the first address's key.
                            imageView.setTag(fallbackUrl);
                            MultimediaUtil.loadImage(fallbackUrl, new ImageSize(sizeWidth, sizeHeight), imgid, this);

                        }
                        return;
                    }
                }

                // Reached for failures other than decode or IO, and for decode or IO failures when
                // fallbackUrl is empty; the placeholder stays and the view is laid out again.
                imageView.setScaleType(ScaleType.FIT_XY);
                imageView.requestLayout();
                imageView.invalidate();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // With an adapter, the bitmap is cached under the sized key of the first address
                // and the list is notified, but the view itself is not set here. Without an
                // adapter, nothing is cached.
                if (adapter != null) {
                    YoYoApplication.getInstance().cacheBitmap(StringUtils.buildImageUrl(cacheUrl, false, sizeWidth, sizeHeight), loadedImage);
                    adapter.notifyDataSetChanged();
                } else {
                    // 只有仍是本次请求的图片才显示
                    final String url = (String) imageView.getTag();
                    if (!imageUri.contains(url) && !url.contains(imageUri)) {
                        return;
                    }

                    // Width greater than or equal to height crops to the center, and a taller
                    // bitmap stretches, as in the cache-hit branch.
                    if (loadedImage.getWidth() >= loadedImage.getHeight()) {
                        imageView.setScaleType(ScaleType.CENTER_CROP);
                    } else {
                        imageView.setScaleType(ScaleType.FIT_XY);
                    }

                    imageView.setImageBitmap(loadedImage);
                }

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (DebugLog.debug) {
                    DebugLog.logDebug("onLoadingCancelled", imageUri);
                }
            }

        });
    }

    /**
     * 综合按照比例截图
     * 
     * @param bitmap 源图片
     * @param UimgWidth 要显示图片的宽度
     * @param UimgHeight 要显示图片的高度
     */
    public static Bitmap measureBitmapSize(Bitmap bitmap, int UimgWidth, int UimgHeight) {
        // Scales the bitmap so its shorter side fits the matching target side, then cuts a
        // target-sized piece from the scaled copy.
        int srcWidth, srcHeight;
        int dstWidthThumbnail;
        int dstHeightThumbnail;
        float rateWidth, rateHeight;
        Bitmap bitmapMiddle = null, bitmapDesination = null;
        int retX, retY;

        // A null or recycled input is returned unchanged, so callers can get back null or a
        // recycled bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }

        try {

            srcWidth = bitmap.getWidth();
            srcHeight = bitmap.getHeight();

            rateWidth = UimgWidth * 1.0f / srcWidth;
            rateHeight = UimgHeight * 1.0f / srcHeight;

            // Landscape and square sources use the height ratio, portrait ones the width ratio.
            // For 400x200 into 100x100 the rates are 0.25 and 0.5; both become 0.5, giving a
            // 200x100 scaled copy.
            if (srcWidth < srcHeight) {
                rateHeight = rateWidth;
            } else {
                rateWidth = rateHeight;
            }

            dstWidthThumbnail = (int) (srcWidth * rateWidth);
            dstHeightThumbnail = (int) (srcHeight * rateHeight);

            // A size that truncates to zero, such as a target height of 0 for a landscape source,
            // leaves bitmapMiddle null. The createBitmap call below then throws, the catch logs
            // it, and null is returned.
            if (dstWidthThumbnail > 0 && dstHeightThumbnail > 0) {
                bitmapMiddle = Bitmap.createScaledBitmap(bitmap, dstWidthThumbnail,
                        dstHeightThumbnail, true);

                // Re-read from the actual scaled bitmap, then the target is clamped so the crop
                // never exceeds it; in the example, 100x100 fits within 200x100.
                dstWidthThumbnail = bitmapMiddle.getWidth();
                dstHeightThumbnail = bitmapMiddle.getHeight();

                if (UimgWidth > dstWidthThumbnail) {
                    UimgWidth = dstWidthThumbnail;
                }
                if (UimgHeight > dstHeightThumbnail) {
                    UimgHeight = dstHeightThumbnail;
                }

            } else {
                bitmapMiddle = null;
            }

            // Landscape sources are cropped from the center: 200x100 into 100x100 gives retX 50
            // and retY 0.
            if (srcWidth >= srcHeight) {
                // 横图计算
                retX = (dstWidthThumbnail - UimgWidth) / 2;
                if (retX < (UimgWidth - dstWidthThumbnail) / 2) {
                    retX = 0;
                }
                retY = (dstHeightThumbnail - UimgHeight) / 2;
                if (retY < 0) {
                    retY = (UimgHeight - dstHeightThumbnail) / 2;
                }

                // Removing both margins leaves the crop size: 200-2*50 = 100 wide and 100-0 = 100
                // high, so a centered 100x100 square is cut.
                dstHeightThumbnail = dstHeightThumbnail - retY * 2;
                dstWidthThumbnail = dstWidthThumbnail - retX * 2;
                if (dstWidthThumbnail > 0 && dstHeightThumbnail > 0) {
                    bitmapDesination = Bitmap.createBitmap(bitmapMiddle, retX, retY,
                            dstWidthThumbnail, dstHeightThumbnail);

                } else {
                    // Used when the margin arithmetic leaves no positive size, falling back to the
                    // clamped target size at the same offsets.
                    bitmapDesination = Bitmap.createBitmap(bitmapMiddle, retX, retY,
                            UimgWidth, UimgHeight);
                }

            } else {
                // Portrait sources are cut from the top-left corner, not the center: 200x400 into
                // 100x100 scales to 100x200 and keeps its top 100 rows.
                bitmapDesination = Bitmap.createBitmap(bitmapMiddle, 0, 0, UimgWidth, UimgHeight);

            }

            // 不相等才会被回收
            if (bitmapMiddle != null && bitmapMiddle != bitmapDesination
                    && !bitmapMiddle.isRecycled()) {
                // bitmapMiddle can be the caller's own bitmap if createScaledBitmap returned its
                // input unscaled, and then the input is what gets recycled.
                bitmapMiddle.recycle();
            }

        } catch (OutOfMemoryError e) {
            // Out of memory is logged and a GC is requested; bitmapDesination may still be null
            // and is returned as is.
            e.printStackTrace();
            Runtime r = Runtime.getRuntime();
            r.gc();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Null whenever a step threw before the cropped bitmap was assigned.
        return bitmapDesination;
    }

}
