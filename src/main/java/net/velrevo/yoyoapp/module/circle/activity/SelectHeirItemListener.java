/*
 * Records the heir model reported by the adapter as the activity's selection, even when checked is
 * false, and passes the checked state on to update the right button.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.adapter.HeirSelectListener;
import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModel;

class SelectHeirItemListener implements HeirSelectListener{

	final SelectHeirActivity activity;

	SelectHeirItemListener(SelectHeirActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onModelSelected(View view, SelectHeirModel model,
			boolean checked) {
		activity.selectedHeir = model;
		
		activity.updateRightButton(checked);
	}

	
}
