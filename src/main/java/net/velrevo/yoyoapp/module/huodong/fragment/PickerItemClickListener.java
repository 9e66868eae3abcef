/*
 * Starts the image source picked in the first creation step's chooser. Row 0 takes a photo and
 * keeps the returned Uri in imageUri, row 1 opens local images, and any other row opens network
 * images; the dialog is then dismissed.
 */
package net.velrevo.yoyoapp.module.huodong.fragment;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.ImagePicker;

class PickerItemClickListener implements AdapterView.OnItemClickListener {
    PickerItemClickListener(CreateStepOneFragment fragment){
        this.fragment = fragment;
    }
    final CreateStepOneFragment fragment;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                fragment.imageUri = ImagePicker.takePhoto(fragment.getActivity());
            } else if (position == 1) {
                ImagePicker.openLocalImageDefault(fragment.getActivity());
            } else {
                ImagePicker.openNetworkImage(fragment.getActivity());
            }

            fragment.imageChooseDialog.dismiss();
    }
}
