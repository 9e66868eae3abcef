/*
 * Opens the detail screen for the tapped circle in the public-circle search list.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.settings.entity.RecruitCentralityCircleClassifyCircleListItem;

class PublicCircleItemClickListener implements AdapterView.OnItemClickListener {

	final PublicCircleActivity activity;

	PublicCircleItemClickListener(PublicCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position is shifted down by one before indexing classifyItems, so list position 1 maps
		// to item 0.
		RecruitCentralityCircleClassifyCircleListItem info = activity.classifyItems.get(position-1);
		CircleDetailActivity.startCircleDetailWithName(activity, info.getId(),
				info.getName(), 2, false);
	}
	
}
