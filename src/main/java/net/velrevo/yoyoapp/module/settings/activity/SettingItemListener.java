/*
 * Holds the base settings activity as the ItemActionListener for settings list items and declares
 * no methods of its own.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.module.settings.adapter.ItemActionListener;

class SettingItemListener implements ItemActionListener {

	final BaseSettingActivity activity;

	SettingItemListener(BaseSettingActivity activity) {
		this.activity = activity;
	}
}
