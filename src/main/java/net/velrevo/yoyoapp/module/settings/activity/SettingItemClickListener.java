/*
 * Item click listener that passes only the tapped row index to the base settings activity's
 * onItemClick and drops the view and id.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

	final BaseSettingActivity activity;

	SettingItemClickListener(BaseSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int index, long id) {
		activity.onItemClick(index);
	}
}
