package net.velrevo.yoyoapp.module.image;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import net.velrevo.yoyoapp.util.BitmapUtils;

/**
 * Decodes the image off the UI thread at size by size, then hands the result to the UI thread.
 */
class BitmapLoadThread extends Thread {
    final CutImageActivity activity;
    private final int size;
    private final String url;
    private Bitmap loadedBitmap;

    BitmapLoadThread(CutImageActivity activity, String url, int size) {
        this.activity = activity;
        this.url = url;
        this.size = size;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapUtils.loadBitmap(url, size, size);
        if (bitmap != null && !bitmap.isRecycled()) {
            // The bitmap is passed through a weak reference; this thread, which the runnable
            // holds, keeps a strong reference so it is not collected before the runnable runs.
            loadedBitmap = bitmap;
            WeakReference<Bitmap> bitmapRef = new WeakReference<Bitmap>(bitmap);
            activity.bitmapLoaded = true;
            activity.runOnUiThread(new BitmapSetRunnable(this, bitmapRef));
        } else {
            // On a failed decode the loading hint still has to be closed.
            activity.runOnUiThread(new HideLoadingRunnable(this));
        }
    }

}
