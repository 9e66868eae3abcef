/*
 * Launches image sources and reads their results back in the caller's onActivityResult. The open
 * methods start the local or network gallery for a result with code 122 or 123, and put the same
 * code under requestCodeKey. takePhoto asks MultimediaUtil.takePhotoOrVideo for an image and
 * returns a Uri. getCroppedImagePath then reads the request code. With no CutImageType it returns
 * the chosen path at once; otherwise it starts CutImageActivity and returns null. A later result
 * with request code 300 yields the path stored under CutImageActivity.getResultPathKey(). The open
 * methods cast the context to Activity, so it must be one.
 */
package net.velrevo.yoyoapp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import net.velrevo.yoyoapp.module.circle.CircleConstants;
import net.velrevo.yoyoapp.module.image.CutImageActivity;
import net.velrevo.yoyoapp.module.image.LocalImageActivity;
import net.velrevo.yoyoapp.module.image.NetworkImageActivity2;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;

public class ImagePicker {
    public static int localImageRequestCode = 122;
    public static int networkImageRequestCode = 123;

    public static String requestCodeKey = "RequestCodeKey";
    public static String classKey = "class";
    public static String cancelClassKey = "CANCAL_CLASS";

    // 拍照
    public static Uri takePhoto(Context context) {
        // The camera branch of getCroppedImagePath reads the photo path from imageUri, not from
        // the result Intent, so callers pass this Uri back there.
        return MultimediaUtil.takePhotoOrVideo(context, "image");
    }

    public static String getCroppedImagePath(Context context, int requestCode, int resultCode, Intent data, Uri imageUri, YoYoEnum.CutImageType type) {
        return getCroppedImagePath(context, null, requestCode, resultCode, data, imageUri, type);
    }

    // 启动裁剪的方法
    public static String getCroppedImagePath(Context context, Intent intent, Uri fileUri, YoYoEnum.CutImageType type) {
        if (intent == null) {
            return null;
        }

        // Missing extras give requestCode 0 and a null cancel class. The resultCode 0 passed on
        // equals Activity.RESULT_CANCELED, so a REQUEST_TAKE code reaching this overload returns
        // null; gallery and crop codes are handled as usual.
        int requestCode = intent.getIntExtra(requestCodeKey, 0);
        Class<?> cancelClass = (Class<?>) intent.getSerializableExtra(cancelClassKey);
        return getCroppedImagePath(context, cancelClass, requestCode, 0, intent, fileUri, type);
    }

    public static String getCroppedImagePath(Context context, Class<?> clazz, int requestCode, int resultCode, Intent data,
                                             Uri imageUri, YoYoEnum.CutImageType type) {

        String imagePath = null;
        if (requestCode == MultimediaUtil.REQUEST_TAKE) {

            // 拍照
            if (resultCode != Activity.RESULT_CANCELED && imageUri != null) {
                imagePath = imageUri.getPath();

                if (type == null) {
                    return imagePath;
                }

                if (imagePath != null) {
                    // After the crop screen starts, control falls through to return null; the path
                    // arrives later with request code 300.
                    CutImageActivity.start(context, clazz, imagePath, type);
                }
            }

        } else if (requestCode == localImageRequestCode || requestCode == networkImageRequestCode) {
            // 本地图库或者网络图库
            if (data != null) {
                @SuppressWarnings("unchecked")
                ArrayList<AttachImageItem> items = (ArrayList<AttachImageItem>) data.getSerializableExtra(CircleConstants.getSelectedImagesKey());
                if (items == null || items.size() == 0) {
                    return null;
                }

                // Only the first selected item is used: network picks take getOriginUrlWidthSize
                // and local picks take getThumUrlWidthSize.
                AttachImageItem item = items.get(0);
                if (requestCode == networkImageRequestCode) {
                    imagePath = item.getOriginUrlWidthSize();
                } else {
                    imagePath = item.getThumUrlWidthSize();
                }

                if (type == null) {
                    return imagePath;
                }

                if (imagePath != null) {
                    CutImageActivity.start(context, clazz, imagePath, type);
                }
            }
        } else if (requestCode == 300) { // 裁剪成功
            if (data != null) {
                return data.getStringExtra(CutImageActivity.getResultPathKey());
            }
        }

        return null;
    }

    // 打开本地图库（带来源类和数量限制参数）
    public static void openLocalImageForCircle(Context context, boolean numberLimited) {
        Intent intent = new Intent(context, LocalImageActivity.class);
        intent.putExtra(CircleConstants.getCustomKey(), false);
        // The caller's class travels as a Serializable extra under classKey.
        intent.putExtra(classKey, context.getClass());
        intent.putExtra(CircleConstants.getNumberLimitedKey(), numberLimited);
        intent.putExtra(requestCodeKey, localImageRequestCode);
        ((Activity) context).startActivityForResult(intent, localImageRequestCode);
    }

    // 打开默认本地图库
    public static void openLocalImageDefault(Context context) {
        openLocalImageForCircle(context, false);
    }

    // 打开本地图库
    public static void openLocalImage(Context context, boolean custom) {
        Intent intent = new Intent(context, LocalImageActivity.class);
        intent.putExtra(CircleConstants.getCustomKey(), custom);
        intent.putExtra(requestCodeKey, localImageRequestCode);
        ((Activity) context).startActivityForResult(intent, localImageRequestCode);
    }

    // 打开网络图库
    public static void openNetworkImage(Context context) {
        Intent intent = new Intent(context, NetworkImageActivity2.class);
        intent.putExtra(classKey, context.getClass());
        intent.putExtra(CircleConstants.getCustomKey(), false);
        intent.putExtra(CircleConstants.getNumberLimitedKey(), false);
        intent.putExtra(requestCodeKey, networkImageRequestCode);
        ((Activity) context).startActivityForResult(intent, networkImageRequestCode);
    }
}
