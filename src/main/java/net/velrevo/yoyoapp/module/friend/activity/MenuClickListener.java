package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.R;

/**
 * The QR card's menu: the entry naming the save action saves the card to the SD card, the other
 * one switches to the next card style.
 */
class MenuClickListener implements AdapterView.OnItemClickListener {

	final BaseQuickMarkerActivity activity;

	MenuClickListener(BaseQuickMarkerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.styleDialog.dismiss();
		if (activity.getString(R.string.save_quickmack).equals(activity.getStyleOptions()[position])) {
			activity.saveQrCodeToSdCard();
		} else {
			activity.onStyleChanged();
		}
	}
}
