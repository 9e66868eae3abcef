/*
 * Builds a square grid avatar for a chat room from up to nine member portraits and hands it to a
 * callback as a RoomAvatarInfo. The constructor hashes the portrait URLs into a cache file name.
 * If that file exists, it loads the file and reports at once; otherwise it requests each portrait
 * from the app's bitmap cache or the image loader. Every arriving portrait goes through
 * zoomBitmap, which stores it in the slot matching its URL and executes the task once the expected
 * count is reached. doInBackground draws the grid and saves it to disk when no placeholder was
 * used, and onPostExecute delivers the result.
 */
package net.velrevo.yoyoapp.module.friend.utils.roomImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.util.CipherUtil;
import net.velrevo.yoyoapp.module.YoYoApplication;
import net.velrevo.yoyoapp.module.friend.been.UserItem;
import net.velrevo.yoyoapp.util.AppFileUtils;
import net.velrevo.yoyoapp.util.DisplayUtils;
import net.velrevo.yoyoapp.util.ImageLoadingAdapter;
import net.velrevo.yoyoapp.util.MultimediaUtil;
import net.velrevo.yoyoapp.util.StringUtils;

public class CombineBitmap<T extends UserItem> extends AsyncTask<Integer, Void, RoomAvatarInfo> {

    /**
     * Portrait slots in member order, sized to the member count capped at nine; createBitmap draws
     * each slot, so each must be non-null by the time the task runs.
     */
    private Bitmap[] bitmaps;
    RoomAvatarInfo avatarInfo;
    OnLoadImageCallback callback;
    String roomId;
    /**
     * Gap in pixels between tiles and around the outer edge.
     */
    private static final float OFFSET = DisplayUtils.dpToPxFloat(2.5f);
    private static int viewSize = DisplayUtils.dpToPx(45.0f);
    private Paint paint;
    /**
     * Number of portraits received so far, placeholders included; reaching 9 or the member count
     * starts the task.
     */
    private int bitmapCount;
    private Matrix matrix;
    private List<T> userItems;
    /**
     * Keys of requested portraits in request order, so position i matches slot i; a null URL gets
     * "empty" plus the current size as a unique key, e.g. "empty2" for the third request.
     */
    private List<String> urlIndexs = new ArrayList<String>();
    String avatarFilePath;
    private String avatarFileName;
    static Bitmap EMPTY_BITMAP;
    private static String EMPTY_URL = "empty";
    /**
     * Set when any tile is null or the placeholder; such a composite is never written to the disk
     * cache.
     */
    boolean isHaveEmpty;

    public CombineBitmap(List<T> userItems, String roomId, OnLoadImageCallback callback) {

        // 如果数据有误,直接返回
        if (userItems == null || userItems.size() == 0 || TextUtils.isEmpty(roomId)) {
            if (callback != null) {
                callback.onLoadingComplete(this.roomId, null);
            }
            return;
        }

        try {
            // The placeholder is shared across instances and is decoded again if it was recycled.
            if (EMPTY_BITMAP == null || EMPTY_BITMAP.isRecycled()) {
                EMPTY_BITMAP = BitmapFactory.decodeResource(YoYoApplication.getInstance().getResources(),
                        R.drawable.quanziyonghu_xiao);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        this.userItems = userItems;
        this.callback = callback;
        this.roomId = roomId;

        // Caps tiles at nine; the loop below joins the same first nine URLs, so the cache name
        // depends on them and on their order.
        final int size = (userItems.size() > 9 ? 9 : userItems.size());
        bitmaps = new Bitmap[size];
        int index = 0;

        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < userItems.size(); j++) {
            index++;
            builder.append(userItems.get(j).getPortraitUrl());

            if (index == 9) {
                break;
            }
        }

        try {
            // The same portraits in the same order give the same file name, so a changed portrait
            // or member order leads to a new composite.
            avatarFileName = CipherUtil.hash(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        File file = new File(AppFileUtils.getPictureCacheDir(), avatarFileName);
        avatarFilePath = file.getPath();

        // 先看是不是有本地缓存文件，有的话就不需要再去拼图了
        if (file.exists() && file.isFile()) {
            // The cached file goes through the same listener; doAfterLoadComplete recognizes its
            // path and reports directly without running the task.
            MultimediaUtil.loadImage(avatarFilePath, imageLoadingListener);
        } else {
            index = 0;
            // Requests go out in member order so that urlIndexs positions line up with the bitmaps
            // slots.
            for (int k = 0; k < userItems.size(); k++) {
                index++;
                loadImage(userItems.get(k).getPortraitUrl());

                if (index == 9) {
                    break;
                }
            }
        }

    }

    /**
     * Puts a bitmap in its slot or, when index is -1 or past the end, in the first empty slot; if
     * no slot is empty the bitmap is dropped, and null or recycled bitmaps are ignored.
     */
    private void addBitmap(int index, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmaps == null) {
            return;
        }
        if (index == -1 || index >= bitmaps.length) {
            for (int i = 0; i < bitmaps.length; i++) {
                if (bitmaps[i] == null) {
                    bitmaps[i] = bitmap;
                    return;
                }
            }
        } else {
            bitmaps[index] = bitmap;
        }
    }

    /**
     * Draws the tiles on a viewSize square filled with canvasColor. Up to four tiles use a 2x2
     * grid with w = (viewSize - 3*OFFSET)/2; with viewSize 90 and OFFSET 5, w is 37.5 and the
     * second tile starts at x = 5 + 5 + 37.5 = 47.5. Five or more tiles use a 3x3 grid with w =
     * (viewSize - 4*OFFSET)/3.
     */
    private Bitmap createBitmap() {
        if (bitmaps == null) {
            return null;
        }

        if (matrix == null) {
            matrix = new Matrix();
        }
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        Bitmap result = Bitmap.createBitmap(viewSize, viewSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(canvasColor);
        int bitmapCount = bitmaps.length;
        float w;
        float x;
        float y;
        if (bitmapCount <= 4) {
            w = (viewSize - (3 * OFFSET)) * 1.0f / 2;
            y = x = OFFSET;
            for (int i = 0; i < bitmapCount; i++) {
                // One tile is centered; two share a row shifted down by viewSize/4 (integer
                // division); with three, the last is centered on the second row; with four, the
                // third tile wraps to the left of the second row.
                if (bitmapCount == 1) {
                    x = OFFSET + (viewSize / 4);
                    y = OFFSET + (viewSize / 4);
                } else if (bitmapCount == 2) {
                    y = OFFSET + (viewSize / 4);
                } else if (bitmapCount == 3) {
                    if (i == 2) {
                        x = OFFSET + (viewSize / 4);
                        y = OFFSET * 2 + w;
                    }
                } else {
                    if (i == 2) {
                        x = OFFSET;
                        y = OFFSET * 2 + w;
                    }
                }
                drawBitmap(canvas, bitmaps[i], viewSize, w, x, y);
                // Each tile steps right by one tile width plus one gap.
                x += OFFSET + w;
            }
        } else {
            w = (viewSize - (4 * OFFSET)) * 1.0f / 3;
            y = x = OFFSET;
            for (int i = 0; i < bitmapCount; i++) {
                // Partial grids are centered. Five gives rows of 3 and 2 in the vertical middle,
                // and six gives two rows of 3 in the middle. Seven puts its last tile in the
                // middle column of a third row, and eight centers its last two. Otherwise every
                // third tile starts a new row.
                if (bitmapCount == 5 && (i == 0 || i == 3)) {
                    if (i == 0) {
                        y = (viewSize - 2 * w - OFFSET) / 2;
                    } else if (i == 3) {
                        x = (viewSize - 2 * w - OFFSET) / 2;
                        y = y + OFFSET + w;
                    }
                } else if (bitmapCount == 6 && i == 0) {
                    y = (viewSize - 2 * w - OFFSET) / 2;
                } else if (bitmapCount == 7 && i == 6) {
                    x = OFFSET * 2 + w;
                    y = y + OFFSET + w;
                } else if (bitmapCount == 8 && i == 6) {
                    x = (viewSize - 2 * w - OFFSET) / 2;
                    y = y + OFFSET + w;
                } else if (!(i == 0) && (i % 3 == 0)) {
                    x = OFFSET;
                    y = y + OFFSET + w;
                }
                drawBitmap(canvas, bitmaps[i], viewSize, w, x, y);
                x += OFFSET + w;
            }
        }
        return result;
    }

    /**
     * Rounds the portrait into a new bitmap, scales it so its width equals the tile width, moves
     * it to (x, y), draws it and recycles only the rounded copy, leaving the source bitmap
     * untouched. Scale comes from width alone, so a non-square portrait keeps its aspect ratio.
     */
    private void drawBitmap(Canvas canvas, Bitmap bitmap, float canvasSize, float width, float x, float y) {
        Bitmap bmp = toRoundCorner(bitmap);

        matrix.reset();
        float scale = width / bmp.getWidth();
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bmp, matrix, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        if (bmp != EMPTY_BITMAP) {
            bmp.recycle();
        }
    }

    /**
     * Records the portrait URLs the composite was built from, unformatted: the first min(size, 9),
     * or one "empty" entry when userItems is null. A lookup that throws stores "empty", while a
     * null URL stays null.
     */
    final void initAvatarInfo(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        int len = 9;
        if (userItems == null) {
            len = 1;
        } else if (userItems.size() <= 9) {
            len = userItems.size();
        }
        String[] urlArray = new String[len];
        for (int i = 0; i < urlArray.length; i++) {
            try {
                urlArray[i] = userItems.get(i).getPortraitUrl();
            } catch (Exception e) {
                urlArray[i] = EMPTY_URL;
            }
        }

        avatarInfo = new RoomAvatarInfo(bitmap, urlArray, isHaveEmpty, false);
    }

    /**
     * A null URL uses the placeholder at once, with no load, under a unique key so that several
     * null URLs still map to separate slots.
     */
    private void loadImage(String url) {
        if (url == null) {
            url = EMPTY_URL + urlIndexs.size();
            urlIndexs.add(url);
            zoomBitmap(url, EMPTY_BITMAP);
            return;
        }
        url = StringUtils.formatUrl(url, 0);
        urlIndexs.add(url);

        // A live in-memory copy skips the loader; a missing or recycled one is fetched
        // asynchronously and arrives through imageLoadingListener.
        Bitmap bmp = YoYoApplication.getInstance().getCachedBitmap(url);
        if (bmp == null || bmp.isRecycled()) {
            MultimediaUtil.loadImage(url, imageLoadingListener);
        } else {
            zoomBitmap(url, bmp);
        }
    }

    /**
     * Sends success, failure and cancellation alike to doAfterLoadComplete, so a failed portrait
     * still counts toward the target, with the placeholder as its tile.
     */
    ImageLoadingAdapter imageLoadingListener = new ImageLoadingAdapter() {
        private void doAfterLoadComplete(String imageUri, Bitmap bitmap) {

            // The composite loaded from disk goes straight to the callback; a null result is
            // flagged as empty, and initAvatarInfo then leaves avatarInfo null.
            if (avatarFilePath != null && avatarFilePath.equals(imageUri)) {
                // 本地缓存文件过滤掉图片已经被回收或者为 空 的情况
                if (bitmap == null || bitmap == EMPTY_BITMAP) {
                    isHaveEmpty = true;
                }

                initAvatarInfo(bitmap);
                if (callback != null) {
                    callback.onLoadingComplete(roomId, avatarInfo);
                }
            } else {
                if (bitmap == null || bitmap.isRecycled()) {
                	// 加载图片失败用默认头像
                	bitmap = EMPTY_BITMAP;
                }
                zoomBitmap(imageUri, bitmap);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            doAfterLoadComplete(imageUri, null);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            doAfterLoadComplete(imageUri, loadedImage);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            // A cancelled load falls back to whatever the app cache holds for that URI, and
            // otherwise counts as failed.
            Bitmap cache = YoYoApplication.getInstance().getCachedBitmap(imageUri);
            doAfterLoadComplete(imageUri, (cache == null || cache.isRecycled()) ? null : cache);
        }

    };

    /**
     * Counts one arrival and stores it in the slot of its URL. With duplicate URLs the search
     * skips filled slots: for keys [a, b, a], the first "a" takes slot 0, the second finds slot 0
     * taken, searches from index 1, finds "a" at offset 1 and takes slot 2. With no free matching
     * slot, index -1 sends it to the first empty slot.
     */
    final void zoomBitmap(String url, Bitmap bitmap) {
        if (bitmapCount > 9) {
            return;
        }
        
        // 如果有一张图片为空或者为默认图片,则所有都为空
        if (!isHaveEmpty && (bitmap == null || bitmap == EMPTY_BITMAP)) {
            isHaveEmpty = true;
        }

        bitmapCount++;

        try {
            int index = urlIndexs.indexOf(url);
            while (index >= 0 && index < bitmaps.length && bitmaps[index] != null) {
                int next = urlIndexs.subList(index + 1, urlIndexs.size()).indexOf(url);
                index = next == -1 ? -1 : index + 1 + next;
            }
            addBitmap(index, bitmap);
        } catch (Exception e) {
        }
        // Starts the task when the ninth portrait arrives, or the last one when there are fewer
        // than nine members; the equality test lets this fire once, since AsyncTask.execute may be
        // called only once per instance.
        if (bitmapCount == 9 || bitmapCount == userItems.size()) {
            this.execute(0);
        }
    }

    @Override
    protected RoomAvatarInfo doInBackground(Integer... params) {
        try {
            Bitmap bmp = createBitmap();

            // 当图片不为空,且不含默认图片,才去缓存
            try {
                if (!isHaveEmpty && bmp != null && !bmp.isRecycled()) {
                    // 放到磁盘缓存中
                    MultimediaUtil.saveBitmap(bmp, AppFileUtils.getPictureCacheDir(), avatarFileName);
                }
            } catch (Throwable e) {
            }

            initAvatarInfo(bmp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return avatarInfo;
    }

    @Override
    protected void onPostExecute(RoomAvatarInfo result) {
        super.onPostExecute(result);
        if (callback != null) {
            callback.onLoadingComplete(roomId, result);
        }
    }

    private Canvas canvas;
    private Paint bimapPaint;
    private Rect rect;
    private RectF rectF;
    /**
     * Corner radius in pixels of the source portrait, applied before it is scaled into its tile.
     */
    private float roundPx = 5;
    /**
     * Background of the whole composite and the colour of the rounded mask.
     */
    private int canvasColor = 0xFFD1D1D1;

    /**
     * Paints a rounded rectangle, then draws the input with SRC_IN so that only the pixels inside
     * the rounded shape remain; the returned bitmap is new and owned by the caller.
     */
    public Bitmap toRoundCorner(Bitmap input) {

        Bitmap bitmap = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.save();
        bimapPaint = new Paint();
        bimapPaint.setColor(canvasColor);
        bimapPaint.setAntiAlias(true);
        rect = new Rect(0, 0, input.getWidth(), input.getHeight());
        rectF = new RectF(rect);

        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, bimapPaint);

        bimapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(input, rect, rect, bimapPaint);
        canvas.restore();
        return bitmap;
    }

    /**
     * Receives the room id and the built info, or null when the input was bad or building failed.
     */
    public interface OnLoadImageCallback {

        /**
         * 群聊合成头像加载完毕后触发
         */
        void onLoadingComplete(String imageUri, RoomAvatarInfo roomAvatarInfo);

    }

}
