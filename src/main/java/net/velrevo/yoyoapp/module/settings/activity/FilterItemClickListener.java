/*
 * Handles a pick in the filter popup. Both fan lists are emptied and a loading hint is shown. A
 * list type is then chosen from the tapped row and this listener's type, page 1 of that type is
 * requested, and the popup is dismissed.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.common.initapp.LoadingHint;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
	private final SelectFansLianghaoActivity activity;
	private final int type;

	FilterItemClickListener(SelectFansLianghaoActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.filteredFansList.clear();
		activity.fansList.clear();
		LoadingHint.showHint(activity.getContext());
		// Row r maps to list type r+1, raised by one more when type is r+1 or lower. With type 1,
		// rows 0, 1 and 2 give 2, 3 and 4; with type 3 they give 1, 2 and 4. Any row past 2
		// requests nothing, but the lists are already cleared.
		if (position == 0) {
			if (type == 1) {
				activity.listType = 2;
			} else {
				activity.listType = 1;
			}
			activity.requestFansList("", activity.listType, 1);
		} else if (position == 1) {
			if (type == 2 || type == 1) {
				activity.listType = 3;
			} else {
				activity.listType = 2;
			}
			activity.requestFansList("", activity.listType, 1);
		} else if (position == 2) {
			if (type == 3 || type == 1 || type == 2) {
				activity.listType = 4;
			} else {
				activity.listType = 3;
			}
			activity.requestFansList("", activity.listType, 1);
		}

		activity.filterPopup.dismiss();
	}
}
