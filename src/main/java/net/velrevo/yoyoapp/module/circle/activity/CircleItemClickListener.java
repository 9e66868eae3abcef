/*
 * Opens the circle detail screen for a tapped row of the find-circle result list.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleClassifyCircleListItem;

class CircleItemClickListener implements AdapterView.OnItemClickListener {

	final FindCircleActivity activity;

	CircleItemClickListener(FindCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is one ahead of the recruitItems index, so row position 1 reads index 0.
		RecruitCentralityCircleClassifyCircleListItem circleItem = activity.recruitItems.get(position - 1);
		// The code passed is 2 when fromType is 1 and 18 otherwise.
		CircleDetailActivity.startCircleDetailWithName(activity, 
				circleItem.getId(), circleItem.getName(), activity.fromType == 1?2:18,false);
	}

}
