/*
 * Dismisses the activity's confirmDialog and does nothing else, so the chat history is left
 * intact.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;

class ClearHistoryCancelListener implements View.OnClickListener
{
	final ChatSettingsActivity	activity;

	ClearHistoryCancelListener(ChatSettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.confirmDialog.dismiss();
	}

}
