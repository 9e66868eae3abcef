/*
 * Callback for a click on an item, given its position and the clicked view.
 */
package net.velrevo.yoyoapp.module.topic.ui;

import android.view.View;

public interface OnItemClickListener {

	void onItemClick(int position, View view);

}
