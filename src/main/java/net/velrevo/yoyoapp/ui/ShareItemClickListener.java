/*
 * Acts on the chosen entry of an ActionDialogImpl after dismissing the dialog.
 */
package net.velrevo.yoyoapp.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.image.LocalImageActivity;
import net.velrevo.yoyoapp.module.image.NetworkImageActivity2;
import net.velrevo.yoyoapp.module.video.NetworkVideoActivity2;
import net.velrevo.yoyoapp.util.MultimediaUtil;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final ActionDialogImpl dialog;
	ShareItemClickListener(ActionDialogImpl dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		dialog.dismiss();
		final Intent intent = new Intent();
		// Positions follow the order of the dialog's string array: 0 captures an image, 1 and 2
		// open the local and network image screens under request code 10001, and 3 the network
		// video screen under 10002; other positions do nothing.
		switch (position) {
			case 0:
				MultimediaUtil.takePhotoOrVideo(dialog.context, "image");
				break;
			case 1:
				dialog.launchActivity(dialog.context, LocalImageActivity.class, 10001);
				break;
			case 2:
				dialog.launchActivity(dialog.context, NetworkImageActivity2.class, 10001);
				break;
			case 3:
				dialog.launchActivity(dialog.context, NetworkVideoActivity2.class, 10002);
				break;
		}
	}
}
