/*
 * Records the tapped view and position on RecruitCentralityIndividualInfoActivity for the image
 * menu. It then opens the choose dialog when the item's isAdd is 0, otherwise the image menu for
 * that position.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

//item 点击事件
class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
	final RecruitCentralityIndividualInfoActivity activity;

	ImageGridItemClickListener(RecruitCentralityIndividualInfoActivity activity){
		this.activity = activity;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.clickedView = view;
		activity.currentImageIndex = position;
		if (activity.imageItems.get(position).isAdd == 0) {
			activity.showChooseDialog();
		} else {
			activity.showImageMenu(position);
		}

	}
}
