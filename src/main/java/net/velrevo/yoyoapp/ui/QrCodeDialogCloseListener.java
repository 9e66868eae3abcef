/*
 * Click listener that dismisses the QR code ChoiceDialog it was created for.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;

class QrCodeDialogCloseListener implements View.OnClickListener {
	final ChoiceDialog dialog;
	QrCodeDialogCloseListener(ChoiceDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
