/*
 * Opens the detail screen of the tapped recruit circle from the main list, passing its id, its
 * name, the value 18 and false.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.circle.activity.CircleDetailActivity;
import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleInterfaceOneItem;

//点击热招圈子回调事件

class RecruitCircleItemClickListener implements AdapterView.OnItemClickListener {

	final RecruitCentralityCircleInterfaceOneActivity activity;

	RecruitCircleItemClickListener(RecruitCentralityCircleInterfaceOneActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// List positions run one ahead of items, so position 1 maps to items.get(0); position 0
		// would give index -1.
		RecruitCentralityCircleInterfaceOneItem circle = activity.items
				.get(position - 1);
		CircleDetailActivity.startCircleDetailWithName(activity,
				circle.getId(), circle.getName(), 18, false);
	}
}
