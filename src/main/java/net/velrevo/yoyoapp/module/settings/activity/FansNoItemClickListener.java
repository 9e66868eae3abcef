/*
 * Opens checkout for the tapped fan-number entry, which is taken from the filtered list.
 */
package net.velrevo.yoyoapp.module.settings.activity;

import android.view.View;
import android.widget.AdapterView;

import net.velrevo.yoyoapp.module.settings.entity.SelectFansLianghaoItem;

class FansNoItemClickListener implements AdapterView.OnItemClickListener {
	private final SelectFansLianghaoActivity activity;

	FansNoItemClickListener(SelectFansLianghaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row positions run one ahead of filteredFansList, so tapping row 3 opens the entry at
		// index 2.
		position = position - 1;
		SelectFansLianghaoItem.FansContentLianghao fansNo = activity.filteredFansList.get(position);
		activity.openSettleAccounts(fansNo);
	}
}
