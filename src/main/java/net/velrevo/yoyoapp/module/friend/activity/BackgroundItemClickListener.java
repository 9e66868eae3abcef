/*
 * Forwards a tap in the background adapter view to the activity: it looks up the SysBackgroundItem
 * at the tapped position in the activity's adapter and passes it, with that position, to
 * onBackgroundChosen.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.friend.been.SysBackgroundItem;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener
{
	final ChooseNetBackgroundsActivity	activity;

	BackgroundItemClickListener(ChooseNetBackgroundsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SysBackgroundItem sysBackgroundItem = (SysBackgroundItem) activity.adapter.getItem(position);
		activity.onBackgroundChosen(sysBackgroundItem, position);
	}
}
