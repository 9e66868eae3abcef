/*
 * Feeds images loaded for ChooseContactAdapter into its bitmapCache and refreshes the list; the
 * cancelled, failed and started events do nothing.
 */
package net.velrevo.yoyoapp.module.friend.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.lang.ref.SoftReference;

class AvatarLoadListener implements ImageLoadingListener
{
    final ChooseContactAdapter owner;

    AvatarLoadListener(ChooseContactAdapter outer)
    {
        owner = outer;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        // A null bitmap is not cached. The soft reference lets the memory be reclaimed, after
        // which loadAvatar sees a cleared entry and loads again. The refresh rebinds the rows so
        // they pick up the cached bitmap.
        if (bitmap != null)
        {
            SoftReference sr = new SoftReference(bitmap);
            owner.bitmapCache.put(imageUri, sr);
            owner.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }
}
