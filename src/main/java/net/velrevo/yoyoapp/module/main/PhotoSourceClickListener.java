/*
 * Handles the picture-source dialog on the second registration screen: row 0 starts the camera and
 * row 1 opens local images. The dialog closes after any row is picked.
 */
package net.velrevo.yoyoapp.module.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import net.velrevo.yoyoapp.util.ImagePicker;

class PhotoSourceClickListener implements OnItemClickListener {

    final RegisterStep02Activity registerActivity;

    PhotoSourceClickListener(RegisterStep02Activity activity) {
        super();
        this.registerActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
        case 0:
            // The URI returned by takePhoto is kept on the activity for later use. The local-image
            // branch stores nothing.
            registerActivity.takePhotoUri = ImagePicker.takePhoto(registerActivity
                    .getContext());
            break;
        case 1:
            ImagePicker.openLocalImageDefault(registerActivity
                    .getContext());
            break;

        default:
            break;
        }
        // 选择完毕，关闭对话框
        registerActivity.photoDialog.dismiss();
    }

}
