/*
 * Applies a choice from the state filter dialog to the people list. It maps the row to a search
 * type, swaps row labels so the chosen row reads as the all label, updates the title and the
 * search bar, then reloads from page 1.
 */
package net.velrevo.yoyoapp.module.friend.activity;

import android.view.View;
import android.widget.AdapterView;

class OnlinePeopleFilterItemClickListener implements AdapterView.OnItemClickListener {

	final OnlinePeopleActivity activity;
	
	OnlinePeopleFilterItemClickListener(OnlinePeopleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.stateDialog.dismiss();
		// Rows beyond the options array only close the dialog.
		if(position > activity.stateOptions.length - 1) {
			return;
		}
		activity.lastTime = 0L;
		CharSequence chosenOption = activity.stateDialog.getItemText(position);
		// A choice whose text contains the escaped literal hides the search bar; any other choice
		// shows it.
		if(chosenOption.toString().contains("\u9644\u8fd1"))
		{
			activity.setSearchBarVisibility(View.GONE);
		}else
		{
			activity.setSearchBarVisibility(View.VISIBLE);
		}
		// Restores the original text of the first row that shows the all label, before the chosen
		// row takes that label.
		for(int i = 0;i < activity.stateOptions.length;i++)
		{
			if(activity.allLabel.equals(activity.stateDialog.getItemText(i)))
			{
				activity.stateDialog.setItemText(i, activity.stateOptions[i]);
				break;
			}
		}
		// Picking the row that shows the all label clears the filter to -1 and gives the row its
		// own text back.
		if(activity.allLabel.equals(chosenOption)) {
			activity.searchType = -1;
			activity.stateDialog.setItemText(position, activity.stateOptions[position]);
			activity.titlebar.setTitle(activity.getListLabel());
		}else
		{
			// Example: in follow or fans mode, row 0 gives type 1; otherwise row 0 gives 3 and row
			// 2 gives 2.
			if(activity.isFollowOrFans())
			{
				activity.searchType = position + 1;
			}else
			{
				if(position == 0)
				{
					activity.searchType = 3;
				}else
				{
					activity.searchType = position;
				}
			}
			activity.setTitleWithCount(chosenOption.toString());
			activity.stateDialog.setItemText(position, activity.allLabel);
		}
		activity.page = 1;
		activity.loadData();
	}

}
