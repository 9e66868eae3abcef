/*
 * Abstract base for choosing an image and receiving its cropped path. bindData loads the
 * R.array.choose_image items, and showChooseDialog builds the dialog from them once. Results
 * arriving through onActivityResult or onNewIntent go to ImagePicker, and the cropped path is
 * passed to the subclass's onImageCropped. imageType selects avatar or cover cropping.
 */
package net.velrevo.yoyoapp.module.circle;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.common.initapp.BaseActivity;
import net.velrevo.yoyoapp.module.settings.entity.AttachImageItem;
import net.velrevo.yoyoapp.ui.ChoiceDialog2;
import net.velrevo.yoyoapp.ui.interestkindview.ScreenMetrics;
import net.velrevo.yoyoapp.util.ImagePicker;
import net.velrevo.yoyoapp.util.YoYoEnum;

public abstract class UploadFileCommonActivity extends BaseActivity {
    /**
     * Passed to ImagePicker on every result path alongside the returned data.
     */
    protected Uri imageUri;
    protected String cropImagePath = "";
    protected String[] chooseImageItems;
    protected int selectedIndex = 0;
    protected int imageType = 0;//0头像图片，1背景图片。默认为0头像图片
    protected int chooseMode = 1;

    protected void onChooseResult(int position){

    }

    protected void handleImageResult(int requestCode, int resultCode, Intent data){
        // Only 0 means avatar; any other value, such as 1 or 2, crops as a cover.
        if(imageType == 0) {
            onImageCropped(ImagePicker.getCroppedImagePath(getContext(), requestCode, resultCode, data, imageUri, YoYoEnum.CutImageType.Avatar));
        }else {
            onImageCropped(ImagePicker.getCroppedImagePath(getContext(), requestCode, resultCode, data, imageUri, YoYoEnum.CutImageType.Cover));
        }
    }

    protected abstract void onImageCropped(String croppedImagePath);

    protected void onImagesSelected(List<AttachImageItem> imageItems){

    }

    ChoiceDialog2 chooseDialog;
    @Override
    protected void bindData() {
        super.bindData();
        ScreenMetrics.updateScreenMetrics(this);
        // Must run before the first showChooseDialog, or the dialog is built with null items.
        chooseImageItems = getResources().getStringArray(R.array.choose_image);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same mapping as handleImageResult: 0 means avatar, anything else means cover.
        String croppedImagePath = ImagePicker.getCroppedImagePath(getContext(),intent, imageUri, imageType==0 ? YoYoEnum.CutImageType.Avatar : YoYoEnum.CutImageType.Cover);
        onImageCropped(croppedImagePath);
    }

    public void showChooseDialog() {
        // Built once, so its items are fixed by whatever chooseImageItems held on the first call.
        if(chooseDialog == null) {
            chooseDialog = new ChoiceDialog2(getContext());
            chooseDialog.setItems(chooseImageItems);
            chooseDialog.setOnItemClickListener(new ChooseImageListener(this));
        }
        chooseDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes to handleImageResult; the request code is
        // passed on to ImagePicker.
        handleImageResult(requestCode, resultCode, data);
    }

}
