package net.velrevo.yoyoapp.module.image;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

/**
 * Shows the decoded bitmap on the UI thread and then closes the loading hint.
 */
class BitmapSetRunnable implements Runnable {
    final BitmapLoadThread thread;
    private final WeakReference<Bitmap> bitmapRef;

    BitmapSetRunnable(BitmapLoadThread thread, WeakReference<Bitmap> bitmapRef) {
        this.thread = thread;
        this.bitmapRef = bitmapRef;
    }

    @Override
    public void run() {
        // The loading thread, held here, keeps the bitmap strongly, so bitmapRef.get() is not null.
        thread.activity.imageView.setImageBitmap(this.bitmapRef.get());
        LoadingHint.hideHint();
    }

}
