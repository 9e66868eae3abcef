/*
 * Adjusts the cover image view of the first creation step while an image loads. A placeholder
 * drawable is shown when loading starts; the view is centered without scaling on failure and
 * center-cropped on success, while cancellation changes nothing. Every callback acts on the
 * fragment's addImg view, not on the view passed in.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import net.velrevo.yoyoapp.R;

class CoverImageLoadingListener implements ImageLoadingListener {
    CoverImageLoadingListener(CreateStepOneFragment fragment){
        this.fragment = fragment;
    }
    final CreateStepOneFragment fragment;
    @Override
    public void onLoadingStarted(String s, View view) {
        // Any Throwable from setting the placeholder is only printed, so the load carries on.
        try {
            fragment.addImg.setImageResource(R.drawable.quanziyonghu_da9);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        fragment.addImg.setScaleType(ImageView.ScaleType.CENTER);
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        fragment.addImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
