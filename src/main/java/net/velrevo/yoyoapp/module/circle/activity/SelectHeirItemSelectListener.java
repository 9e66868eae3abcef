/*
 * Stores the chosen heir, updates the right button, and then syncs the same user in the grouped
 * list so that only that entry stays selected.
 */
package net.velrevo.yoyoapp.module.circle.activity;

import android.view.View;

import net.velrevo.yoyoapp.module.circle.adapter.HeirSelectListener;
import net.velrevo.yoyoapp.module.circle.adapter.SelectHeirExpandableAdapter;
import net.velrevo.yoyoapp.module.circle.bean.SelectHeirModel;

class SelectHeirItemSelectListener implements HeirSelectListener{

	final SelectHeirActivity activity;

	SelectHeirItemSelectListener(SelectHeirActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onModelSelected(View view, SelectHeirModel model, boolean selected) {
		activity.selectedHeir = model;
		
		activity.updateRightButton(selected);
		
		// The lookup is by username. When no entry matches, only the selection and the button
		// change, and the adapter is not refreshed.
		SelectHeirModel old = activity.findByUsername(model.getUsername());
		if (old != null){
			// Other entries are cleared before the found entry is selected in the adapter; then
			// the adapter is refreshed.
			activity.clearOthers(old);
			((SelectHeirExpandableAdapter) activity.getAdapter()).selectModel(old);
			((SelectHeirExpandableAdapter) activity.getAdapter()).setModelChecked(view, old, false);
			activity.getAdapter().notifyDataSetChanged();
		}
	}

	
}
