/*
 * Maps a tap in the image menu to an action by comparing the tapped entry's text with the window's
 * save, favourite and report labels; an entry that matches none of them does nothing.
 */
package net.velrevo.yoyoapp.ui.showimage;

import android.view.View;
import android.widget.AdapterView;

/** Runs the chosen action of the image menu: save, post (favourite) or report. */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final ShowImageWindow window;

	MenuItemClickListener(ShowImageWindow window) {
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The sheet is dismissed first, so it closes even when the position falls outside
		// menuItems and no action runs.
		if (window.actionSheet != null) window.actionSheet.dismiss();
		if (window.menuItems == null || position < 0 || position >= window.menuItems.length) return;
		String item = window.menuItems[position];
		if (item.equals(window.saveText)) {
			window.saveImage();
		} else if (item.equals(window.favoriteText)) {
			window.postToTopic(window.currentInfo);
		} else if (item.equals(window.reportText)) {
			window.reportImage();
		}
	}
}
