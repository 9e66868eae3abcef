package net.velrevo.yoyoapp.module.circle;

import android.view.View;
import android.widget.AdapterView;

/**
 * A chosen entry of an item's manage menu: the entry's value (passed as the id) is the action for
 * the item the menu was opened on.
 */
class FragmentMenuSelectListener implements AdapterView.OnItemClickListener {
	final CircleManageBaseFragment fragment;

	FragmentMenuSelectListener(CircleManageBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.itemViewClicked(fragment.selectedPosition, (int) id);
	}
}
