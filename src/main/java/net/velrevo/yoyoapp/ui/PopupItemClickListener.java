/*
 * Passes list item clicks on to the PopupView's own item listener, but only while its input is not
 * disabled and a listener is set.
 */
package net.velrevo.yoyoapp.ui;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener{
	final PopupView popupView;
	PopupItemClickListener(PopupView popupView){
		this.popupView = popupView;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!popupView.inputDisabled) {
			if (popupView.itemClickListener != null) {
				popupView.itemClickListener.onItemClick(parent, view, position, id);
			}
		}
	}
}
