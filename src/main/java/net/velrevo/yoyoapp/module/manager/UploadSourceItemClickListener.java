/*
 * Handles a pick in the image source dialog. The dialog is always dismissed first. Row 0 takes a
 * photo and keeps the returned URI in the fragment's photoUri. Rows 1 and 2 open the local or
 * network image picker when uploadMode is 1. In any other mode they pass their index to
 * onChooseIndex.
 */
package net.velrevo.yoyoapp.module.manager;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.util.ImagePicker;

class UploadSourceItemClickListener implements AdapterView.OnItemClickListener {

    final UploadFileCommonFragment fragment;

    UploadSourceItemClickListener(UploadFileCommonFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.fragment.imageChooseDialog.dismiss();
        switch (position) {
            case 0:
                this.fragment.photoUri = ImagePicker.takePhoto(this.fragment.getActivity());
                return;
            case 1:
                if (this.fragment.uploadMode == 1) {
                    ImagePicker.openLocalImageDefault(this.fragment.getActivity());
                    return;
                } else {
                    this.fragment.onChooseIndex(1);
                    return;
                }
            case 2:
                if (this.fragment.uploadMode == 1) {
                    ImagePicker.openNetworkImage(this.fragment.getActivity());
                    return;
                } else {
                    this.fragment.onChooseIndex(2);
                    return;
                }
            // Any other row only closes the dialog.
            default:
                return;
        }
    }
}
