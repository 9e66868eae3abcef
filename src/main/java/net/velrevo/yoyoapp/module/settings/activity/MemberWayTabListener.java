/*
 * Keeps MemberWayActivity's step icon in line with the selected tab, setting a different
 * background drawable for each of positions 0 to 3.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.ui.tabpager.TabPageListener;

/**
 * TabListener
 * 
 */
class MemberWayTabListener implements TabPageListener {
	final MemberWayActivity activity;

	MemberWayTabListener(MemberWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabPageSelected(int position) {
		// Any position outside 0 to 3 leaves the icon as it was.
		if (position == 0) {
			activity.wayIcon.setBackgroundResource(R.drawable.step_zhuce2);
		} else if (position == 1) {
			activity.wayIcon.setBackgroundResource(R.drawable.step_putong1);
		} else if (position == 2) {
			activity.wayIcon.setBackgroundResource(R.drawable.step_gaoji2);
		} else if (position == 3) {
			activity.wayIcon.setBackgroundResource(R.drawable.step_chengzhang);
		}
	}
}
