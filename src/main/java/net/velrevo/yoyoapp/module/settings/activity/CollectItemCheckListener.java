/*
 * Toggles the selection of one collection item in MeCollectActivity's edit list. It flips the
 * item's isChoose flag and swaps the check icon on the tapped view.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import net.velrevo.yoyoapp.R;
import net.velrevo.yoyoapp.module.circle.adapter.CircleManageClickListener;
import net.velrevo.yoyoapp.module.topic.bean.CollectionModel;

/**
 * 收藏项勾选监听器
 */
class CollectItemCheckListener implements CircleManageClickListener {
	final MeCollectActivity activity;

	CollectItemCheckListener(MeCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCircleMangeClickListenter(View v, int position, int resouce) {
		// Only 0 counts as unchosen, so any other value is treated as chosen and reset to 0. The
		// tapped view must be an ImageView, or the cast throws.
		if (activity.collections.get(position).getIsChoose() == 0) {
			activity.collections.get(position).setIsChoose(1);
			((ImageView) v).setImageResource(R.drawable.toupiao_duoxuan2);
		} else {
			activity.collections.get(position).setIsChoose(0);
			((ImageView) v).setImageResource(R.drawable.toupiao_duoxuan1);
		}
	}

	@Override
	public void onCircleManageCLickListener(View v, int position, ArrayList<Integer> ids) {

	}
}
