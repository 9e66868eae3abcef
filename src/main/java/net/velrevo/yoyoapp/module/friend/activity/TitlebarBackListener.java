/*
 * Finishes ChatSettingsActivity on click, with no other cleanup.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class TitlebarBackListener implements View.OnClickListener
{
	final ChatSettingsActivity	activity;

	TitlebarBackListener(ChatSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
