package net.velrevo.yoyoapp.ui.traversing;

import android.graphics.Bitmap;

/**
 * Reports the outcome of the create-group window.
 */
public interface CreateGroupCallback {
	void onResult(String name, Bitmap avatar);
	
	/**ok button is clicked and the count of the selected members is below 3*/
	void onRefresh();
}
