/*
 * Opens the detail screen of a circle tapped in the search results, using searchItems in place of
 * the main list.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleInterfaceOneItem;

//点击搜索列表事件事件
class SearchCircleItemClickListener implements AdapterView.OnItemClickListener {

	final RecruitCentralityCircleInterfaceOneActivity activity;

	SearchCircleItemClickListener(RecruitCentralityCircleInterfaceOneActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Positions run one ahead of searchItems: position 1 is searchItems.get(0), and position 0
		// would give index -1.
		RecruitCentralityCircleInterfaceOneItem circle = activity.searchItems
				.get(position - 1);
		CircleDetailActivity.startCircleDetailWithName(activity,
				circle.getId(), circle.getName(), 18, false);
	}
}
