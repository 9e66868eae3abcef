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
    public void onLoadingCancelled(String arg0, View arg1) {
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        if (arg2 != null) {
            registerActivity.avatarImage.setVisibility(View.VISIBLE);
            File avatarFile = YoYoApplication.getInstance().imageLoader.getDiskCache().get(arg0);
            if ((avatarFile != null) && avatarFile.exists() && avatarFile.isFile()) {
                if ((registerActivity.portraitUrl == null) && (registerActivity.avatarPath == null)) {
                    registerActivity.portraitUrl = null;
                    registerActivity.avatarPath = avatarFile.getPath();
                }
            }
        }
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }

}
