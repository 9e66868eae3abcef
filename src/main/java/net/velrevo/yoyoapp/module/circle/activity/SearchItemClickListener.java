package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleClassifyCircleListItem;

/**
 * Opens the detail page of a circle tapped in the find-circle search results; row 0 of the
 * results list is not a circle.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final FindCircleActivity activity;

	SearchItemClickListener(FindCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 1 || position > activity.recruitItems.size()) {
			return;
		}
		RecruitCentralityCircleClassifyCircleListItem info = activity.recruitItems.get(position - 1);
		CircleDetailActivity.startCircleDetailWithName(activity, info.getId(), info.getName(), 2, false);
	}
}
