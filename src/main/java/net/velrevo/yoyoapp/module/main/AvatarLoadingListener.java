/*
 * Reacts to the avatar image load on the second registration screen. Once a bitmap arrives, it
 * shows the avatar view. If the user has not picked a picture, it points the activity's avatarPath
 * at the image loader's disk-cache copy, which RegisterStep02Handler later uploads. The cancel,
 * fail and start callbacks do nothing.
 */
package net.velrevo.yoyoapp.module.main;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

import net.velrevo.yoyoapp.module.YoYoApplication;

class AvatarLoadingListener implements ImageLoadingListener {

    final RegisterStep02Activity registerActivity;

    AvatarLoadingListener(RegisterStep02Activity activity) {
        this.registerActivity = activity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            registerActivity.avatarImage.setVisibility(View.VISIBLE);
            // The disk cache is looked up by the same URI, so this returns the cached file, or
            // null if the file was not written there.
            File avatarFile = YoYoApplication.getInstance().imageLoader.getDiskCache().get(imageUri);
            if ((avatarFile != null) && avatarFile.exists() && avatarFile.isFile()) {
                // The path is filled in only when neither a portrait URL nor a local path is set,
                // so a picture the user already chose is never replaced by the cached one.
                if ((registerActivity.portraitUrl == null) && (registerActivity.avatarPath == null)) {
                    registerActivity.portraitUrl = null;
                    registerActivity.avatarPath = avatarFile.getPath();
                }
            }
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

}
