/*
 * Handles the photo source dialog. After closing the dialog, position 0 starts the camera through
 * ImagePicker and keeps the returned URI in cropUri, position 1 opens the album without touching
 * cropUri, and any other position does nothing.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.ImagePicker;

class PhotoSelectListener implements AdapterView.OnItemClickListener {

    final ModifyPersonalInfoActivity activity;

    PhotoSelectListener(ModifyPersonalInfoActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        activity.photoDialog.dismiss();
        if (position == 0) {
            // take photo
            activity.cropUri = ImagePicker.takePhoto(activity.getContext());
        } else if (position == 1) {
            // pick from album
            ImagePicker.openLocalImageDefault(activity.getContext());
        }
    }
}
