/*
 * Shows the reject/accept popup beside the tapped row, and a choice in it goes to
 * ApplyItemClickListener.
 */
package net.velrevo.yoyoapp.module.huodong.adapter;

import android.view.View;

import net.velrevo.yoyoapp.util.ListPopupMenu;

class ApplyClickListener implements View.OnClickListener {
	final JoininApplyAdapter owner;
	
	ApplyClickListener(JoininApplyAdapter huodongJoininApplyAdapter){
		this.owner = huodongJoininApplyAdapter;
	}

	@Override
	public void onClick(View v) {
		// One menu serves the whole adapter: it is created on the first click, and its items are
		// reset each time it is shown.
		if (owner.sheet == null) {
			// 拒绝/同意 菜单
			owner.sheet = new ListPopupMenu(owner.context);
			owner.sheet.setOnItemClickListener(new ApplyItemClickListener(this));
		}

		owner.sheet.setItemsAndValues(new String[] { "拒绝", "同意" }, null);
		owner.sheet.showToLeftOf(owner.userView.getRoleText());
	}

}
